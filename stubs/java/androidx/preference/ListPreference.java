// Stand-in for androidx.preference (ListPreference).
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A choice among entries, stored as the chosen entry value. A click moves to the next entry. The
 * summary shows the chosen entry, put in place of "%s" when a summary is set.
 */
public class ListPreference extends DialogPreference {
    /** Entries. */
    public CharSequence[] V;
    /** Entry values. */
    public CharSequence[] W;
    /** Value. */
    public String X;

    public ListPreference(Context context) {
        super(context);
    }

    public ListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** setValue: the value is stored under the key. */
    public void A(String value) {
        X = value;
        if (n != null && value != null) {
            stored().edit().putString(n, value).apply();
        }
        changed();
    }

    @Override
    void restore() {
        String value = n == null ? null : stored().getString(n, null);
        if (value == null && v != null) {
            value = v.toString();
        }
        A(value);
    }

    @Override
    void click() {
        // A click steps to the next entry in this stub; androidx opens a dialog to pick one.
        if (W != null && W.length > 0) {
            A(W[(index() + 1) % W.length].toString());
        }
    }

    @Override
    CharSequence shownSummary() {
        int index = index();
        CharSequence entry = index >= 0 && V != null && index < V.length ? V[index] : null;
        if (summary == null) {
            return entry;
        }
        return String.format(summary.toString(), entry == null ? "" : entry);
    }

    private int index() {
        if (X != null && W != null) {
            for (int k = 0; k < W.length; k++) {
                if (X.equals(W[k].toString())) {
                    return k;
                }
            }
        }
        return -1;
    }
}
