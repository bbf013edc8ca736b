// Stand-in for androidx.leanback (androidx.leanback.widget.Presenter, under its obfuscated name).
package androidx.leanback.widget;

import android.view.View;

/**
 * The obfuscated name of {@link Presenter}; the code names its view holder {@code t0_2.a_2}.
 */
public abstract class t0_2 extends Presenter {

    /** Presenter.ViewHolder under its obfuscated name. */
    public static class a_2 extends Presenter.ViewHolder {
        public a_2(View view) {
            super(view);
        }
    }
}
