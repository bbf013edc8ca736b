package com.garvabex.tv.custom.datasource;

import com.google.android.exoplayer2.j.f;

/**
 * The factory of the HTTP data sources the players read their streams and subtitles through; the
 * live players hand it to DefaultDataSourceFactory as its base factory.
 */
public abstract class AppDataSourceFactory implements f.a_2 {
}
