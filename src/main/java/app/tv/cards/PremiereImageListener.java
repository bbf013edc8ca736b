/*
 * Sets a loaded image as the background of a poster card's premiere layout; on failure the layout
 * keeps its previous background.
 */
package app.tv.cards;

import a3.b1_2;

public final class PremiereImageListener implements b2.c_2<String, t1.b> {
    public final PosterHolder holder;

    public PremiereImageListener(PosterHolder holder) {
        this.holder = holder;
    }

    @Override
    public void a(t1.b model, String target) {
        holder.premiereLayout.setBackground(model);
    }

    @Override
    public void b(Exception e, String model) {
        if (e != null) {
            b1_2.m(e, new StringBuilder("Error: "), "CardHolder");
        }
    }
}
