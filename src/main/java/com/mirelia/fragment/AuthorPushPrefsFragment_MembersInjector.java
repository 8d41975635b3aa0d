/*
 * Fills the four dependency fields of an AuthorPushPrefsFragment from providers kept since
 * construction. create or the constructor stores the providers without calling them. injectMembers
 * later asks each provider for a value and hands it to the matching public static setter, which
 * writes the field directly. Other injectors can use these setters to set one field without
 * building this class.
 */
package com.mirelia.fragment;

import com.mirelia.core.local.PrefRepo;
import com.mirelia.core.local.content.AuthorStorage;
import com.mirelia.core.manager.TrackingManager;
import com.mirelia.core.remote.SafePatronApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthorPushPrefsFragment_MembersInjector implements MembersInjector<AuthorPushPrefsFragment> {
  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<SafePatronApi> patronApiProvider;

  private final Provider<PrefRepo> prefRepoProvider;

  private final Provider<AuthorStorage> authorStorageProvider;

  public AuthorPushPrefsFragment_MembersInjector(
      Provider<TrackingManager> trackingManagerProvider,
      Provider<SafePatronApi> patronApiProvider, Provider<PrefRepo> prefRepoProvider,
      Provider<AuthorStorage> authorStorageProvider) {
    this.trackingManagerProvider = trackingManagerProvider;
    this.patronApiProvider = patronApiProvider;
    this.prefRepoProvider = prefRepoProvider;
    this.authorStorageProvider = authorStorageProvider;
  }

  /**
   * Same result as the constructor, and no provider is invoked until injectMembers runs.
   */
  public static MembersInjector<AuthorPushPrefsFragment> create(
      Provider<TrackingManager> trackingManagerProvider,
      Provider<SafePatronApi> patronApiProvider, Provider<PrefRepo> prefRepoProvider,
      Provider<AuthorStorage> authorStorageProvider) {
    return new AuthorPushPrefsFragment_MembersInjector(trackingManagerProvider, patronApiProvider, prefRepoProvider, authorStorageProvider);
  }

  /**
   * Calls get() on every provider each time it runs, so a second call may hand out new or shared
   * objects depending on each binding's scope. If one get() throws, the fields earlier in this
   * order are already set and the later ones stay untouched.
   */
  @Override
  public void injectMembers(AuthorPushPrefsFragment instance) {
    injectTrackingManager(instance, trackingManagerProvider.get());
    injectPatronApi(instance, patronApiProvider.get());
    injectPrefRepo(instance, prefRepoProvider.get());
    injectAuthorStorage(instance, authorStorageProvider.get());
  }

  public static void injectTrackingManager(AuthorPushPrefsFragment instance,
      TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }

  public static void injectPatronApi(AuthorPushPrefsFragment instance, SafePatronApi patronApi) {
    instance.patronApi = patronApi;
  }

  public static void injectPrefRepo(AuthorPushPrefsFragment instance, PrefRepo prefRepo) {
    instance.prefRepo = prefRepo;
  }

  public static void injectAuthorStorage(AuthorPushPrefsFragment instance,
      AuthorStorage authorStorage) {
    instance.authorStorage = authorStorage;
  }
}
