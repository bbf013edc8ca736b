/*
 * Applies a loaded image as the background of a player card's background layout; on failure only a
 * non-null exception is passed to b1_2.m.
 */
package app.tv.cards;

import a3.b1_2;

public final class PlayerImageListener implements b2.c_2<String, t1.b> {

    public final CardPlayerHolder holder;

    public PlayerImageListener(CardPlayerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void a(t1.b model, String target) {
        holder.backgroundLayout.setBackground(model);
    }

    @Override
    public void b(Exception e, String model) {
        if (e != null) {
            b1_2.m(e, new StringBuilder("Error: "), "CardPlayerHolder");
        }
    }
}
