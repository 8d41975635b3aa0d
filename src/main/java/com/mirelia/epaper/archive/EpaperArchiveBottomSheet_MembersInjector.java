/*
 * Fills the picassoEpaper field of an EpaperArchiveBottomSheet with a Picasso instance taken from
 * a Dagger Provider when the sheet is injected.
 */
package com.mirelia.epaper.archive;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class EpaperArchiveBottomSheet_MembersInjector implements MembersInjector<EpaperArchiveBottomSheet> {
  private final Provider<Picasso> picassoEpaperProvider;

  public EpaperArchiveBottomSheet_MembersInjector(Provider<Picasso> picassoEpaperProvider) {
    this.picassoEpaperProvider = picassoEpaperProvider;
  }

  public static MembersInjector<EpaperArchiveBottomSheet> create(
      Provider<Picasso> picassoEpaperProvider) {
    return new EpaperArchiveBottomSheet_MembersInjector(picassoEpaperProvider);
  }

  @Override
  public void injectMembers(EpaperArchiveBottomSheet instance) {
    // Each injection asks the provider again, so whether sheets share one Picasso depends on how
    // that binding is scoped.
    injectPicassoEpaper(instance, picassoEpaperProvider.get());
  }

  @Named("picasso_epaper")
  public static void injectPicassoEpaper(EpaperArchiveBottomSheet instance,
      Picasso picassoEpaper) {
    instance.picassoEpaper = picassoEpaper;
  }
}
