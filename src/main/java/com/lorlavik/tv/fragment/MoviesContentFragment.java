/*
 * Shows a browse grid of cards parsed from the static jsonData string and mirrors the selected
 * card into the detail views of MoviesFragment.instance. loadMovies turns the "data" array into
 * CardModel objects and hands them to LoadCardsTask on the thread pool; when rows already exist
 * and no clear is asked, it only asks HomeActivity.instance to show this fragment. Selecting a
 * card stores it in currentCard, updates the position counter, refills MoviesFragmentLabel and
 * posts an OwnerRefreshRunnable. updateCardDetails reads currentCard to set texts, visibilities,
 * the background image and trailer playback. MoviesFragment.instance, HomeActivity.instance and
 * MoviesFragmentLabel.instance must already exist when these paths run.
 */
package com.lorlavik.tv.fragment;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.leanback.app.g_2;
import androidx.leanback.widget.SearchOrbView;
import androidx.leanback.widget.TitleView$a;
import androidx.leanback.widget.c0_2;
import androidx.leanback.widget.d0_2;
import androidx.leanback.widget.d_2;
import androidx.leanback.widget.i0_2;
import androidx.leanback.widget.p1_2;
import androidx.leanback.widget.t0_2;
import androidx.leanback.widget.w0;
import androidx.leanback.widget.y0;

import com.flix.tv.R;
import com.lorlavik.tv.HomeActivity;
import com.lorlavik.tv.model.CardModel;

import app.tv.ui.MoviesFragment;
import app.tv.ui.MoviesPosterCallback;

import e1.e_2;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONObject;

import task.LoadCardsTask;

import ui.ActivityUtils;

public class MoviesContentFragment extends g_2 {
    /**
     * Set in onCreate to the most recently created fragment; onStart and loadMovies pass it to
     * HomeActivity.showFragment.
     */
    public static MoviesContentFragment instance;
    private static final String TAG = "MoviesContentFragment";
    /**
     * Parsed by loadMovies as a JSON object with a "data" array; any other content makes the parse
     * fail and an empty card list is loaded.
     */
    public static String jsonData = "";
    public static String cachedSection = "";
    /**
     * Reset to false by every onCreate, so only the first onStart after creation calls
     * showFragment.
     */
    public static boolean dataLoaded;
    /**
     * True while the grid holds the focus; coming back to this screen then refreshes the detail
     * panel from currentCard.
     */
    public static boolean focused;
    /**
     * Last card selected in the grid; loadMovies sets it to null when it rebuilds, and
     * updateCardDetails then does nothing.
     */
    public static CardModel currentCard;
    /**
     * loadMovies reloads when this is null or f() returns 0, and the selection listener looks rows
     * up in it by index.
     */
    public d_2 rowsAdapter;
    /**
     * Handle returned for the last background request; updateCardDetails calls clear on it before
     * starting the next one.
     */
    public b2.b pendingBackground;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataLoaded = false;
        instance = this;
        r(3);
        S = true;
        // Black is stored in O and also pushed into the headers fragment's fields; its grid view
        // is recoloured directly only if that view already exists.
        int brandColor = v.a_2.a(getActivity(), R.color.black);
        O = brandColor;
        P = true;
        androidx.leanback.app.k_2 headersFragment = I;
        if (headersFragment != null) {
            headersFragment.p = brandColor;
            headersFragment.q = true;
            View gridView = headersFragment.e;
            if (gridView != null) {
                gridView.setBackgroundColor(brandColor);
                headersFragment.k(headersFragment.p);
            }
        }
        int searchColor = v.a_2.a(getActivity(), R.color.white);
        // White fills both colour slots with 0 as the third value; the title view gets them at
        // once only if its adapter is already set.
        SearchOrbView.c_2 searchColors = h = new SearchOrbView.c_2(searchColor, searchColor, 0);
        i = true;
        p1_2 titleViewAdapter = this.g;
        if (titleViewAdapter != null) {
            ((TitleView$a) titleViewAdapter).this$0.setSearchAffordanceColors(searchColors);
        }
        Z = new ItemSelectedListener();
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (focused) {
            updateCardDetails();
        }
    }

    /**
     * Chooses the panel by idOption: 9996 uses the live info panel and loads the vertical poster
     * into channelLogo, 9994/9993/9992 show the info layout with extras hidden, 10 hides both
     * panels, and any other value shows full details. Title and plot are set in every case, then
     * the background is reloaded and playback started. Text equal to the literal "null" is shown
     * as empty.
     */
    public final void updateCardDetails() {
        if (currentCard != null) {
            CardModel cardModel = currentCard;

            if (cardModel != null) {
                //Tipo de visualización segun la categoria
                if (cardModel.getIdOption().equals("9996")){
                    String title = cardModel.getTitle();
                    String year = cardModel.getYear();
                    String imdbId = cardModel.getImdbid();
                    String plot = cardModel.getPlot();
                    String actors = cardModel.getActors();
                    String bgImg = cardModel.getHdPosterUrlVertical();

                    MoviesFragment.instance.liveTvInfo.setVisibility(View.VISIBLE);
                    MoviesFragment.instance.infoLayout.setVisibility(View.GONE);
                    MoviesFragment.instance.channelInfo.setText(title.equals("null") ? "" : title);
                    MoviesFragment.instance.titleFull.setText(year.equals("null") ? "" : year);
                    MoviesFragment.instance.subtitleFull.setText(imdbId.equals("null") ? "" : imdbId);
                    MoviesFragment.instance.descriptionFull.setText(plot.equals("null") ? "" : plot);
                    MoviesFragment.instance.programTime.setText(actors.equals("null") ? "" : actors);

                    // The result of this poster request goes to MoviesPosterCallback, and h(...)
                    // targets channelLogo.
                    e1.b posterRequest = e_2.h(MoviesFragment.instance.g()).d(bgImg);
                    posterRequest.n = new MoviesPosterCallback(MoviesFragment.instance);
                    posterRequest.h(MoviesFragment.instance.channelLogo);
                }else if (cardModel.getIdOption().equals("9994") || cardModel.getIdOption().equals("9993") || cardModel.getIdOption().equals("9992")){
                    MoviesFragment.instance.infoLayout.setVisibility(View.VISIBLE);
                    MoviesFragment.instance.liveTvInfo.setVisibility(View.GONE);

                    MoviesFragment.instance.extraInfo.setVisibility(View.GONE);
                    MoviesFragment.instance.actorsLayout.setVisibility(View.GONE);
                    MoviesFragment.instance.genreLayout.setVisibility(View.GONE);
                    MoviesFragment.instance.titleCountry.setVisibility(View.GONE);
                    MoviesFragment.instance.country.setVisibility(View.GONE);

                }else if (cardModel.getIdOption().equals("10")) {
                    MoviesFragment.instance.infoLayout.setVisibility(View.GONE);
                    MoviesFragment.instance.liveTvInfo.setVisibility(View.GONE);
                }else {
                    MoviesFragment.instance.infoLayout.setVisibility(View.VISIBLE);
                    MoviesFragment.instance.liveTvInfo.setVisibility(View.GONE);

                    MoviesFragment.instance.extraInfo.setVisibility(View.VISIBLE);
                    MoviesFragment.instance.actorsLayout.setVisibility(View.VISIBLE);
                    MoviesFragment.instance.genreLayout.setVisibility(View.VISIBLE);
                    MoviesFragment.instance.year.setText(cardModel.getYear().equals("null") ? "" : cardModel.getYear());

                    String ratingFormatted = "0";
                    // The bar's 0..100 shows the same rating: 8.5 fills 85.
                    int ratingProgress = 0;
                    try {
                        Double rating = Double.valueOf(cardModel.getStarRating());
                        // A value above 10 is divided by 10, so "85" becomes 8.5 while "10" stays
                        // 10 and fills the bar to 100.
                        if (rating > 10) {
                            rating = rating / 10;
                        }
                        // Always one decimal place: a rating of 7 is shown as "7.0".
                        DecimalFormat decimalFormat = new DecimalFormat("0.0");
                        ratingFormatted = decimalFormat.format(rating);
                        // The cast truncates, so 7.26 gives 72, not 73.
                        ratingProgress = (int) (rating * 10);
                    } catch (Exception e) {
                        // keep "0" when the rating is not a number
                    }
                    MoviesFragment.instance.ratingImdb.setText(ratingFormatted + MoviesFragment.instance.n(R.string.max_rating));

                    // A result of 0 or less leaves the previous classification image in place.
                    int drawableResId = ActivityUtils.getRatingDrawable(cardModel.getRated());
                    if (drawableResId > 0) {
                        MoviesFragment.instance.classification.setImageDrawable(MoviesFragment.instance.m().getDrawable(drawableResId, MoviesFragment.instance.g().getTheme()));
                    }

                    // loadMovies already stripped spaces and "min" from this value, leaving only
                    // the number.
                    MoviesFragment.instance.duration.setText(ActivityUtils.formatRuntime(cardModel.getLenght()));
                    MoviesFragment.instance.actors.setText(cardModel.getActors().equals("null") ? "" : cardModel.getActors());
                    MoviesFragment.instance.genre.setText(cardModel.getGenre().equals("null") ? "" : cardModel.getGenre());

                    // The country row is shown only when the value is neither empty nor the
                    // literal "null".
                    if (!cardModel.getCountry().equals("null") && !cardModel.getCountry().isEmpty()) {
                        MoviesFragment.instance.titleCountry.setVisibility(View.VISIBLE);
                        MoviesFragment.instance.country.setVisibility(View.VISIBLE);
                        MoviesFragment.instance.country.setText(cardModel.getCountry());
                    } else {
                        MoviesFragment.instance.titleCountry.setVisibility(View.GONE);
                        MoviesFragment.instance.country.setVisibility(View.GONE);
                    }

                    MoviesFragment.instance.ratingProgress.setProgress(ratingProgress);
                }

                MoviesFragment.instance.title.setText(cardModel.getTitle().equals("null") ? "" : cardModel.getTitle());
                MoviesFragment.instance.description.setText(cardModel.getPlot().equals("null") ? "" : cardModel.getPlot());
            }

            String backgroundImageUrl = currentCard.getHdBackgroundImageUrl();

            // For 9996 cards the Rated field holds the background address instead of the usual
            // background URL.
            if (currentCard.getIdOption().equals("9996")) {
                backgroundImageUrl = currentCard.getRated();
            }

            if (pendingBackground != null) {
                pendingBackground.clear();
            }

            // The placeholder goes up at once so the previous card's background does not stay
            // visible while the new one loads.
            Drawable placeholderImage = getResources().getDrawable(R.drawable.flix_640x360, getActivity().getTheme());
            MoviesFragment.instance.imageBackground.setBackground(placeholderImage);

            e1.b backgroundRequest = e_2.f(getActivity()).d(backgroundImageUrl);
            // On success the loaded drawable, cast to t1.b, becomes the background; on failure the
            // error is logged and the placeholder restored.
            backgroundRequest.n = new b2.c_2() {
                @Override
                public final void a(Object resource, Object model) {
                    t1.b drawable = (t1.b) resource;
                    MoviesFragment.instance.imageBackground.setBackground(drawable);
                }

                @Override
                public final void b(Exception exc, Object model) {
                    if (exc != null) {
                        Log.e(TAG, "Error: " + exc.getMessage());
                    }
                    Drawable placeholderImage = getResources().getDrawable(R.drawable.flix_640x360, getActivity().getTheme());
                    MoviesFragment.instance.imageBackground.setBackground(placeholderImage);
                }
            };
            // The image is requested at the full screen width and height.
            backgroundRequest.i(ActivityUtils.getScreenWidth(getActivity()), ActivityUtils.getScreenHeight(getActivity()));
            // The target is a new, detached ImageView; the image reaches the screen only through
            // the callback above, and the returned handle is kept for the next clear.
            pendingBackground = backgroundRequest.h(new ImageView(getActivity())).d();

            // Plays the card's trailer URL with an empty second argument; the flag is true only
            // for idOption 9996 or 9993.
            MoviesFragment.instance.playUrl(currentCard.getTrailerUrl(), "", currentCard.getIdOption().equals("9996") ||
                    currentCard.getIdOption().equals("9993"));
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Later starts of the same fragment, such as returning from another screen, skip
        // showFragment.
        if (!dataLoaded){
            dataLoaded = true;
            HomeActivity.instance.showFragment(instance);
        }
    }

    /**
     * Rebuilds when there is no adapter, f() returns 0, or clear is true: it hides the info
     * layout, resets the background, drops currentCard and installs a fresh empty adapter before
     * parsing. Otherwise it only shows the fragment again.
     */
    public final void loadMovies(boolean clear) {
        if (rowsAdapter == null || rowsAdapter.f() == 0 || clear) {
            CardModel[] cardModels = {};
            MoviesFragment.instance.infoLayout.setVisibility(View.INVISIBLE);
            MoviesFragment.instance.imageBackground.setBackgroundResource(R.color.app_color_1);
            currentCard = null;
            rowsAdapter = new d_2(new d0_2(false));

            try {
                // getString throws for any missing key, and the catch below then discards every
                // card already parsed, so one bad entry empties the whole list.
                JSONArray jsonArray = (new JSONObject(jsonData)).getJSONArray("data");
                cardModels = new CardModel[jsonArray.length()];

                for (int n = 0; n < jsonArray.length(); n++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(n);

                    CardModel cardModel = new CardModel();
                    cardModel.setGroup(jsonObject.getString("Categoria"));
                    cardModel.setDescription(jsonObject.getString("Categoria"));
                    cardModel.setReleaseDate(jsonObject.getString("ReleaseDate"));
                    cardModel.setHdPosterUrl(jsonObject.getString("PosterHor"));
                    cardModel.setHdBackgroundImageUrl(jsonObject.getString("PosterBack"));
                    cardModel.setHdPosterUrlVertical(jsonObject.getString("Poster"));
                    cardModel.setTitle(jsonObject.getString("Title"));
                    cardModel.setActors(jsonObject.getString("Actors"));
                    cardModel.setCountry(jsonObject.getString("Country"));
                    cardModel.setPlot(jsonObject.getString("Plot"));
                    cardModel.setGenre(jsonObject.getString("Genero"));
                    // For example "120 min" is stored as "120".
                    cardModel.setLenght(jsonObject.getString("Runtime").replace(" ", "").replace("min", ""));
                    cardModel.setIdOption(jsonObject.getString("idOpt"));
                    cardModel.setRated(jsonObject.getString("Rated"));
                    cardModel.setImdbid(jsonObject.getString("imdbid"));
                    cardModel.setStarRating(jsonObject.getString("IMDBRating"));
                    cardModel.setIdContent(jsonObject.getString("zoomtoken1"));
                    cardModel.setIdEng(jsonObject.getString("zoomtoken1eng"));
                    cardModel.setIdEsp(jsonObject.getString("zoomtoken1spa"));
                    // Only the exact string "1" counts as true here and for "newepis".
                    cardModel.setPremiere(jsonObject.getString("estreno").equals("1"));
                    cardModel.setYear(jsonObject.getString("Year"));
                    cardModel.setNewEpisodes(jsonObject.getString("newepis").equals("1"));
                    cardModel.setTrailerUrl(jsonObject.getString("url"));

                    cardModels[n] = cardModel;
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
                cardModels = new CardModel[0];
            }

            // The context is set on the class before the task starts.
            LoadCardsTask.context = getActivity();
            LoadCardsTask loadTask = new LoadCardsTask(new LoadCardsTask.Listener() {
            });
            // The outer array makes the whole card array a single task parameter instead of
            // spreading it as varargs.
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new CardModel[][]{cardModels});
        } else {
            HomeActivity.instance.showFragment(instance);
        }
    }

    /**
     * Runs on every grid selection change and keeps currentCard and the counter in step with the
     * focused card.
     */
    public final class ItemSelectedListener implements i0_2 {
        public final MoviesContentFragment fragment = MoviesContentFragment.this;

        @Override
        public final void a(t0_2.a_2 itemViewHolder, Object item, y0.b rowViewHolder, Object row) {
            w0 listRow = (w0) row;

            // Null and non-card items such as headers are ignored and leave currentCard unchanged.
            if (item == null || !(item instanceof CardModel)) {
                return;
            }

            // Selections are ignored while rowsAdapter.f() is 0, as right after loadMovies
            // installs its empty adapter.
            if (rowsAdapter.f() > 0) {
                currentCard = (CardModel) item;

                long rowIndex;
                // When bit 0 of listRow.a is set, the index comes from header item b, or -1 if b
                // is null; otherwise it comes from c.
                if ((listRow.a & 1) == 1) {
                    androidx.leanback.widget.u_2 headerItem = listRow.b;
                    rowIndex = headerItem != null ? headerItem.a : -1L;
                } else {
                    rowIndex = listRow.c;
                }

                c0_2 itemsRow = (c0_2) rowsAdapter.a((int) rowIndex);
                d_2 adapter = (d_2) itemsRow.d;

                // col is zero-based, so a card at col 0 in a row of 12 shows "1", the count_of
                // text, then "12".
                String index = (currentCard.col + 1) + " " +
                        getResources().getString(R.string.count_of) + " " + adapter.f();
                MoviesFragment.instance.positionCount.setText(index);

                MoviesFragmentLabel.instance.populateRows(currentCard);

                // Posting to the main looper runs the refresh after this callback returns rather
                // than inside it.
                new Handler(Looper.getMainLooper()).post(new OwnerRefreshRunnable(this));
            }
        }
    }
}
