/*
 * Builds a numeric keypad grid of twelve keys: digits 1 to 9, cancel, 0 and done. Each key is
 * stored as its label plus "#div#" plus its position, and the selection listener parses that
 * position into selectedIndex while moving the highlight from the previous KeyHolder to the new
 * one. updateCancelKey rewrites the cancel key at position 9.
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

import app.tv.cards.KeyHolder;

import com.flix.tv.R;

import grid.GridPresenter;

import tv.presenter.KeyPresenter;

public class PasswordFragment extends t {
    private static final String TAG = "PasswordFragment";
    public static PasswordFragment instance;
    /**
     * Reset to false by every onCreate.
     */
    public static boolean focused;
    public static int selectedIndex;
    public static KeyHolder selectedKey;

    public d_2 rowsAdapter;
    public String[] keys = {};

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        focused = false;
        instance = this;

        // Cancel must stay at index 9 and done at 11; updateCancelKey and any code reading
        // selectedIndex depend on these positions.
        keys = new String[] {
            "1","2","3","4","5",
            "6","7","8","9",
            getResources().getString(R.string.cancel),
            "0",
            getResources().getString(R.string.done)
        };

        q1_2 rowPresenter = new GridPresenter(false);
        rowPresenter.k(3);
        m(rowPresenter);

        rowsAdapter = new d_2(new KeyPresenter(getActivity(),
            "KEY_TYPE_PASS"));
        l(rowsAdapter);

        rowsAdapter = new d_2(new KeyPresenter(getActivity(), "KEY_TYPE_PASS"));

        for(int i=0;i<keys.length;i++){
            String key = keys[i];
            // For example "5" at index 4 is stored as "5#div#4".
            rowsAdapter.g(key+"#div#"+i);
        }

        // The filled adapter is the one attached and kept in rowsAdapter.
        l(rowsAdapter);

        E = new PasswordItemSelectedListener();
    }

    public final void updateCancelKey(){
        // The cancel text is read from resources again, and the #div#9 suffix is kept so the
        // listener can still parse the position.
        rowsAdapter.j(9, getResources().getString(R.string.cancel) + "#div#9");
        rowsAdapter.d(9,1);
    }

    public final class PasswordItemSelectedListener implements i0_2 {
        public PasswordItemSelectedListener() { }

        @Override
        public final void a(t0_2.a_2 itemViewHolder, Object item, y0.b rowViewHolder, Object row) {
            if (item != null && item instanceof String) {
                String key = (String) item;

                // Clearing the previous key first keeps only one key highlighted; selectedKey is
                // static, so it carries over between instances.
                if (selectedKey != null){
                    selectedKey.setHighlighted(false);
                }

                // The part after "#div#" is the position, so "0#div#10" gives 10.
                selectedIndex = Integer.parseInt(key.split("#div#")[1]);
                // The cast requires KeyPresenter to create KeyHolder view holders.
                selectedKey = (KeyHolder) itemViewHolder;

                selectedKey.setHighlighted(true);
            }
        }
    }
}
