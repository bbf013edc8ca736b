// Stand-in for the preference support library (android.support.v14.preference.PreferenceFragment).
package android.support.v14.preference;

import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.preference.PreferenceScreen;

import androidx.preference.b;

/**
 * The main program's preference fragment (a list of focusable rows; a click lets the preference
 * act, then tells {@code a(preference)}) under the support library's names, building the support
 * library's preferences.
 */
public abstract class e extends b {

    /** onCreatePreferences: called from onCreate. */
    public abstract void a(Bundle savedInstanceState, String rootKey);

    @Override
    public final void d() {
        this.e = new PreferenceManager();
        // In this stub, onCreatePreferences always gets a null saved state and a null root key.
        // The support library passes the saved state and takes the root key from the fragment's
        // arguments.
        a(null, null);
    }

    /** getPreferenceManager. */
    public PreferenceManager a() {
        return (PreferenceManager) this.e;
    }

    /** findPreference. */
    public Preference a(CharSequence key) {
        return a().a(key);
    }

    /** addPreferencesFromResource: the resource's preferences go under the screen shown. */
    public void b(int preferencesResId) {
        PreferenceManager manager = a();
        f(manager.e(i, preferencesResId, manager.g));
    }

    /** setPreferencesFromResource: shows the screen with the key from the resource. */
    public void a(int preferencesResId, String key) {
        androidx.preference.Preference found = a().e(i, preferencesResId, null).z(key);
        if (!(found instanceof PreferenceScreen)) {
            throw new IllegalArgumentException("Preference object with key " + key + " is not a PreferenceScreen");
        }
        f((PreferenceScreen) found);
    }

    /** onPreferenceTreeClick: a nested screen is opened by the settings fragment this one lives in. */
    public boolean a(Preference preference) {
        return super.a((androidx.preference.Preference) preference);
    }

    /** Clicks on the rows reach {@link #a(Preference)}. */
    @Override
    public boolean a(androidx.preference.Preference preference) {
        return preference instanceof Preference ? a((Preference) preference) : super.a(preference);
    }
}
