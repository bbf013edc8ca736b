/*
 * Runs the full-screen video player and closes it with its state saved. onCreate keeps the screen
 * on, adds four playback fragments to one container and stores the activity in the static
 * instance, which saveAndFinish uses to finish it. saveAndFinish queues a position record. For
 * content type "9998" it also passes the position to the episode list. It queues a favorite update
 * when the current item id differs from the previous one, then finishes. Its inputs come from
 * static fields of VideoConsumptionExampleFragment, which must be set before Back is pressed.
 */
package com.lorlavik.tv.player;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.a_2;
import androidx.fragment.app.j_2;
import androidx.leanback.transition.d_2;

import com.flix.tv.R;
import com.lorlavik.tv.fragment.EpisodeFragmentLabel;
import com.lorlavik.tv.model.PendingDataModel;
import com.sellanix.taskmodule.model.CardDTO;

import java.util.Timer;

import app.tv.ui.SeriesFragment;

import playback.PlaybackController;
import app.player.SubtitlesFragment;
import playback.VideoConsumptionExampleFragment;
import app.player.VideoDescriptionFragment;
import playback.VideoSurfaceFragment;

import ui.ActivityUtils;

public class VideoPlayerActivity extends FragmentActivity {

    public static VideoPlayerActivity instance;

    /**
     * The record carries token3 "Pos", the user in token1, the content type in token2, "1" or "0"
     * in token4 for end of video, and the position in milliseconds in token5.
     */
    public static void saveAndFinish(String millis, boolean isEndOfVideo) {
        CardDTO card = new CardDTO();
        card.setToken3("Pos");
        card.setToken1(VideoConsumptionExampleFragment.userId);
        card.setToken2(VideoConsumptionExampleFragment.contentType);
        card.setToken4(isEndOfVideo ? "1" : "0");
        card.setToken5(millis);
        PendingDataModel pendingDataModel = new PendingDataModel();
        pendingDataModel.setType("PENDING_TYPE_BOOKMARK");
        pendingDataModel.setData(card.getJsonString());
        d_2.queue(pendingDataModel);
        if (VideoConsumptionExampleFragment.contentType.equals("9998")) {
            if (isEndOfVideo) {
                // At the end of the video the full episode length replaces the reported position:
                // a length of "45" minutes gives 2700000, and a length that fails to parse falls
                // back to millis in the catch.
                try {
                    // Episode length is given in minutes
                    String lengthMillis = String.valueOf(Integer.parseInt(VideoConsumptionExampleFragment.currentEpisode.getLenght()) * 60000);
                    EpisodeFragmentLabel.instance.saveBookmarkAndPlayNext(lengthMillis, VideoConsumptionExampleFragment.currentEpisode.index, isEndOfVideo);
                } catch (Exception e) {
                    EpisodeFragmentLabel.instance.saveBookmarkAndPlayNext(millis, VideoConsumptionExampleFragment.currentEpisode.index, isEndOfVideo);
                }
            } else {
                EpisodeFragmentLabel.instance.saveBookmarkAndPlayNext(millis, VideoConsumptionExampleFragment.currentEpisode.index, isEndOfVideo);
            }
        }

        if (VideoConsumptionExampleFragment.currentItemId != VideoConsumptionExampleFragment.previousItemId) {
            // An episode whose id option is "9998" leaves the favorite update to the series
            // screen; any other queues its own "Fav" record with user and content type.
            if (VideoConsumptionExampleFragment.currentEpisode.getIdOption().equals("9998")) {
                SeriesFragment.instance.queueFavoriteUpdate();
            } else {
                card = new CardDTO();
                card.setToken3("Fav");
                card.setToken1(VideoConsumptionExampleFragment.userId);
                card.setToken2(VideoConsumptionExampleFragment.contentType);
                pendingDataModel = new PendingDataModel();
                pendingDataModel.setType("PENDING_TYPE_FAVORITE");
                pendingDataModel.setData(card.getJsonString());
                d_2.queue(pendingDataModel);
            }
        }

        // Goes through the static instance, so a prior onCreate is needed even when this is called
        // from static code.
        instance.finish();
    }

    @Override
    public final void onStop() {
        // Cancelling drops the playback timer's scheduled tasks when the activity stops, and
        // clearing the field lets later code see that no timer exists.
        Timer timer = PlaybackController.timer;
        if (timer != null) {
            timer.cancel();
            PlaybackController.timer = null;
        }

        super.onStop();
        ActivityUtils.redirectToLoginIfNeeded(this);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onBackPressed() {
        // Back skips super: the position is kept in lastPosition and saved as not the end of the
        // video, and saveAndFinish finishes the activity itself.
        VideoConsumptionExampleFragment.lastPosition = String.valueOf(VideoConsumptionExampleFragment.consumption.getPosition());
        instance.saveAndFinish(String.valueOf(VideoConsumptionExampleFragment.consumption.getPosition()), false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_video_player);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        instance = this;
        TextView txtLog = this.findViewById(R.id.txtLog);
        RelativeLayout rLayLog = this.findViewById(R.id.rlay_log);
        // Each fragment goes into the videoFragment container through its own a_2 built on
        // this.m(), with its own tag.
        j_2 fm = this.m();
        VideoSurfaceFragment videoSurfaceFragment = new VideoSurfaceFragment();
        a_2 trans = new a_2(fm);
        trans.f(R.id.videoFragment, videoSurfaceFragment, "VideoSurfaceFragment", 2);
        trans.d();
        fm = this.m();
        SubtitlesFragment subtitleFragment = new SubtitlesFragment();
        trans = new a_2(fm);
        trans.f(R.id.videoFragment, subtitleFragment, "SubtitlesFragment", 1);
        trans.d();
        fm = this.m();
        VideoDescriptionFragment videoDescriptionFragment = new VideoDescriptionFragment();
        trans = new a_2(fm);
        trans.f(R.id.videoFragment, videoDescriptionFragment, "VideoDescriptionFrag", 1);
        trans.d();
        fm = this.m();
        VideoConsumptionExampleFragment videoConsumptionFragment = new VideoConsumptionExampleFragment();
        trans = new a_2(fm);
        trans.f(R.id.videoFragment, videoConsumptionFragment, "VideoConsumptionExampleFragment", 1);
        trans.d();
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    /** Keys go to the playback fragment first: its controls and KeyHandler. */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        VideoConsumptionExampleFragment fragment = VideoConsumptionExampleFragment.consumption;
        // Short-circuit order runs onInterceptKey only when consumption is set and o() returns
        // true; otherwise normal dispatch handles the event.
        if (fragment != null && fragment.o() && fragment.onInterceptKey(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent returning the newest intent rather than the one that created the
        // activity.
        this.setIntent(intent);
    }
}
