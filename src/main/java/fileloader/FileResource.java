/*
 * Wraps a non-null File as a resource holder: get returns it, getSize reports a fixed 1, and
 * release does nothing.
 */
package fileloader;

import java.io.File;

import engine.ResourceHolder;

public final class FileResource implements ResourceHolder {

    public final Object data;

    public FileResource(File file) {
        if (file == null) {
            throw new NullPointerException("Data must not be null");
        } else {
            data = file;
        }
    }

    public final Object get() {
        return data;
    }

    public final int getSize() {
        return 1;
    }

    @Override
    public void release() {}
}
