/*
 * Routes clicks on content cards by the card's option id, using one set of rules when the search
 * screen is initialized and another when it is not.
 */
package app.tv.cards;

import android.content.Intent;
import android.view.View;

import app.tv.ui.SearchFragment;

import com.lorlavik.tv.HomeActivity;
import com.lorlavik.tv.LivePlayerActivity;
import com.lorlavik.tv.fragment.LiveTvFavoriteFragmentLabel;
import com.lorlavik.tv.fragment.MoviesFragmentLabel;
import com.lorlavik.tv.fragment.SearchCategoryFragment;
import com.lorlavik.tv.model.CardModel;

public final class CardOptionClickListener implements View.OnClickListener {
    public final CardModel model;

    public CardOptionClickListener(CardModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored while either HomeActivity flag is set.
        if (HomeActivity.isLoading || HomeActivity.pinVerified) return;
        // SearchFragment.initialized is a static flag, so the branch taken depends on global state
        // rather than on this card.
        if (!SearchFragment.initialized) {
            if (model.getIdOption().equals("9999")) {
                HomeActivity.instance.showFragment(MoviesFragmentLabel.instance);
            } else if(model.getIdOption().equals("9994")) {
                HomeActivity.instance.playContent(model, model.getIdContent());
            } else if (!model.getIdOption().equals("9996") && !model.getIdOption().equals("9993") && !model.getIdOption().equals("9992")) {
                if (model.getIdOption().equals("200")) {
                    HomeActivity.instance.loadSection(model.getIdOption(), model.getIdContent(), true);
                } else if (model.getIdOption().equals("10")) {
                    // The chosen category id is stored in the static field before navigateTo runs,
                    // so it is already in place during that navigation.
                    SearchCategoryFragment.selectedCategoryId = model.getIdContent();
                    HomeActivity.instance.navigateTo("10", false);
                }

            } else {
                // The static handoff fields are set before startActivity, and selectedCategory is
                // cleared so the card model is the only one left set.
                LivePlayerActivity.selectedCard = model;
                LivePlayerActivity.selectedCategory = null;
                LiveTvFavoriteFragmentLabel.instance = null;
                Intent videoIntent = new Intent(HomeActivity.instance, LivePlayerActivity.class);
                HomeActivity.instance.startActivity(videoIntent);
            }
        } else if (model.getIdOption().equals("9999")) {
            HomeActivity.instance.showSubtitleOptions(model);
        } else if (model.getIdOption().equals("200")) {
            HomeActivity.instance.loadSection(model.getIdOption(), model.getIdContent(), true);
        } else if (model.getIdOption().equals("9996")) {
            LivePlayerActivity.selectedCard = model;
            LivePlayerActivity.selectedCategory = null;
            LiveTvFavoriteFragmentLabel.instance = null;
            Intent videoIntent = new Intent(HomeActivity.instance, LivePlayerActivity.class);
            HomeActivity.instance.startActivity(videoIntent);
        }
    }
}
