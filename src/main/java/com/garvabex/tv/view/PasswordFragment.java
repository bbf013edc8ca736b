/*
 * Builds a twelve-key PIN keypad for PasswordActivity, labelled 1 to 9, cancel, 0 and done in that
 * order, each item tagged with its position as "label#div#index". onCreate stores the fragment in
 * the static instance that PasswordActivity.updateDots uses to switch the tenth key between clear
 * and cancel, so this fragment must exist before digits are entered. The selection listener keeps
 * the last selected key and its holder in static fields, so only one key stays highlighted.
 */
package com.garvabex.tv.view;

import android.os.Bundle;
import android.support.v17.leanback.app.w;
import android.support.v17.leanback.widget.au;
import android.support.v17.leanback.widget.bd;
import android.support.v17.leanback.widget.bj;
import android.support.v17.leanback.widget.bl;
import android.support.v17.leanback.widget.c;
import android.support.v17.leanback.widget.cb;
import android.util.Log;

import com.flix.tv.R;
import com.garvabex.tv.presenter.KeypadPresenter;
import com.garvabex.tv.holder.KeyViewHolder;

public class PasswordFragment extends w {

    public static PasswordFragment instance;
    private static final String TAG = PasswordFragment.class.getSimpleName();

    String[] keys = new String[0];

    private c adapter;

    static String selectedKey;
    static KeyViewHolder selectedViewHolder;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        instance = this;
        // Labels come from resources here, once the fragment is attached; index 9 holds cancel and
        // is the slot relabelled later.
        keys = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", getResources().getString(R.string.cancel), "0", getResources().getString(R.string.done)};
        setupRows();
        setupListeners();
    }

    private void setupRows() {
        cb rowsPresenter = new cb();
        rowsPresenter.a(3);

        a(rowsPresenter);

        adapter = new c(new KeypadPresenter(getActivity()));
        a(adapter);

        populateKeys();
    }

    private void setupListeners() {
        a(new SelectionListener());
    }

    public void populateKeys() {
        // Each call builds a new adapter, replacing the one made in setupRows.
        adapter = new c(new KeypadPresenter(getActivity()));

        for (int i = 0; i < keys.length; i++) {
            String key = keys[i];
            // The index 4 key gives "5#div#4".
            adapter.b(key + "#div#" + i);
        }
        a(adapter);
    }

    public void showClearKey() {
        // PasswordActivity calls this once any digit is entered, giving slot 9 the clear label.
        adapter.b(9, getResources().getString(R.string.clear) + "#div#" + 9);
        adapter.a(9, 1);
    }

    public void showCancelKey() {
        // Called when no digits remain, or after the old PIN is verified in change mode.
        adapter.b(9, getResources().getString(R.string.cancel) + "#div#" + 9);
        adapter.a(9, 1);
    }

    private final class SelectionListener implements au {
        @Override
        public void a(bd.a_2 itemViewHolder, Object item, bl.b rowViewHolder, bj row) {
            // Non-string items are ignored, so the previous key stays highlighted.
            if (item != null && item instanceof String) {
                // Null on the first selection; these fields are static, so a later fragment starts
                // from the last one's selection.
                if (selectedViewHolder != null) {
                    selectedViewHolder.setHighlighted(false);
                }
                selectedKey = (String) item;
                selectedViewHolder = (KeyViewHolder) itemViewHolder;
                selectedViewHolder.setHighlighted(true);
            }
        }
    }

}
