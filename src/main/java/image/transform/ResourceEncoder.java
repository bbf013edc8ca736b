/*
 * Narrows Encoder to ImageResource values, adding no methods of its own.
 */
package image.transform;

import engine.ImageResource;

public interface ResourceEncoder<T> extends Encoder<ImageResource<T>> {
}
