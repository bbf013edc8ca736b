/*
 * Adds nothing to q1_2; the no-argument constructor does no work.
 */
package label;

import androidx.leanback.widget.q1_2;

/**
 * Vertical grid presenter of the guide's section labels.
 */
public class LabelGridPresenter extends q1_2 {
    public LabelGridPresenter() {
    }
}
