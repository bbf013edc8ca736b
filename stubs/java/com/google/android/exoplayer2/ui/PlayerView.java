// Stand-in for ExoPlayer UI (PlayerView).
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import a3.c1_2;

/**
 * The view a player shows in: a video surface with a shutter over it. The stand-in player renders
 * no frame, so the shutter (black unless set otherwise) stays up, as before a first frame.
 */
public class PlayerView extends FrameLayout {
    private final View surfaceView;
    private final View shutterView;
    private c1_2 player;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new View(context);
        shutterView = new View(context);
        shutterView.setBackgroundColor(Color.BLACK);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(shutterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Whether to show playback controls; this view draws none either way. */
    public void setUseController(boolean useController) {
    }

    public void setShutterBackgroundColor(int color) {
        shutterView.setBackgroundColor(color);
    }

    /** Attaches the player to show, or detaches with null. */
    public void setPlayer(c1_2 player) {
        // ExoPlayer's PlayerView hands its surface to the player and hides the shutter at the
        // first frame, but this stub only keeps the reference.
        this.player = player;
    }

    public View getVideoSurfaceView() {
        return surfaceView;
    }
}
