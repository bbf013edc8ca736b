/*
 * Delivers the menu options that HomeInfoFragment parses from "opciones" to the home menu fragment
 * once a CategoryLoadTask finishes, refilling rowsAdapter with i() and h(categories) and passing
 * it back through l().
 */
package app.tv.ui;

import com.lorlavik.tv.fragment.HomeMenuFragment;
import com.lorlavik.tv.model.HomeCategoryModel;

import java.util.List;

import task.CategoryLoadTask;

// ============================================================================
// CALLBACK: HomeMenuCategoryCallback
// Callback for home menu category loading
// ============================================================================
public final class HomeMenuCategoryCallback implements CategoryLoadTask.Callback {
    public final HomeMenuFragment fragment;

    public HomeMenuCategoryCallback(HomeMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCategoriesLoaded(List<HomeCategoryModel> categories) {
        fragment.rowsAdapter.i();
        fragment.rowsAdapter.h(categories);
        fragment.l(fragment.rowsAdapter);

        // n(0) is called only after the adapter has been refilled and reattached.
        fragment.n(0);
    }
}
