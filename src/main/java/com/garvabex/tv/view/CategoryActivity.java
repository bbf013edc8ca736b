/*
 * Shows the detail panel, clock and loading overlay around a category browse fragment. onCreate
 * binds the views, publishes the activity in the static instance and then calls
 * CategoryFragment.instance.loadCategories, so the fragment in the layout must already have run
 * its onCreate. From then on the fragment drives the screen through the public methods: the
 * loading overlay, clearing and filling the item details, the background image, the position text
 * and the up and down arrows. Between onResume and onPause the static resumed flag is true and a
 * self-rescheduling timer refreshes the clock text.
 */
package com.garvabex.tv.view;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.media.api.model.MediaItem;
import com.media.api.util.FormatUtils;
import com.flix.tv.R;
import util.AppUtils;
import ui.ActivityUtils;

import java.util.Timer;
import java.util.TimerTask;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class CategoryActivity extends Activity {
	/**
	 * Static handle that CategoryFragment uses for every call back into this screen; each onCreate
	 * replaces it.
	 */
	public static CategoryActivity instance;
	public static boolean resumed = false;
	static String TAG = "CategoryActivity";

	ImageView backgroundImage;

	TextView titleView;
	TextView yearView;
	ImageView classificationIcon;
	TextView durationView;
	TextView descriptionView;
	TextView actorsView;
	TextView genreView;
	ImageView posterView;

	MaterialProgressBar ratingBar;
	RelativeLayout ratingLayout;
	LinearLayout extraLayout;
	LinearLayout actorsLayout;
	LinearLayout genreLayout;

	RelativeLayout infoLayout;

	TextView versionView;
	TextView dateView;
	ImageView upArrow;
	ImageView downArrow;
	TextView positionCountView;

	RelativeLayout loadingLayout;

	/**
	 * Non-null only while a tick is pending; stopClock sets it to null, which the tick checks
	 * before re-arming.
	 */
	Timer clockTimer;
	TimerTask clockTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_category);
		instance = this;

		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);

		//region AppLogo
		versionView = (TextView) findViewById(R.id.version);
		versionView.setText("v" + ActivityUtils.getAppVersion(this));
		//endregion

		//region PositionCount
		dateView = (TextView) findViewById(R.id.date);
		positionCountView = (TextView) findViewById(R.id.txtPosCount);
		backgroundImage = (ImageView) findViewById(R.id.imgBkg);
		upArrow = (ImageView) findViewById(R.id.imgUp);
		downArrow = (ImageView) findViewById(R.id.imgDown);
		//endregion

		//region Info
		infoLayout = (RelativeLayout) findViewById(R.id.info);
		titleView = (TextView) findViewById(R.id.title);
		yearView = (TextView) findViewById(R.id.year);
		classificationIcon = (ImageView) findViewById(R.id.clasif);
		durationView = (TextView) findViewById(R.id.duration);
		descriptionView = (TextView) findViewById(R.id.description);
		actorsView = (TextView) findViewById(R.id.actors);
		genreView = (TextView) findViewById(R.id.genre);
		posterView = (ImageView) findViewById(R.id.poster);

		ratingBar = (MaterialProgressBar) findViewById(R.id.rating);
		ratingLayout = (RelativeLayout) findViewById(R.id.rlay_rating);
		extraLayout = (LinearLayout) findViewById(R.id.extra);
		actorsLayout = (LinearLayout) findViewById(R.id.lin_actors);
		genreLayout = (LinearLayout) findViewById(R.id.lin_genre);
		//endregion

		CategoryFragment.instance.loadCategories();
	}

	public void hideLoading() {
		loadingLayout.setVisibility(View.GONE);
	}

	public void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
	}

	public void setBackgroundImage(Drawable drawable) {
		backgroundImage.setBackground(drawable);
	}

	public void setPositionText(String position) {
		positionCountView.setText(position);
	}

	public void setUpArrowVisible(boolean visible) {
		upArrow.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	public void setDownArrowVisible(boolean visible) {
		downArrow.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * A null item is ignored, so the previous details stay on screen.
	 */
	public void showItem(MediaItem item) {
		if (item != null) {
			infoLayout.setVisibility(View.VISIBLE);

			// Groups "5" and "0" hide the rating and extra details
			if (!item.getGroup().equals("5") && !item.getGroup().equals("0")) {
				ratingLayout.setVisibility(View.VISIBLE);
				extraLayout.setVisibility(View.VISIBLE);
				actorsLayout.setVisibility(View.VISIBLE);
				genreLayout.setVisibility(View.VISIBLE);

			} else {
				ratingLayout.setVisibility(View.INVISIBLE);
				extraLayout.setVisibility(View.INVISIBLE);
				actorsLayout.setVisibility(View.INVISIBLE);
				genreLayout.setVisibility(View.INVISIBLE);
			}

			titleView.setText(item.getTitle());
			yearView.setText(FormatUtils.formatYear(item.getReleaseDate()));

			// Only ids above zero are applied; otherwise the icon of the previously shown item
			// remains.
			int classificationDrawable = ActivityUtils.getRatingDrawable(item.getRated());
			if (classificationDrawable > 0)
				classificationIcon.setImageDrawable(getResources().getDrawable(classificationDrawable, getTheme()));

			durationView.setText(FormatUtils.formatDuration(item.getLenght()));

			descriptionView.setText(item.getPlot());
			actorsView.setText(item.getActors());
			genreView.setText(item.getGenre());

			// Non-numeric ratings fall back to 0: "4" gives 4, while "4.5" or null throws
			// NumberFormatException and gives 0.
			try {
				ratingBar.setProgress(Integer.parseInt(item.getStarRating()));
			} catch (Exception e) {
				ratingBar.setProgress(0);
			}
		}
	}

	/**
	 * Hides the info panel and resets the background to app_color_1; CategoryFragment calls it
	 * before every load.
	 */
	public void clearDetails() {
		infoLayout.setVisibility(View.INVISIBLE);
		backgroundImage.setBackgroundResource(R.color.app_color_1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;

		// Set immediately because the first tick only fires after the full refresh interval.
		dateView.setText(ActivityUtils.getCurrentTime());
		startClock();
	}

	@Override
	protected void onDestroy() {
		// The activity is about to be destroyed.
		setResult(Activity.RESULT_OK);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;

		// Cancelling here means no tick runs while the activity is paused; onResume starts a fresh
		// timer.
		stopClock();
	}

	private void stopClock() {
		if (clockTimer != null) {
			// cancel drops the pending task and purge removes it from the timer queue; clearing
			// the field then marks the clock as stopped.
			clockTimer.cancel();
			clockTimer.purge();
			clockTimer = null;
		}
	}

	private void startClock() {
		// One-shot timer: each tick updates the time and calls startClock again, which cancels the
		// spent Timer and replaces clockTimer with a new one; after stopClock no tick re-arms.
		stopClock();
		clockTimer = new Timer();
		clockTask = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							dateView.setText(ActivityUtils.getCurrentTime());
							// Rescheduling runs on the UI thread, so clockTimer is only replaced
							// on the main thread, and not once onPause has cleared it.
							if (clockTimer != null)
								startClock();

						} catch (Exception e) {
							Log.d(TAG, "Error: " + "startTimer >> " + e.getMessage());
						}
					}
				});
			}
		};

		// The delay is the seconds setting converted to milliseconds: a value of 30 schedules the
		// tick 30000 ms later, and that tick schedules the next one.
		clockTimer.schedule(clockTask, AppUtils.getRefreshSeconds() * 1000);
	}
}
