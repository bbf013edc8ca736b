/*
 * Caches a label row's title view and its root layout. The row is marked by colouring that layout,
 * which selection listeners such as DefaultFragmentLabel's drive by clearing the previous holder
 * and setting the new one.
 */
package com.garvabex.tv.viewholder;

import android.support.v17.leanback.widget.bd;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flix.tv.R;

/**
 * A label row (card_label_layout) of the lists of "label#div#..." strings: the detail actions, the
 * channel groups, the movies of a genre and the search categories; the channel and PIN key holders
 * are such rows too. It is a Presenter.ViewHolder
 * under both of the library's names, as those lists take it.
 */
public class DetailViewHolder extends bd.a_2 {
    public final TextView titleView;
    public final RelativeLayout mainLayout;

    public DetailViewHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.title);
        mainLayout = view.findViewById(R.id.rlay_main);
    }

    /** Gray while selected, colorPrimaryDark otherwise. */
    public void setSelected(boolean selected) {
        // The background is the only selection cue; the view's own selected state is left
        // unchanged.
        mainLayout.setBackgroundResource(selected ? R.color.gray : R.color.colorPrimaryDark);
    }
}
