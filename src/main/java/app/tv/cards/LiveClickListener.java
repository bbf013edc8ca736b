/*
 * Moves the focus from a guide section label into the guide when the guide is ready, acting
 * through the shared LiveActivityEpg instance.
 */
package app.tv.cards;

import android.util.Log;
import android.view.View;

import com.lorlavik.tv.LiveActivityEpg;

/**
 * Click on a guide section label. Its guide is already loaded when the label is selected, so the
 * click hands the focus to the guide, as DPAD_DOWN does: only once loading has finished with
 * programmes.
 */
public final class LiveClickListener implements View.OnClickListener {
    public final CardLabelHolder holder;
    /**
     * Used only in the log line.
     */
    public final String title;

    public LiveClickListener(CardLabelHolder holder, String title) {
        this.holder = holder;
        this.title = title;
    }

    @Override
    public void onClick(View view) {
        Log.d("LiveClickListener", "Selected >> " + title);
        LiveActivityEpg epg = LiveActivityEpg.instance;

        // Both must hold, or the click only logs; LiveActivityEpg.instance must be set, or this
        // line throws.
        if (epg.epgLoadingLayout.getVisibility() == View.GONE && LiveActivityEpg.hasPrograms) {
            // The player is made focusable before the guide takes the focus.
            epg.setPlayerFocusable(true);
            epg.epgView.setFocus(true);
        }
    }
}
