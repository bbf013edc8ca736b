// Stand-in for ExoPlayer (DefaultLoadControl).
package a3;

/** Buffering limits of a player; the stand-in player buffers nothing, so it only holds them. */
public final class l {
    /**
     * The limits are checked but neither they nor the allocator are kept, unlike ExoPlayer's
     * DefaultLoadControl, which buffers by them.
     */
    public l(x4.l allocator, int minBufferMs, int maxBufferMs, int bufferForPlaybackMs,
            int bufferForPlaybackAfterRebufferMs) {
        a("bufferForPlaybackMs", bufferForPlaybackMs, 0, "0");
        a("bufferForPlaybackAfterRebufferMs", bufferForPlaybackAfterRebufferMs, 0, "0");
        a("minBufferMs", minBufferMs, bufferForPlaybackMs, "bufferForPlaybackMs");
        a("minBufferMs", minBufferMs, bufferForPlaybackAfterRebufferMs, "bufferForPlaybackAfterRebufferMs");
        a("maxBufferMs", maxBufferMs, minBufferMs, "minBufferMs");
    }

    /** Throws IllegalArgumentException when value is below min. */
    public static void a(String name, int value, int min, String minName) {
        if (value < min) {
            throw new IllegalArgumentException(name + " cannot be less than " + minName);
        }
    }
}
