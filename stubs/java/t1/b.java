// Stand-in for Glide 3 (com.bumptech.glide.load.resource.drawable.GlideDrawable).
package t1;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A loaded image.
 */
public class b extends BitmapDrawable {
    /**
     * Always a still bitmap here; Glide's drawable may also be an animated GIF.
     */
    public b(Resources resources, Bitmap bitmap) {
        super(resources, bitmap);
    }
}
