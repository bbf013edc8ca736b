// Stand-in for ExoPlayer (MediaItem).
package a3;

import android.net.Uri;

/** A media item: what to play. */
public final class o0_2 {
    /** How to play it; null when the builder was given no Uri. */
    public final PlaybackProperties b;

    private o0_2(PlaybackProperties playbackProperties) {
        b = playbackProperties;
    }

    /** Builder of a media item (MediaItem.Builder). */
    public static final class b {
        /** The media's Uri. */
        public Uri b;

        /** Builds the item. */
        public o0_2 a() {
            return new o0_2(b != null ? new PlaybackProperties(b) : null);
        }
    }

    /** Where the media is and how it is protected (MediaItem.PlaybackProperties). */
    public static final class PlaybackProperties {
        public final Uri uri;
        /** DRM configuration; none is ever set here. */
        public final d_2 c;

        private PlaybackProperties(Uri uri) {
            this.uri = uri;
            this.c = null;
        }
    }

    /** DRM configuration (MediaItem.DrmConfiguration); the app never builds one. */
    public static final class d_2 {
        private d_2() {
        }
    }

    /** A side-loaded subtitle (MediaItem.Subtitle). */
    public static final class g_2 {
        public final Uri uri;

        /**
         * Only the Uri is kept in this stub; ExoPlayer's Subtitle also keeps the MIME type,
         * language and selection flags.
         */
        public g_2(Uri uri, String mimeType, String language, int selectionFlags) {
            this.uri = uri;
        }
    }
}
