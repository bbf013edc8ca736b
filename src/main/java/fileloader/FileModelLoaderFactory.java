/*
 * Supplies the four codecs for loading a File model whose source data is an InputStream. Two Codec
 * instances, built with the arguments 2 and 1, serve as the cache decoder and the source encoder.
 * A shared static decoder fills the source-decoder slot, and the result encoder comes from a
 * static field of another class.
 */
package fileloader;

import androidx.leanback.transition.d_2;

import image.transform.Decoder;
import image.transform.Encoder;
import image.transform.ResourceEncoder;

import java.io.File;
import java.io.InputStream;

import engine.Codec;
import engine.ResourceHolder;
import provider.CodecProvider;

public final class FileModelLoaderFactory implements CodecProvider<InputStream, File> {
    public final Codec fileDataLoader;
    public final Codec streamDataLoader;
    public static final InputStreamFileDecoder streamDecoder = new InputStreamFileDecoder();

    public FileModelLoaderFactory() {
        fileDataLoader = new Codec(2);
        streamDataLoader = new Codec(1);
    }

    @Override
    public final ResourceEncoder<File> getResultEncoder() {
        return d_2.i;
    }

    @Override
    public final Encoder<InputStream> getSourceEncoder() {
        return this.streamDataLoader;
    }

    @Override
    public final Decoder<InputStream, File> getSourceDecoder() {
        return streamDecoder;
    }

    @Override
    public final Decoder<File, File> getCacheDecoder() {
        return this.fileDataLoader;
    }

    public static final class InputStreamFileDecoder implements Decoder<InputStream, File> {

        @Override
        public final ResourceHolder decode(int width, int height, Object source) {
            // Every call throws an Error instead of returning; the message names the two ways to
            // avoid reaching this decoder.
            throw new Error("You cannot decode a File from an InputStream by default, try either #diskCacheStratey(DiskCacheStrategy.SOURCE) to avoid this call or #decoder(ResourceDecoder) to replace this Decoder");
        }

        @Override
        public final String getId() {
            return "";
        }
    }
}
