/*
 * Builds a list preference with two choices, Spanish and English, each paired by position with the
 * code "es" or "en", and starts from "es".
 */
package com.lorlavik.tv.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

import com.flix.tv.R;

public class LanguagePreference extends ListPreference {
    public LanguagePreference (Context ctx) {
        super(ctx);
        initEntries();
    }

    public LanguagePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEntries();
    }

    public final void initEntries() {
        CharSequence[] langEntries = new CharSequence[2];
        langEntries[0] = b_3.getResources().getString(R.string.spanish);
        langEntries[1] = b_3.getResources().getString(R.string.english);
        V = langEntries;

        // The codes must keep the same order as the labels above: position 0 pairs Spanish with
        // "es", and position 1 pairs English with "en".
        CharSequence[] langIds = new CharSequence[2];
        langIds[0] = "es";
        langIds[1] = "en";

        W = langIds;
        v = "es";
        v("%s");
    }

    @Override
    public final void A(String value) {
        super.A(value);
    }
}
