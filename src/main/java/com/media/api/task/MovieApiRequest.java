/*
 * doInBackground builds the search tokens from the first SearchRequest, fetches the body through
 * ServiceClient.get with kind "search" and turns it into Movies with ServiceClient.movies. A null
 * return marks failure and leaves the reason in error, which onPostExecute passes on once the
 * background step ends. The activity serves only as the Context for the request.
 */
package com.media.api.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.media.api.model.Movie;
import com.media.api.request.SearchParams;
import com.media.api.request.SearchRequest;

import org.json.JSONObject;

/**
 * Runs a search (service option "10"). Without a contentId it asks for the search categories
 * (token1 "0"); with one it asks for the titles of that category (token1 "1", token2 = the
 * category, token3 = label as the text to find, token4 = category as the type, "1" movies, "2"
 * series, "" both, token5 "1" = by category). The result goes to onSuccess on the main thread; a
 * failed request, an empty body or an answer that cannot be read goes to onError.
 */
public class MovieApiRequest extends AsyncTask<SearchRequest, Void, Movie[]> {
    private static final String TAG = "MovieApiRequest";

    public interface MovieSearchCallback {
        void onSuccess(Movie[] movies);

        void onError(String error);
    }

    private final MovieSearchCallback callback;
    private final Activity activity;
    private String error;

    public MovieApiRequest(MovieSearchCallback callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    protected Movie[] doInBackground(SearchRequest... requests) {
        try {
            SearchParams params = requests[0].getParams();
            // Null and "" are both mapped to "", so either one leads to the category-list branch.
            String contentId = ServiceClient.first(params.getContentId(), "");
            // Example: contentId "7", label "star" and category "" give tokens "1", "7", "star",
            // "", "1"; with no contentId, token1 is "0" and token2..token5 are all "".
            String body = contentId.isEmpty()
                    ? ServiceClient.get(activity, "search", "10", "0", "", "", "", "")
                    : ServiceClient.get(activity, "search", "10", "1", contentId, ServiceClient.first(params.getLabel(), ""),
                            ServiceClient.first(params.getCategory(), ""), "1");
            // A body that is not a JSON object, or one with neither "categorias" nor "data",
            // throws and ends in onError; an empty array is still a success.
            return ServiceClient.movies(new JSONObject(body));
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()), e);
            error = e.toString();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Movie[] movies) {
        // null always means the catch ran, since movies() returns a non-null array.
        if (movies != null) {
            callback.onSuccess(movies);
        } else {
            callback.onError(error);
        }
    }
}
