/*
 * A one-way hand-off through static fields, written before the player starts and read when the
 * playback fragment is created. The private constructor keeps it from being instantiated.
 */
package playback;

import com.lorlavik.tv.model.CardModel;

/**
 * The video handed to VideoPlayerActivity. HomeActivity.startVideoPlayer writes every field just
 * before it starts the player, and the playback fragment reads them.
 */
public final class PlaybackOptions {
    public static String contentId;
    public static String subtitleUrl;
    public static String optionId;
    public static String mediaUrl;
    public static CardModel card;
    /** Resume position in milliseconds, as text. */
    public static String bookmarkPosition;
    /** Changed while playing; initialFavorite keeps the value the player started with. */
    public static boolean favorite;
    public static boolean initialFavorite;

    private PlaybackOptions() {
    }
}
