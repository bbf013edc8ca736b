// Stand-in for the preference support library (android.support.v14.preference.SwitchPreference).
package android.support.v14.preference;

import android.content.Context;
import android.support.v7.preference.Preference;
import android.util.AttributeSet;

/** The main program's switch preference (on/off, stored as a boolean; a click toggles it) under the support library's names. */
public class SwitchPreference extends androidx.preference.SwitchPreference implements Preference {
    public SwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** isChecked. */
    public boolean a() {
        return P;
    }
}
