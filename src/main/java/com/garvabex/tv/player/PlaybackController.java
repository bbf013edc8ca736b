/*
 * Starts playback in the VideoView it was given, either straight from a URL or after a background
 * StreamLoaderTask lookup for the stored item. Callers set the view, and optionally the item,
 * before calling setVideoUrl. release sets a flag that play checks, so a lookup that answers after
 * release leaves the stopped view alone.
 */
package com.garvabex.tv.player;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.VideoView;

import com.media.api.model.MediaItem;
import com.media.api.model.StreamInfo;
import com.media.api.request.StreamQuery;
import com.media.api.request.StreamQueryTask;
import com.media.api.task.StreamLoaderTask;

/**
 * Plays the video of PlaybackOverlayActivity in its VideoView: the URL given, or, when that is
 * empty, the stream of the item set with setVideo, asked of the service first; with neither, the
 * view stays empty.
 */
public class PlaybackController {
    private static final String TAG = "PlaybackController";

    private final Activity activity;
    private VideoView videoView;
    private MediaItem video;
    /** The position of the video in the activity's list of items. */
    private int currentIndex;
    /**
     * Set only by release and never cleared, so once released this controller never starts the
     * view again through play.
     */
    private boolean released;

    public PlaybackController(Activity activity) {
        this.activity = activity;
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
    }

    public void setVideoView(VideoView view) {
        // Must be set before setVideoUrl, playPause or release, since all of them call videoView
        // without a null check.
        videoView = view;
    }

    public void setVideo(MediaItem item) {
        video = item;
    }

    public void setVideoUrl(String url) {
        if (url.length() > 0) {
            play(url);
            return;
        }
        if (video == null) {
            return;
        }
        // The query carries the item's content id and type; THREAD_POOL_EXECUTOR lets the lookup
        // run beside other AsyncTasks instead of waiting in the default serial queue.
        StreamQuery query = new StreamQuery();
        query.setContentId(video.getIdContent());
        query.setContentType(video.getContentType());
        StreamQueryTask task = new StreamQueryTask();
        task.setQuery(query);
        new StreamLoaderTask(new StreamLoaderTask.StreamListener() {
            @Override
            public void onStreamsLoaded(StreamInfo[] streams) {
                // Only the first stream returned is played; any further entries are ignored.
                play(streams[0].getRurlmedia());
            }

            @Override
            public void onError(String error) {
                // A failed lookup is only logged, and the view keeps whatever it showed before.
                Log.d(TAG, "Error: " + error);
            }
        }, activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, task);
    }

    private void play(String url) {
        if (!released) {
            videoView.setVideoURI(Uri.parse(url));
            videoView.start();
        }
    }

    /** Plays (true) or pauses (false). */
    public void playPause(boolean play) {
        if (play) {
            videoView.start();
        } else {
            videoView.pause();
        }
    }

    public void release() {
        released = true;
        videoView.stopPlayback();
    }
}
