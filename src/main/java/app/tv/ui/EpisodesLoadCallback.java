/*
 * Handles the reply to an episodes request made for a SeasonFragmentLabel. onSuccess turns the
 * episodes array of the JSON reply into rows for the shared EpisodeFragmentLabel list, selects an
 * episode, and may hand focus to that list. onFailure stores error text in string preferences,
 * opens ErrorActivity and finishes the activity. Both paths clear the fragment's seasonLoaded
 * flag, and onSuccess also hides SeriesFragment's episodes loading layout whether or not the reply
 * parsed.
 */
package app.tv.ui;

import android.content.Intent;
import android.view.View;

import com.flix.tv.R;
import com.lorlavik.tv.ErrorActivity;
import com.lorlavik.tv.fragment.EpisodeFragmentLabel;
import com.lorlavik.tv.fragment.SeasonFragmentLabel;
import com.lorlavik.tv.model.CardModel;
import com.lorlavik.tv.model.SeasonModel;

import app.api.HomeTask;
import ui.ActivityUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class EpisodesLoadCallback implements HomeTask.HomeCallback {
    public final SeasonFragmentLabel fragment;

    public EpisodesLoadCallback(SeasonFragmentLabel fragment) {
        this.fragment = fragment;
    }

    @Override // app.api.HomeTask.HomeCallback
    public final void onSuccess(String result) {
        EpisodeFragmentLabel label = EpisodeFragmentLabel.instance;
        try {
            ArrayList episodes = new ArrayList<>();
            // A missing key or malformed JSON throws before addItems, so the outer catch skips the
            // whole batch and no episode is added.
            JSONArray jsonArray = new JSONObject(result).getJSONArray("episodes");
            // Stays 0 when no episode has a bookmark, so the first episode is selected.
            int selectedIndex = 0;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                CardModel card = new CardModel();
                card.setReleaseDate(jsonObject.getString("ReleaseDate"));
                card.setHdPosterUrl(jsonObject.getString("PosterHor"));
                card.setHdBackgroundImageUrl(jsonObject.getString("PosterBack"));
                card.setHdPosterUrlVertical(jsonObject.getString("Poster"));
                card.setTitle(jsonObject.getString("Title"));
                card.setActors(jsonObject.getString("Actors"));
                card.setPlot(jsonObject.getString("Plot"));
                card.setGenre(jsonObject.getString("Genero"));
                // Runtime keeps only the number, e.g. "45 min" becomes "45".
                card.setLenght(jsonObject.getString("Runtime").replace(" ", "").replace("min", ""));
                card.setIdOption(jsonObject.getString("idOpt"));
                card.setRated(jsonObject.getString("Rated"));
                card.setImdbid(jsonObject.getString("imdbid"));
                card.setStarRating(jsonObject.getString("IMDBRating"));
                card.setIdContent(jsonObject.getString("zoomtoken1"));
                card.setBookmarkPosition(jsonObject.getString("BookmarkPosition"));
                // Only the exact string "1" marks an episode as watched.
                card.setWatched(jsonObject.getString("IsWatched").equals("1"));
                // index records the episode's position in the reply array.
                card.index = i;
                SeasonModel season = new SeasonModel();
                season.setTitle(card.getTitle());
                season.setToken2("");
                // Each row holds the SeasonModel in slot 0 and the card in slot 1; slot 2 stays
                // null.
                Object[] row = new Object[3];
                row[0] = season;
                row[1] = card;
                episodes.add(row);
                // an episode with a saved bookmark becomes the initial selection
                try {
                    // Later matches overwrite earlier ones, so the last bookmarked episode wins; a
                    // non-numeric position is ignored by the inner catch.
                    if (Integer.parseInt(jsonObject.getString("BookmarkPosition")) > 0) {
                        selectedIndex = i;
                    }
                } catch (Exception e) {}
            }
            label.adapter.addItems(episodes);
            label.setAdapter(label.adapter);
            // Selection and focus are applied only when the adapter holds items. hasFocusRequest is
            // consumed once, so later loads leave focus where it is.
            if (label.adapter.size() > 0) {
                label.setSelectedPosition(selectedIndex);
                if (label.hasFocusRequest) {
                    SeasonFragmentLabel.instance.setRowFocus(false);
                    label.setFocused(true);
                    label.hasFocusRequest = false;
                }
            }
        } catch (Exception e) {}
        // Runs whether or not parsing succeeded, so the loading layout is hidden after every
        // successful reply.
        SeriesFragment.instance.episodesLoadingLayout.setVisibility(View.GONE);
        // seasonLoaded is reset here and at the start of onFailure, so it is false after every
        // reply.
        this.fragment.seasonLoaded = false;
    }

    @Override // app.api.HomeTask.HomeCallback
    public final void onFailure(boolean b) {
        String stringValue = "";
        this.fragment.seasonLoaded = false;
        // The first and third preferences are the same in both branches; when b is true, the
        // second stored value changes and nointernet_text_misc is used instead of nointernet_text.
        if (b){
            ActivityUtils.setStringPreference(this.fragment.getActivity(), "70afd64c-5420-4e53-8247-6ebec8203b5a", "1");
            ActivityUtils.setStringPreference(this.fragment.getActivity(), "7cd03596-27e2-42a4-9393-24a37a658898", "57ddaac0-f29b-4ecd-a358-88cb739ebce6");
            ActivityUtils.setStringPreference(this.fragment.getActivity(), "28aa2611-b1ed-4f35-b290-860010660cf6", this.fragment.getString(R.string.nointernet_title));
            stringValue = this.fragment.getString(R.string.nointernet_text_misc);
        } else {
            ActivityUtils.setStringPreference(this.fragment.getActivity(), "70afd64c-5420-4e53-8247-6ebec8203b5a", "1");
            ActivityUtils.setStringPreference(this.fragment.getActivity(), "7cd03596-27e2-42a4-9393-24a37a658898", "8995ce6a-169b-4359-a67e-c33b4f615c9d");
            ActivityUtils.setStringPreference(this.fragment.getActivity(), "28aa2611-b1ed-4f35-b290-860010660cf6", this.fragment.getString(R.string.nointernet_title));
            stringValue = this.fragment.getString(R.string.nointernet_text);
        }
        // The message is written before ErrorActivity is started and the hosting activity is
        // finished.
        ActivityUtils.setStringPreference(this.fragment.getActivity(), "2ddc507e-8b1b-48ae-8689-bb107fd36add", stringValue);
        this.fragment.startActivity(new Intent(this.fragment.getActivity(), ErrorActivity.class));
        this.fragment.getActivity().finish();
    }
}
