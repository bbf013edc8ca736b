/*
 * Shows a section's entries as a one-column grid of label strings and turns selections and clicks
 * into calls on DefaultActivity. showCategories must run before openLabel or any selection, since
 * both read the entry index back out of the label and look it up in the static items list. The
 * static state (items, kind, selectedViewHolder, pendingItem) is shared by all instances, and
 * instance points at the one created last. The adult path spans two calls: openLabel parks the
 * entry in pendingItem, and onActivityResult opens it only on RESULT_OK.
 */
package com.garvabex.tv.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v17.leanback.app.VerticalGridFragment;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.OnItemViewSelectedListener;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.Row;
import android.support.v17.leanback.widget.RowPresenter;
import android.support.v17.leanback.widget.VerticalGridPresenter;

import com.garvabex.tv.presenter.LabelPresenter;
import com.garvabex.tv.util.ContentKind;
import com.garvabex.tv.viewholder.DetailViewHolder;
import com.media.api.model.MediaItem;

import java.util.List;

/**
 * The list of the default screen's section: one label per entry ("title#div#index"). Selecting a
 * label shows the entry's description; clicking it opens the entry. On the main page the pages of
 * DefaultActivity itself ("0" main, "10" movies, "20" series) open as sections there; the adult
 * section "120" opens only after the PIN screen accepts the PIN; any other entry opens through
 * DefaultActivity.openItem.
 */
public class DefaultFragmentLabel extends VerticalGridFragment {
    /** Request code of the PIN screen started for the adult section. */
    private static final int REQUEST_PIN = 2;
    private static final String ADULT_SECTION = "120";

    /**
     * Set in onCreate, so it always refers to the fragment created last.
     */
    public static DefaultFragmentLabel instance;
    private ArrayObjectAdapter rowsAdapter;
    static List<MediaItem> items;
    static ContentKind.ContentKindType kind;
    /**
     * The label row highlighted now, kept so the next selection can clear it.
     */
    static DetailViewHolder selectedViewHolder;
    /** The adult entry waiting for the PIN. */
    static MediaItem pendingItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        VerticalGridPresenter presenter = new VerticalGridPresenter();
        presenter.setNumberOfColumns(1);
        setGridPresenter(presenter);
        // An empty adapter until showCategories replaces it with the section's labels.
        rowsAdapter = new ArrayObjectAdapter(new LabelPresenter(getActivity()));
        setAdapter(rowsAdapter);
        setOnItemViewSelectedListener(new LabelSelectedListener());
    }

    /**
     * Shows the entries of a section (a List of MediaItem). Coming back to the main page, the entry
     * of the section left is selected; otherwise the first one.
     */
    public void showCategories(Object cats, ContentKind.ContentKindType sectionKind,
            ContentKind.ContentKindType previous) {
        items = (List<MediaItem>) cats;
        kind = sectionKind;
        // A fresh adapter on each call drops the labels of the previous section.
        rowsAdapter = new ArrayObjectAdapter(new LabelPresenter(getActivity()));
        int selected = 0;
        for (int i = 0; i < items.size(); i++) {
            // The index after "#div#" is the only link from a label back to its MediaItem, so a
            // title must not itself contain "#div#" or the split picks the wrong part.
            rowsAdapter.add(items.get(i).getTitle() + "#div#" + i);
            // Example: coming back from MOVIES to MAIN, the entry whose content type is "10" is
            // selected. If several entries map to that page, the last one wins.
            if (sectionKind == ContentKind.ContentKindType.MAIN
                    && pageKind(items.get(i).getContentType()) == previous) {
                selected = i;
            }
        }
        setAdapter(rowsAdapter);
        setSelectedPosition(selected);
    }

    /** Opens the entry of a label. */
    public void openLabel(String label) {
        MediaItem item = items.get(Integer.parseInt(label.split("#div#")[1]));
        String code = item.getContentType();
        ContentKind.ContentKindType page = pageKind(code);
        // Page codes open as sections only on the main page. In other sections "0", "10" and "20"
        // fall through to the adult check and then to openItem.
        if (kind == ContentKind.ContentKindType.MAIN && page != null) {
            DefaultActivity.instance.openSection(page, code);
        } else if (code.equals(ADULT_SECTION)) {
            pendingItem = item;
            PasswordActivity.changePin = false;
            startActivityForResult(new Intent(getActivity(), PasswordActivity.class), REQUEST_PIN);
        } else {
            DefaultActivity.instance.openItem(code, item.getToken2(), item.getTitle());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PIN && resultCode == Activity.RESULT_OK && pendingItem != null) {
            DefaultActivity.instance.openItem(pendingItem.getContentType(), pendingItem.getToken2(), pendingItem.getTitle());
        }
        // Cleared whatever the result, so a cancelled or refused PIN screen leaves no entry to
        // open later.
        pendingItem = null;
    }

    /** The page of DefaultActivity a section code loads, as its back key does; null for others. */
    private static ContentKind.ContentKindType pageKind(String code) {
        // Switching on a null code throws NullPointerException, so every entry needs a content
        // type.
        switch (code) {
            case "0":
                return ContentKind.ContentKindType.MAIN;
            case "10":
                return ContentKind.ContentKindType.MOVIES;
            case "20":
                return ContentKind.ContentKindType.SERIES;
            default:
                return null;
        }
    }

    private final class LabelSelectedListener implements OnItemViewSelectedListener {
        @Override
        public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item,
                RowPresenter.ViewHolder rowViewHolder, Row row) {
            // Only label strings change the highlight and the description; other item types are
            // ignored.
            if (item instanceof String) {
                if (selectedViewHolder != null) {
                    selectedViewHolder.setSelected(false);
                }
                selectedViewHolder = (DetailViewHolder) itemViewHolder;
                selectedViewHolder.setSelected(true);
                MediaItem entry = items.get(Integer.parseInt(((String) item).split("#div#")[1]));
                DefaultActivity.instance.setDescription(entry.getPlot());
            }
        }
    }
}
