/*
 * Copies the Movies passed to execute into a list on a background thread and delivers it to the
 * listener on the main thread. A null argument array sets error and returns null, which
 * onPostExecute turns into onError. An empty array still succeeds with an empty list.
 */
package com.garvabex.tv.task;

import android.os.AsyncTask;
import android.util.Log;

import com.media.api.model.Movie;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Turns the Movies of a search answer into the list the content grid shows, off the main thread.
 * The list goes to onSuccess on the main thread; no answer goes to onError.
 */
public class MovieListTask extends AsyncTask<Movie, Void, List<Movie>> {
    private static final String TAG = "MovieListTask";

    public interface MovieListListener {
        void onSuccess(List<Movie> movies);

        void onError(String error);
    }

    private final MovieListListener listener;
    private String error;

    public MovieListTask(MovieListListener listener) {
        this.listener = listener;
    }

    @Override
    protected List<Movie> doInBackground(Movie... movies) {
        if (movies == null) {
            error = "no movies";
            Log.d(TAG, error);
            return null;
        }
        // Copying into an ArrayList makes the list resizable, which the Arrays.asList view alone
        // is not.
        return new ArrayList<>(Arrays.asList(movies));
    }

    @Override
    protected void onPostExecute(List<Movie> movies) {
        if (movies != null) {
            listener.onSuccess(movies);
        } else {
            listener.onError(error);
        }
    }
}
