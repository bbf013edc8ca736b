package app.tv.cards;

import com.flix.tv.R;

import drawables.LoadedDrawable;
import listeners.ImageLoadListener;
import logging.LogHelper;

public final class PlayerErrorListener implements ImageLoadListener<String, LoadedDrawable> {

    public final CardPlayerHolder holder;

    public PlayerErrorListener(CardPlayerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLoaded(LoadedDrawable model, String target) {

    }

    @Override
    public void onFailed(Exception e, String model) {
        // The fallback artwork below is set even when no exception is given.
        if (e != null) {
            LogHelper.logError(e, new StringBuilder("Error: "), "CardPlayerHolder");
        }
        // Show the default artwork when the image could not be loaded.
        holder.poster.setBackgroundResource(R.drawable.flix_640x360);
    }
}
