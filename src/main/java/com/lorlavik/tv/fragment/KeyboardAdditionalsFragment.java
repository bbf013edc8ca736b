/*
 * Provides two extra keyboard keys, space bar and backspace, shown as icons and tracked by a
 * static selection. onCreate loads both drawables and wraps each as {icon, index} in a d_2 over a
 * KeyPresenter of type "KEY_TYPE_IMG". The selection listener records the item, its index and
 * holder, and highlights the key on every callback except the first. focusAt and unfocus let
 * outside code move focus into and out of this row and switch the current key's highlight.
 */
package com.lorlavik.tv.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;

import androidx.leanback.app.t;
import androidx.leanback.widget.d_2;
import androidx.leanback.widget.i0_2;
import androidx.leanback.widget.q1_2;
import androidx.leanback.widget.t0_2;
import androidx.leanback.widget.y0;

import com.flix.tv.R;

import tv.presenter.KeyPresenter;

import app.tv.cards.KeyHolder;
import grid.CustomGridPresenter;

public class KeyboardAdditionalsFragment extends t {
    public d_2 rowsAdapter;
    public static KeyboardAdditionalsFragment instance;
    public static Object[] selectedItem;
    public static KeyHolder selectedPresenter;
    /**
     * Index of the selected key, taken from item[1]: 0 for space bar, 1 for backspace.
     */
    public static int selectedIndex;
    public static boolean initialized;
    public static boolean focused;
    public Drawable[] keyIcons;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Log.d("KAdditionalsFragment", "onCreate");
        super.onCreate(savedInstanceState);
        instance = this;
        // Reset here so the first selection after creation does not highlight a key.
        initialized = false;
        // Order fixes the indexes: the space bar icon gets 0 and backspace gets 1.
        keyIcons = new Drawable[2];
        keyIcons[0] = getActivity().getDrawable(R.drawable.ic_space_bar);
        keyIcons[1] = getActivity().getDrawable(R.drawable.ic_backspace);
        q1_2 rowPresenter = new CustomGridPresenter(false);
        rowPresenter.k(2);
        m(rowPresenter);
        rowsAdapter = new d_2(new KeyPresenter(getActivity(), "KEY_TYPE_IMG"));
        l(rowsAdapter);
        rowsAdapter = new d_2(new KeyPresenter(getActivity(), "KEY_TYPE_IMG"));
        // Each item holds the key icon and its index
        for (int i = 0; i < keyIcons.length; i++) {
            // The icon sits in slot 0 and the boxed index in slot 1, which the listener casts back
            // to Integer.
            Object[] item = new Object[2];
            item[0] = keyIcons[i];
            item[1] = i;
            rowsAdapter.g(item);
        }
        l(rowsAdapter);
        E = new AdditionalKeySelectedListener();
    }

    public final void focusAt(int i) {
        // The view requests focus before n receives the index. The highlight then goes to whatever
        // holder is stored in selectedPresenter, if any.
        focused = true;
        getView().requestFocus();
        n(i);
        if (selectedPresenter != null) {
            selectedPresenter.setHighlighted(true);
        }
    }

    public final void unfocus(boolean b) {
        // Only clears the highlight; selectedPresenter and selectedIndex are kept, so a later
        // focusAt can restore the same key.
        focused = false;
        if (selectedPresenter != null) {
            selectedPresenter.setHighlighted(false);
        }
    }

    public final class AdditionalKeySelectedListener implements i0_2 {

        @Override
        public final void a(t0_2.a_2 itemViewHolder, Object item, y0.b rowViewHolder, Object row) {
            if (item != null && item instanceof Object[]) {
                // Un-highlights the previous key before the new holder replaces it.
                if (selectedPresenter != null) {
                    selectedPresenter.setHighlighted(false);
                }
                selectedItem = (Object[]) item;
                selectedIndex = (Integer) selectedItem[1];
                selectedPresenter = (KeyHolder) itemViewHolder;

                // The first callback only records the selection; later ones highlight the new key.
                if (!initialized) {
                    initialized = true;
                } else {
                    selectedPresenter.setHighlighted(true);
                }
            }
        }
    }
}
