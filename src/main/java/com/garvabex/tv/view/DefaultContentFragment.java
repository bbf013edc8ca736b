/*
 * Shows a list of MediaItem cards in a vertical grid and reports focus changes to
 * DefaultContentActivity. The list is handed in statically through setItems, and refreshRows
 * copies it into the adapter that onCreate builds, so refreshRows needs onCreate to have run
 * first. It also needs DefaultContentActivity.instance to be set. The selection listener keeps the
 * focused card's view holder in a static field, so it can unmark the previous card when focus
 * moves. It then passes the item to the activity for the detail panel and the title and position
 * text.
 */
package com.garvabex.tv.view;

import android.os.Bundle;
import android.support.v17.leanback.app.VerticalGridFragment;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.OnItemViewSelectedListener;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.Row;
import android.support.v17.leanback.widget.RowPresenter;
import android.support.v17.leanback.widget.VerticalGridPresenter;
import android.util.Log;

import com.media.api.model.MediaItem;
import com.garvabex.tv.presenter.CardPresenter;
import com.garvabex.tv.viewholder.CardViewHolder;

import java.util.List;

/*
 * Contenidos Predeterminados
 * */
public class DefaultContentFragment extends VerticalGridFragment {

    private static final String TAG = DefaultContentFragment.class.getSimpleName();
    /**
     * Set in onCreate, so it refers to the most recently created fragment.
     */
    public static DefaultContentFragment instance;

    /**
     * True from onCreate until the first refreshRows, so the guarded block below runs only on the
     * first refresh.
     */
    boolean initialized;

    private ArrayObjectAdapter rowsAdapter;

    /**
     * Static and shared across fragment instances; null until the first card gets focus.
     */
    static CardViewHolder selectedViewHolder;
    static MediaItem selectedItem;
    /**
     * Null until setItems is called; refreshRows reads it as it stands at call time.
     */
    static List<MediaItem> items;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        instance = this;
        initialized = true;
        setupRows();
        setupListener();
    }

    private void setupRows() {
        VerticalGridPresenter presenter = new VerticalGridPresenter();
        presenter.a(6);
        setGridPresenter(presenter);
        rowsAdapter = new ArrayObjectAdapter(new CardPresenter(getActivity()));
        setAdapter(rowsAdapter);
    }

    private void setupListener() {
        setOnItemViewSelectedListener(new ContentItemSelectedListener());
    }

    public static void setItems(List<MediaItem> contentItems) {
        items = contentItems;
    }

    /**
     * Rebuilds the adapter contents from the static items list, then hides the activity's loading
     * layout on every call.
     */
    public void refreshRows() {
        rowsAdapter.a();
        rowsAdapter.a(0, items);
        setAdapter(rowsAdapter);

        if(initialized) {
            initialized = false;
            d(0);
        }

        DefaultContentActivity.instance.hideLoading();
    }

    private final class ContentItemSelectedListener implements OnItemViewSelectedListener {
        @Override
        public void onItemSelected(Presenter.ViewHolder itemViewHolder,
                                   Object item,
                                   RowPresenter.ViewHolder rowViewHolder,
                                   Row row) {

            if (item != null) {

                if (item instanceof MediaItem) {

                    // Unmarks the card that had focus before, so at most one card stays marked
                    // selected.
                    if(selectedViewHolder != null) {
                        selectedViewHolder.setSelected(false);
                    }

                    selectedItem = (MediaItem) item;
                    DefaultContentActivity.instance.showItemDetails(selectedItem);
                    // The cast needs the holder to be a CardViewHolder; any other holder type
                    // throws ClassCastException here.
                    selectedViewHolder = (CardViewHolder) itemViewHolder;
                    selectedViewHolder.setSelected(true);
                    // Position text is col, a separator, then row; col 2 and row 5 give "2 | 5".
                    // Unlike the section fragment, col is shown without adding one.
                    DefaultContentActivity.instance.setContentAndPosition(selectedItem.getTitle(), selectedItem.col + " | " + selectedItem.row);
                }


            }
        }
    }

}
