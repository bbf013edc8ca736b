/*
 * Holds the subtitle text line over the video and publishes the newest instance in a static field
 * so PlayerState can reach it without a reference of its own.
 */
package com.garvabex.tv.player;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flix.tv.R;

/**
 * The subtitle line over the video of VideoExampleActivity; PlayerState puts the cue of the
 * player's position in subtitlesText.
 */
public class SubtitlesFragment extends Fragment {
    /**
     * Points at the instance created last and is never cleared; PlayerState reads it on every
     * tick.
     */
    public static SubtitlesFragment instance;
    /**
     * Null until onCreateView runs, which is why PlayerState checks it before writing.
     */
    public TextView subtitlesText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subtitles, container, false);
        subtitlesText = view.findViewById(R.id.txtSubtitles);
        return view;
    }
}
