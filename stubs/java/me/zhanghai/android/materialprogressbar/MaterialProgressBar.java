// Stand-in for MaterialProgressBar (me.zhanghai.android.materialprogressbar.MaterialProgressBar).
package me.zhanghai.android.materialprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A plain ProgressBar; the material tinting of the library is not reproduced.
 */
public class MaterialProgressBar extends ProgressBar {
    /**
     * The library's style attributes, such as mpb_progressStyle, are ignored here.
     */
    public MaterialProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
