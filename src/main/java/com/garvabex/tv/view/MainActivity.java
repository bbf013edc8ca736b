/*
 * Backs the main screen: onCreate binds the detail, arrow, clock and loading views once, and
 * MainFragment then drives them through the static instance field to show the selected item, its
 * background, its row position and the loading overlay. Each resume restarts a self-rearming clock
 * and asks for external storage write permission through Dexter, and only a granted permission
 * calls MainFragment.instance.loadMovies(). onPause clears the resumed flag and stops the clock.
 * As an Observer, update reacts to the string autoupdate_got_update by calling
 * AppUtils.installUpdate on the UI thread.
 */
package com.garvabex.tv.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flix.tv.R;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.media.api.model.MediaItem;
import com.media.api.util.FormatUtils;
import util.AppUtils;
import ui.ActivityUtils;

import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class MainActivity extends Activity implements Observer {
    /**
     * Assigned only in onCreate and never cleared in this class, so it points at the most recently
     * created activity; MainFragment reaches every view through it and needs onCreate to have run
     * first.
     */
    public static MainActivity instance;
    /**
     * True between onResume and onPause, false before the first resume and after each pause.
     */
    public static boolean resumed;
    static String logTag = MainActivity.class.getSimpleName();

    ImageView backgroundImage;
    TextView titleView;
    TextView yearView;
    ImageView ratingImage;
    TextView durationView;
    TextView descriptionView;
    TextView actorsView;
    TextView genreView;
    ImageView posterImage;
    MaterialProgressBar ratingBar;
    RelativeLayout ratingLayout;
    LinearLayout extraLayout;
    LinearLayout actorsLayout;
    LinearLayout genreLayout;
    RelativeLayout infoLayout;
    TextView versionView;
    TextView dateView;
    ImageView upArrow;
    ImageView downArrow;
    TextView positionCountView;
    RelativeLayout loadingLayout;
    /**
     * Holds the clock's current one-shot Timer; it is null while the clock is stopped, and the
     * tick reads that null to decide whether to re-arm.
     */
    Timer clockTimer;
    TimerTask clockTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        instance = this;

        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);

        versionView = (TextView) findViewById(R.id.version);
        versionView.setText("v" + ActivityUtils.getAppVersion(this));

        dateView = (TextView) findViewById(R.id.date);
        positionCountView = (TextView) findViewById(R.id.txtPosCount);
        backgroundImage = (ImageView) findViewById(R.id.imgBkg);
        upArrow = (ImageView) findViewById(R.id.imgUp);
        downArrow = (ImageView) findViewById(R.id.imgDown);
        infoLayout = (RelativeLayout) findViewById(R.id.info);
        titleView = (TextView) findViewById(R.id.title);
        yearView = (TextView) findViewById(R.id.year);
        ratingImage = (ImageView) findViewById(R.id.clasif);
        durationView = (TextView) findViewById(R.id.duration);
        descriptionView = (TextView) findViewById(R.id.description);
        actorsView = (TextView) findViewById(R.id.actors);
        genreView = (TextView) findViewById(R.id.genre);
        posterImage = (ImageView) findViewById(R.id.poster);
        ratingBar = (MaterialProgressBar) findViewById(R.id.rating);
        ratingLayout = (RelativeLayout) findViewById(R.id.rlay_rating);
        extraLayout = (LinearLayout) findViewById(R.id.extra);
        actorsLayout = (LinearLayout) findViewById(R.id.lin_actors);
        genreLayout = (LinearLayout) findViewById(R.id.lin_genre);
    }

    public void setPositionText(String posText) {
        positionCountView.setText(posText);
    }

    /**
     * INVISIBLE rather than GONE keeps the arrow's space, so the layout does not shift when an
     * arrow hides.
     */
    public void setUpArrowVisible(boolean aVisible) {
        upArrow.setVisibility(aVisible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setDownArrowVisible(boolean aVisible) {
        downArrow.setVisibility(aVisible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setBackgroundImage(Drawable aDrawable) {
        backgroundImage.setBackground(aDrawable);
    }

    /**
     * A null item leaves the panel untouched, so after hideInfo it stays hidden.
     */
    public void showMovie(MediaItem aMovie) {
        if (aMovie != null) {
            infoLayout.setVisibility(View.VISIBLE);

            // Items whose group is "5" or "0" show only title, year, rating image, duration and
            // plot; the other four blocks are hidden but still get their text below. getGroup()
            // must be non-null here.
            if (aMovie.getGroup().equals("5") || aMovie.getGroup().equals("0")) {
                ratingLayout.setVisibility(View.INVISIBLE);
                extraLayout.setVisibility(View.INVISIBLE);
                actorsLayout.setVisibility(View.INVISIBLE);
                genreLayout.setVisibility(View.INVISIBLE);
            }
            else {
                ratingLayout.setVisibility(View.VISIBLE);
                extraLayout.setVisibility(View.VISIBLE);
                actorsLayout.setVisibility(View.VISIBLE);
                genreLayout.setVisibility(View.VISIBLE);
            }

            titleView.setText(aMovie.getTitle());
            yearView.setText(FormatUtils.formatYear(aMovie.getReleaseDate()));

            // The rating image changes only for positive resource ids; otherwise the previous
            // item's image stays on screen.
            int lResId = ActivityUtils.getRatingDrawable(aMovie.getRated());
            if (lResId > 0)
                ratingImage.setImageDrawable(getResources().getDrawable(lResId, getTheme()));

            durationView.setText(FormatUtils.formatDuration(aMovie.getLenght()));
            descriptionView.setText(aMovie.getPlot());
            actorsView.setText(aMovie.getActors());
            genreView.setText(aMovie.getGenre());
            // A non-numeric or null star rating, e.g. "4.5", makes parseInt throw, and the bar
            // falls back to 0 instead of keeping the last item's value.
            try {
                ratingBar.setProgress(Integer.parseInt(aMovie.getStarRating()));
            }
            catch (Exception ex) {
                ratingBar.setProgress(0);
            }

        }
    }

    /**
     * MainFragment.loadMovies calls this before each load, so no stale details or poster show
     * while rows are rebuilt; the background returns to the app colour.
     */
    public void hideInfo() {
        infoLayout.setVisibility(View.INVISIBLE);
        backgroundImage.setBackgroundResource(R.color.app_color_1);
    }

    public void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;

        // Set at once because the first timer tick only comes after the refresh interval.
        dateView.setText(ActivityUtils.getCurrentTime());
        startClock();

        // The request runs on every resume, so each return to this screen reloads the rows while
        // the permission is granted; a denial leaves them unloaded.
        Dexter.withActivity(this).withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new PermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                // MainFragment.instance is set in the fragment's onCreate and must exist by now.
                MainFragment.instance.loadMovies();
            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
            }
        }).a();
    }

    @Override
    public void update(Observable o, final Object arg) {
        // arg is cast to String unchecked, so the Observable must notify with strings only.
        if (((String)arg).equalsIgnoreCase("autoupdate_got_update")) {
            Log.i("AutoUpdateApkActivity", "Have just received update!");
            // runOnUiThread makes the install call run on the UI thread whatever thread notified
            // the observer.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppUtils.installUpdate(instance);
                }
            });
        }

        // An available update is only logged; installing waits for autoupdate_got_update.
        if (((String)arg).equalsIgnoreCase("autoupdate_have_update")) {
            Log.i("AutoUpdateApkActivity", "There's an update available!");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        // Pairs with startClock in onResume, so no tick touches the date view while paused.
        stopClock();
    }

    @Override
    protected void onActivityResult(int aCode, int aResultCode, Intent data) {
        // Request code 2 opens CategoryActivity only on RESULT_OK, after setting the static
        // category id to "60" so it is in place before the activity starts; code 3 reloads the
        // rows whatever the result code.
        if (aCode == 2) {
            if (aResultCode == Activity.RESULT_OK) {
                CategoryFragment.setCategoryId("60");
                startActivity(new Intent(MainActivity.this, CategoryActivity.class));
            }
        }
        else if (aCode == 3) {
            MainFragment.instance.loadMovies();
        }
    }

    private void stopClock() {
        if (clockTimer != null) {
            // cancel drops scheduled tasks and ends the timer thread, purge clears the cancelled
            // tasks, and the null below tells a pending tick not to re-arm.
            clockTimer.cancel();
            clockTimer.purge();
            clockTimer = null;
        }
    }

    /**
     * Each timer fires once. The task updates the date and then calls startClock again, which
     * cancels the spent Timer and creates a new one. After stopClock no tick re-arms the clock.
     */
    private void startClock() {
        stopClock();
        clockTimer = new Timer();
        clockTask = new TimerTask() {
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            dateView.setText(ActivityUtils.getCurrentTime());
                            // A tick already posted to the UI thread may run after onPause;
                            // stopClock has nulled clockTimer by then, so this check keeps a
                            // paused activity from restarting the clock.
                            if (clockTimer != null)
                                startClock();
                        } catch (Exception ex) {
                            Log.d(logTag, "Error: startTimer >> " + ex.getMessage());
                        }
                    }
                });
            }
        };
        // The delay is refresh seconds times 1000 ms, e.g. 30 seconds gives a single tick after
        // 30000 ms, since schedule with only a delay never repeats.
        clockTimer.schedule(clockTask, AppUtils.getRefreshSeconds() * 1000);
    }

}
