// Stand-in for the preference support library (android.support.v17.preference.LeanbackPreferenceFragment).
package android.support.v17.preference;

import android.support.v14.preference.e;

/** A preference fragment shown inside the settings fragment ({@link f}); its work is that of {@link e}. */
public abstract class d extends e {

    /** The settings fragment learns which of its preference fragments is shown. */
    @Override
    public void onResume() {
        super.onResume();
        if (getParentFragment() instanceof f) {
            ((f) getParentFragment()).shown = this;
        }
    }
}
