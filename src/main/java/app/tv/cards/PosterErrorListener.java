/*
 * Replaces a poster's image with default artwork when loading fails; successful loads are ignored
 * here.
 */
package app.tv.cards;

import a3.b1_2;

import com.flix.tv.R;

public final class PosterErrorListener implements b2.c_2<String, t1.b> {

    public final PosterHolder holder;

    public PosterErrorListener(PosterHolder holder) {
        this.holder = holder;
    }

    @Override
    public void a(t1.b model, String target) {

    }

    @Override
    public void b(Exception e, String model) {
        // The exception is passed on only when it is non-null, with the "CardHolder" tag; the
        // fallback is applied either way.
        if (e != null) {
            b1_2.m(e, new StringBuilder("Error: "), "CardHolder");
        }
        // Show the default artwork when the poster could not be loaded.
        holder.posterImage.setBackgroundResource(R.drawable.flix_640x360);
    }
}
