/*
 * Gathers static helpers for the TV activities: clearing static fragment state, reading the app
 * name and version, and formatting clock time and runtimes. It also reads and writes default
 * SharedPreferences, classifies stream URLs into int codes 0 to 3, converts dp, reads screen size
 * and maps rating strings to drawables. redirectToLoginIfNeeded reads a string preference through
 * getStringPreference. The player-start pair shares the static timer, so schedulePlayerStart and
 * cancelPlayerStart act on the same pending task.
 */
package ui;

import a3.k1_2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.preference.PreferenceManager;
import android.view.Display;

import com.flix.tv.R;
import com.lorlavik.tv.HomeActivity;
import com.lorlavik.tv.LoginActivity;
import com.lorlavik.tv.fragment.EpisodeFragmentLabel;
import com.lorlavik.tv.fragment.HomeBarMenuFragment;
import com.lorlavik.tv.fragment.HomeCategoryFragment;
import com.lorlavik.tv.fragment.HomeLiveTvFragment;
import com.lorlavik.tv.fragment.HomeMenuFragment;
import com.lorlavik.tv.fragment.KeyboardAdditionalsFragment;
import com.lorlavik.tv.fragment.KeyboardFragment;
import com.lorlavik.tv.fragment.LiveFragmentLabelEpg;
import com.lorlavik.tv.fragment.LiveTvFavoriteFragmentLabel;
import com.lorlavik.tv.fragment.MoviesContentFragment;
import com.lorlavik.tv.fragment.MoviesFragmentLabel;
import com.lorlavik.tv.fragment.OptionsSubtitleFragment;
import com.lorlavik.tv.fragment.PasswordFragment;
import com.lorlavik.tv.fragment.SearchCategoryFragment;
import com.lorlavik.tv.fragment.SearchResultFragment;
import com.lorlavik.tv.fragment.SeasonFragmentLabel;
import com.lorlavik.tv.fragment.SeriesFavoriteFragmentLabel;

import app.tv.ui.HomeInfoFragment;
import app.tv.ui.MoviesFragment;
import app.tv.ui.SearchFragment;
import app.tv.ui.SeriesFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;

public final class ActivityUtils {

    /**
     * Only one player start can be pending; schedulePlayerStart cancels the previous timer before
     * storing a new one.
     */
    public static Timer timer;

    /**
     * Puts the listed static fields of the fragment classes back to defaults: flags to false,
     * references and instance to null, indexes to 0, and the two MoviesContentFragment strings to
     * empty. Each line is a separate assignment, so a new static field in one of these classes
     * needs its own line here to be reset.
     */
    public static void resetStaticState() {
        EpisodeFragmentLabel.focused = false;
        EpisodeFragmentLabel.selectedItem = null;
        EpisodeFragmentLabel.selectedPresenter = null;
        EpisodeFragmentLabel.instance = null;
        HomeBarMenuFragment.hasFocus = false;
        HomeBarMenuFragment.selectedPresenter = null;
        HomeBarMenuFragment.instance = null;
        HomeCategoryFragment.hasLoadedCategories = false;
        HomeCategoryFragment.focused = false;
        HomeCategoryFragment.selectedItem = null;
        HomeCategoryFragment.selectedPresenter = null;
        HomeCategoryFragment.instance = null;
        HomeLiveTvFragment.firstSelectionDone = false;
        HomeLiveTvFragment.focused = false;
        HomeLiveTvFragment.selectedCategory = null;
        HomeLiveTvFragment.selectedPresenter = null;
        HomeLiveTvFragment.instance = null;
        HomeInfoFragment.dataLoaded = false;
        HomeInfoFragment.instance = null;
        HomeMenuFragment.firstSelectionDone = false;
        HomeMenuFragment.focused = false;
        HomeMenuFragment.selectedCategory = null;
        HomeMenuFragment.selectedPresenter = null;
        HomeMenuFragment.instance = null;
        KeyboardAdditionalsFragment.initialized = false;
        KeyboardAdditionalsFragment.selectedIndex = 0;
        KeyboardAdditionalsFragment.focused = false;
        KeyboardAdditionalsFragment.selectedItem = null;
        KeyboardAdditionalsFragment.selectedPresenter = null;
        KeyboardFragment.selectedIndex = 0;
        KeyboardFragment.focused = false;
        KeyboardFragment.selectedPresenter = null;
        KeyboardFragment.instance = null;
        LiveFragmentLabelEpg.skipNextSelection = false;
        LiveFragmentLabelEpg.selectedIndex = 0;
        LiveFragmentLabelEpg.selectedPresenter = null;
        LiveFragmentLabelEpg.instance = null;
        MoviesContentFragment.dataLoaded = false;
        MoviesContentFragment.focused = false;
        MoviesContentFragment.currentCard = null;
        MoviesContentFragment.instance = null;
        MoviesContentFragment.cachedSection = "";
        MoviesContentFragment.jsonData = "";
        MoviesFragment.dataLoaded = false;
        MoviesFragment.instance = null;
        MoviesFragmentLabel.focused = false;
        MoviesFragmentLabel.instance = null;
        OptionsSubtitleFragment.selectedIndex = 0;
        OptionsSubtitleFragment.selectedOption = 0;
        OptionsSubtitleFragment.instance = null;
        OptionsSubtitleFragment.focusRequested = false;
        OptionsSubtitleFragment.selectedItem = null;
        PasswordFragment.selectedIndex = 0;
        PasswordFragment.focused = false;
        PasswordFragment.selectedKey = null;
        PasswordFragment.instance = null;
        SearchCategoryFragment.categorySelected = false;
        SearchCategoryFragment.selectedIndex = 0;
        SearchCategoryFragment.focused = false;
        SearchCategoryFragment.selectedCategory = null;
        SearchCategoryFragment.selectedHolder = null;
        SearchCategoryFragment.instance = null;
        SearchFragment.registered = false;
        SearchFragment.initialized = false;
        SearchFragment.instance = null;
        SearchResultFragment.focused = false;
        SearchResultFragment.selectedCard = null;
        SearchResultFragment.instance = null;
        SeasonFragmentLabel.selectedIndex = 0;
        SeasonFragmentLabel.focused = false;
        SeasonFragmentLabel.selectedItem = null;
        SeasonFragmentLabel.selectedPresenter = null;
        SeasonFragmentLabel.instance = null;
        SeriesFavoriteFragmentLabel.selectionReady = false;
        SeriesFavoriteFragmentLabel.focused = false;
        SeriesFavoriteFragmentLabel.instance = null;
        SeriesFragment.registered = false;
        SeriesFragment.menuFocused = false;
        SeriesFragment.instance = null;
        LiveTvFavoriteFragmentLabel.instance = null;
    }

    /**
     * Returns the label from the application info as resolved by the package manager.
     */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * Joins versionName and versionCode with a dot, so name 2.1 with code 15 gives 2.1.15. A
     * failed package lookup yields an empty string.
     */
    public static String getAppVersion(Context context) {
        String versionName = "";
        int versionCode = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
        return versionName + "." + versionCode;
    }

    /**
     * Formats the current time as 12-hour hours and minutes plus an AM/PM marker, taking the
     * marker text from the Spanish (Spain) locale. A new formatter is built on each call.
     */
    public static String getCurrentTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", new Locale("es", "ES"));
        return sdf.format(new Date());
    }

    /**
     * Returns an empty string when the key is absent, which redirectToLoginIfNeeded treats as
     * unset.
     */
    public static String getStringPreference(Context context, String key)
    { return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");}

    public static void setBooleanPreference(Activity activity, String key, boolean value)
    {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = pref.edit();
        // commit writes synchronously on the calling thread, and its success result is discarded.
        editor.putBoolean(key, value).commit();
    }

    public static void setStringPreference(Context context, String key, String value)
    {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value).commit();
    }

    /**
     * Strips surrounding whitespace and every space, then keeps the last four characters, so 1234
     * 5678 9012 gives 9012. Input shorter than four characters makes substring throw, and null
     * throws on trim. Both are caught and return an empty string, as does an empty input.
     */
    public static String lastFourChars(String value) {
        String lastFourChars = "";
        try {
            value = value.trim();
            value = value.replace(" ", "");
            if (value.length() > 0) {
                lastFourChars = value.substring(value.length() - 4, value.length());
            }
        } catch (Exception e) { }
        return lastFourChars;
    }

    /**
     * Turns a minute count into text: 135 gives 2h 15min, 120 gives 2h, and 45 gives 45min with no
     * space. A value that does not parse as an int, including null, returns an empty string.
     * Negatives fall in the under-60 branch, so -5 gives -5min.
     */
    public static String formatRuntime(String runtime) {
        try {
            int runtimeInt = Integer.parseInt(runtime);
            if (runtimeInt >= 60) {
                int runtimeHours = runtimeInt / 60;
                int runtimeMinutes = runtimeInt % 60;
                runtime = "";
                if (runtimeMinutes > 0) {
                    runtime += (runtimeHours + "h") + " " + (runtimeMinutes + "min");
                } else {
                    runtime += runtimeHours + "h";
                }
            } else {
                runtime += "min";
            }
        } catch (Exception e) {
            return "";
        }
        return runtime;
    }

    /**
     * Checks extensions in order and the first match wins: .mpd gives 0, .ism or .isml gives 1,
     * .m3u8 gives 2, and null or anything else gives 3. The match is case-sensitive and may occur
     * anywhere in the string, so playlist.M3U8 gives 3.
     */
    public static int getStreamType(String url) {
        int contentType;
        if (url == null) { contentType = 3;}
        else if (url.contains(".mpd")) { contentType = 0;}
        else if (url.contains(".ism") || url.contains(".isml")) { contentType = 1;}
        else if (url.contains(".m3u8")) { contentType = 2;}
        else { contentType = 3;}
        return contentType;
    }

    /**
     * Lower-cases the URL and matches bare substrings anywhere in it, so a path containing /HLS/
     * gives 2. Unlike getStreamType, it does not look for m3u8.
     */
    public static int getStreamTypeIgnoreCase(String url) {
        int contentType;
        if (url == null) { contentType = 3;}
        else {
            url =  url.toLowerCase();
            if (url.contains("mpd")) { contentType = 0;}
            else if (url.contains("ism") || url.contains("isml")) { contentType = 1;}
            else if (url.contains("hls")) { contentType = 2;}
            else { contentType = 3;}
        }
        return contentType;
    }

    /**
     * Rounds dp times display density to the nearest pixel, so 10 dp at density 1.5 gives 15.
     */
    public static int dpToPx(Context context, int dp) { return Math.round(dp * context.getResources().getDisplayMetrics().density); }

    /**
     * Reads the default display's size into a Point and returns its x; getScreenHeight does the
     * same for y.
     */
    public static int getScreenWidth(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    public static int getScreenHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.y;
    }

    /**
     * A non-empty value under the fixed preference key triggers the redirect; an empty or missing
     * value leaves the activity alone. When it triggers, only HomeActivity and LoginActivity start
     * a new LoginActivity. The current activity is finished in every case, so other activities
     * simply close.
     */
    public static void redirectToLoginIfNeeded(Activity currentActivity) {
        boolean needsRedirect = false;
        String version = getStringPreference(currentActivity, "fb845b0a-f695-43e2-ae9a-f362cd449e33");
        if (version.length() > 0) {
            needsRedirect = true;
        }
        if (needsRedirect) {
            if (currentActivity instanceof HomeActivity || currentActivity instanceof LoginActivity) {
                Intent intent = new Intent(currentActivity, LoginActivity.class);
                currentActivity.startActivity(intent);
            }
            currentActivity.finish();
        }
    }

    /**
     * Starts the player after the preview delay. live true reads liveTrailerDelaySeconds
     * and false reads vodTrailerDelaySeconds. The value is treated as seconds: 5 schedules 5000
     * ms. Zero or negative starts the player at once, without a timer and without the callback.
     */
    public static void schedulePlayerStart(boolean live, k1_2 player, HomeActivity activity, TimeoutCallback callback) {
        int delaySeconds;
        if (live) { delaySeconds = HomeActivity.liveTrailerDelaySeconds;}
        else { delaySeconds = HomeActivity.vodTrailerDelaySeconds;}

        // Runs before either branch, so any earlier pending start is dropped even when this call
        // starts the player at once.
        cancelPlayerStart();
        if (delaySeconds > 0) {
            timer = new Timer();
            DelayedPlayerStartTask task = new DelayedPlayerStartTask(activity, player, callback);
            // Timer runs the task once, on its own background thread, after the delay.
            timer.schedule(task, delaySeconds * 1000);
        } else {
            player.q(true);
        }
    }

    /**
     * Cancelling discards the scheduled task if it has not run yet. Clearing the field lets the
     * next schedulePlayerStart create a fresh Timer, since a cancelled Timer cannot schedule
     * again.
     */
    public static void cancelPlayerStart() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Lower-cases the rating and removes hyphens before matching, so PG-13 becomes pg13 and
     * TV-Y7-FV becomes tvy7fv. Null, unknown ratings, and ratings with other separators such as
     * spaces fall back to R.drawable.nr.
     */
    public static int getRatingDrawable(String inputRating) {
        if (inputRating != null) {
            String rating = inputRating.toLowerCase();
            rating = rating.replace("-", "");
            switch (rating) {
                case "ur": return R.drawable.ur;
                case "g":  return R.drawable.g;
                case "tvg": return R.drawable.tvg;
                case "pg": return R.drawable.pg;
                case "tvpg": return R.drawable.tvpg;
                case "pg13": return R.drawable.pg13;
                case "nc17": return R.drawable.nc17;
                case "tv14": return R.drawable.tv14;
                case "r": return R.drawable.r;
                case "tvma": return R.drawable.tvma;
                case "tvy": return R.drawable.tvy;
                case "tvy7": return R.drawable.tvy7;
                case "tvy7fv": return R.drawable.tvy7fv;
            }
        }
        return R.drawable.nr;
    }

    /**
     * Called on the UI thread, after the player has been started.
     */
    public interface TimeoutCallback {
        void onTimeout();
    }
}
