/*
 * Implementations return a resource for outWidth by outHeight from the given one; getId gives the
 * transformation's id.
 */
package image.transform;

import engine.ImageResource;

/**
 * Maps a resource to a new one for the requested output width and height.
 */
public interface Transformation<T> {
    ImageResource<T> transform(ImageResource<T> resource, int outWidth, int outHeight);

    String getId();
}
