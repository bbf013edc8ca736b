// Stand-in for androidx.preference (PreferenceScreen).
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/** A group of preferences: the root of a resource, or a nested screen shown as one row. */
public class PreferenceScreen extends Preference {
    final List<Preference> children = new ArrayList<>();

    public PreferenceScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** findPreference: this screen or a preference below it with the key. */
    public Preference z(String key) {
        // A null key throws NullPointerException in this stub; androidx throws
        // IllegalArgumentException.
        if (key.equals(n)) {
            return this;
        }
        for (Preference child : children) {
            Preference found = child instanceof PreferenceScreen
                    ? ((PreferenceScreen) child).z(key)
                    : key.equals(child.n) ? child : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
