package app.tv.cards;

import drawables.LoadedDrawable;
import listeners.ImageLoadListener;
import logging.LogHelper;

public final class PremiereImageListener implements ImageLoadListener<String, LoadedDrawable> {
    public final PosterHolder holder;

    public PremiereImageListener(PosterHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLoaded(LoadedDrawable model, String target) {
        // This writes to premiereLayout, the same view that PosterImageListener updates.
        holder.premiereLayout.setBackground(model);
    }

    @Override
    public void onFailed(Exception e, String model) {
        // A null exception means nothing is logged, and the view is left as it was.
        if (e != null) {
            LogHelper.logError(e, new StringBuilder("Error: "), "CardHolder");
        }
    }
}
