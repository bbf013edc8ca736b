/*
 * Inflates the home info panel, shows the stored expiration date, and on the first z() call starts
 * the data loads for the other home fragments. z() reads HomeActivity.configJson: the "epg" entry
 * gives the panel description and the live TV programs, and "opciones" gives the main menu
 * entries. Each list becomes a HomeCategoryModel array that a CategoryLoadTask on
 * AsyncTask.THREAD_POOL_EXECUTOR hands to the callback for the matching fragment.
 * HomeCategoryFragment, HomeLiveTvFragment and HomeMenuFragment must already have set their static
 * instance fields when z() runs.
 */
package app.tv.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlavik.tv.HomeActivity;
import com.lorlavik.tv.fragment.HomeCategoryFragment;
import com.lorlavik.tv.fragment.HomeLiveTvFragment;
import com.lorlavik.tv.fragment.HomeMenuFragment;
import com.lorlavik.tv.model.HomeCategoryModel;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONObject;

import task.CategoryLoadTask;
import ui.ActivityUtils;

public final class HomeInfoFragment extends androidx.fragment.app.d_2 {
    // ==================== VIEWS (cacheadas) ====================
    public View rootView;
    public TextView categoryName, description, dueDate;
    public ImageView upArrow;

    // ==================== SINGLETON ====================
    public static HomeInfoFragment instance;
    /**
     * Static, so one flag covers every instance; r() clears it, which lets the next z() reload
     * everything after the fragment is created again.
     */
    public static boolean dataLoaded = false;

    @Override
    public void r(Bundle b) {
        super.r(b);
        instance = this;
        dataLoaded = false;
    }

    @Override
    public View s(LayoutInflater i, ViewGroup c) {
        rootView = i.inflate(com.flix.tv.R.layout.main_content_fragment, c, false);
        categoryName = rootView.findViewById(com.flix.tv.R.id.category_name);
        description = rootView.findViewById(com.flix.tv.R.id.tv_description);
        dueDate = rootView.findViewById(com.flix.tv.R.id.due_date);
        upArrow = rootView.findViewById(com.flix.tv.R.id.up_arrow);
        return rootView;
    }

    @Override
    public void x() {
        E = true;
        // The date is read from the "expiration_date" preference each time x() runs, so it follows
        // the latest saved value.
        dueDate.setText(ActivityUtils.getStringPreference(g(), "expiration_date"));
    }

    @Override
    public void z() {
        E = true;
        if (!dataLoaded) {
            dataLoaded = true;
            // HomeCategoryFragment.instance must be non-null here; its load starts before the live
            // TV and menu tasks are queued.
            HomeCategoryFragment.instance.loadCategories();

            // Programación (EPG) de Live TV
            HomeLiveTvFragment liveTvFragment = HomeLiveTvFragment.instance;
            CategoryLoadTask liveTvTask = new CategoryLoadTask(new HomeLiveTvCategoryCallback(liveTvFragment));
            Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
            HomeCategoryModel[][] liveTvParams = new HomeCategoryModel[1][];
            // Starts empty, so the task still runs with no programs if configJson lacks "epg".
            HomeCategoryModel[] programs = new HomeCategoryModel[0];
            try {
                // "epg" is read as an array whose element 0 is the description string and element
                // 1 the program array; a missing or differently shaped entry throws here and
                // leaves programs empty.
                JSONArray epg = HomeActivity.configJson.getJSONArray("epg");
                String epgDescription = epg.getString(0);
                instance.description.setText(epgDescription);
                JSONArray jsonPrograms = epg.getJSONArray(1);
                int length = jsonPrograms.length();
                // If one program lacks a key, the exception ends the loop but the array keeps its
                // full length: with 5 programs and the third missing "title", slots 0 and 1 are
                // filled and slots 2 to 4 stay null.
                programs = new HomeCategoryModel[length];
                for (int i = 0; i < length; i++) {
                    JSONObject program = jsonPrograms.getJSONObject(i);
                    HomeCategoryModel model = new HomeCategoryModel();
                    model.setItem(program.getString("item"));
                    model.setPoster(program.getString("poster"));
                    model.setToken1(program.getString("token1"));
                    model.setIdopt(program.getString("idopt"));
                    model.setDescription(program.getString("description"));
                    model.setPlot(program.getString("plot"));
                    model.setPosterepg(program.getString("posterepg"));
                    model.setTitle(program.getString("title"));
                    model.setSubtitle(program.getString("subtitle"));
                    model.setHorario(program.getString("horario"));
                    // The index is the program's position in the JSON array.
                    model.setIndex(i);
                    programs[i] = model;
                }
            } catch (Exception e) {
                // Se carga lo que se haya podido leer
            }
            // The task is queued even after a parse failure, with whatever was read.
            liveTvParams[0] = programs;
            liveTvTask.executeOnExecutor(executor, liveTvParams);

            // Opciones del menú principal
            HomeMenuFragment menuFragment = HomeMenuFragment.instance;
            ArrayList<HomeCategoryModel> options = new ArrayList<>();
            try {
                JSONArray jsonOptions = HomeActivity.configJson.getJSONArray("opciones");
                for (int i = 0; i < jsonOptions.length(); i++) {
                    JSONObject option = jsonOptions.getJSONObject(i);
                    String poster = option.getString("poster");
                    String item = option.getString("item");
                    // Options with an empty poster are skipped.
                    if (poster.length() > 0) {
                        HomeCategoryModel model = new HomeCategoryModel();
                        model.setCategory(item);
                        model.setPoster(poster);
                        model.setIdopt(option.getString("idopt"));
                        // The index counts only kept options: for posters "", "a", "b" the two
                        // kept entries get indexes 0 and 1.
                        model.setIndex(options.size());
                        options.add(model);
                    }
                }
            } catch (Exception e) {
                Log.e("HomeMenuFragment", e.getMessage());
            }
            int size = options.size();
            // The task takes arrays, so the list is copied into one of the same size; an empty or
            // unreadable "opciones" still queues a task with zero items.
            HomeCategoryModel[] menuItems = new HomeCategoryModel[size];
            for (int i = 0; i < size; i++) {
                menuItems[i] = options.get(i);
            }
            new CategoryLoadTask(new HomeMenuCategoryCallback(menuFragment))
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new HomeCategoryModel[][]{menuItems});
        }
    }

    @Override
    public void w() {
        E = true;
    }
}
