/*
 * doInBackground picks the option and its kind from the first MovieQueryTask, calls
 * ServiceClient.get and parses the body with ServiceClient.items, which recognises grids, series,
 * menus and the channel guide. Any exception becomes a null result with its text in error.
 * onPostExecute then calls onLoaded or onError exactly once on the main thread.
 */
package com.media.api.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.media.api.model.MediaItem;
import com.media.api.request.MovieQuery;
import com.media.api.request.MovieQueryTask;

import org.json.JSONObject;

/**
 * Loads a list or a detail: the query goes out as service option section, category or contentType
 * (the first one set, named as its kind) with token1 = id or idContent ("0" when neither is set), token2 = season or
 * token2, and token3. The answer's list is handed to onLoaded on the main thread; a failed
 * request, an empty body or an answer that cannot be read goes to onError.
 */
public class MovieLoaderTask extends AsyncTask<MovieQueryTask, Void, MediaItem[]> {
    private static final String TAG = "MovieLoaderTask";

    public interface ResultListener {
        void onLoaded(MediaItem[] items);

        void onError(String error);
    }

    private final ResultListener listener;
    private final Activity activity;
    private String error;

    public MovieLoaderTask(ResultListener listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    protected MediaItem[] doInBackground(MovieQueryTask... tasks) {
        try {
            MovieQuery query = tasks[0].getQuery();
            // The trailing "" makes option "" rather than null when all three fields are unset, so
            // the check below rejects the query before any request is made.
            String option = ServiceClient.first(query.getSection(), query.getCategory(), query.getContentType(), "");
            if (option.isEmpty()) {
                throw new IllegalArgumentException("the query names no section, category or content type");
            }
            // The kind is found by comparing back against the fields in the same order. Example:
            // section null, category "12" and contentType "200" give option "12" and kind
            // "category". If section and category both held "12", the order makes it "section".
            String kind = option.equals(query.getSection()) ? "section" : option.equals(query.getCategory()) ? "category" : "type";
            // Unlike a report, token1 falls back to "0" rather than ""; token4 and token5 are
            // always empty for lists and details.
            String body = ServiceClient.get(activity, kind, option,
                    ServiceClient.first(query.getId(), query.getIdContent(), "0"),
                    ServiceClient.first(query.getSeason(), query.getToken2(), ""),
                    ServiceClient.first(query.getToken3(), ""), "", "");
            // An answer without data, serie, opciones or items throws and reaches onError, while
            // an empty array under one of them comes back as an empty list.
            return ServiceClient.items(new JSONObject(body));
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()), e);
            error = e.toString();
            return null;
        }
    }

    @Override
    protected void onPostExecute(MediaItem[] items) {
        if (items != null) {
            listener.onLoaded(items);
        } else {
            listener.onError(error);
        }
    }
}
