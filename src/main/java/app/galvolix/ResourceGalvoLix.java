/*
 * Loads ParcelFileDescriptor data for Integer resource ids by building a ResourceIdLoader over the
 * registry's Uri loader.
 */
package app.galvolix;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import loaders.DataLoader;
import loaders.DataLoaderFactory;
import loaders.LoaderRegistry;
import loaders.ResourceIdLoader;

public final class ResourceGalvoLix extends ResourceIdLoader<ParcelFileDescriptor> {
  public static final class ResourceGalvoLixFactory implements DataLoaderFactory<Integer, ParcelFileDescriptor> {
    @Override public void release() {

    }

    @Override public DataLoader<Integer, ParcelFileDescriptor> build(Context context, LoaderRegistry multiFactory) {
      // The Uri loader is fetched from the registry at build time, so whatever is registered for
      // Uri to ParcelFileDescriptor then serves every resource id this loader handles.
      DataLoader<Uri, ParcelFileDescriptor> uriLoader =
          multiFactory.lookup(Uri.class, ParcelFileDescriptor.class);
      return new ResourceGalvoLix(context, uriLoader);
    }
  }

  public ResourceGalvoLix(Context context, DataLoader<Uri, ParcelFileDescriptor> uriFetcher) {
    super(context, uriFetcher);
  }
}
