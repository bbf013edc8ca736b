/*
 * Callback for an image load aimed at a HomeCategoryHolder. On success, the loaded resource, cast
 * to t1.b, becomes the background of the holder's backgroundLayout. On failure, a non-null
 * exception is passed to b1_2.m with an "Error: " prefix and the "HomeCategoryHolder" tag.
 */
package app.tv.cards;

import a3.b1_2;

public final class BackgroundLoadListener implements b2.c_2 {
    public final HomeCategoryHolder holder;

    public BackgroundLoadListener(HomeCategoryHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void a(Object resource, Object url) {
        // backgroundLayout is assigned only for holders built with type "TOP", so this listener
        // needs such a holder.
        holder.backgroundLayout.setBackground((t1.b) resource);
    }

    @Override
    public final void b(Exception e, Object url) {
        if(e != null) b1_2.m(e, new StringBuilder("Error: "), "HomeCategoryHolder");
    }
}
