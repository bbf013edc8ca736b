// Stand-in for the preference support library (android.support.v7.preference.ListPreference).
package android.support.v7.preference;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The main program's list preference (a choice among entries, stored under the key; a click moves
 * to the next entry; "%s" in the summary shows the chosen entry) under the support library's names.
 */
public class ListPreference extends androidx.preference.ListPreference implements DialogPreference {
    public ListPreference(Context context) {
        super(context);
    }

    public ListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** setEntries. */
    public void a(CharSequence[] entries) {
        V = entries;
        // The preference is shown anew after its entries change; the library's setEntries and
        // setEntryValues only store the arrays.
        changed();
    }

    /** setEntryValues. */
    public void b(CharSequence[] entryValues) {
        W = entryValues;
        changed();
    }

    /** setValue: the value is stored under the key. */
    public void b(String value) {
        A(value);
    }

    /** getValue. */
    public String o() {
        return X;
    }
}
