/*
 * Binds title labels from "#div#"-separated strings and, on click, either opens the label's entry
 * or moves the focus to the content grid, depending on the context's class.
 */
package com.garvabex.tv.presenter;

import android.content.Context;
import android.support.v17.leanback.widget.Presenter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flix.tv.R;
import com.garvabex.tv.view.ContentCategoriesFragment;
import com.garvabex.tv.view.DefaultActivity;
import com.garvabex.tv.view.DefaultFragmentLabel;
import com.garvabex.tv.viewholder.DetailViewHolder;

/**
 * Labels of "title#div#key" strings, showing the title. A click on the default screen opens the
 * label's entry (DefaultFragmentLabel.openLabel); on the content categories screen it moves the
 * focus to the content grid.
 */
public class LabelPresenter extends Presenter {
    private final Context context;

    public LabelPresenter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflates item_label but holds it in a DetailViewHolder.
        View view = LayoutInflater.from(context).inflate(R.layout.item_label, parent, false);
        return new DetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final Object item) {
        ((TextView) viewHolder.view.findViewById(R.id.title)).setText(((String) item).split("#div#")[0]);
        viewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The default screen gets the whole string, key included; every other context goes
                // to ContentCategoriesFragment.instance, which must then exist.
                if (context instanceof DefaultActivity) {
                    DefaultFragmentLabel.instance.openLabel((String) item);
                } else {
                    ContentCategoriesFragment.instance.requestContentFocus();
                }
            }
        });
    }
}
