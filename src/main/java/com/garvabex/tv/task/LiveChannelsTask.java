/*
 * Buckets the channels passed to execute by their group on a background thread and hands the
 * result to the listener on the main thread. doInBackground builds an insertion-ordered map from
 * group to channels, then returns a two-element list: the per-group arrays first, the group names
 * second, at matching indexes. The field error carries the failure text from doInBackground to
 * onPostExecute, and a null result is what selects onError.
 */
package com.garvabex.tv.task;

import android.os.AsyncTask;
import android.util.Log;

import com.media.api.model.MediaItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups the channels of a loaded guide by their group, in the order the groups first appear, off
 * the main thread. onSuccess gets [List of MediaItem[] (the channels of each group), List of String
 * (the group names)] on the main thread; no channels go to onError.
 */
public class LiveChannelsTask extends AsyncTask<MediaItem, Void, List<Object>> {
    private static final String TAG = "LiveChannelsTask";

    public interface LiveChannelsListener {
        void onSuccess(List<Object> channelData);

        void onError(String error);
    }

    private final LiveChannelsListener listener;
    private String error;

    public LiveChannelsTask(LiveChannelsListener listener) {
        this.listener = listener;
    }

    @Override
    protected List<Object> doInBackground(MediaItem... channels) {
        try {
            // LinkedHashMap keeps groups in first-seen order: channels 1, 2 and 3 in groups A, B
            // and A give the arrays [1, 3] and [2] and the names [A, B]. A null group is one key
            // like any other.
            Map<String, List<MediaItem>> groups = new LinkedHashMap<>();
            for (MediaItem channel : channels) {
                List<MediaItem> group = groups.get(channel.getGroup());
                if (group == null) {
                    group = new ArrayList<>();
                    groups.put(channel.getGroup(), group);
                }
                group.add(channel);
            }
            List<MediaItem[]> channelGroups = new ArrayList<>();
            for (List<MediaItem> group : groups.values()) {
                channelGroups.add(group.toArray(new MediaItem[0]));
            }
            List<Object> channelData = new ArrayList<>();
            channelData.add(channelGroups);
            channelData.add(new ArrayList<>(groups.keySet()));
            return channelData;
        } catch (RuntimeException e) {
            // A runtime failure, such as a null channel among the arguments, ends in a null
            // result, so onPostExecute reports error instead.
            Log.e(TAG, String.valueOf(e.getMessage()), e);
            error = e.toString();
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<Object> channelData) {
        if (channelData != null) {
            listener.onSuccess(channelData);
        } else {
            listener.onError(error);
        }
    }
}
