/*
 * Restores the home screen after playback. It removes the subtitle and next-episode overlays,
 * releases the player and takes focus from the subtitle options, then hands focus to whichever
 * screen is showing. The series episode list comes first, then search results, and otherwise the
 * home category fragment with its selected card.
 */
package app.tv.ui;

import android.app.Fragment;
import android.view.View;

import com.lorlavik.tv.HomeActivity;
import com.lorlavik.tv.fragment.EpisodeFragmentLabel;
import com.lorlavik.tv.fragment.HomeCategoryFragment;
import com.lorlavik.tv.fragment.OptionsSubtitleFragment;
import com.lorlavik.tv.fragment.SearchResultFragment;

import app.tv.cards.CardPlayerHolder;

public final class HomeRefreshRunnable implements Runnable {
    public final HomeActivity activity;

    public HomeRefreshRunnable(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public final void run() {
        // View.GONE, so both overlays are removed from layout, not just hidden.
        activity.subtitleLayout.setVisibility(View.GONE);
        activity.nextEpisodeLayout.setVisibility(View.GONE);
        // The overlays are hidden first, then the player is released.
        activity.releasePlayer();
        OptionsSubtitleFragment.instance.setHasFocus(false);

        // Give the focus back to the screen that was visible.
        if (SeriesFragment.instance != null && SeriesFragment.menuFocused) {
            EpisodeFragmentLabel.instance.setFocused(true);
        } else if (SearchFragment.initialized) {
            SearchResultFragment.instance.setResultsFocus(true);
        } else {
            Fragment homeCategoryFragment = HomeCategoryFragment.instance;

            // The static focused flag is set before the view asks for focus.
            HomeCategoryFragment.focused = true;

            homeCategoryFragment.getView().requestFocus();
            CardPlayerHolder cardPlayerHolder = HomeCategoryFragment.selectedPresenter;

            // selectedPresenter may be null when no card has been selected, and then no card is
            // highlighted.
            if (cardPlayerHolder != null) {
                cardPlayerHolder.setHighlighted(true);
            }
        }
    }
}
