/*
 * Groups the items of one array by getGroup in a LinkedHashMap, then turns each group into a row
 * of cards built with am. The work happens in doInBackground, and the rows or null go to the
 * listener in onPostExecute, with error the only state between them. The static activity is shared
 * by every loader, so setActivity must run before execute.
 */
package com.garvabex.tv.loader;

import android.app.Activity;
import android.os.AsyncTask;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.HeaderItem;
import android.support.v17.leanback.widget.ListRowPresenter;
import android.support.v17.leanback.widget.am;
import android.util.Log;

import com.garvabex.tv.presenter.CardPresenter;
import com.media.api.model.MediaItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the rows of a browse screen from a loaded list, off the main thread: one row per group, in
 * the order the groups first appear, titled with the group and with the row's number as its id;
 * each item gets its column in the row and the row's number. The cards are made by CardPresenter
 * for the activity given to setActivity beforehand. The rows go to onRowsLoaded on the main
 * thread; no list goes to onError.
 */
public class CategoryRowsLoader extends AsyncTask<MediaItem[], Void, ArrayObjectAdapter> {
    private static final String TAG = "CategoryRowsLoader";
    /**
     * Static, so the last setActivity call applies to all loaders, including ones already started.
     */
    private static Activity activity;

    public interface RowsListener {
        void onRowsLoaded(ArrayObjectAdapter rows);

        void onError(String error);
    }

    private final RowsListener listener;
    private String error;

    public CategoryRowsLoader(RowsListener listener) {
        this.listener = listener;
    }

    /** The activity whose screen shows the rows. */
    public static void setActivity(Activity rowsActivity) {
        activity = rowsActivity;
    }

    @Override
    protected ArrayObjectAdapter doInBackground(MediaItem[]... lists) {
        try {
            // The map's insertion order gives the row order. Example: items in groups A, B, A give
            // row 0 = A with two items and row 1 = B.
            Map<String, List<MediaItem>> groups = new LinkedHashMap<>();
            // A null array throws a NullPointerException, caught below, so it reaches onError.
            for (MediaItem item : lists[0]) {
                // LinkedHashMap accepts a null key, so items without a group gather in one row.
                List<MediaItem> group = groups.get(item.getGroup());
                if (group == null) {
                    group = new ArrayList<>();
                    groups.put(item.getGroup(), group);
                }
                group.add(item);
            }
            // One presenter serves every row and is built with whatever activity is set now, which
            // is null if setActivity never ran.
            CardPresenter cardPresenter = new CardPresenter(activity);
            ArrayObjectAdapter rows = new ArrayObjectAdapter(new ListRowPresenter());
            int row = 0;
            for (Map.Entry<String, List<MediaItem>> group : groups.entrySet()) {
                ArrayObjectAdapter cards = new ArrayObjectAdapter(cardPresenter);
                // col restarts at 0 for each group, so the first item of every row has col 0.
                for (int col = 0; col < group.getValue().size(); col++) {
                    MediaItem item = group.getValue().get(col);
                    // The items themselves are changed: col and row are written into the caller's
                    // objects.
                    item.col = col;
                    item.row = row;
                    cards.add(item);
                }
                // The header id equals the row's position in rows, so id and index agree.
                rows.add(new am(new HeaderItem(row, group.getKey()), cards));
                row++;
            }
            return rows;
        } catch (RuntimeException e) {
            Log.e(TAG, String.valueOf(e.getMessage()), e);
            // toString gives the class and message, e.g. just "java.lang.NullPointerException"
            // when the message is null.
            error = e.toString();
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayObjectAdapter rows) {
        // Runs on the main thread; null means the catch ran and set error.
        if (rows != null) {
            listener.onRowsLoaded(rows);
        } else {
            listener.onError(error);
        }
    }
}
