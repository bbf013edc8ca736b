package com.garvabex.tv.view;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.VideoView;

import com.media.api.model.MediaItem;
import com.flix.tv.R;

import java.util.ArrayList;

/**
 * Plays selected video, loads Controls fragment
 */
public class PlaybackOverlayActivity extends Activity {

    /**
     * Must be set through setPendingItem before the activity starts. onCreate adds it as the only
     * list entry.
     */
    static MediaItem pendingItem; // The item to play, set before the activity starts

    private static final String TAG = PlaybackOverlayActivity.class.getSimpleName();

    private int currentIndex; // Index of the item currently playing

    private android.widget.VideoView videoView;

    private com.garvabex.tv.player.PlaybackController overlayController;

    private ArrayList<MediaItem> items = new ArrayList<>();

    private MediaItem currentItem; // The currently playing item

    public com.garvabex.tv.player.PlaybackController getOverlayController(){
        return this.overlayController;
    }

    public static void setPendingItem(MediaItem newItem) {
        pendingItem = newItem;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        // Init player overlay
        overlayController = new com.garvabex.tv.player.PlaybackController(this);

        // The list holds just this item, so index 0 is always the current one.
        items.add(pendingItem);

        currentItem = items.get(0);
        currentIndex = 0;

        // Store index of currently playing item
        overlayController.setCurrentIndex(currentIndex);
        setContentView(R.layout.activity_playback_overlay);

        videoView = (VideoView) findViewById(R.id.videoView);

        // Set video view to the player overlay
        overlayController.setVideoView(videoView);

        // Set currently playing item on the player overlay
        overlayController.setVideo(currentItem);

        setupVideoView();
    }

    private void setupVideoView() {
        // Init VideoView
        videoView = (VideoView) findViewById(R.id.videoView);
        // Keeping the video surface unfocusable leaves D-pad focus for the other views.
        videoView.setFocusable(false);
        videoView.setFocusableInTouchMode(false);

        String videoUrl = "";

        overlayController.setVideoUrl(videoUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released when the activity is destroyed, so the controller must not be used after this
        // call.
        overlayController.release();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_playback_overlay, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed here with no action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause(){
        super.onPause();
        // If visible-behind is granted, playback keeps running while another activity covers this
        // one.
        if (!requestVisibleBehind(true)) {
            //The behind content isn't running currently so we cannot go behind it, must pause playback
            overlayController.playPause(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideSystemUi();
    }

    private void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

}
