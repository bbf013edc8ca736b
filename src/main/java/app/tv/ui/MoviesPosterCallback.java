/*
 * Listens for the result of an image request: success is ignored, and on failure it logs any
 * exception under the fragment's tag and then loads a fixed default logo URL into the fragment's
 * channelLogo through e1.e_2 with fragment.g().
 */
package app.tv.ui;

import a3.b1_2;

// ============================================================================
// CALLBACK: MoviesPosterCallback
// Al terminar la petición carga el logo por defecto en channelLogo
// ============================================================================
public final class MoviesPosterCallback implements b2.c_2<String, t1.b> {
    public final MoviesFragment fragment;
    public MoviesPosterCallback(MoviesFragment f) { this.fragment = f; }

    @Override
    public void a(final t1.b resource, final String model) {}

    @Override
    public void b(Exception e, String o) {
        String tag = fragment.logTag;
        if (e != null) b1_2.m(e, new StringBuilder("Error: "), tag);
        e1.e_2.h(fragment.g())
                .d("http://img.example/app/apk/app_logo.png")
                .h(fragment.channelLogo);
    }
}
