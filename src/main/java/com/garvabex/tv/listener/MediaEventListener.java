package com.garvabex.tv.listener;

/**
 * The listener the live players give their media sources for load events. The players pass none
 * (their field stays null), and the sources here load no chunks or samples to report.
 */
public class MediaEventListener implements com.google.android.exoplayer2.g.a_2,
        com.google.android.exoplayer2.g.f.a_2 {
}
