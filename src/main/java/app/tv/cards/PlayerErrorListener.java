/*
 * Handles image-load callbacks for a player card by swapping in default artwork on failure.
 */
package app.tv.cards;

import a3.b1_2;

import com.flix.tv.R;

public final class PlayerErrorListener implements b2.c_2<String, t1.b> {

    public final CardPlayerHolder holder;

    public PlayerErrorListener(CardPlayerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void a(t1.b model, String target) {

    }

    @Override
    public void b(Exception e, String model) {
        // A null exception skips the b1_2.m call, but the fallback artwork below is still set.
        if (e != null) {
            b1_2.m(e, new StringBuilder("Error: "), "CardPlayerHolder");
        }
        // Show the default artwork when the image could not be loaded.
        holder.poster.setBackgroundResource(R.drawable.flix_640x360);
    }
}
