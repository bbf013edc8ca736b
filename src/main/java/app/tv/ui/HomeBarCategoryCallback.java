/*
 * Receives the category list produced by a CategoryLoadTask and refreshes the home bar menu
 * fragment with it: the fragment's adapter gets i() and then h(categories), and that same adapter
 * is handed back through the fragment's l().
 */
package app.tv.ui;

import com.lorlavik.tv.fragment.HomeBarMenuFragment;
import com.lorlavik.tv.model.HomeCategoryModel;

import java.util.List;

import task.CategoryLoadTask;

// ============================================================================
// CALLBACK: HomeBarCategoryCallback
// Callback for home bar menu category loading
// ============================================================================
public final class HomeBarCategoryCallback implements CategoryLoadTask.Callback {
    public final HomeBarMenuFragment fragment;

    public HomeBarCategoryCallback(HomeBarMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCategoriesLoaded(List<HomeCategoryModel> categories) {
        fragment.adapter.i();
        fragment.adapter.h(categories);
        fragment.l(fragment.adapter);
    }
}
