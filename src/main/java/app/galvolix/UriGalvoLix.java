/*
 * Lets File models be loaded as ParcelFileDescriptor by delegating to the registry's Uri loader
 * through UriDelegatingLoader.
 */
package app.galvolix;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;

import loaders.DataLoader;
import loaders.DataLoaderFactory;
import loaders.LoaderRegistry;
import loaders.UriDelegatingLoader;

public final class UriGalvoLix extends UriDelegatingLoader {

  public static final class UriGalvoLixFactory implements DataLoaderFactory<File, ParcelFileDescriptor> {
    @Override public void release() {

    }

    @Override public DataLoader<File, ParcelFileDescriptor> build(Context context, LoaderRegistry multiFactory) {
      DataLoader<Uri, ParcelFileDescriptor> loader =
          multiFactory.lookup(Uri.class, ParcelFileDescriptor.class);
      return new UriGalvoLix(loader);
    }
  }

  public UriGalvoLix(DataLoader<Uri, ParcelFileDescriptor> fetcher) {
    // The second argument is 0 here, while StringGalvoLix passes 1; that value alone separates the
    // File and String adapters at this level.
    super(fetcher, 0);
  }
}
