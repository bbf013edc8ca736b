// Stand-in for the preference support library (android.support.v7.preference.PreferenceManager).
package android.support.v7.preference;

/**
 * The main program's preference manager (builds preferences from XML, holds the screen shown),
 * building the support library's preferences: a SwitchPreference element is the v14 one, other
 * plain names are from this package, a full class name is that class.
 */
public class PreferenceManager extends androidx.preference.e_2 {

    /** findPreference. */
    public Preference a(CharSequence key) {
        return (Preference) a(key.toString());
    }

    @Override
    protected String className(String name) {
        if (name.indexOf('.') >= 0) {
            return name;
        }
        if (name.equals("Preference")) {
            return Preference.Plain.class.getName();
        }
        if (name.equals("SwitchPreference")) {
            return android.support.v14.preference.SwitchPreference.class.getName();
        }
        return "android.support.v7.preference." + name;
    }
}
