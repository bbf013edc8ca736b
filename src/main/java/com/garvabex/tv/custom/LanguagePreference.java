package com.garvabex.tv.custom;

import android.content.Context;
import android.os.Build;
import android.support.v7.preference.ListPreference;
import android.util.AttributeSet;

import com.flix.tv.R;

/**
 * A simple subclass of {@link ListPreference} that shows a language list.
 */
public class LanguagePreference extends ListPreference {

    /**
     * Constructor to instantiate from code
     *
     * @param context The current context.
     */
    public LanguagePreference(Context context) {
        // Both constructors fill the entries right after super, so an instance is never left
        // without them.
        super(context);
        setupEntries();
    }

    /**
     * Constructor for inflating from XML.
     *
     * @param context The current context.
     * @param attrs   The attributes of the XML tag that is inflating the
     *                preference.
     */
    public LanguagePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupEntries();
    }

    /**
     * Keep the two arrays in the same order: index 0 pairs spanishLabel with "es", index 1 pairs
     * englishLabel with "en".
     */
    protected void setupEntries() {
        a(new CharSequence[]{G().getResources().getString(R.string.spanishLabel), G().getResources().getString(R.string.englishLabel)});
        b(new CharSequence[]{"es", "en"});
        // The Object cast selects the b(Object) overload instead of the b(String) override below.
        b((Object) "es");

        a("%s");
    }

    /**
     * @param value The value of this list preference
     */
    @Override
    public void b(String value) {
        if (Build.VERSION.SDK_INT >= 19) {
            super.b(value);
        } else {
            // Below API 19 the extra call is made only when the value changed
            String oldValue = o();
            super.b(value);
            // On this path value must not be null, since equals is called on it.
            if (!value.equals(oldValue))
                a_();
        }
    }
}
