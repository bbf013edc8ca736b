/*
 * Handles clicks on home category tiles by option id: 9999 turns the category into a CardModel for
 * subtitle options, 9996 opens the live player, 200 loads a section, and other ids do nothing.
 */
package app.tv.cards;

import android.content.Intent;
import android.view.View;

import com.lorlavik.tv.HomeActivity;
import com.lorlavik.tv.LivePlayerActivity;
import com.lorlavik.tv.fragment.LiveTvFavoriteFragmentLabel;
import com.lorlavik.tv.model.CardModel;
import com.lorlavik.tv.model.HomeCategoryModel;

public final class CategoryClickListener implements View.OnClickListener {
    public final HomeCategoryModel category;

    public CategoryClickListener(HomeCategoryModel category) {
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        // Same guard as the card listeners: no action while HomeActivity is loading or pinVerified
        // is set.
        if (HomeActivity.isLoading || HomeActivity.pinVerified) return;
        if (this.category.getIdopt().equals("9999")) {
            // A fresh CardModel is filled field by field from the category, so the 9999 path gets
            // a card shaped like the ones CardOptionClickListener receives.
            CardModel model = new CardModel();
            model.setIdContent(this.category.getToken1());
            model.setIdEsp(this.category.getToken1spa());
            model.setIdEng(this.category.getToken1eng());
            model.setIdOption(this.category.getIdopt());
            model.setHdPosterUrl(this.category.getPoster());
            model.setTitle(this.category.getDescription());
            model.setPlot(this.category.getPlot());
            model.setGenre(this.category.getGenre());
            model.setYear(this.category.getYear());
            String runtime = this.category.getRuntime();
            // Runtime is reduced to a bare number: "120 min" loses "min" to give "120 ", and trim
            // leaves "120"; any other text stays as it is.
            runtime = runtime.replace("min", "");
            model.setLenght(runtime.trim());
            model.setStarRating(this.category.getImdbrating());
            model.setRated(this.category.getRated());
            model.setActors(this.category.getActors());
            model.setCountry(this.category.getCountry());
            model.setTrailerUrl(this.category.getUrl());
            HomeActivity.instance.showSubtitleOptions(model);
        } else if (this.category.getIdopt().equals("9996")) {
            // This is the reverse of the card listeners: selectedCategory is set and selectedCard
            // is cleared, so only one of them is left set.
            LivePlayerActivity.selectedCategory = this.category;
            LivePlayerActivity.selectedCard = null;
            LiveTvFavoriteFragmentLabel.instance = null;
            Intent videoIntent = new Intent(HomeActivity.instance, LivePlayerActivity.class);
            HomeActivity.instance.startActivity(videoIntent);
        } else if (this.category.getIdopt().equals("200")) {
            // Token1 serves as the content id here, just as it fills idContent in the 9999 branch.
            HomeActivity.instance.loadSection(this.category.getIdopt(), this.category.getToken1(), true);
        }
    }
}
