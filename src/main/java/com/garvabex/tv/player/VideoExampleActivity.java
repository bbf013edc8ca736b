/*
 * Plays video full screen. onCreate keeps the screen on, publishes the activity in the static
 * instance and stacks three fragments in one container: the video surface, subtitles and
 * PlayerState. Back presses go to PlayerState.activePlayer instead of the default handling.
 * reportPosition is the exit path: it sends a "Posicion" request through FavoriteTask and finishes
 * the activity on success or on error, or finishes at once when PlayerState.skipPositionReport is
 * set. Each resume re-applies the immersive system UI flags.
 */
package com.garvabex.tv.player;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.media.api.request.MovieQuery;
import com.media.api.request.MovieQueryTask;
import com.media.api.task.FavoriteTask;
import com.flix.tv.R;

public class VideoExampleActivity extends Activity {
	/**
	 * Set in onCreate; the report callbacks finish the activity through this field, so they act on
	 * the most recently created instance.
	 */
	public static VideoExampleActivity instance;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_example);
		// This keeps the screen on while this Activity is executing.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		instance = this;

		// replace clears whatever sits in the container, then the subtitle and PlayerState
		// fragments are added on top of the surface in the same container, each in its own
		// committed transaction.
		FragmentTransaction playerFragmentTransaction = getFragmentManager().beginTransaction();
		playerFragmentTransaction.replace(R.id.videoFragment, new VideoSurfaceFragment(), "VideoSurfaceFragment");
		playerFragmentTransaction.commit();

		FragmentTransaction subtitlesFragmentTransaction = getFragmentManager().beginTransaction();
		subtitlesFragmentTransaction.add(R.id.videoFragment, new SubtitlesFragment(), "SubtitlesFragment");
		subtitlesFragmentTransaction.commit();

		FragmentTransaction videoConsumptionTransaction = getFragmentManager().beginTransaction();
		videoConsumptionTransaction.add(R.id.videoFragment, new PlayerState(), "VideoConsumptionExampleFragment");
		videoConsumptionTransaction.commit();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
	}

	@Override
	protected void onDestroy() {
		// The activity is about to be destroyed.
		setResult(Activity.RESULT_OK);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// super is not called, so the press never finishes the activity by itself, and
		// PlayerState.activePlayer must already be set when Back is pressed.
		PlayerState.activePlayer.handleBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		hideSystemUi();
	}

	/**
	 * True only when the support-library check and the FEATURE_PICTURE_IN_PICTURE system feature
	 * both hold.
	 */
	public static boolean supportsPictureInPicture(Context context) {
		return android.support.v4.d.c.a()
				&& context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE);
	}

	public void reportPosition(String lastPosition, final boolean fromPlayer) {
		if (!PlayerState.skipPositionReport) {
			MovieQuery query = new MovieQuery();
			query.setAction("Posicion");
			query.setArg1(PlayerState.reportContentId);
			query.setArg2(PlayerState.reportContentType);
			// arg3 is "isFull" only for a report coming from the player and empty otherwise;
			// lastPosition is passed through unchanged as arg4.
			query.setArg3(fromPlayer ? "isFull" : "");
			query.setArg4(lastPosition);

			MovieQueryTask task = new MovieQueryTask();
			task.setQuery(query);

			new FavoriteTask(new FavoriteTask.FavoriteListener() {
				@Override
				public void onSuccess(String msg) {
					Log.d("VideoExampleActivity", msg);
					instance.finish();
				}

				@Override
				public void onError(String error) {
					Log.d("VideoExampleActivity", error);
					instance.finish();
				}
			}, instance).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					task);
		} else {
			instance.finish();
		}
	}

	private void hideSystemUi() {
		View decorView = getWindow().getDecorView();
		int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE;
		decorView.setSystemUiVisibility(uiOptions);
	}
}
