/*
 * DetailViewHolder for one keypad key, with setHighlighted as its only addition.
 */
package com.garvabex.tv.holder;

import android.view.View;

import com.garvabex.tv.viewholder.DetailViewHolder;

/**
 * A key of the PIN keypad of PasswordFragment (key_label_layout), lit while highlighted.
 */
public class KeyViewHolder extends DetailViewHolder {

    public KeyViewHolder(View view) {
        super(view);
    }

    /** Gray while highlighted, colorPrimaryDark otherwise. */
    public void setHighlighted(boolean highlighted) {
        // Highlighting maps straight onto the selected state of DetailViewHolder.
        setSelected(highlighted);
    }
}
