/*
 * Reads the stored language code and puts it into both the JVM default locale and the
 * application's resource configuration. Resources read after the call are resolved with that
 * language.
 */
package helper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import ui.ActivityUtils;

/**
 * Applies the stored user settings to the app.
 */
public final class ActivityHelper {

    /** A helper for one activity (the other version's browse screens keep one). */
    public ActivityHelper(Activity activity) {
    }

    /**
     * Switches the app's locale to the stored "prefs_language" ("es" or "en"); nothing happens
     * while it is unset.
     */
    public static void applySettings(Context context) {
        String language = ActivityUtils.getStringPreference(context, "prefs_language");
        if (language.length() == 0) {
            return;
        }
        // The stored code becomes a language-only Locale, for example "es" with no country.
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        // The application context's Resources are changed, not only the calling context's.
        Resources resources = context.getApplicationContext().getResources();
        // A copy of the current configuration is changed, so every other setting is kept when it
        // is written back by updateConfiguration.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Leaving the settings screen applies what was changed there.
     */
    public static void onActivityPaused(Activity activity) {
        // Runs the same steps as applySettings, with the activity as the context.
        applySettings(activity);
    }
}
