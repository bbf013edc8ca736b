/*
 * On a worker thread, doInBackground derives the action and tokens with ServiceClient.first, sends
 * them through ServiceClient.get as kind "report" and checks the JSON answer. Its result, or null
 * together with the text left in error, reaches onPostExecute on the main thread, which calls
 * exactly one listener method. The activity serves only as the request's Context, and an instance
 * is used for a single run, as an AsyncTask executes once.
 */
package com.media.api.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.media.api.request.MovieQuery;
import com.media.api.request.MovieQueryTask;

import org.json.JSONObject;

/**
 * Sends one report of the account to the service, as the upload queue of the main program sends
 * its records: option and token3 = the action, token1 = id or arg1, token2 = mediaType or arg2,
 * token4 = arg3 and token5 = arg4. "Posicion" goes out as "Pos", with token4 "1" when arg3 is
 * "isFull" (played to the end) and "0" otherwise. The answer is handed to onSuccess when the
 * service took the report ("resultado" "1"); anything else goes to onError.
 */
public class FavoriteTask extends AsyncTask<MovieQueryTask, Void, String> {
    private static final String TAG = "FavoriteTask";

    public interface FavoriteListener {
        void onSuccess(String response);

        void onError(String error);
    }

    private final FavoriteListener listener;
    private final Activity activity;
    private String error;

    public FavoriteTask(FavoriteListener listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    protected String doInBackground(MovieQueryTask... tasks) {
        try {
            MovieQuery query = tasks[0].getQuery();
            // null and "" both become "" and are rejected below; any other non-empty action is
            // sent unchanged.
            String action = "Posicion".equals(query.getAction()) ? "Pos" : ServiceClient.first(query.getAction(), "");
            if (action.isEmpty()) {
                throw new IllegalArgumentException("the report names no action");
            }
            // Example: action "Posicion" with arg3 "isFull" gives token4 "1", and with arg3 null
            // or any other text gives "0"; for other actions arg3 is sent as it is, with null
            // becoming "".
            String token4 = action.equals("Pos") ? ("isFull".equals(query.getArg3()) ? "1" : "0")
                    : ServiceClient.first(query.getArg3(), "");
            // The action is sent twice, as the option and as token3; token1 prefers id over arg1,
            // so id null and arg1 "42" send "42".
            String body = ServiceClient.get(activity, "report", action,
                    ServiceClient.first(query.getId(), query.getArg1(), ""),
                    ServiceClient.first(query.getMediaType(), query.getArg2(), ""),
                    action, token4, ServiceClient.first(query.getArg4(), ""));
            // A body that is not JSON throws and is reported through the catch; a missing
            // "resultado" reads as "" and fails the check like any other value.
            if (!"1".equals(new JSONObject(body).optString("resultado"))) {
                error = "the service did not take the report: " + body;
                return null;
            }
            return body;
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()), e);
            // The text is written on the worker thread and read in onPostExecute, which AsyncTask
            // runs only after doInBackground has returned.
            error = e.toString();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String response) {
        // A successful body is never null, because ServiceClient.get throws on a null or empty
        // one, so null here always means failure.
        if (response != null) {
            listener.onSuccess(response);
        } else {
            listener.onError(error);
        }
    }
}
