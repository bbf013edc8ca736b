/*
 * Callback for a poster image load into a HomeCategoryHolder. Success does nothing here. On
 * failure, a non-null exception goes to b1_2.m with an "Error: " prefix and tag, and non-"BAR"
 * holders get a fallback drawable as the poster background.
 */
package app.tv.cards;

import a3.b1_2;

import com.flix.tv.R;

public final class PosterLoadListener implements b2.c_2 {
    public final HomeCategoryHolder holder;

    public PosterLoadListener(HomeCategoryHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void a(Object resource, Object url) {
    }

    @Override
    public final void b(Exception e, Object url) {
        if(e != null) b1_2.m(e, new StringBuilder("Error: "), "HomeCategoryHolder");
        // Runs even when e is null, so a failure reported without an exception still gets the
        // fallback.
        if(!holder.type.equals("BAR")) {
            holder.posterView.setBackgroundResource(R.drawable.flix_640x360);
        }
    }
}
