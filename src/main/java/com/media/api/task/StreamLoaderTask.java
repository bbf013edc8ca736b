/*
 * doInBackground sends the first StreamQueryTask's content type and id through ServiceClient.get
 * with kind "stream", then reads the "url" object into one StreamInfo. Any exception, including a
 * missing key, yields null with its text in error. onPostExecute then calls exactly one of
 * onStreamsLoaded or onError on the main thread.
 */
package com.media.api.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.media.api.model.StreamInfo;
import com.media.api.request.StreamQuery;
import com.media.api.request.StreamQueryTask;

import org.json.JSONObject;

/**
 * Fetches the playback link of one item (service option = contentType, token1 = contentId) and
 * hands it to onStreamsLoaded as a one-element array. A failed request, an empty body or an answer
 * without the "url" object and its UrlMedia, UrlSubtitle and FormatLive goes to onError.
 */
public class StreamLoaderTask extends AsyncTask<StreamQueryTask, Void, StreamInfo[]> {
    private static final String TAG = "StreamLoaderTask";

    public interface StreamListener {
        void onStreamsLoaded(StreamInfo[] streams);

        void onError(String error);
    }

    private final StreamListener listener;
    private final Activity activity;
    private String error;

    public StreamLoaderTask(StreamListener listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    protected StreamInfo[] doInBackground(StreamQueryTask... tasks) {
        try {
            StreamQuery query = tasks[0].getQuery();
            // contentType and contentId are passed as they are set, and token2..token5 are empty.
            String body = ServiceClient.get(activity, "stream", query.getContentType(), query.getContentId(), "", "", "", "");
            // getJSONObject throws when "url" is absent or is not an object.
            JSONObject url = new JSONObject(body).getJSONObject("url");
            StreamInfo stream = new StreamInfo();
            // The links come with "&amp;" for "&", as ContentTask reads them.
            stream.setRurlmedia(url.getString("UrlMedia").replace("&amp;", "&"));
            // The subtitle key is required as well: an answer that omits UrlSubtitle fails as a
            // whole, even when UrlMedia is present.
            stream.setRurlmediasubt(url.getString("UrlSubtitle").replace("&amp;", "&"));
            // FormatLive is copied without the "&amp;" replacement applied to the two URLs.
            stream.setRformatlive(url.getString("FormatLive"));
            return new StreamInfo[] {stream};
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()), e);
            error = e.toString();
            return null;
        }
    }

    @Override
    protected void onPostExecute(StreamInfo[] streams) {
        // null comes only from the catch, since a successful run always returns the one-element
        // array.
        if (streams != null) {
            listener.onStreamsLoaded(streams);
        } else {
            listener.onError(error);
        }
    }
}
