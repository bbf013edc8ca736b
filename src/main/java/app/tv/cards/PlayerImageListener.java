package app.tv.cards;

import drawables.LoadedDrawable;
import listeners.ImageLoadListener;
import logging.LogHelper;

public final class PlayerImageListener implements ImageLoadListener<String, LoadedDrawable> {

    public final CardPlayerHolder holder;

    public PlayerImageListener(CardPlayerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLoaded(LoadedDrawable model, String target) {
        // Only a successful load changes backgroundLayout.
        holder.backgroundLayout.setBackground(model);
    }

    @Override
    public void onFailed(Exception e, String model) {
        // A failed load leaves the view as it was, and nothing is logged when the exception is
        // null.
        if (e != null) {
            LogHelper.logError(e, new StringBuilder("Error: "), "CardPlayerHolder");
        }
    }
}
