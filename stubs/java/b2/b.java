// Stand-in for Glide 3 (com.bumptech.glide.request.Request).
package b2;

/**
 * The handle of one image load. After {@link #clear()} its result is dropped: nothing is set into
 * the view and the listener is not called.
 */
public class b {
    private volatile boolean cancelled;

    public void clear() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
