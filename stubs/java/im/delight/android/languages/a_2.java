// Stand-in for Android-Languages, obfuscated (im.delight.android.languages.Language).
package im.delight.android.languages;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.util.Locale;

public final class a_2 {
    private a_2() {
    }

    /**
     * setFromPreference: applies the language whose code ("es", "en", ...) is stored under the key
     * in the default SharedPreferences to the activity's and the application's resources, and
     * makes it the default locale. Nothing is done when no language code is stored, or, unless forced,
     * when that language is already the one in use.
     */
    public static void a(Activity activity, String key, boolean forceUpdate) {
        String code = PreferenceManager.getDefaultSharedPreferences(activity).getString(key, null);
        if (code == null || code.trim().isEmpty()) {
            return;
        }
        Locale locale = Locale.forLanguageTag(code.trim().replace('_', '-'));
        if (locale.getLanguage().isEmpty()) {
            return;
        }
        Locale current = activity.getResources().getConfiguration().getLocales().get(0);
        if (!forceUpdate && locale.equals(current)) {
            return;
        }
        Locale.setDefault(locale);
        apply(activity.getResources(), locale);
        Context application = activity.getApplicationContext();
        if (application != null && application.getResources() != activity.getResources()) {
            apply(application.getResources(), locale);
        }
    }

    @SuppressWarnings("deprecation")
    private static void apply(Resources resources, Locale locale) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
