// Stand-in for ExoPlayer (DefaultDrmSessionManagerProvider).
package f3;

public final class d_2 {
    private d_2() {
    }

    /** Makes the session manager for a DRM configuration. */
    public static c_2 a(a3.o0_2.d_2 drmConfiguration) {
        // The configuration is ignored here; ExoPlayer builds the manager from it.
        return new c_2();
    }
}
