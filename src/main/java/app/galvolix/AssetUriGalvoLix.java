/*
 * Builds ParcelFileDescriptor loaders for scheme-based Uri models. The factory takes the
 * registry's RemoteUrl loader and hands it, with the context, to SchemeUriLoader. The two
 * overrides supply the fetchers the base uses for asset Uris and for local Uris.
 */
package app.galvolix;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import fetchers.AssetFdFetcher;
import fetchers.Fetcher;
import fetchers.LocalUriFdFetcher;
import loaders.DataLoader;
import loaders.DataLoaderFactory;
import loaders.LoaderRegistry;
import loaders.RemoteUrl;
import loaders.SchemeUriLoader;

public final class AssetUriGalvoLix extends SchemeUriLoader<ParcelFileDescriptor> {

  public static final class AssetUriGalvoLixFactory implements DataLoaderFactory<Uri, ParcelFileDescriptor> {

    @Override public void release() {

    }

    @Override public DataLoader<Uri, ParcelFileDescriptor> build(Context context, LoaderRegistry multiFactory) {
      DataLoader<RemoteUrl, ParcelFileDescriptor> loader =
          multiFactory.lookup(RemoteUrl.class, ParcelFileDescriptor.class);
      return new AssetUriGalvoLix(context, loader);
    }
  }

  public AssetUriGalvoLix(Context context, DataLoader<RemoteUrl, ParcelFileDescriptor> fetcher) {
    super(context, fetcher);
  }

  @Override
  public Fetcher<ParcelFileDescriptor> createAssetFetcher(Context context, String model) {
    // Assets are opened through the application context's AssetManager rather than the given
    // context, with the model string as the asset path.
    return new AssetFdFetcher(context.getApplicationContext().getAssets(), model);
  }

  @Override
  public Fetcher<ParcelFileDescriptor> createLocalFetcher(Context context, Uri uri) {
    return new LocalUriFdFetcher(context, uri);
  }
}
