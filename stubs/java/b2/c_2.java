// Stand-in for Glide 3 (com.bumptech.glide.request.RequestListener).
package b2;

/**
 * Told the outcome of an image load: {@code a} with the loaded resource, {@code b} with the
 * failure. Both are called on the main thread, with the model (the URL) that was asked for.
 */
public interface c_2<T, R> {
    void a(R resource, T model);

    void b(Exception e, T model);
}
