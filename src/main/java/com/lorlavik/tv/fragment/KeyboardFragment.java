/*
 * Shows an on-screen keyboard of 36 keys, A to Z then 0 to 9, and tracks the selected key's index
 * in a static field. onCreate encodes each key with its position as a string item in a d_2 over a
 * KeyPresenter of type "KEY_TYPE_BOARD". The selection listener parses the position back out,
 * swaps the highlight to the new holder and skips highlighting on the first callback. setFocused
 * lets outside code move focus in and out, turning the current key's highlight on or off to match.
 */
package com.lorlavik.tv.fragment;

import android.os.Bundle;
import android.util.Log;

import androidx.leanback.app.t;
import androidx.leanback.widget.d_2;
import androidx.leanback.widget.i0_2;
import androidx.leanback.widget.q1_2;
import androidx.leanback.widget.t0_2;
import androidx.leanback.widget.y0;

import tv.presenter.KeyPresenter;

import app.tv.cards.KeyHolder;
import grid.CustomGridPresenter;

public class KeyboardFragment extends t {
    public d_2 rowsAdapter;
    public static KeyboardFragment instance;
    public static KeyHolder selectedPresenter;
    /**
     * Position in keys of the selected key, so keys[selectedIndex] gives its label.
     */
    public static int selectedIndex;
    /**
     * Unlike the static flags in the other fragments, this belongs to the instance and starts
     * false again on each onCreate.
     */
    public boolean initialized;
    public static boolean focused;
    public String[] keys = {};

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Log.d("KeyboardFragment", "onCreate");
        super.onCreate(savedInstanceState);
        instance = this;
        initialized = false;
        // Index 0 to 25 are the letters and 26 to 35 the digits, so "1" sits at 26 and "0" at 35.
        keys = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
                            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z",
                            "1", "2", "3", "4", "5", "6", "7", "8", "9", "0"};
        q1_2 rowPresenter = new CustomGridPresenter(false);
        rowPresenter.k(6);
        m(rowPresenter);
        rowsAdapter = new d_2(new KeyPresenter(getActivity(), "KEY_TYPE_BOARD"));
        l(rowsAdapter);
        rowsAdapter = new d_2(new KeyPresenter(getActivity(), "KEY_TYPE_BOARD"));
        // Items are encoded as "<key>#div#<index>"
        for (int i = 0; i < keys.length; i++) {
            // For example the third key becomes "C#div#2".
            String item = keys[i] + "#div#" + i;
            rowsAdapter.g(item);
        }
        l(rowsAdapter);
        E = new KeyboardKeySelectedListener();
    }

    public final void setFocused(boolean b) {
        // Only true requests view focus; both values set the stored key's highlight to match.
        focused = b;
        if (b) {
            getView().requestFocus();
        }
        if (selectedPresenter != null) {
            selectedPresenter.setHighlighted(b);
        }
    }

    public final class KeyboardKeySelectedListener implements i0_2 {

        @Override
        public final void a(t0_2.a_2 itemViewHolder, Object item, y0.b rowViewHolder, Object row) {
            if (item != null && item instanceof String) {
                if (selectedPresenter != null) {
                    selectedPresenter.setHighlighted(false);
                }
                // Splitting "C#div#2" gives ["C", "2"], so the index becomes 2; a string without
                // the separator would throw here.
                selectedIndex = Integer.parseInt(((String) item).split("#div#")[1]);
                selectedPresenter = (KeyHolder) itemViewHolder;
                // The first callback after creation only sets initialized, leaving the key
                // unhighlighted.
                if (initialized) {
                    selectedPresenter.setHighlighted(true);
                } else {
                    initialized = true;
                }
            }
        }
    }
}
