/*
 * Hosts the settings layout full screen, publishing itself in the static instance on create and
 * re-applying the immersive system UI flags on every resume, since non-sticky immersive mode is
 * cleared once the user brings the system bars back.
 */
package com.garvabex.tv.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.flix.tv.R;

public class SettingsExampleActivity extends Activity {
	public static SettingsExampleActivity instance;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings_example);
		instance = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		hideSystemUi();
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
