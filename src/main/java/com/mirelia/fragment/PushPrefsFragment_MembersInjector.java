/*
 * Fills the dependency fields of a PushPrefsFragment from four providers held since construction.
 * injectMembers asks each provider for a value on every call and writes the values into the
 * fragment's fields in a fixed order. The static per-field methods do the actual assignments, so
 * code holding a ready value can set one field without a provider.
 */
package com.mirelia.fragment;

import com.mirelia.core.local.PrefRepo;
import com.mirelia.core.manager.SelmemexManager;
import com.mirelia.core.manager.TrackingManager;
import com.mirelia.core.remote.SafePatronApi;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PushPrefsFragment_MembersInjector implements MembersInjector<PushPrefsFragment> {
  // One provider per fragment field. They are stored at construction and queried again on every
  // injectMembers call.
  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<SafePatronApi> patronApiProvider;

  private final Provider<PrefRepo> prefRepoProvider;

  private final Provider<SelmemexManager> selmemexManagerProvider;

  public PushPrefsFragment_MembersInjector(Provider<TrackingManager> trackingManagerProvider,
      Provider<SafePatronApi> patronApiProvider, Provider<PrefRepo> prefRepoProvider,
      Provider<SelmemexManager> selmemexManagerProvider) {
    this.trackingManagerProvider = trackingManagerProvider;
    this.patronApiProvider = patronApiProvider;
    this.prefRepoProvider = prefRepoProvider;
    this.selmemexManagerProvider = selmemexManagerProvider;
  }

  // Static factory equal to calling the constructor with the same four providers.
  public static MembersInjector<PushPrefsFragment> create(
      Provider<TrackingManager> trackingManagerProvider, Provider<SafePatronApi> patronApiProvider,
      Provider<PrefRepo> prefRepoProvider, Provider<SelmemexManager> selmemexManagerProvider) {
    return new PushPrefsFragment_MembersInjector(trackingManagerProvider, patronApiProvider, prefRepoProvider, selmemexManagerProvider);
  }

  @Override
  public void injectMembers(PushPrefsFragment instance) {
    // Order of get calls: tracking manager, patron API, preference repository, then selmemex
    // manager. If a provider throws, the earlier fields are already set and the later ones stay
    // unset.
    injectTrackingManager(instance, trackingManagerProvider.get());
    injectPatronApi(instance, patronApiProvider.get());
    injectPrefRepo(instance, prefRepoProvider.get());
    injectSelmemexManager(instance, selmemexManagerProvider.get());
  }

  public static void injectTrackingManager(PushPrefsFragment instance,
      TrackingManager trackingManager) {
    // Writes the field directly, so the field must be visible to this class in the same package;
    // no null check is made on the value.
    instance.trackingManager = trackingManager;
  }

  public static void injectPatronApi(PushPrefsFragment instance, SafePatronApi patronApi) {
    instance.patronApi = patronApi;
  }

  public static void injectPrefRepo(PushPrefsFragment instance, PrefRepo prefRepo) {
    instance.prefRepo = prefRepo;
  }

  public static void injectSelmemexManager(PushPrefsFragment instance,
      SelmemexManager selmemexManager) {
    instance.selmemexManager = selmemexManager;
  }
}
