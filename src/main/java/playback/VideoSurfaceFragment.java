/*
 * Supplies a full-screen video view for another fragment to attach a player to: s builds a
 * PlayerView that fills its FrameLayout parent and hands it out through the public playerView
 * field.
 */
package playback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ui.PlayerView;

/**
 * The bottom layer of the player screen: the view the video is shown in. The playback fragment
 * attaches its player to playerView.
 */
public final class VideoSurfaceFragment extends androidx.fragment.app.d_2 {
    /**
     * Null until s has run; each call to s replaces it with the newly built view.
     */
    public PlayerView playerView;

    @Override
    public final View s(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        playerView = new PlayerView(g());
        playerView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // The playback fragment above draws the controls.
        playerView.setUseController(false);
        return playerView;
    }
}
