/*
 * Binds keypad keys from "label#div#index" strings and, on click, maps the index to a key string
 * for the shared PasswordActivity.
 */
package com.garvabex.tv.presenter;

import android.content.Context;
import android.support.v17.leanback.widget.bd;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flix.tv.R;
import com.garvabex.tv.holder.KeyViewHolder;
import com.garvabex.tv.view.PasswordActivity;

/**
 * The keys of PasswordFragment's keypad, items "label#div#index" in keypad order. A click hands
 * the key to PasswordActivity.handleKey: index 9 is "cancel" (shown as cancel or clear), 10 the
 * digit 0, 11 "done", and index n below 9 the digit n + 1.
 */
public class KeypadPresenter extends bd {
    private final LayoutInflater inflater;

    public KeypadPresenter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new KeyViewHolder(inflater.inflate(R.layout.key_label_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        KeyViewHolder holder = (KeyViewHolder) viewHolder;
        String[] parts = ((String) item).split("#div#");
        holder.titleView.setText(parts[0]);
        // Parsed at bind time, so a missing or non-numeric index throws then, not on click.
        final int index = Integer.parseInt(parts[1]);
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // PasswordActivity.instance must be set whenever a key is clicked.
                PasswordActivity.instance.handleKey(key(index));
            }
        });
    }

    /**
     * Worked values: 0 gives "1", 8 gives "9", 9 "cancel", 10 "0", 11 "done"; indices above 11 or
     * below 0 fall to the default, so 12 gives "13" and -1 gives "0".
     */
    static String key(int index) {
        switch (index) {
            case 9:
                return "cancel";
            case 10:
                return "0";
            case 11:
                return "done";
            default:
                return String.valueOf(index + 1);
        }
    }
}
