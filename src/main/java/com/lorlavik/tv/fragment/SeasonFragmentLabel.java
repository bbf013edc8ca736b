/*
 * Lists the seasons of one series parsed from seasonJson and, when a season is selected, starts a
 * background task to load its episodes. loadSeason turns the first "serie" object into a
 * CardModel, builds one entry per season holding the season, the series card and its position, and
 * pushes the series background, title and card to the shared SeriesFragment. SeasonClickListener
 * shows the episode loading layout, sets R.drawable.flix_1280x720 on a request that targets
 * SeriesFragment.episodeImage, cancels any running HomeTask and starts a new one with
 * EpisodesLoadCallback. Static fields keep the selection and running task for other classes and
 * later selections.
 */
package com.lorlavik.tv.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.leanback.app.t;
import androidx.leanback.widget.d_2;
import androidx.leanback.widget.i0_2;
import androidx.leanback.widget.q1_2;
import androidx.leanback.widget.t0_2;
import androidx.leanback.widget.y0;

import com.flix.tv.R;
import com.lorlavik.tv.model.CardModel;
import com.lorlavik.tv.model.SeasonModel;

import e1.b;
import e1.e_2;

import tv.presenter.SeasonPresenter;

import app.api.HomeTask;

import app.tv.cards.SelectionCardHolder;

import app.tv.ui.EpisodesLoadCallback;
import app.tv.ui.SeriesFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SeasonFragmentLabel extends t
{
    /**
     * Must hold an object with a non-empty "serie" array and a "seasons" array; a missing required
     * key stops loadSeason in its catch block.
     */
    public static String seasonJson;
    /**
     * Last selected entry as built in loadSeason: [0] SeasonModel, [1] the series CardModel, [2]
     * Integer position.
     */
    public static Object[] selectedItem;
    public d_2 rowsAdapter;
    /**
     * Set true by a season selection; nothing in this class sets it back.
     */
    public boolean seasonLoaded = false;
    public static int selectedIndex = 0;
    public static boolean focused = false;
    public static SelectionCardHolder selectedPresenter;
    public static SeasonFragmentLabel instance;
    /**
     * A new selection cancels the previous task before starting its own, so only the latest is
     * kept here.
     */
    public static HomeTask loadTask;

    //----------------------------------------------------------------------------------------------

    //----------------------------------------------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        Log.d("SeriesFragmentLabel", "onCreate");
        super.onCreate(savedInstanceState);
        // Static, so it is reset for each new fragment instance rather than keeping the previous
        // series' position.
        selectedIndex = 0;
        instance = this;

        q1_2 presenter = new grid.GridPresenter(false);
        presenter.h = false;
        presenter.k(1);
        this.m(presenter);

        rowsAdapter = new d_2(new SeasonPresenter(getActivity(),"SEASON"));
        super.l(rowsAdapter);

        this.E = new SeasonClickListener();
    }
    //----------------------------------------------------------------------------------------------

    //----------------------------------------------------------------------------------------------
    public void loadSeason()
    {
        rowsAdapter.i();

        try
        {
            JSONObject jsonObject = new JSONObject(seasonJson);
            JSONArray jsonArray = jsonObject.getJSONArray("serie");

            // Only the first series object is used; an empty array throws and ends the load in the
            // catch block.
            JSONObject objSerie = jsonArray.getJSONObject(0);

            CardModel serie = new CardModel();
            serie.setReleaseDate(objSerie.getString("ReleaseDate"));
            serie.setHdPosterUrl(objSerie.getString("PosterHor"));
            serie.setHdBackgroundImageUrl(objSerie.getString("PosterBack"));
            serie.setHdPosterUrlVertical(objSerie.getString("Poster"));
            serie.setTitle(objSerie.getString("Title"));
            serie.setActors(objSerie.getString("Actors"));
            serie.setPlot(objSerie.getString("Plot"));
            serie.setGenre(objSerie.getString("Genero"));
            serie.setLenght(objSerie.getString("Runtime").replace(" ", "").replace("min", ""));
            serie.setIdOption(objSerie.getString("idOpt"));
            serie.setRated(objSerie.getString("Rated"));
            serie.setFavorite(objSerie.getString("Favorite"));
            serie.setImdbid(objSerie.getString("imdbid"));
            serie.setStarRating(objSerie.getString("IMDBRating"));
            serie.setIdContent(objSerie.getString("zoomtoken1"));
            serie.setYear(objSerie.getString("Year"));

            jsonArray = jsonObject.getJSONArray("seasons");
            List<SeasonModel> seasons = new ArrayList<>();
            // Ends as the last season whose BookmarkPosition parses to a positive int, or 0 if
            // none; e.g. bookmarks "0","350","0","12" give 3.
            int lastViewedIndex = 0;

            // Temporadas
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                SeasonModel season = new SeasonModel();
                season.setTitle(obj.getString("Title"));
                season.setToken2(obj.getString("zoomtoken2"));
                // An absent or non-integer BookmarkPosition, such as "" or "12.5", is skipped here
                // instead of aborting the whole load.
                try
                {
                    if (Integer.parseInt(obj.getString("BookmarkPosition")) > 0)
                        lastViewedIndex = i;
                }
                catch (Exception e) {}

                seasons.add(season);
            }

            List<Object[]> entries = new ArrayList<>();

            // Each entry carries the shared series card and its position so the click listener can
            // get the ids and index from the item alone.
            for (int i = 0; i < seasons.size(); i++)
            {
                Object[] entry = new Object[3];
                entry[0] = seasons.get(i);
                entry[1] = serie;
                entry[2] = i;
                entries.add(entry);
            }

            rowsAdapter.h(entries);

            super.l(rowsAdapter);

            if (rowsAdapter.f() > 0)
            {
                EpisodeFragmentLabel.instance.hasFocusRequest = true;
                n(lastViewedIndex);

                SeriesFragment.instance.loadBackground(serie.getHdBackgroundImageUrl());
                SeriesFragment.currentCard = serie;
                // A title equal to the text "null", which org.json's getString returns for a JSON
                // null, is shown as empty.
                SeriesFragment.instance.titleText.setText(serie.getTitle().equals("null") ? "" : serie.getTitle());

                // A reused series screen builds the favourite action again for this series.
                SeriesFavoriteFragmentLabel.selectionReady = false;
                SeriesFragment.instance.showCard(serie);
            }
        }
        catch (Exception e)
        {
        }
    }
    //----------------------------------------------------------------------------------------------

    //----------------------------------------------------------------------------------------------
    public void setRowFocus(boolean focus)
    {
        // Stores the static focus flag, requests view focus when true (getView must be non-null
        // then) and mirrors the flag on the selected season card's highlight.
        focused = focus;

        if (focus)
            getView().requestFocus();

        if (selectedPresenter != null)
            selectedPresenter.setHighlighted(focus);
    }
    //----------------------------------------------------------------------------------------------

    //----------------------------------------------------------------------------------------------
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }
    //----------------------------------------------------------------------------------------------

    //----------------------------------------------------------------------------------------------
    public final class SeasonClickListener implements i0_2
    {
        @Override
        public void a(t0_2.a_2 itemViewHolder, Object item, y0.b rowViewHolder, Object row) {
            if (item != null)
            {
                if (item instanceof Object[]) {

                    // Unlike the category and VOD-type lists, every season event here loads
                    // episodes; there is no first-event skip.
                    if (selectedPresenter != null)
                        selectedPresenter.setHighlighted(false);

                    selectedItem = (Object[])item;
                    // Temporada seleccionada
                    selectedPresenter = (SelectionCardHolder)itemViewHolder;
                    selectedPresenter.setHighlighted(true);
                    SeasonModel selectedSeason = (SeasonModel)selectedItem[0];
                    CardModel card = (CardModel)selectedItem[1];
                    selectedIndex = (int)selectedItem[2];

                    // Passed to HomeTask in this order: the card's idOption, the series content id
                    // and the season's token2.
                    String category = card.getIdOption();
                    String idSerie = card.getIdContent();
                    String idSeason = selectedSeason.getToken2();

                    // Episodios...
                    SeasonFragmentLabel.this.seasonLoaded = true;
                    SeriesFragment.instance.episodesLoadingLayout.setVisibility(View.VISIBLE);
                    EpisodeFragmentLabel.instance.adapter.i();
                    b placeholderRequest = e_2.h(SeriesFragment.instance.g()).d("");
                    placeholderRequest.g();
                    placeholderRequest.m = R.drawable.flix_1280x720;
                    placeholderRequest.h(SeriesFragment.instance.episodeImage);

                    // The earlier task is cancelled with interruption allowed and dropped before
                    // the new one starts, so a superseded season's request is not kept.
                    if (loadTask != null)
                    {
                        loadTask.cancel(true);
                        loadTask = null;
                    }

                    loadTask = new HomeTask(new EpisodesLoadCallback(SeasonFragmentLabel.this), getActivity());
                    // THREAD_POOL_EXECUTOR lets this request run alongside other AsyncTasks
                    // instead of queuing behind them on the serial default executor.
                    loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, category, idSerie, idSeason);
                }
            }
        }
    }
    //----------------------------------------------------------------------------------------------
}
