/*
 * Declares writing data to a buffered stream with a success flag, plus a string id.
 */
package image.transform;

import java.io.BufferedOutputStream;

public interface Encoder<T> {
    boolean encode(BufferedOutputStream file, Object data);

    String getId();
}
