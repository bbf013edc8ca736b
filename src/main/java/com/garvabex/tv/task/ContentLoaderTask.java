/*
 * Gives every MediaItem of a loaded array its grid or list position in the background and hands
 * the list to the listener on the main thread. The items are changed in place and the same objects
 * are passed on, so callers see the new col and row on their own array too.
 */
package com.garvabex.tv.task;

import android.os.AsyncTask;
import android.util.Log;

import com.media.api.model.MediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays a loaded list out for a screen, off the main thread: run with (section kind, MediaItem[]
 * items, Boolean grid). Each item gets its place: in the six columns of the content grid when grid
 * is true (col = i % 6, row = i / 6), otherwise one under another (col 0, row i). The items go to
 * onSuccess as a List of MediaItem on the main thread; no items, or arguments of other types, go
 * to onError.
 */
public class ContentLoaderTask extends AsyncTask<Object, Void, List<MediaItem>> {
    private static final String TAG = "ContentLoaderTask";
    /** The columns of DefaultContentFragment's grid. */
    private static final int GRID_COLUMNS = 6;

    public interface ContentListener {
        void onSuccess(Object content);

        void onError(String error);
    }

    private final ContentListener listener;
    private String error;

    public ContentLoaderTask(ContentListener listener) {
        this.listener = listener;
    }

    @Override
    protected List<MediaItem> doInBackground(Object... params) {
        try {
            // params[1] must be a MediaItem[] and params[2] a Boolean; a wrong type or a null
            // Boolean throws, and that is caught below.
            MediaItem[] items = (MediaItem[]) params[1];
            boolean grid = (Boolean) params[2];
            List<MediaItem> content = new ArrayList<>();
            for (int i = 0; i < items.length; i++) {
                MediaItem item = items[i];
                // Grid, i = 13: col 13 % 6 = 1, row 13 / 6 = 2; list, i = 13: col 0, row 13.
                item.col = grid ? i % GRID_COLUMNS : 0;
                item.row = grid ? i / GRID_COLUMNS : i;
                content.add(item);
            }
            return content;
        } catch (RuntimeException e) {
            Log.e(TAG, String.valueOf(e.getMessage()), e);
            error = e.toString();
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<MediaItem> content) {
        // A null list is the only failure marker; error then holds the caught exception's text.
        if (content != null) {
            listener.onSuccess(content);
        } else {
            listener.onError(error);
        }
    }
}
