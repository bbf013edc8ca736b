// Stand-in for the preference support library (android.support.v7.preference.DialogPreference).
package android.support.v7.preference;

/** A preference that opens a dialog; the code names only its target-fragment interface. */
public interface DialogPreference extends Preference {

    /** DialogPreference.TargetFragment: finds a preference by key for the preference's dialog. */
    interface a_2 {
        Preference a(CharSequence key);
    }
}
