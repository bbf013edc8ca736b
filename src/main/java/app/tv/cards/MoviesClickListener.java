/*
 * Turns a tap on a label row into one action, checked in a fixed order: the option id, then the
 * card's group, then the row title against the localized English and Spanish strings. The first
 * match wins, so a favourite-group card never reaches the language checks. Actions go through the
 * shared HomeActivity instance, the preferences and the pending-record store.
 */
package app.tv.cards;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.flix.tv.R;
import com.lorlavik.tv.HomeActivity;
import com.lorlavik.tv.LoginActivity;
import com.lorlavik.tv.model.CardModel;
import com.lorlavik.tv.model.PendingDataModel;
import com.sellanix.taskmodule.model.CardDTO;

import ui.ActivityUtils;

/**
 * Click on a label row {title, card, extra} shown by MoviesLabelPresenter. The error screen's
 * close option (its card carries the option id) leaves the error screen for a new login; a card
 * of the favourite group adds or removes the favourite; the English and Spanish rows of a movie
 * play that language version.
 */
public final class MoviesClickListener implements View.OnClickListener {
    public final CardModel card;
    public final String title;
    /**
     * Must be an Activity when the close option is tapped, since that branch casts it to finish
     * the screen.
     */
    public final Context context;

    public MoviesClickListener(CardModel card, String title, Context context) {
        this.card = card;
        this.title = title;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // The constant is on the left, so a null option id just fails the check.
        if ("7883d7c7-a3c0-497c-99af-9abb727a69d1".equals(card.getIdOption())) {
            // After a failure the error flag is cleared, so the home screen does not fall back to
            // the error screen, and the login screen runs the whole login flow again. A notice
            // over the home screen just closes.
            if (ActivityUtils.getStringPreference(context, "70afd64c-5420-4e53-8247-6ebec8203b5a").equals("1")) {
                ActivityUtils.setStringPreference(context, "70afd64c-5420-4e53-8247-6ebec8203b5a", "");
                context.startActivity(new Intent(context, LoginActivity.class));
            }
            ((Activity) context).finish();
        } else if ("a7ac8daf-bbd0-4db4-af90-50f277a8dd0f".equals(card.getGroup())) {
            // The group is compared the same way, so a null group never matches.
            toggleFavorite(view);
        } else if (title.equals(context.getString(R.string.english))) {
            // title is compared on the left, so a null title throws here; each language row plays
            // the card with its own id, getIdEng or getIdEsp.
            HomeActivity.instance.playContent(card, card.getIdEng());
        } else if (title.equals(context.getString(R.string.spanish))) {
            HomeActivity.instance.playContent(card, card.getIdEsp());
        }
    }

    /**
     * Queues a "Fav" record for the card, which the server applies as a switch of its favourite
     * state, then flips the card's state and the row's label to match.
     */
    public final void toggleFavorite(View view) {
        // Only the action and the card's content and option ids are set; the JSON from
        // getJsonString is the CardDTO form that d_2.upload reads its tokens from.
        CardDTO dto = new CardDTO();
        dto.setToken3("Fav");
        dto.setToken1(card.getIdContent());
        dto.setToken2(card.getIdOption());
        PendingDataModel pendingDataModel = new PendingDataModel();
        pendingDataModel.setType("PENDING_TYPE_FAVORITE");
        pendingDataModel.setData(dto.getJsonString());
        // The record is queued before the local state changes, and nothing here waits for an
        // upload.
        androidx.leanback.transition.d_2.queue(pendingDataModel);

        // Any value other than "1", including "0" and empty, counts as not favourite, and a null
        // value throws. Example: "1" gives false, the card becomes "0" and the label offers
        // add_favorite.
        boolean favorite = !card.getFavorite().equals("1");
        card.setFavorite(favorite ? "1" : "0");
        // The label is looked up inside the clicked view, which must contain R.id.title.
        TextView label = view.findViewById(R.id.title);
        label.setText(context.getString(
                favorite ? R.string.remove_favorite : R.string.add_favorite));
    }
}
