/*
 * Lists the episodes of a season in one column and shares the current selection through static
 * fields. Clicking an episode loads its vertical poster into SeriesFragment and shows its card.
 * saveBookmarkAndPlayNext stores a bookmark, returns to the series screen, and either refocuses
 * the episode or offers the next one. The next episode comes with a single cancel option in
 * OptionsSubtitleFragment and a 10-second countdown. When the countdown is not cancelled,
 * startCountdown launches that next episode through SeriesFragment.
 */
package com.lorlavik.tv.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.leanback.app.t;
import androidx.leanback.widget.d_2;
import androidx.leanback.widget.i0_2;
import androidx.leanback.widget.q1_2;
import androidx.leanback.widget.t0_2;
import androidx.leanback.widget.y0;

import app.tv.cards.SelectionCardHolder;

import com.flix.tv.R;
import com.lorlavik.tv.HomeActivity;
import com.lorlavik.tv.model.CardModel;

import grid.CustomGridPresenter;

import app.tv.ui.HomeRefreshRunnable;
import app.tv.ui.HomeTitleRunnable;

import e1.b;
import e1.e_2;

import java.util.ArrayList;
import java.util.Timer;

import tv.presenter.SeasonPresenter;

import app.tv.ui.ContentLaunchRunnable;
import app.tv.ui.ImageLoadCallback;
import app.tv.ui.SeriesFragment;
import app.tv.ui.TimerStopTask;

// Fragment class for episode selection in series
public class EpisodeFragmentLabel extends t {
    public static EpisodeFragmentLabel instance;

    /**
     * Each adapter entry is an Object[] whose index 1 holds the episode's CardModel.
     */
    public static Object[] selectedItem;
    public static SelectionCardHolder selectedPresenter;
    public d_2 adapter;

    public static boolean focused = false;

    /**
     * When true, a clicked card is highlighted even if this fragment is not focused.
     */
    public boolean hasFocusRequest = false;
    /**
     * Set when a next-episode offer is shown, so that onResume gives focus to the cancel option
     * instead of this list.
     */
    public boolean pendingFocus = false;

    /**
     * Static, so a single countdown runs at a time across fragment instances; startCountdown
     * cancels any earlier timer before it schedules a new one.
     */
    public static Timer countdownTimer;
    public static int countdownSeconds;
    public static CardModel countdownModel;
    /**
     * Checked at the start of each tick. Once it is true, no further tick is scheduled and the
     * next episode is never launched.
     */
    public boolean countdownCancelled;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Log.d("EpisodeFragmentLabel", "onCreate");
        super.onCreate(savedInstanceState);
        instance = this;

        int numColumns = 1;
        q1_2 galleryPresenter = new CustomGridPresenter(false);
        galleryPresenter.h = false;
        galleryPresenter.k(numColumns);
        m(galleryPresenter);

        SeasonPresenter cardPresenter = new SeasonPresenter(getActivity(), "EPISODE");
        adapter = new d_2(cardPresenter);

        l(adapter);
        E = new ItemClickListener();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Only a focused list restores focus, and the pending next-episode offer takes priority
        // over the list itself.
        if(focused) {
            if(pendingFocus) {
                pendingFocus = false;
                OptionsSubtitleFragment.instance.setHasFocus(true);
            } else {
                getView().requestFocus();
            }
        }
    }

    public final void setFocused(boolean isFocused) {
        focused = isFocused;
        if (isFocused) {
            getView().requestFocus();
        }
        // The highlight follows focus, so the selected card dims whenever the list loses focus.
        if(selectedPresenter != null) {
            selectedPresenter.setHighlighted(isFocused);
        }
    }

    public final void saveBookmarkAndPlayNext(String bookmark, int selectedEpisodeNo, boolean playNext) {

        // The CardModel inside the entry gets the bookmark. The entry is then handed back to the
        // adapter at the same position.
        Object[] episodeEntry = (Object[])adapter.a(selectedEpisodeNo);
        CardModel episodeModel = (CardModel)episodeEntry[1];
        episodeModel.setBookmarkPosition(bookmark);
        episodeEntry[1] = episodeModel;
        adapter.j(selectedEpisodeNo, episodeEntry);

        HomeActivity.instance.showFragment(SeriesFragment.instance);
        SeasonFragmentLabel.instance.setRowFocus(false);
        setFocused(true);

        if(playNext) {
            // The next episode exists only if the count is greater than the current position plus
            // one. For example, with 5 episodes and position 4, 5 > 5 is false, so the last
            // episode starts no countdown.
            if (adapter.f() > selectedEpisodeNo+1) {
                pendingFocus = true;

                n(selectedEpisodeNo+1);

                episodeEntry = (Object[])adapter.a((selectedEpisodeNo+1));
                episodeModel = (CardModel)episodeEntry[1];

                countdownCancelled = false;
                HomeActivity homeInstance = HomeActivity.instance;
                homeInstance.subtitleLayout.setVisibility(View.VISIBLE);
                homeInstance.nextEpisodeLayout.setVisibility(View.VISIBLE);
                homeInstance.bindCardDetails(episodeModel, true);

                // The options list is replaced by a single row. That row carries the cancel label,
                // a model with a fixed option id, and the row index 0.
                OptionsSubtitleFragment.instance.rowsAdapter.i();

                ArrayList<Object> langRows = new ArrayList<Object>();

                int r_id = 0;

                CardModel noSubtitlesModel = new CardModel();
                noSubtitlesModel.setIdOption("7316b3a6-e248-442c-87e8-158335052d9b");
                langRows.add(new Object[] { OptionsSubtitleFragment.instance.getResources().getString(R.string.cancel), noSubtitlesModel, Integer.valueOf(r_id) });

                OptionsSubtitleFragment.selectedIndex = 0;
                OptionsSubtitleFragment.instance.rowsAdapter.h(langRows);

                OptionsSubtitleFragment.instance.l(OptionsSubtitleFragment.instance.rowsAdapter);
                OptionsSubtitleFragment.instance.setHasFocus(true);

                countdownModel = episodeModel;
                // A countdown at 10 first shows "10 seconds", because each tick shows the title
                // before it decrements.
                countdownSeconds = 10;
                startCountdown();
            }
        } else {
            pendingFocus = false;
            n(selectedEpisodeNo);
        }
    }

    // Counts down once per second, then launches the next episode
    public final void startCountdown() {

        if(countdownCancelled) {
            return;
        }

        HomeActivity homeInstance = HomeActivity.instance;
        String title = String.valueOf(countdownSeconds) + " " + getActivity().getString(R.string.seconds);
        // Timer ticks run on a background thread, so the title change is posted to the UI thread.
        homeInstance.runOnUiThread(new HomeTitleRunnable(homeInstance, title));

        if(countdownSeconds > 0) {
            countdownSeconds--;

            // The previous timer is cancelled first, so only one tick is ever pending.
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = null;
            }

            countdownTimer = new Timer();
            TimerStopTask stopTask = new TimerStopTask(this);
            countdownTimer.schedule(stopTask, 1000);
        } else {
            homeInstance.runOnUiThread(new HomeRefreshRunnable(homeInstance));
            SeriesFragment seriesFragment = SeriesFragment.instance;
            CardModel model = countdownModel;
            String idContent = model.getIdContent();
            seriesFragment.g().runOnUiThread(new ContentLaunchRunnable(seriesFragment, idContent, model));
        }
    }

    public final class ItemClickListener implements i0_2 {

        @Override
        public final void a(t0_2.a_2 viewHolder, Object item, y0.b rowViewHolder, Object row) {
            if (item != null && item instanceof Object[]) {

                if (selectedPresenter != null) {
                    selectedPresenter.setHighlighted(false);
                }

                selectedItem = (Object[]) item;
                selectedPresenter = (SelectionCardHolder) viewHolder;

                // Without focus or a focus request, the card becomes the selection but stays dim.
                if(hasFocusRequest || focused) {
                    selectedPresenter.setHighlighted(true);
                }

                CardModel model = (CardModel) selectedItem[1];
                SeriesFragment seriesFragment = SeriesFragment.instance;
                if (model != null) {
                    // The placeholder image shows until the poster request, with its
                    // ImageLoadCallback attached, loads the vertical poster into posterImage.
                    seriesFragment.posterImage.setBackgroundResource(R.drawable.flix_360x360);
                    b posterRequest = e_2.h(seriesFragment.g()).d(model.getHdPosterUrlVertical());
                    posterRequest.n = new ImageLoadCallback(seriesFragment);
                    posterRequest.g();
                    posterRequest.h(seriesFragment.posterImage);
                    seriesFragment.showCard(model);
                }

            }
        }
    }
}
