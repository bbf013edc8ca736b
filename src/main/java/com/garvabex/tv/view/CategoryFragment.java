/*
 * Fills a leanback browse fragment with the rows of one category and keeps CategoryActivity's
 * detail panel in step with the selection. loadCategories fetches the items for categoryId with
 * MovieLoaderTask, hands them to CategoryRowsLoader and installs the rows it returns, showing and
 * hiding the activity's loading overlay around both stages. Selecting a MediaItem stores it in the
 * static currentItem, fills the detail panel, loads its HD background image and updates the
 * position text and arrows. Every call back into the screen goes through
 * CategoryActivity.instance.
 */
package com.garvabex.tv.view;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v17.leanback.app.f;
import android.support.v17.leanback.widget.am;
import android.support.v17.leanback.widget.an;
import android.support.v17.leanback.widget.au;
import android.support.v17.leanback.widget.bd;
import android.support.v17.leanback.widget.bj;
import android.support.v17.leanback.widget.bl;
import android.support.v17.leanback.widget.c;
import android.util.Log;
import android.widget.ImageView;

import com.b.a.g_2;
import com.media.api.model.MediaItem;
import com.media.api.request.MovieQuery;
import com.media.api.request.MovieQueryTask;
import com.media.api.task.MovieLoaderTask;
import com.media.api.util.FormatUtils;
import com.flix.tv.R;
import helper.ActivityHelper;
import com.garvabex.tv.loader.CategoryRowsLoader;

/**
 * The static instance is set in onCreate, while the activity's layout is inflated, so that
 * CategoryActivity can call loadCategories through it at the end of its own onCreate.
 */
public class CategoryFragment extends f {
	public static CategoryFragment instance;
	private final static String TAG = CategoryFragment.class.getSimpleName();
	/**
	 * Static, so it outlives a fragment instance; it is null from the start of each load until an
	 * item is selected, and updateBackground does nothing while it is null.
	 */
	static MediaItem currentItem;
	private static ActivityHelper helper = null;
	/**
	 * Read only when loadCategories builds the query, so setCategoryId affects the next load, not
	 * the rows already on screen.
	 */
	static String categoryId = "10";
	private c rowsAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "onCreate");
		super.onCreate(savedInstanceState);

		instance = this;
		helper = new ActivityHelper(getActivity());

		setupUi();
		setupListeners();
	}

	private void setupUi() {
		g(3);
		d(true);
		c(FormatUtils.colorFor(getActivity(), R.color.black));
		b(FormatUtils.colorFor(getActivity(), R.color.white));
	}

	public static void setCategoryId(String catId) {
		categoryId = catId;
	}

	/**
	 * Two async stages: fetch the items, then build the rows. Loading is hidden when the rows
	 * load; on either error it is logged and hidden, and the empty adapter remains.
	 */
	public void loadCategories() {
		CategoryActivity.instance.showLoading();
		CategoryActivity.instance.clearDetails();

		// Cleared so that an onResume during loading does not redraw an item from the previous
		// category.
		currentItem = null;
		rowsAdapter = new c(new an());

		MovieQuery query = new MovieQuery();
		query.setCategory(categoryId);

		final MovieQueryTask task = new MovieQueryTask();
		task.setQuery(query);

		MovieLoaderTask loader = new MovieLoaderTask(new MovieLoaderTask.ResultListener() {
			@Override
			public void onLoaded(MediaItem[] items) {
				// The activity is set on CategoryRowsLoader before the loader is constructed.
				CategoryRowsLoader.setActivity(CategoryActivity.instance);
				new CategoryRowsLoader(new CategoryRowsLoader.RowsListener() {
					@Override
					public void onRowsLoaded(android.support.v17.leanback.widget.ArrayObjectAdapter rowsAdapter) {
						// Also stored in the field, because the selection listener reads
						// rowsAdapter to find rows and counts.
						CategoryFragment.this.rowsAdapter = rowsAdapter;
						a(CategoryFragment.this.rowsAdapter);
						CategoryActivity.instance.hideLoading();
					}

					@Override
					public void onError(String error) {
						Log.d(TAG, "Error: " + error);
						CategoryActivity.instance.hideLoading();
					}
				}).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, items);
			}

			@Override
			public void onError(String error) {
				Log.d(TAG, "Error: " + error);
				CategoryActivity.instance.hideLoading();
			}
		}, getActivity());

		loader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, task);
	}

	private void setupListeners() {
		a(new ItemSelectedListener());
	}

	public void updateBackground() {
		if (currentItem != null) {
			CategoryActivity.instance.showItem(currentItem);

			String posterURL = currentItem.getHdBackgroundImageUrl();
			// The load target is a throwaway ImageView sized to the poster dimensions, so the
			// result reaches the screen only through these callbacks. Failure logs any exception
			// and shows menu_poster; success shows the loaded resource.
			g_2.a(getActivity()).a(posterURL).a(new com.b.a.h.d<String, com.b.a.d.d.b.b>() {
				@Override
				public boolean a(Exception e, String model, com.b.a.h.b.j<com.b.a.d.d.b.b> target, boolean isFirstResource) {
					if (e != null) Log.d(TAG, "Error: " + e.getMessage());

					CategoryActivity.instance.setBackgroundImage(getResources().getDrawable(R.drawable.menu_poster, getActivity().getTheme()));

					return false;
				}

				@Override
				public boolean a(com.b.a.d.d.b.b resource, String model, com.b.a.h.b.j<com.b.a.d.d.b.b> target, boolean isFromMemoryCache, boolean isFirstResource) {

					CategoryActivity.instance.setBackgroundImage(resource);
					return false;
				}
			}).a(FormatUtils.posterWidth(getActivity()), FormatUtils.posterHeight(getActivity())).a(new ImageView(getActivity()));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws the remembered item when returning to the screen.
		updateBackground();
	}

	private final class ItemSelectedListener implements au {
		@Override
		public void a(bd.a_2 itemViewHolder, Object item, bl.b rowViewHolder, bj row) {
			// instanceof already rejects null; selecting anything other than a MediaItem leaves
			// the panel unchanged.
			if (item != null && item instanceof MediaItem && rowsAdapter.b() > 0) {
				currentItem = (MediaItem) item;
				updateBackground();

				c rowAdapter = (c) ((am) rowsAdapter.a((int) row.m())).b();
				// Evaluated left to right, so col + 1 is added before any string is joined: a
				// numeric col of 2 in a row whose adapter's b() is 10 reads 3, then the count_of
				// text, then 10.
				String posCount = currentItem.col + 1 + " " + getResources().getString(R.string.count_of) + " " + rowAdapter.b();
				CategoryActivity.instance.setPositionText(posCount);

				// row.m() of 0 shows only the down arrow, and that only when a second row exists;
				// row.m() + 1 equal to rowsAdapter.b() shows only up; anything else shows both.
				if (row.m() > 0) {
					// With four rows, row 3 shows only the up arrow and rows 1 and 2 show both
					// arrows.
					if (row.m() + 1 == rowsAdapter.b()) {
						CategoryActivity.instance.setUpArrowVisible(true);
						CategoryActivity.instance.setDownArrowVisible(false);

					} else {
						CategoryActivity.instance.setUpArrowVisible(true);
						CategoryActivity.instance.setDownArrowVisible(true);
					}

				} else {
					CategoryActivity.instance.setUpArrowVisible(false);
					// With only one row, both arrows are hidden.
					CategoryActivity.instance.setDownArrowVisible(rowsAdapter.b() > 1);
				}
			}
		}
	}
}
