/*
 * Produces UserDataManager objects from a PianoAbohubApi, a SafePatronApi and a PrefRepo; the
 * constructor stores the three providers, and each get() resolves them in that order and passes
 * them to newInstance, which invokes the UserDataManager constructor.
 */
package com.mirelia.core.manager;

import com.mirelia.core.local.PrefRepo;
import com.mirelia.core.remote.SafePatronApi;
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserDataManager_Factory implements Factory<UserDataManager> {
  private final Provider<PianoAbohubApi> pianoAbohubApiProvider;

  private final Provider<SafePatronApi> patronApiProvider;

  private final Provider<PrefRepo> prefRepoProvider;

  public UserDataManager_Factory(Provider<PianoAbohubApi> pianoAbohubApiProvider,
      Provider<SafePatronApi> patronApiProvider, Provider<PrefRepo> prefRepoProvider) {
    this.pianoAbohubApiProvider = pianoAbohubApiProvider;
    this.patronApiProvider = patronApiProvider;
    this.prefRepoProvider = prefRepoProvider;
  }

  @Override
  public UserDataManager get() {
    // No Lazy is used here, so every dependency, including the patron API that BookmarkStorageImpl
    // receives lazily, is obtained as soon as a UserDataManager is requested.
    return newInstance(pianoAbohubApiProvider.get(), patronApiProvider.get(), prefRepoProvider.get());
  }

  public static UserDataManager_Factory create(Provider<PianoAbohubApi> pianoAbohubApiProvider,
      Provider<SafePatronApi> patronApiProvider, Provider<PrefRepo> prefRepoProvider) {
    return new UserDataManager_Factory(pianoAbohubApiProvider, patronApiProvider, prefRepoProvider);
  }

  public static UserDataManager newInstance(PianoAbohubApi pianoAbohubApi, SafePatronApi patronApi,
      PrefRepo prefRepo) {
    return new UserDataManager(pianoAbohubApi, patronApi, prefRepo);
  }
}
