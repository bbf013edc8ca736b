// Stand-in for ExoPlayer (DefaultDrmSessionManager).
package f3;

/** DRM session manager for a media item's DRM configuration; none is configured in this app. */
public final class c_2 implements k_2 {
    /**
     * Empty here; ExoPlayer's manager acquires and releases DRM sessions.
     */
    c_2() {
    }
}
