/*
 * Delivers the programs that HomeInfoFragment parses from the "epg" config entry to the live TV
 * fragment once a CategoryLoadTask finishes: rowsAdapter gets i(), then h(categories), and is
 * passed back through the fragment's l().
 */
package app.tv.ui;

import com.lorlavik.tv.fragment.HomeLiveTvFragment;
import com.lorlavik.tv.model.HomeCategoryModel;

import java.util.List;

import task.CategoryLoadTask;

// ============================================================================
// CALLBACK: HomeLiveTvCategoryCallback
// Category load callback
// ============================================================================
public final class HomeLiveTvCategoryCallback implements CategoryLoadTask.Callback {
    public final HomeLiveTvFragment fragment;
    public HomeLiveTvCategoryCallback(HomeLiveTvFragment f) { this.fragment = f; }

    @Override
    public void onCategoriesLoaded(List<HomeCategoryModel> categories) {
        fragment.rowsAdapter.i();
        fragment.rowsAdapter.h(categories);
        fragment.l(fragment.rowsAdapter);
    }
}
