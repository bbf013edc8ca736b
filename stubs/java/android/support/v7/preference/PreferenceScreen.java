// Stand-in for the preference support library (android.support.v7.preference.PreferenceScreen).
package android.support.v7.preference;

import android.content.Context;
import android.util.AttributeSet;

/** The main program's preference screen (a group, or a nested screen shown as one row) under the support library's names. */
public class PreferenceScreen extends androidx.preference.PreferenceScreen implements Preference {
    public PreferenceScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
