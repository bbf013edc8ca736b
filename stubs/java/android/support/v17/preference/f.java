// Stand-in for the preference support library (android.support.v17.preference.LeanbackSettingsFragment).
package android.support.v17.preference;

import android.app.Fragment;
import android.support.v14.preference.e;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceScreen;

/**
 * The main program's settings fragment (p0.e_2: preference fragments as child fragments, each
 * later one on the child back stack, back returning to the one before) under the support
 * library's names. {@code a()} starts the first screen once the view exists; a click on a nested
 * screen reaches {@code a(caller, screen)}.
 */
public abstract class f extends p0.e_2 {
    /** The preference fragment shown, which asks for nested screens. */
    e shown;

    /**
     * onPreferenceStartInitialScreen, called through e() once the view exists. (p0.e_2 declares
     * a() as onPreferenceStartFragment but never calls it.)
     */
    @Override
    public abstract void a();

    /** onPreferenceStartFragment; no preference here names a fragment, so it is not called. */
    public abstract boolean b(e caller, Preference preference);

    /** onPreferenceStartScreen. */
    public abstract boolean a(e caller, PreferenceScreen screen);

    /** startPreferenceFragment. */
    public void a(Fragment fragment) {
        f(fragment);
    }

    @Override
    public final void e() {
        a();
    }

    @Override
    public final void d(androidx.preference.PreferenceScreen screen) {
        if (screen instanceof PreferenceScreen) {
            // The shown field stays null until a preference fragment has resumed inside this
            // fragment, so the caller handed on can be null, whereas the library always passes the
            // fragment whose screen was clicked.
            a(shown, (PreferenceScreen) screen);
        }
    }
}
