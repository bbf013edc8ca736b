package app.galvolix;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import loaders.DataLoader;
import loaders.DataLoaderFactory;
import loaders.LoaderRegistry;
import loaders.UriDelegatingLoader;

/**
 * Adapts String models to the registry's Uri loader; the second argument passed to the base is the
 * only difference from UriGalvoLix.
 */
public final class StringGalvoLix extends UriDelegatingLoader {
  public static final class StringGalvoLixFactory implements DataLoaderFactory<String, ParcelFileDescriptor> {
    /**
     * This factory holds no state, so release has nothing to free.
     */
    @Override public void release() {

    }

    @Override public DataLoader<String, ParcelFileDescriptor> build(Context context, LoaderRegistry multiFactory) {
      DataLoader<Uri, ParcelFileDescriptor> uriLoader =
          multiFactory.lookup(Uri.class, ParcelFileDescriptor.class);
      return new StringGalvoLix(uriLoader);
    }
  }

  public StringGalvoLix(DataLoader<Uri, ParcelFileDescriptor> fetcher) {
    super(fetcher, 1);
  }
}
