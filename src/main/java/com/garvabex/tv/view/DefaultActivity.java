/*
 * Runs the main screen: it loads a section's items through MovieLoaderTask and ContentLoaderTask,
 * hands them to DefaultFragmentLabel, and opens other screens for chosen items. Static fields
 * (instance, currentSection, previousSection, pendingSections) carry state across async callbacks
 * and other classes. onBackPressed walks up from a subsection to MOVIES or SERIES, and from
 * anything else to MAIN. Every fetch shows the loading view and each of its success and error
 * paths hides it, except section 83, which waits for the PIN screen's result. While resumed, a
 * self-rearming timer refreshes the clock, and the activity also observes auto-update notices.
 */
package com.garvabex.tv.view;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.media.api.model.MediaItem;
import com.media.api.request.MovieQuery;
import com.media.api.request.MovieQueryTask;
import com.media.api.task.MovieLoaderTask;
import com.flix.tv.R;
import com.garvabex.tv.task.ContentLoaderTask;
import com.garvabex.tv.task.LiveChannelsTask;
import util.AppUtils;
import ui.ActivityUtils;
import com.garvabex.tv.util.ContentKind;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

public class DefaultActivity extends Activity
        implements Observer {

    /**
     * Holds the Integer sections pushed by pushNavigation and is recreated empty on each onCreate.
     */
    public static List<Object> navigationStack;
    String TAG = DefaultActivity.class.getSimpleName();
    Timer timer;
    TimerTask timerTask;
    public static DefaultActivity instance;
    /**
     * Set true in onCreate so only the first onResume after creation loads the main page. Resumes
     * after returning from child screens keep whatever page is shown.
     */
    static boolean firstResume;
    static boolean returningFromBack;
    TextView titleText;
    TextView dateText;
    TextView descriptionText;
    RelativeLayout loadingLayout;

    /**
     * onCreate clears currentSection, so the first loadPage of each creation sets both to MAIN.
     */
    static ContentKind.ContentKindType currentSection, previousSection;
    /**
     * The items loaded for section 83, kept from openItem until onActivityResult can pass them to
     * LiveChannelsTask.
     */
    static MediaItem[] pendingSections;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppUtils.isTablet(this)) {
            setContentView(R.layout.activity_default);
        } else {
            setContentView(R.layout.activity_default_phone);
        }
        firstResume = true;
        returningFromBack = false;
        // Cleared so the next loadPage treats the page as MAIN and resets previousSection too.
        currentSection = null;
        instance = this;

        navigationStack = new ArrayList<Object>();

        dateText = (TextView)findViewById(R.id.date);
        titleText = (TextView)findViewById(R.id.txtTitle);
        descriptionText = (TextView)findViewById(R.id.txtDescription);
        loadingLayout = (RelativeLayout)findViewById(R.id.loading_layout);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 is the one openPasswordScreen uses. Only RESULT_OK goes on to load
        // channels from pendingSections; any other result only hides the loading view.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                new LiveChannelsTask(new LiveChannelsTask.LiveChannelsListener() {
                    @Override
                    public void onSuccess(List<Object> channelData) {
                        openLiveScreen(channelData);
                        hideLoading();
                    }

                    @Override
                    public void onError(String msg) {
                        hideLoading();
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pendingSections);

            }
            else
                hideLoading();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideSystemUi();
        // The clock is set at once; the timer only changes it after the first interval.
        dateText.setText(ActivityUtils.getCurrentTime());
        startTimer();
        if (firstResume) {
            firstResume = false;
            // "0" is the section that onBackPressed also loads for MAIN.
            loadPage("0");
            // The header joins the stored expiration_date preference with the app version; for
            // example, a stored value X and version 3 give "X (v3)".
            setHeaderTitle(ActivityUtils.getStringPreference(instance, "expiration_date") + " (v" + ActivityUtils.getAppVersion(instance) + ")");
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // stopTimer also nulls timer, so a tick already queued on the UI thread does not re-arm
        // after the pause.
        stopTimer();
    }


    @Override
    public void onBackPressed()
    {
        // On MAIN, back keeps its default behavior and leaves this activity.
        if (currentSection== ContentKind.ContentKindType.MAIN)
            super.onBackPressed();
        else {
            returningFromBack = true;
            // Movie subsections step back to MOVIES (section 10) and series subsections to SERIES
            // (section 20). previousSection is left unchanged on those two paths.
            if (currentSection == ContentKind.ContentKindType.MOVIES_USA ||
                    currentSection == ContentKind.ContentKindType.MOVIES_KIDS_USA ||
                    currentSection == ContentKind.ContentKindType.MOVIES_KIDS_LAT ||
                    currentSection == ContentKind.ContentKindType.MOVIES_ESP) {
                currentSection = ContentKind.ContentKindType.MOVIES;
                loadPage("10");
            }
            else if (currentSection == ContentKind.ContentKindType.SERIES_USA ||
                    currentSection == ContentKind.ContentKindType.SERIES_LAT ||
                    currentSection == ContentKind.ContentKindType.SERIES_ANI)
            {
                currentSection = ContentKind.ContentKindType.SERIES;
                loadPage("20");
            }
            else
            {
                // previousSection records the section being left, and fetchItems passes it to
                // showCategories.
                previousSection = currentSection;
                currentSection = ContentKind.ContentKindType.MAIN;
                setHeaderTitle(ActivityUtils.getStringPreference(instance, "expiration_date") + " (v" + ActivityUtils.getAppVersion(DefaultActivity.this) + ")");
                loadPage("0");
            }
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // data is cast to String, so the notifying Observable must pass a String.
        if (((String) data).equalsIgnoreCase("autoupdate_got_update")) {
            Log.i("AutoUpdateApkActivity", "Have just received update!");
            // notifyObservers calls update on the notifying thread, so the install is posted to
            // the UI thread.
            runOnUiThread(new Runnable() {
                              @Override
                              public void run() {
                                  AppUtils.installUpdate(DefaultActivity.instance);
                              }
                          }
            );
        }
        if (((String) data).equalsIgnoreCase("autoupdate_have_update")) {
            Log.i("AutoUpdateApkActivity", "There's an update available!");
        }
    }

    public void hideLoading()
    {
        loadingLayout.setVisibility(View.GONE);
    }

    public void showLoading()
    {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    private void stopTimer() {
        // A second call does nothing once timer is null.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * One-shot timer that re-arms itself on each tick, giving a repeating clock. Each tick cancels
     * the spent Timer and creates a new one; a tick that runs after stopTimer does not re-arm. For
     * example, an interval of 60 seconds schedules 60000 ms.
     */
    private void startTimer() {
        // Stopping first keeps at most one Timer per activity, even if startTimer runs twice.
        stopTimer();
        timer = new Timer();
        timerTask = new TimerTask() {
            public void run() {
                DefaultActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            dateText.setText(ActivityUtils.getCurrentTime());
                            // Re-armed only after the update succeeds and while not paused. If
                            // setText throws, the catch logs it and the clock stops refreshing.
                            if (timer != null)
                                startTimer();
                        } catch (Exception ex) {
                            Log.d(TAG, "Error: startTimer >> " + ex.getMessage());
                        }
                    }
                });
            }
        };
        timer.schedule(timerTask, AppUtils.getRefreshSeconds() * 1000);
    }

    public void openSection(ContentKind.ContentKindType kind, String section)
    {
        // Set before loadPage so the fetch and a later back press both see the new kind.
        currentSection = kind;
        loadPage(section);
    }

    public void loadPage(String section)
    {
        if (currentSection==null) {
            currentSection = ContentKind.ContentKindType.MAIN;
            previousSection = ContentKind.ContentKindType.MAIN;
        }
        fetchItems(section, currentSection);
    }

    public void setHeaderTitle(String title) { titleText.setText(title); }

    public  void fetchItems(String section, final ContentKind.ContentKindType kind)
    {
        // Shown here and hidden by each of the three callbacks below, on success or error.
        showLoading();
        MovieQuery query = new MovieQuery();
        query.setSection(section);
        MovieQueryTask task = new MovieQueryTask();
        task.setQuery(query);
        new MovieLoaderTask(new MovieLoaderTask.ResultListener() {
            @Override
            public void onLoaded(MediaItem[] data) {

                // Second stage: the raw MediaItem[] becomes the categories object. The task
                // receives currentSection as it is when onLoaded runs, while showCategories gets
                // the kind captured when fetchItems was called.
                new ContentLoaderTask(new ContentLoaderTask.ContentListener() {
                    @Override
                    public void onSuccess(Object cats) {
                        // DefaultFragmentLabel.instance must already exist when this answer
                        // arrives.
                        DefaultFragmentLabel.instance.showCategories(cats, kind, previousSection);
                        hideLoading();
                    }
                    @Override
                    public void onError(String msg) {
                        hideLoading();
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, currentSection, data, false);
            }
            @Override
            public void onError(String msg) {
                hideLoading();
            }
        }, instance).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, task);
    }

    public void openItem(final String section, String season, final String title)
    {
        showLoading();
        MovieQuery query = new MovieQuery();
        query.setSection(section);
        // The season is sent only for sections 110, 210 and 310; for other sections the season
        // argument is dropped.
        if (section.equals("110") || section.equals("210") || section.equals("310"))
            query.setSeason(season);
        MovieQueryTask task = new MovieQueryTask();
        task.setQuery(query);
        new MovieLoaderTask(new MovieLoaderTask.ResultListener() {
            @Override
            public void onLoaded(MediaItem[] data) {
                // These sections open the genre screen with the raw items, and section 500 also
                // sets titleOnly.
                if (section.equals("90") || section.equals("70") || section.equals("80") || section.equals("95") || section.equals("67") || section.equals("87") || section.equals("66") || section.equals("500")) {
                    if (section.equals("500")) {
                        MoviesGenreActivity.titleOnly = true;
                    }
                    // The static is set before openGenreScreen starts the activity.
                    MoviesGenreActivity.pendingSection = section;
                    openGenreScreen(data, title);
                    hideLoading();
                }
                else if (section.equals("750") || section.equals("760") || section.equals("770")) {
                    new ContentLoaderTask(new ContentLoaderTask.ContentListener() {
                        @Override
                        public void onSuccess(Object cats) {
                            openContentScreen((List)cats, title);
                            hideLoading();
                        }
                        @Override
                        public void onError(String msg) {
                            hideLoading();
                        }
                    }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ContentKind.ContentKindType.MAIN, data, true);
                }
                else if (section.equals("82")) {
                    // Section 82 opens the live screen directly; section 83 reaches the same
                    // LiveChannelsTask only after the PIN result in onActivityResult.
                    new LiveChannelsTask(new LiveChannelsTask.LiveChannelsListener() {
                        @Override
                        public void onSuccess(List<Object> channelData) {
                            openLiveScreen(channelData);
                            hideLoading();
                        }

                        @Override
                        public void onError(String msg) {
                            hideLoading();
                        }
                    }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data);
                }
                else if (section.equals("83")) {
                    // The loading view stays visible here. It is hidden after the password result
                    // (and the channel load, when the PIN is accepted).
                    pendingSections = data;
                    openPasswordScreen();
                }
                else {
                    // Any section not matched above opens the section screen.
                    openSectionScreen(data, title);
                    hideLoading();
                }
            }
            @Override
            public void onError(String msg) {
                hideLoading();
            }
        }, instance).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, task);
    }

    public void openContentScreen(List<MediaItem> items, String name)
    {
        // Data goes to the next screen through statics that must be set before startActivity,
        // since DefaultContentActivity reads its title in onCreate.
        DefaultContentFragment.setItems(items);
        DefaultContentActivity.setPendingTitle(name);
        Intent intent = new Intent(this, DefaultContentActivity.class);
        startActivity(intent);
    }

    public void openGenreScreen(MediaItem[] items, String name)
    {
        MoviesGenreActivity.setMovies(items);
        MoviesGenreActivity.setGenreTitle(name);
        Intent intent = new Intent(this, MoviesGenreActivity.class);
        startActivity(intent);
    }

    public void openSectionScreen(MediaItem[] items, String name)
    {
        DefaultSectionFragment.setItems(items);
        DefaultSectionActivity.setInitialTitle(name);
        Intent intent = new Intent(this, DefaultSectionActivity.class);
        startActivity(intent);
    }

    public void openLiveScreen(List<Object> channelData) {
        // channelData must hold two lists, at index 0 and 1, and each is cast to a raw List.
        LiveFragmentLabel.setChannelData((List) channelData.get(0), (List) channelData.get(1));
        Intent intent = new Intent(this, LiveActivity.class);
        startActivity(intent);
    }

    public void openPasswordScreen() {
        PasswordActivity.changePin = false;
        Intent intent = new Intent(DefaultActivity.instance, PasswordActivity.class);
        // Started for result with request code 2, the code that onActivityResult checks.
        DefaultActivity.instance.startActivityForResult(intent, 2);
    }

    private void hideSystemUi() {
        // Called from onResume, so the bars are hidden again each time the screen comes back.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public void pushNavigation(int section)
    {
        navigationStack.add(section);
    }

    public int popNavigation()
    {
        // Returns 0 for a null or empty stack, so a popped 0 cannot be told apart from an empty
        // stack.
        int last = 0;
        if (navigationStack!=null && navigationStack.size() > 0 ) {
            int size = navigationStack.size() - 1;
            // The stored Integer is cast to int and unboxed; the last pushed value comes off
            // first.
            last = (int) navigationStack.get(size);
            navigationStack.remove(size);
        }
        return last;
    }

    public void setDescription(String description) {
        descriptionText.setText(description);
    }

}
