/*
 * Shows a header title, a clock, a name and position text, and a details panel for one item. The
 * title comes from the static pendingTitle, which setPendingTitle must fill before the activity
 * starts. Each resume refreshes DefaultContentFragment's rows. showItemDetails fills the panel and
 * scales the star rating into the 0-100 progress bar, while a self-rearming timer refreshes the
 * clock during the resumed state.
 */
package com.garvabex.tv.view;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.media.api.model.MediaItem;
import com.media.api.util.FormatUtils;
import com.flix.tv.R;
import util.AppUtils;
import ui.ActivityUtils;

import java.util.Timer;
import java.util.TimerTask;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class DefaultContentActivity extends Activity {

    String TAG = com.garvabex.tv.view.DefaultContentActivity.class.getSimpleName();

    Timer timer;
    TimerTask timerTask;
    public static DefaultContentActivity instance;
    TextView headerTitle, dateText, contentText, positionText, titleView, yearText, durationText, plotText, actorsText, genreText;
    ImageView ratingImage, posterImage;
    MaterialProgressBar ratingBar;
    RelativeLayout loadingLayout, ratingLayout;
    LinearLayout extraLayout, actorsLayout, genreLayout;
    /**
     * Read once in onCreate, so setting it while the screen is open does not change the header.
     */
    static String pendingTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppUtils.isTablet(this)) {
            setContentView(R.layout.activity_default_content);
        } else {
            setContentView(R.layout.activity_default_content_phone);
        }
        instance = this;
        dateText = (TextView)findViewById(R.id.date);
        headerTitle = (TextView)findViewById(R.id.txtTitle);
        contentText = (TextView)findViewById(R.id.txtContent);
        positionText = (TextView)findViewById(R.id.txtPosition);

        titleView = (TextView)findViewById(R.id.title);
        yearText = (TextView)findViewById(R.id.year);
        ratingImage = (ImageView) findViewById(R.id.clasif);
        durationText = (TextView)findViewById(R.id.duration);
        plotText = (TextView)findViewById(R.id.description);
        actorsText = (TextView)findViewById(R.id.actors);
        genreText = (TextView)findViewById(R.id.genre);
        posterImage = (ImageView)findViewById(R.id.poster);
        ratingBar = (MaterialProgressBar)findViewById(R.id.rating);
        ratingLayout = (RelativeLayout)findViewById(R.id.rlay_rating);
        extraLayout = (LinearLayout)findViewById(R.id.extra);
        actorsLayout = (LinearLayout)findViewById(R.id.lin_actors);
        genreLayout = (LinearLayout)findViewById(R.id.lin_genre);

        headerTitle.setText(pendingTitle);
        loadingLayout = (RelativeLayout)findViewById(R.id.loading_layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideSystemUi();
        dateText.setText(ActivityUtils.getCurrentTime());
        startTimer();
        // DefaultContentFragment.instance must exist by the time this activity resumes.
        DefaultContentFragment.instance.refreshRows();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the clock timer so no tick updates a paused screen.
        stopTimer();
    }

    public static void setPendingTitle(String title) {
        pendingTitle = title;
    }

    public void setContentAndPosition(String name, String position) {
        contentText.setText(name);
        positionText.setText(position);
    }

    public void hideLoading()
    {
        loadingLayout.setVisibility(View.GONE);
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    private void startTimer() {
        // Stopping first leaves at most one Timer. A tick that runs after onPause sees timer as
        // null and does not re-arm.
        stopTimer();
        timer = new Timer();
        timerTask = new TimerTask() {
            public void run() {
                DefaultContentActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            dateText.setText(ActivityUtils.getCurrentTime());
                            if (timer != null)
                                startTimer();
                        } catch (Exception ex) {
                            Log.d(TAG, "Error: startTimer >> " + ex.getMessage());
                        }
                    }
                });
            }
        };
        // The interval is getRefreshSeconds times 1000 ms; for example, 30 seconds schedules 30000
        // ms.
        timer.schedule(timerTask, AppUtils.getRefreshSeconds() * 1000);
    }

    private void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public void showItemDetails(MediaItem item)
    {
        // A null item changes nothing, so the panel keeps showing the previous item.
        if (item!=null) {
            // These layouts are made visible on the first non-null item and stay visible.
            ratingLayout.setVisibility(View.VISIBLE);
            extraLayout.setVisibility(View.VISIBLE);
            actorsLayout.setVisibility(View.VISIBLE);
            genreLayout.setVisibility(View.VISIBLE);
            titleView.setText(item.getTitle());
            yearText.setText(FormatUtils.formatYear(item.getReleaseDate()));
            int rating = ActivityUtils.getRatingDrawable(item.getRated());
            // A result of 0 means no drawable, and the image keeps whatever drawable it had.
            if (rating > 0) {
                ratingImage.setImageDrawable(getResources().getDrawable(rating, getTheme()));
            }
            durationText.setText(FormatUtils.formatDuration(item.getLenght()));
            plotText.setText(item.getPlot());
            actorsText.setText(item.getActors());
            genreText.setText(item.getGenre());
            try {
                // Example: "7.5" gives 75, and "85" is above 10 so it stays 85. A null or "n/a"
                // makes valueOf throw, and the bar shows 0.
                double progress = Double.valueOf(item.getStarRating());
                // ratings on a 0-10 scale are stretched to the 0-100 progress range
                if (progress<=10)
                    progress = progress*10;
                // The cast drops any fraction, so 7.25 becomes 72.5 and then 72.
                ratingBar.setProgress((int) progress);
            } catch (Exception e) {
                ratingBar.setProgress(0);
            }

        }
    }

}
