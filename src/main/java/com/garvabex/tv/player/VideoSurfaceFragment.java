/*
 * Supplies the bare video view for the player to draw into, with the view's own controller
 * switched off.
 */
package com.garvabex.tv.player;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

/**
 * The bottom layer of VideoExampleActivity: the view the video is shown in. PlayerState attaches
 * its player to playerView; the controls are PlayerState's own.
 */
public class VideoSurfaceFragment extends Fragment {
    /**
     * Null until onCreateView runs; PlayerState checks it before attaching or detaching its
     * player.
     */
    public SimpleExoPlayerView playerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        playerView = new SimpleExoPlayerView(getActivity());
        // Without the built-in controller, remote keys are left to PlayerState's key listener.
        playerView.setUseController(false);
        return playerView;
    }
}
