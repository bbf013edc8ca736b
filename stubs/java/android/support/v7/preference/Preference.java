// Stand-in for the preference support library (android.support.v7.preference.Preference).
package android.support.v7.preference;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A preference under the support library's names. The library's Preference is a class; here it
 * is an interface, implemented by preferences that are the main program's androidx preference
 * stand-ins (a list, a switch, a screen, or {@link Plain}), so that each is shown by the shared
 * preference fragment and is a Preference to the code too.
 */
public interface Preference {

    /** getKey. */
    default String B() {
        return base().n;
    }

    /** getContext. */
    default Context G() {
        return base().b_3;
    }

    /** setTitle. */
    default void c(CharSequence title) {
        // The title and summary are stored as plain Strings, so styled text loses its spans,
        // whereas the library's Preference keeps the CharSequence it is given.
        base().w(title == null ? null : title.toString());
    }

    /** setSummary. */
    default void a(CharSequence summary) {
        base().v(summary == null ? null : summary.toString());
    }

    /** setDefaultValue: used while nothing is stored under the key. */
    default void b(Object defaultValue) {
        base().v = defaultValue;
    }

    /** notifyChanged: the preference is shown anew. */
    default void a_() {
        base().changed();
    }

    private androidx.preference.Preference base() {
        return (androidx.preference.Preference) this;
    }

    /** A plain preference: a row with a title and summary (the library's Preference itself). */
    class Plain extends androidx.preference.Preference implements Preference {
        public Plain(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }
}
