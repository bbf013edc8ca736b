package fileloader;

import image.transform.Decoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import engine.ImageResource;

/**
 * A Decoder<T> that converts File objects into InputStreams and then passes them to some wrapped
 * Decoder<InputStream, T>.
 *
 * @param <T> The type of resource that will be returned by {@link #decode(int, int, Object)}.
 */
public final class FileLoader<T> implements Decoder<File, T> {
    public final Decoder<InputStream, T> streamLoader;

    public FileLoader(Decoder<InputStream, T> _streamLoader) {
        streamLoader = _streamLoader;
    }

    @Override
    public final ImageResource decode(int width, int height, Object model) throws IOException {
        File file = (File) model;
        InputStream inputStream = null;
        ImageResource resource;
        try {
            inputStream = new FileInputStream(file);
            resource = streamLoader.decode(width, height, inputStream);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return resource;
    }

    @Override
    public final String getId() {
        return "";
    }

    public static final class NoopHolder {
    }

    static {
        new NoopHolder();
    }
}
