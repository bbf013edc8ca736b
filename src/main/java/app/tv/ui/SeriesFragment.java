/*
 * Series detail screen that fills an info panel from a card, builds a one-item favorite menu,
 * loads background images and moves focus between the menu, SeasonFragmentLabel's rows and
 * EpisodeFragmentLabel's list. State is held in static fields: instance, which
 * EpisodesLoadCallback uses, along with currentCard, menuFocused and registered; r resets the
 * flags and starts the mask image load, and s looks up the views. The first z after r shows the
 * fragment and asks the season fragment to load, and showCard, loadBackground and setMenuFocused
 * then update the panel and focus. queueFavoriteUpdate records a favorite change as pending data.
 */
package app.tv.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.d_2;

import b2.c_2;
import e1.b;
import e1.e_2;
import ui.ActivityUtils;
import com.flix.tv.R;
import com.lorlavik.tv.HomeActivity;
import com.lorlavik.tv.fragment.EpisodeFragmentLabel;
import com.lorlavik.tv.fragment.SeasonFragmentLabel;
import com.lorlavik.tv.fragment.SeriesFavoriteFragmentLabel;
import com.lorlavik.tv.model.CardModel;
import com.lorlavik.tv.model.PendingDataModel;
import com.sellanix.taskmodule.model.CardDTO;

import java.text.DecimalFormat;
import java.util.ArrayList;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class SeriesFragment extends d_2 {
    public static SeriesFragment instance;
    /**
     * The series whose favorite state showCard and queueFavoriteUpdate read; it must be set before
     * either is called.
     */
    public static CardModel currentCard;
    public static boolean menuFocused = false;
    public static boolean registered = false;
    /**
     * Log tag used by the image listeners here and by ImageLoadCallback.
     */
    public final String tag = "SeriesFragment";
    public View rootView;
    public TextView titleText;
    public TextView yearText;
    public TextView durationText;
    public TextView actorsText;
    public TextView genreText;
    public TextView descriptionText;
    public ImageView backgroundImage;
    public ImageView classificationImage;
    public TextView ratingImdbText;
    public ImageView episodeImage;
    public ImageView posterImage;
    public MaterialProgressBar ratingBar;
    public RelativeLayout episodesLoadingLayout;
    public RelativeLayout maskLayout;

    /**
     * Sends no request itself: it queues a PendingDataModel of type PENDING_TYPE_FAVORITE whose
     * data is the JSON of a CardDTO tagged "Fav" with currentCard's content id and option id.
     */
    public final void queueFavoriteUpdate() {
        CardDTO dto = new CardDTO();
        dto.setToken3("Fav");
        dto.setToken1(currentCard.getIdContent());
        dto.setToken2(currentCard.getIdOption());
        PendingDataModel model = new PendingDataModel();
        model.setType("PENDING_TYPE_FAVORITE");
        model.setData(dto.getJsonString());
        androidx.leanback.transition.d_2.queue(model);
    }

    /**
     * When true, requestFocus is called on G and the season row takes row focus; when false, the
     * season row gives up row focus. The episode list is unfocused either way, and menuFocused
     * records the choice.
     */
    public final void setMenuFocused(boolean focused) {
        menuFocused = focused;
        if (focused) {
            G.requestFocus();
            SeasonFragmentLabel.instance.setRowFocus(true);
            EpisodeFragmentLabel.instance.setFocused(false);
            return;
        }
        SeasonFragmentLabel.instance.setRowFocus(false);
        EpisodeFragmentLabel.instance.setFocused(false);
    }

    /**
     * Fills the info panel from card. The favorite item's label comes from currentCard, not card.
     * It is built only while selectionReady is false (once per series loaded), so later cards do
     * not change it.
     */
    public final void showCard(CardModel card) {
        SeriesFavoriteFragmentLabel favoriteLabel = SeriesFavoriteFragmentLabel.instance;
        // the favorite menu is built only once per series
        if (!SeriesFavoriteFragmentLabel.selectionReady) {
            SeriesFavoriteFragmentLabel.selectionReady = true;
            favoriteLabel.rowsAdapter.clear();
            ArrayList items = new ArrayList<>();
            Object[] item = new Object[3];
            if (currentCard.getFavorite().equals("1")) {
                item[0] = favoriteLabel.getResources().getString(R.string.remove_favorite);
            } else {
                item[0] = favoriteLabel.getResources().getString(R.string.add_favorite);
            }
            // The favourite group lets the row's click listener switch the favourite.
            currentCard.setGroup("a7ac8daf-bbd0-4db4-af90-50f277a8dd0f");
            item[1] = currentCard;
            items.add(item);
            favoriteLabel.rowsAdapter.addItems(items);
            favoriteLabel.setAdapter(favoriteLabel.rowsAdapter);
            // The favorite row holds exactly one item here, so that item is selected.
            if (favoriteLabel.rowsAdapter.size() > 0) {
                favoriteLabel.setSelectedPosition(0);
            }
        }
        // The literal string "null" is shown as an empty field for year, actors, genre and plot.
        this.yearText.setText(card.getYear().equals("null") ? "" : card.getYear());
        String rating = "0";
        try {
            double starRating = Double.valueOf(card.getStarRating()).doubleValue();
            // Values above 10 are divided by 10 once, so 75 shows "7.5" and 8 shows "8.0"; a value
            // that fails to parse leaves "0".
            if (starRating > 10.0d) {
                starRating /= 10.0d;
            }
            rating = new DecimalFormat("0.0").format(starRating);
        } catch (Exception e) {
            // a rating that is not numeric is shown as "0"
        }
        this.ratingImdbText.setText(new StringBuilder().append(rating).append(n(R.string.max_rating)).toString());
        int classificationResource = ActivityUtils.getRatingDrawable(card.getRated());
        // A zero or negative id leaves the previous classification image in place.
        if (classificationResource > 0) {
            this.classificationImage.setImageDrawable(m().getDrawable(classificationResource, g().getTheme()));
        }
        this.durationText.setText(ActivityUtils.formatRuntime(card.getLenght()));
        this.actorsText.setText(card.getActors().equals("null") ? "" : card.getActors());
        this.genreText.setText(card.getGenre().equals("null") ? "" : card.getGenre());
        this.ratingBar.setProgress(0);
        this.descriptionText.setText(card.getPlot().equals("null") ? "" : card.getPlot());
    }

    public final void loadBackground(String backgroundUrl) {
        b request = e_2.h(g()).d(backgroundUrl);
        // the image is loaded into a detached view; the listener applies it as background
        request.n = new c_2<String, t1.b>() {
            @Override
            public final void a(t1.b resource, String model) {
                backgroundImage.setBackground(resource);
            }

            @Override
            public final void b(Exception e, String model) {
                if (e != null) {
                    Log.e(tag, "Error: " + e);
                }
                // A failed load falls back to the bundled flix_1280x720 drawable, even when no
                // exception is given.
                backgroundImage.setBackgroundResource(R.drawable.flix_1280x720);
            }
        };
        // Requested at screen width and height so the background fills the display.
        request.i(ActivityUtils.getScreenWidth(g()), ActivityUtils.getScreenHeight(g()));
        request.h(new ImageView(g()));
        // Focus moves to the menu as soon as the load is started, before the image arrives.
        setMenuFocused(true);
    }

    /**
     * Resets the shared focus and registration flags for the new instance. It also loads the image
     * at HomeActivity.seriesBackgroundUrl as the mask layout background.
     */
    @Override
    public final void r(Bundle savedInstanceState) {
        super.r(savedInstanceState);
        instance = this;
        menuFocused = false;
        registered = false;
        // HomeActivity.seriesBackgroundUrl must be set before this fragment is created; unlike
        // loadBackground, a failed mask load only logs and sets no fallback.
        b request = e_2.h(g()).d(HomeActivity.seriesBackgroundUrl);
        request.n = new c_2<String, t1.b>() {
            @Override
            public final void a(t1.b resource, String model) {
                maskLayout.setBackground(resource);
            }

            @Override
            public final void b(Exception e, String model) {
                if (e != null) {
                    Log.e(tag, "Error: " + e);
                }
            }
        };
        request.i(ActivityUtils.getScreenWidth(g()), ActivityUtils.getScreenHeight(g()));
        request.h(new ImageView(g()));
    }

    @Override
    public final View s(LayoutInflater inflater, ViewGroup container) {
        this.rootView = inflater.inflate(R.layout.series_content_fragment, container, false);
        ((TextView) this.rootView.findViewById(R.id.version)).setText("v" + ActivityUtils.getAppVersion(l()));
        TextView dateText = (TextView) this.rootView.findViewById(R.id.date);
        this.ratingImdbText = (TextView) this.rootView.findViewById(R.id.ratingImdb);
        TextView posCountText = (TextView) this.rootView.findViewById(R.id.txtPosCount);
        this.backgroundImage = (ImageView) this.rootView.findViewById(R.id.imgBkg);
        ImageView upImage = (ImageView) this.rootView.findViewById(R.id.imgUp);
        ImageView downImage = (ImageView) this.rootView.findViewById(R.id.imgDown);
        RelativeLayout infoLayout = (RelativeLayout) this.rootView.findViewById(R.id.info);
        this.titleText = (TextView) this.rootView.findViewById(R.id.title);
        this.yearText = (TextView) this.rootView.findViewById(R.id.year);
        this.classificationImage = (ImageView) this.rootView.findViewById(R.id.clasif);
        this.durationText = (TextView) this.rootView.findViewById(R.id.duration);
        this.descriptionText = (TextView) this.rootView.findViewById(R.id.description);
        this.actorsText = (TextView) this.rootView.findViewById(R.id.actors);
        this.genreText = (TextView) this.rootView.findViewById(R.id.genre);
        this.posterImage = (ImageView) this.rootView.findViewById(R.id.poster);
        this.ratingBar = (MaterialProgressBar) this.rootView.findViewById(R.id.rating);
        RelativeLayout ratingLayout = (RelativeLayout) this.rootView.findViewById(R.id.rlay_rating);
        LinearLayout extraLayout = (LinearLayout) this.rootView.findViewById(R.id.extra);
        LinearLayout actorsLayout = (LinearLayout) this.rootView.findViewById(R.id.lin_actors);
        LinearLayout genreLayout = (LinearLayout) this.rootView.findViewById(R.id.lin_genre);
        this.episodeImage = (ImageView) this.rootView.findViewById(R.id.imgEpisode);
        // EpisodesLoadCallback hides this layout after each successful episodes reply.
        this.episodesLoadingLayout = (RelativeLayout) this.rootView.findViewById(R.id.episodesLoading);
        this.maskLayout = (RelativeLayout) this.rootView.findViewById(R.id.rlay_mask);
        return this.rootView;
    }

    @Override
    public final void z() {
        E = true;
        if (!registered) {
            registered = true;
            HomeActivity.instance.showFragment(instance);
            SeasonFragmentLabel.instance.setRowFocus(true);
            EpisodeFragmentLabel.instance.setFocused(false);
            SeasonFragmentLabel.instance.loadSeason();
        }
    }

    @Override
    public final void x() {
        E = true;
    }
}
