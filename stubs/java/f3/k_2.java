// Stand-in for ExoPlayer (DrmSessionManager).
package f3;

/** Manager of DRM sessions; the app only ever uses a, the one for content without DRM. */
public interface k_2 {
    /** The manager for content without DRM (DRM_UNSUPPORTED). */
    k_2 a = new k_2() {
    };
}
