// Stand-in for the leanback support library (android.support.v17.leanback.widget.Presenter, obfuscated).
package android.support.v17.leanback.widget;

import android.view.View;

/** {@link Presenter} under its obfuscated name; the code names its view holder {@code bd.a_2}. */
public abstract class bd extends Presenter {

    /** Presenter.ViewHolder under its obfuscated name. */
    public static class a_2 extends Presenter.ViewHolder {
        public a_2(View view) {
            super(view);
        }
    }
}
