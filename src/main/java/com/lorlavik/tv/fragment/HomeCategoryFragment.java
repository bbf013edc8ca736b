/*
 * Builds the rotating home panels from HomeActivity.configJson. Each array-valued key under
 * "recuadros" becomes a row of four HomeCategoryModel cards. loadCategories parses the
 * configuration and stores the shared values from "varios" into HomeActivity. loadCategory hands
 * one row to CategoryLoadTask and fills the adapter from its callback. scheduleRotation advances
 * to the next row after "duration" seconds. loadCategories must run first, because it creates
 * categoryRows. The index, timer and counters are static, so they survive fragment recreation.
 */
package com.lorlavik.tv.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import androidx.leanback.app.t;
import androidx.leanback.widget.d_2;
import androidx.leanback.widget.i0_2;
import androidx.leanback.widget.q1_2;
import androidx.leanback.widget.t0_2;
import androidx.leanback.widget.y0;
import androidx.lifecycle.Lifecycle;

import app.tv.cards.CardPlayerHolder;

import com.flix.tv.R;
import com.lorlavik.tv.HomeActivity;
import com.lorlavik.tv.model.HomeCategoryModel;

import grid.CustomGridPresenter;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.presenter.HomeCategoryPresenter;

import app.tv.ui.HomeInfoFragment;
import app.tv.ui.SearchFragment;
import app.tv.ui.SeriesFragment;

import task.CategoryLoadTask;

import ui.ActivityUtils;

// Fragment showing the home screen categories
public class HomeCategoryFragment extends t {

    public static HomeCategoryFragment instance;
    public d_2 adapter;

    public static CardPlayerHolder selectedPresenter;
    /**
     * Holds HomeCategoryModel[4] rows. It is null until loadCategories runs, and it is replaced on
     * each reload.
     */
    public ArrayList categoryRows;
    /**
     * The row currently shown. The rotation timer advances it, and loadCategory resets it to 0
     * when it runs past the end.
     */
    public static int currentCategoryIndex = 0;
    public static boolean focused = false;
    public static boolean hasLoadedCategories = false;
    public static Timer rotationTimer;
    public static int rotationDelay;
    /**
     * Counts automatic wrap-arounds to row 0. At three, loadCategory stops, and rotation stops
     * with it.
     */
    public static int emptyRotationCount = 0;

    public static String backLegend;
    public static HomeCategoryModel selectedItem;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Log.d("HomeCategoryFragment", "onCreate");
        super.onCreate(savedInstanceState);
        // A new fragment starts focused, so the first loads bring it to the front.
        focused = true;
        instance = this;
        hasLoadedCategories = false;
        q1_2 presenter = new CustomGridPresenter(false);
        presenter.k(2);
        m(presenter);

        adapter = new d_2(new HomeCategoryPresenter(getActivity()));
        l(adapter);

        E = new ItemClickListener();
    }

    // Reads the categories from the home configuration and loads the current one
    public final void loadCategories() {

        // The pending rotation is cancelled, so a reload cannot leave two timers advancing rows.
        if(rotationTimer != null) {
            rotationTimer.cancel();
            rotationTimer = null;
        }

        categoryRows = new ArrayList<HomeCategoryModel[]>();

        try {
            // "duration" is in seconds and is turned into milliseconds; for example, "8" gives
            // 8000. A missing or non-numeric value throws to the outer catch, which skips every
            // step below, leaves categoryRows empty and stops loading.
            rotationDelay = (Integer.parseInt(HomeActivity.configJson.getString("duration"))*1000);
            JSONObject categories = HomeActivity.configJson.getJSONObject("recuadros");

            Iterator<String> iterator = categories.keys();

            JSONArray categoriesArray = new JSONArray();
            JSONArray categoriesArrayNames = new JSONArray();

            // Only array-valued keys are kept. Their names go into a parallel array, so row i
            // belongs to category name i, in the order keys() returns them.
            while (iterator.hasNext()) {
                String key = iterator.next();
                if(categories.get(key) instanceof JSONArray) {
                    JSONArray categoryArray = categories.getJSONArray(key);
                    categoriesArray.put(categoryArray);
                    categoriesArrayNames.put(key);
                }
            }

            for(int i = 0; i< categoriesArray.length(); i++) {
                JSONArray categoryCards = categoriesArray.getJSONArray(i);
                // Every row has exactly four slots. If an array holds only three cards,
                // getJSONObject(3) throws, and that slot gets an empty model with index 3.
                HomeCategoryModel[] cardArray = new HomeCategoryModel[4];
                for(int j = 0; j < 4; j++) {
                    // A card that cannot be read is replaced by an empty model
                    try {
                        JSONObject item = categoryCards.getJSONObject(j);

                        HomeCategoryModel model = new HomeCategoryModel();
                        String category = categoriesArrayNames.getString(i);
                        model.setCategory(category);
                        model.setPoster(item.getString("poster"));
                        model.setUrl(item.getString("url"));
                        model.setUrlsub(item.getString("urlsub"));
                        model.setToken1(item.getString("token1"));
                        model.setItem(item.getString("item"));
                        model.setIdopt(item.getString("idopt"));
                        model.setDescription(item.getString("description"));

                        // Cards with idopt "9999" also read the movie fields, and cards with idopt
                        // "9996" read the schedule fields. A missing field in either set throws,
                        // and the whole card becomes an empty model.
                        boolean isMovieInfo = model.getIdopt().equals("9999");

                        if (isMovieInfo) {
                            model.setToken1spa(item.getString("token1spa"));
                            model.setToken1eng(item.getString("token1eng"));
                            model.setPlot(item.getString("plot"));
                            model.setGenre(item.getString("genre"));
                            model.setYear(item.getString("year"));
                            model.setImdbrating(item.getString("imdbrating"));
                            model.setRated(item.getString("rated"));
                            model.setRuntime(item.getString("runtime"));
                            model.setActors(item.getString("actors"));
                            model.setCountry(item.getString("country"));
                        } else if (model.getIdopt().equals("9996")) {
                            model.setPlot(item.getString("plot"));
                            model.setPosterepg(item.getString("posterepg"));
                            model.setTitle(item.getString("title"));
                            model.setSubtitle(item.getString("subtitle"));
                            model.setHorario(item.getString("horario"));
                        }

                        model.setIndex(j);
                        cardArray[j] = model;
                    } catch (Exception fe) {
                        cardArray[j] = new HomeCategoryModel();
                        cardArray[j].setIndex(j);
                    }
                }
                categoryRows.add(cardArray);
            }

            // The "varios" values are read after all rows are built. A missing field here skips
            // the steps that follow, including the timestamp, the idle timer, the trailer delays
            // and the up arrow, but the rows stay usable.
            JSONObject varios = HomeActivity.configJson.getJSONObject("varios");
            String upArrow = varios.getString("flechaup");
            backLegend = varios.getString("leyendaback");
            HomeActivity.seriesBackgroundUrl = varios.getString("fondoserie");
            HomeActivity.premiereBadgeUrl = varios.getString("leyendaestreno");

            HomeActivity.timeoutMinutes = varios.getString("refreshmin");
            Date date = new Date();
            // Stores the current time in milliseconds under a fixed preference key just before the
            // idle timer is restarted.
            ActivityUtils.setStringPreference(HomeActivity.instance, "6da3ddd1-bdb4-4361-974d-0ce7da7cd581", String.valueOf(date.getTime()));
            HomeActivity.instance.restartIdleTimer();

            // Each trailer delay falls back to 0 on its own when absent or not numeric.
            try {
                HomeActivity.vodTrailerDelaySeconds = Integer.parseInt(varios.getString("trailersegvod"));
            } catch (Exception fe) {
                HomeActivity.vodTrailerDelaySeconds = 0;
            }

            try {
                HomeActivity.liveTrailerDelaySeconds = Integer.parseInt(varios.getString("trailersseglive"));
            } catch (Exception fe) {
                HomeActivity.liveTrailerDelaySeconds = 0;
            }

            HomeInfoFragment homeInfo = HomeInfoFragment.instance;
            e1.b upArrowRequest = e1.e_2.h(homeInfo.g()).d(upArrow);
            upArrowRequest.g();
            upArrowRequest.m = R.drawable.ic_arrow_upward;
            upArrowRequest.h(homeInfo.upArrow);

        } catch (Exception fe) {
            Log.e("HomeCategoryFragment", fe.getMessage());
        }

        // A focused fragment is brought to the front before its row starts loading.
        if(focused) {
            HomeActivity.instance.showFragment(HomeCategoryFragment.instance);
        }
        // Runs even after a parsing failure; loadCategory returns at once if no rows were built.
        loadCategory(currentCategoryIndex, false);
    }

    // Loads one row set, wrapping around at the end; stops after three empty rounds
    public final void loadCategory(final int categoryIndex, final boolean preferUserSetting) {

        // A call with preferUserSetting set to true clears the counter. Once three wrap-arounds
        // have stopped rotation, only such a call can restart it.
        if(preferUserSetting) {
            emptyRotationCount = 0;
        }
        if(emptyRotationCount >= 3) {
            return;
        }
        // A configuration that gave no rows has nothing to load or rotate.
        if(categoryRows.isEmpty()) {
            return;
        }

        int index = categoryIndex;

        // Indexes past the end wrap to row 0. For example, with 3 rows, index 3 loads row 0, and
        // the counter grows by one only if the call came from the timer.
        if(index >= categoryRows.size()) {
            index = 0;
            currentCategoryIndex = 0;
            if(!preferUserSetting) {
                emptyRotationCount++;
            }
        }

        // The row is loaded on the thread pool. If the adapter already has items, the callback
        // passes each result to it by position. Otherwise it adds the whole list and attaches the
        // adapter.
        new CategoryLoadTask(new CategoryLoadTask.Callback() {
            @Override
            public void onCategoriesLoaded(List<HomeCategoryModel> categories) {
                if (adapter.f() > 0) {
                    for(int i = 0; i < categories.size(); ++i){
                        adapter.j(i, categories.get(i));
                    }
                } else {
                    adapter.h(categories);
                    l(adapter);
                }

                // Only the first load after onCreate selects position 0 and shows this fragment
                // unconditionally.
                if(!hasLoadedCategories) {
                    hasLoadedCategories = true;
                    n(0);
                    HomeActivity.instance.showFragment(HomeCategoryFragment.instance);
                }

                if(focused && !OptionsSubtitleFragment.focusRequested) {
                    HomeActivity.instance.showFragment(HomeCategoryFragment.instance);
                }
                // The header uses the first card's category name, so the callback expects a
                // non-empty list.
                HomeInfoFragment.instance.categoryName.setText(categories.get(0).getCategory());
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new HomeCategoryModel[][]{(HomeCategoryModel[]) categoryRows.get(index)});
        // The next step is scheduled as soon as the task starts, so the delay counts from the
        // request, not from when the row finishes loading.
        scheduleRotation();
    }

    // Schedules the next rotation step
    public final void scheduleRotation() {

        if(rotationTimer != null) {
            rotationTimer.cancel();
            rotationTimer = null;
        }

        rotationTimer = new Timer();
        TimerTask rotationAlarm = new TimerTask() {
            @Override
            public void run() {
                // The timer clears itself when it fires, so each rotation step comes from a fresh
                // one-shot timer.
                if(rotationTimer != null) {
                    rotationTimer.cancel();
                    rotationTimer = null;
                }

                // Rotation advances only while the home activity is at least RESUMED.
                boolean activityActive = HomeActivity.instance.e.b_3.compareTo(Lifecycle.State.RESUMED) >= 0;
                if(activityActive) {
                    // The index advances unless all three flags are true at once.
                    if(!MoviesContentFragment.focused || !SeriesFragment.menuFocused || !SearchFragment.initialized) {
                        currentCategoryIndex++;
                        loadCategory(currentCategoryIndex, false);
                    }
                } else {
                    // While the activity is not resumed, the counter is reset and the same row is
                    // retried after the same delay, without moving the index.
                    emptyRotationCount = 0;
                    scheduleRotation();
                }
            }
        };

        rotationTimer.schedule(rotationAlarm, rotationDelay);
    }

    public final class ItemClickListener implements i0_2 {


        @Override
        public final void a(t0_2.a_2 viewHolder, Object item, y0.b rowViewHolder, Object row) {
            if (item != null && item instanceof HomeCategoryModel) {

                // The previous card is dimmed before the new one is recorded as selectedItem, even
                // when the fragment is not focused.
                if(selectedPresenter != null) {
                    selectedPresenter.setHighlighted(false);
                }
                selectedItem = (HomeCategoryModel) item;
                selectedPresenter = (CardPlayerHolder) viewHolder;

                // Other home menu highlights are cleared, and the new card is marked selected,
                // only while focused is set.
                if(focused) {
                    if(HomeMenuFragment.selectedPresenter != null) {
                        HomeMenuFragment.selectedPresenter.setHighlighted(false);
                    }
                    if(HomeLiveTvFragment.selectedPresenter != null) {
                        HomeLiveTvFragment.selectedPresenter.setHighlighted(false);
                    }

                    selectedPresenter.setHighlighted(true);
                }
            }
        }
    }
}
