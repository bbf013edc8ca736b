/*
 * Hosts the content-categories screen full screen with a background image, loading overlay,
 * version label and clock. onCreate publishes the activity in the static instance, sets active and
 * then calls ContentCategoriesFragmentLabel.instance.loadItems with an empty string, so that
 * fragment must already exist once the layout is set. Each resume re-applies the immersive flags,
 * shows the time at once and restarts the clock timer; each pause stops it.
 */
package com.garvabex.tv.view;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flix.tv.R;
import util.AppUtils;
import ui.ActivityUtils;

import java.util.Timer;
import java.util.TimerTask;

public class ContentCategoriesActivity extends Activity {
	public static ContentCategoriesActivity instance;
	/**
	 * True from onCreate until onDestroy, so unlike CategoryActivity.resumed it stays true while
	 * the screen is paused.
	 */
	public static boolean active = false;
	static String TAG = "ContentCategoriesActivity";
	ImageView backgroundImage;

	TextView versionView;
	TextView dateView;

	RelativeLayout loadingLayout;

	Timer clockTimer;
	TimerTask clockTask;
	boolean firstLaunch = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_content_categories);

		instance = this;
		active = true;

		backgroundImage = (ImageView) findViewById(R.id.imgBkg);
		loadingLayout = (RelativeLayout) findViewById(R.id.rlay_loading);

		//region AppLogo
		versionView = (TextView) findViewById(R.id.version);
		versionView.setText("v" + ActivityUtils.getAppVersion(this));
		//endregion

		//region Date
		dateView = (TextView) findViewById(R.id.date);
		//endregion

		ContentCategoriesFragmentLabel.instance.loadItems("");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		active = false;
	}

	public void setBackgroundImage(Drawable drawable) {
		backgroundImage.setBackground(drawable);
	}

	public void hideLoading() {
		loadingLayout.setVisibility(View.GONE);
	}

	public void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		hideSystemUi();

		dateView.setText(ActivityUtils.getCurrentTime());
		if (firstLaunch) firstLaunch = false;

		startClock();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the ticks while paused; the next onResume starts a new timer.
		stopClock();
	}

	//region Clock
	private void stopClock() {
		if (clockTimer != null) {
			clockTimer.cancel();
			clockTimer.purge();
			clockTimer = null;
		}
	}

	/**
	 * Same self-rescheduling one-shot clock: each tick updates the time and starts a new Timer in
	 * place of the spent one, and onPause cancels the current one, after which no tick re-arms.
	 */
	private void startClock() {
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
							if (clockTimer != null)
								startClock();

						} catch (Exception e) {
							// TAG has exactly 25 characters, so substring(0, 25) keeps the whole
							// tag.
							Log.d(TAG.substring(0, 25), "Error: " + "startTimer >> " + e.getMessage());
						}
					}
				});
			}
		};

		// The delay is the seconds setting converted to milliseconds; the tick re-arms only while
		// clockTimer is non-null.
		clockTimer.schedule(clockTask, AppUtils.getRefreshSeconds() * 1000);
	}
	//endregion

	private void hideSystemUi() {
		View decorView = getWindow().getDecorView();
		// Immersive but not sticky: once the user reveals the system bars the flags are cleared,
		// and the next onResume sets them again.
		int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE;
		decorView.setSystemUiVisibility(uiOptions);
	}
}
