/*
 * Declares decoding of a sized source object into an ImageResource, plus a string id.
 */
package image.transform;

import java.io.IOException;

import engine.ImageResource;

public interface Decoder<T, Z> {
    ImageResource decode(int w, int h, Object obj) throws IOException;

    String getId();
}
