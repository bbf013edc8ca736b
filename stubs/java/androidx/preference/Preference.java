// Stand-in for androidx.preference (Preference).
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;

/**
 * One row of a preference screen. From XML it takes android:key, title, summary, defaultValue
 * and selectable; values are kept in the default SharedPreferences under the key.
 */
public class Preference {
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    /** Key. */
    public String n;
    /** Context. */
    public Context b_3;
    /** Default value, used while nothing is stored under the key. */
    public Object v;

    CharSequence title;
    CharSequence summary;
    boolean selectable = true;
    /** The fragment showing this preference, told of every change. */
    b shownIn;

    public Preference(Context context) {
        this(context, null);
    }

    public Preference(Context context, AttributeSet attrs) {
        b_3 = context;
        if (attrs != null) {
            // Only android: attributes are read in this stub; androidx also takes the app: forms.
            CharSequence key = text(attrs, "key");
            n = key == null ? null : key.toString();
            title = text(attrs, "title");
            summary = text(attrs, "summary");
            v = attrs.getAttributeValue(ANDROID_NS, "defaultValue");
            selectable = attrs.getAttributeBooleanValue(ANDROID_NS, "selectable", true);
        }
    }

    /** setTitle. */
    public void w(String title) {
        this.title = title;
        changed();
    }

    /** setSummary. */
    public void v(String summary) {
        this.summary = summary;
        changed();
    }

    /** The summary as shown. */
    CharSequence shownSummary() {
        return summary;
    }

    /** What the preference itself does when clicked, before the fragment hears of the click. */
    void click() {
    }

    /** Takes the stored value (or the default) once the preference is built. */
    void restore() {
    }

    final SharedPreferences stored() {
        // This stub always uses the default SharedPreferences; androidx uses its
        // PreferenceManager's, and stores only for persistent preferences with a key.
        return android.preference.PreferenceManager.getDefaultSharedPreferences(b_3);
    }

    /** Shows the preference's current state where it is shown (notifyChanged). */
    public final void changed() {
        if (shownIn != null) {
            shownIn.bind(this);
        }
    }

    private CharSequence text(AttributeSet attrs, String name) {
        int resId = attrs.getAttributeResourceValue(ANDROID_NS, name, 0);
        return resId != 0 ? b_3.getText(resId) : attrs.getAttributeValue(ANDROID_NS, name);
    }
}
