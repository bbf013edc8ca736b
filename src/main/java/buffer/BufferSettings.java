/*
 * Four mutable static values shared by every player, so a change applies to players built
 * afterwards.
 */
package buffer;

/**
 * Player buffer sizes in milliseconds, taken from the home configuration ("varios") and read when
 * a live player's load control is built. Until the configuration sets them they hold the player
 * library's defaults.
 */
public final class BufferSettings {
    /**
     * Minimum and maximum start equal, at 50,000 ms (50 s).
     */
    public static int minBufferMs = 50000;
    public static int maxBufferMs = 50000;
    public static int bufferForPlaybackMs = 2500;
    public static int bufferForPlaybackAfterRebufferMs = 5000;

    private BufferSettings() {
    }
}
