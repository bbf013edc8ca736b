package app.tv.cards;

import com.flix.tv.R;

import drawables.LoadedDrawable;
import listeners.ImageLoadListener;
import logging.LogHelper;

public final class PosterErrorListener implements ImageLoadListener<String, LoadedDrawable> {

    public final PosterHolder holder;

    public PosterErrorListener(PosterHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLoaded(LoadedDrawable model, String target) {

    }

    @Override
    public void onFailed(Exception e, String model) {
        // The fallback artwork below is applied even when no exception is given.
        if (e != null) {
            LogHelper.logError(e, new StringBuilder("Error: "), "CardHolder");
        }
        // Show the default artwork when the poster could not be loaded.
        holder.posterImage.setBackgroundResource(R.drawable.flix_640x360);
    }
}
