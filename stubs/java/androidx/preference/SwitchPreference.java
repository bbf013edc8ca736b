// Stand-in for androidx.preference (SwitchPreference).
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

/** An on/off preference, stored as a boolean; a click toggles it. */
public class SwitchPreference extends Preference {
    /** Checked. */
    public boolean P;

    public SwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void restore() {
        boolean byDefault = v != null && Boolean.parseBoolean(v.toString());
        P = n == null ? byDefault : stored().getBoolean(n, byDefault);
    }

    @Override
    void click() {
        P = !P;
        if (n != null) {
            stored().edit().putBoolean(n, P).apply();
        }
        changed();
    }
}
