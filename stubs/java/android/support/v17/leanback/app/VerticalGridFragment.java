// Stand-in for the leanback support library (android.support.v17.leanback.app.VerticalGridFragment).
package android.support.v17.leanback.app;

import android.support.v17.leanback.widget.OnItemViewSelectedListener;
import android.support.v17.leanback.widget.VerticalGridPresenter;

/**
 * The grid fragment under its real name, the same class as {@link w}: the code calls it by both
 * names. setAdapter and setSelectedPosition are the androidx stand-in's.
 */
public class VerticalGridFragment extends w {
    public void setGridPresenter(VerticalGridPresenter presenter) {
        m(presenter);
    }

    public void setOnItemViewSelectedListener(OnItemViewSelectedListener listener) {
        E = Selection.of(listener);
    }
}
