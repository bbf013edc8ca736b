/*
 * Shows search results as cards parsed from a JSON string and reports the selected card's title
 * and position on the shared SearchFragment. populateResults rebuilds the list from a "data"
 * array; setResultsFocus moves focus into the list or, when the adapter's f() is not positive,
 * back to the keyboard; hasResults lets callers check for content. The static instance,
 * selectedCard and focused are shared with other search-screen classes, such as the focus
 * runnables that call setResultsFocus(false). onCreate must run before populateResults and
 * setResultsFocus, since it creates resultsAdapter.
 */
package com.lorlavik.tv.fragment;

import android.os.Bundle;
import android.util.Log;

import androidx.leanback.app.t;
import androidx.leanback.widget.d_2;
import androidx.leanback.widget.i0_2;
import androidx.leanback.widget.q1_2;
import androidx.leanback.widget.t0_2;
import androidx.leanback.widget.y0;

import com.lorlavik.tv.model.CardModel;

import tv.presenter.CardPresenter;

import app.tv.cards.PosterHolder;

import app.tv.ui.SearchFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchResultFragment extends t
{
    /**
     * Last card reported by ResultClickListener; populateResults does not clear it.
     */
    public static CardModel selectedCard;
    public d_2 resultsAdapter;
    /**
     * setResultsFocus sets it back to false when asked to focus while the adapter's f() is not
     * positive.
     */
    public static boolean focused = false;

    public static SearchResultFragment instance = null;

    //----------------------------------------------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {

        Log.d("SearchCategoryFragment", "onCreate");
        super.onCreate(savedInstanceState);

        instance = this;

        // Iniciamos el Presenter y Adaptador para el listado de resultados
        q1_2 presenter = new grid.GridPresenter(false);
        presenter.k(3);
        this.m(presenter);
        resultsAdapter = new d_2(new CardPresenter(getActivity(), 0));

        super.l(resultsAdapter);

        this.E = new ResultClickListener();
    }
    //----------------------------------------------------------------------------------------------

    //----------------------------------------------------------------------------------------------
    public void populateResults(String resultItems)
    {
        resultsAdapter.i();

        // resultItems must be non-null, since this check sits outside the try block; an empty
        // string skips parsing.
        if (resultItems.length() > 0)
        {
            try
            {
                JSONObject object = new JSONObject(resultItems);
                JSONArray array = object.getJSONArray("data");

                List<CardModel> cards = new ArrayList<>();

                // Every key read below except Country must be present in each item: a missing one
                // throws, so the catch block runs before any card from this string is added.
                for (int i = 0; i < array.length(); i++)
                {
                    JSONObject obj = array.getJSONObject(i);

                    CardModel card = new CardModel();
                    card.setGroup(obj.getString("Categoria"));
                    // Categoria feeds both group and description.
                    card.setDescription(obj.getString("Categoria"));
                    card.setReleaseDate(obj.getString("ReleaseDate"));
                    card.setHdPosterUrl(obj.getString("PosterHor"));
                    card.setHdBackgroundImageUrl(obj.getString("PosterBack"));
                    card.setHdPosterUrlVertical(obj.getString("Poster"));
                    card.setTitle(obj.getString("Title"));
                    card.setActors(obj.getString("Actors"));
                    if (obj.has("Country"))
                        card.setCountry(obj.getString("Country"));
                    card.setPlot(obj.getString("Plot"));
                    card.setGenre(obj.getString("Genero"));
                    // Runtime loses spaces and "min", e.g. "120 min" becomes "120".
                    card.setLenght(obj.getString("Runtime").replace(" ", "").replace("min", ""));
                    card.setIdOption(obj.getString("idOpt"));
                    card.setRated(obj.getString("Rated"));
                    card.setFavorite(obj.getString("Favorite"));
                    card.setImdbid(obj.getString("imdbid"));
                    card.setStarRating(obj.getString("IMDBRating"));
                    card.setIdContent(obj.getString("zoomtoken1"));
                    card.setIdEng(obj.getString("zoomtoken1eng"));
                    card.setIdEsp(obj.getString("zoomtoken1spa"));
                    card.setBookmarkPosition(obj.getString("BookmarkPosition"));
                    // estreno and newepis become true only for the exact string "1"; "0", "true"
                    // or "01" give false.
                    card.setPremiere(obj.getString("estreno").equals("1"));
                    card.setYear(obj.getString("Year"));
                    card.setNewEpisodes(obj.getString("newepis").equals("1"));
                    card.setTrailerUrl(obj.getString("url"));

                    // The array position, used by the click listener to build the "n/total" text.
                    card.index = i;
                    cards.add(card);
                }
                resultsAdapter.h(cards);
                super.l(resultsAdapter);

                if (resultsAdapter.f() > 0)
                {
                    // Se selecciona la primera película
                    n(0);
                }
            }
            catch (Exception e)
            {
            }
        }
    }
    //----------------------------------------------------------------------------------------------

    //----------------------------------------------------------------------------------------------
    public void setResultsFocus(boolean focus)
    {
        // Example: while f() is zero, setResultsFocus(true) leaves focused false and gives the
        // keyboard focus; setResultsFocus(false) only stores false.
        focused = focus;

        if (resultsAdapter.f() <= 0)
        {
            if (focus)
            {
                focused = false;
                KeyboardFragment.instance.setFocused(true);
            }
        }
        else
        {
            if (focus)
                getView().requestFocus();
        }
    }

    //----------------------------------------------------------------------------------------------

    //----------------------------------------------------------------------------------------------
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    //----------------------------------------------------------------------------------------------

    //----------------------------------------------------------------------------------------------
    public boolean hasResults()
    {
        // The null check lets callers ask before onCreate has created the adapter, which returns
        // false.
        return resultsAdapter != null && resultsAdapter.f() > 0;
    }
    //----------------------------------------------------------------------------------------------

    //----------------------------------------------------------------------------------------------
    public final class ResultClickListener implements i0_2
    {
        @Override
        public void a(t0_2.a_2 itemViewHolder, Object item, y0.b rowViewHolder, Object row) {
            if (item != null)
            {
                if (item instanceof CardModel) {
                    selectedCard = (CardModel)item;
                    PosterHolder cardHolder = (PosterHolder)itemViewHolder;
                    SearchFragment.instance.contentTitleText.setText(selectedCard.getTitle());
                    // index + 1, a slash and resultsAdapter.f(); e.g. index 0 with f() at 12 shows
                    // "1/12".
                    String position = String.valueOf(selectedCard.index + 1) + "/" + String.valueOf(resultsAdapter.f());
                    SearchFragment.instance.totalText.setText(position);
                }
            }
        }
    }
    //----------------------------------------------------------------------------------------------

}
