// Stand-in for ExoPlayer UI r2.4 (com.google.android.exoplayer2.ui.SimpleExoPlayerView).
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The older name of the player view: the main program's PlayerView stand-in, a plain view that
 * shows the player it is given (setPlayer) and draws no controls (setUseController).
 */
public class SimpleExoPlayerView extends PlayerView {
    public SimpleExoPlayerView(Context context) {
        super(context);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
