/*
 * Sets the home activity's next-episode time label to the text captured at construction; the view
 * is touched only inside run.
 */
package app.tv.ui;

import com.lorlavik.tv.HomeActivity;

public final class HomeTitleRunnable implements Runnable {
    public final HomeActivity activity;
    public final String text;

    public HomeTitleRunnable(HomeActivity homeActivity, String text) {
        activity = homeActivity;
        this.text = text;
    }

    @Override
    public final void run() {
        activity.nextEpisodeTimeText.setText(text);
    }
}
