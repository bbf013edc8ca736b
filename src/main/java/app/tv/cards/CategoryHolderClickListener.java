/*
 * Decides what a tap on a home category does from the holder's type and the category's idopt,
 * acting through the shared HomeActivity instance and static fields of LivePlayerActivity and
 * LiveTvFavoriteFragmentLabel. The live player takes its category from those fields, so they are
 * set before the activity starts.
 */
package app.tv.cards;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.lorlavik.tv.HomeActivity;
import com.lorlavik.tv.LivePlayerActivity;
import com.lorlavik.tv.fragment.LiveTvFavoriteFragmentLabel;
import com.lorlavik.tv.model.HomeCategoryModel;

/**
 * Routes a category click by holder type. BAR and BOT always open the category by idopt. TOP opens
 * the live player for "9996" and a token category for "200", and ignores other ids. TV opens the
 * category for "30" and the live player for any other id.
 */
public final class CategoryHolderClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; a type other than BAR, BOT, TOP or TV leads nowhere, and a
     * null type throws at the first equals.
     */
    public final HomeCategoryHolder holder;
    public final HomeCategoryModel category;

    public CategoryHolderClickListener(HomeCategoryHolder holder, HomeCategoryModel category) {
        this.holder = holder;
        this.category = category;
    }

    @Override
    public void onClick(View view) {
        // Clicks do nothing while loading or once pinVerified is set.
        if ((!HomeActivity.isLoading) && (!HomeActivity.pinVerified)) {
            Log.d("HomeCategoryHolder", "Selected >> " + category.getCategory());
            // BAR and BOT skip every check below and reach the final else.
            if (!holder.type.equals("BAR") && !holder.type.equals("BOT")) {
                if (holder.type.equals("TOP")) {
                    // idopt must be non-null here, since equals is called on it.
                    if (category.getIdopt().equals("9996")) {
                        // Clearing the channel and the favorite fragment first makes the live
                        // player start from this category.
                        LivePlayerActivity.selectedCategory = category;
                        LivePlayerActivity.selectedCard = null;
                        LiveTvFavoriteFragmentLabel.instance = null;
                        HomeActivity.instance.startActivity(new Intent(HomeActivity.instance, LivePlayerActivity.class));
                    } else if (category.getIdopt().equals("200")) {
                        HomeActivity.instance.loadSection(category.getIdopt(), category.getToken1(), true);
                    }
                } else if (holder.type.equals("TV")) {
                    if (category.getIdopt().equals("30")) {
                        HomeActivity.instance.navigateTo(category.getIdopt(), false);
                    } else {
                        // The same three assignments as the TOP "9996" branch, in the same order,
                        // so both paths start the player alike.
                        LivePlayerActivity.selectedCategory = category;
                        LivePlayerActivity.selectedCard = null;
                        LiveTvFavoriteFragmentLabel.instance = null;
                        HomeActivity.instance.startActivity(new Intent(HomeActivity.instance, LivePlayerActivity.class));
                    }
                }
            } else {
                // Any idopt is passed on as it is.
                HomeActivity.instance.navigateTo(category.getIdopt(), false);
            }
        }
    }
}
