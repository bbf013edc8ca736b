/*
 * Animates a view's layout height and width by linear interpolation between start and end values.
 * On each frame it writes the layout params and requests a new layout.
 */
package ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

public final class ResizeAnimation extends Animation {
    public final View view;
    public final int startHeight;
    public final int endHeight;
    public final int endWidth;
    public final int startWidth;

    /**
     * The argument order is startHeight, endHeight, endWidth, startWidth, so the width's end comes
     * before its start.
     */
    public ResizeAnimation(RelativeLayout layout, int startHeight, int endHeight, int endWidth, int startWidth) {
        view = layout;
        this.startHeight = startHeight;
        this.endHeight = endHeight;
        this.endWidth = endWidth;
        this.startWidth = startWidth;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        if (this.startHeight != this.endHeight) {
            // Height runs from startHeight at time 0 to endHeight at time 1, as the width does.
            // For example, start 200 and end 100 at time 0.25 gives 0.25 * -100 + 200 = 175. The
            // int cast truncates.
            this.view.getLayoutParams().height = (int)(interpolatedTime * (float)(this.endHeight - this.startHeight) + (float)this.startHeight);
        }

        // Skipped when start equals end, so an unchanged dimension keeps whatever value the layout
        // params already hold.
        if (this.endWidth != this.startWidth) {
            this.view.getLayoutParams().width = (int)(interpolatedTime * (float)(this.endWidth - this.startWidth) + (float)this.startWidth);
        }

        this.view.requestLayout();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
