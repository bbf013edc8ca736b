/*
 * Flattens any number of HomeCategoryModel arrays into one list off the UI thread, keeping
 * argument order, then passes it to the Callback in onPostExecute. Null arrays and null slots are
 * skipped, so the list may be empty but is never null.
 */
package task;

import android.os.AsyncTask;

import com.lorlavik.tv.model.HomeCategoryModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the HomeCategoryModel arrays parsed from the home configuration into one list and hands it
 * to the callback on the UI thread. Parsers stop at the first entry they cannot read and leave
 * that slot and the later ones null, so null slots are dropped and what was read is shown.
 */
public final class CategoryLoadTask extends AsyncTask<HomeCategoryModel[], Void, List<HomeCategoryModel>> {

    /**
     * Receives the loaded list on the UI thread.
     */
    public interface Callback {
        void onCategoriesLoaded(List<HomeCategoryModel> categories);
    }

    public final Callback callback;

    public CategoryLoadTask(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected List<HomeCategoryModel> doInBackground(HomeCategoryModel[]... params) {
        // With no arguments, or only null ones, the callback still receives an empty list.
        List<HomeCategoryModel> categories = new ArrayList<>();
        for (HomeCategoryModel[] models : params) {
            if (models == null) {
                continue;
            }
            for (HomeCategoryModel model : models) {
                if (model != null) {
                    categories.add(model);
                }
            }
        }
        return categories;
    }

    @Override
    protected void onPostExecute(List<HomeCategoryModel> categories) {
        // callback is not checked here, so it must be non-null when the task is built.
        callback.onCategoriesLoaded(categories);
    }
}
