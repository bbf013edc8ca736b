// Stand-in for androidx.preference (DialogPreference).
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

public abstract class DialogPreference extends Preference {

    /** TargetFragment: finds a preference by key for the preference's dialog. */
    public interface a_2 {
        Preference b(String key);
    }

    public DialogPreference(Context context) {
        super(context);
    }

    public DialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
