/*
 * Builds a GiftManager for Dagger from five dependencies, passing them with the AppModule instance
 * to the module's own GiftManager method. The constructor and create only store the providers, so
 * no dependency is looked up until get() runs. Each get() reads every provider once, in the order
 * access manager, patron API, Piano API, preferences, day pass, and then delegates to the static
 * method. That method rejects a null result from the module. Whether repeated get() calls yield
 * the same GiftManager depends on the module and any scoping around this factory, not on this
 * class.
 */
package com.mirelia.modules;

import com.mirelia.core.local.PrefRepo;
import com.mirelia.core.manager.AccessManager;
import com.mirelia.core.manager.DayPassManager;
import com.mirelia.core.manager.GiftManager;
import com.mirelia.core.remote.SafePatronApi;
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideGiftManager$diePresseNew_v7_0_4_b591_prodReleaseFactory implements Factory<GiftManager> {
  /**
   * The module whose GiftManager method does the real construction; every get() calls it again
   * rather than caching what it returned.
   */
  private final AppModule module;

  private final Provider<AccessManager> accessManagerProvider;

  private final Provider<SafePatronApi> safePatronApiProvider;

  private final Provider<PianoAbohubApi> pianoAbohubApiProvider;

  private final Provider<PrefRepo> prefRepoProvider;

  private final Provider<DayPassManager> dayPassManagerProvider;

  public AppModule_ProvideGiftManager$diePresseNew_v7_0_4_b591_prodReleaseFactory(AppModule module,
      Provider<AccessManager> accessManagerProvider,
      Provider<SafePatronApi> safePatronApiProvider,
      Provider<PianoAbohubApi> pianoAbohubApiProvider, Provider<PrefRepo> prefRepoProvider,
      Provider<DayPassManager> dayPassManagerProvider) {
    this.module = module;
    this.accessManagerProvider = accessManagerProvider;
    this.safePatronApiProvider = safePatronApiProvider;
    this.pianoAbohubApiProvider = pianoAbohubApiProvider;
    this.prefRepoProvider = prefRepoProvider;
    this.dayPassManagerProvider = dayPassManagerProvider;
  }

  @Override
  public GiftManager get() {
    return provideGiftManager$diePresseNew_v7_0_4_b591_prodRelease(module, accessManagerProvider.get(), safePatronApiProvider.get(), pianoAbohubApiProvider.get(), prefRepoProvider.get(), dayPassManagerProvider.get());
  }

  public static AppModule_ProvideGiftManager$diePresseNew_v7_0_4_b591_prodReleaseFactory create(AppModule module,
      Provider<AccessManager> accessManagerProvider,
      Provider<SafePatronApi> safePatronApiProvider,
      Provider<PianoAbohubApi> pianoAbohubApiProvider, Provider<PrefRepo> prefRepoProvider,
      Provider<DayPassManager> dayPassManagerProvider) {
    return new AppModule_ProvideGiftManager$diePresseNew_v7_0_4_b591_prodReleaseFactory(module, accessManagerProvider, safePatronApiProvider, pianoAbohubApiProvider, prefRepoProvider, dayPassManagerProvider);
  }

  public static GiftManager provideGiftManager$diePresseNew_v7_0_4_b591_prodRelease(
      AppModule instance, AccessManager accessManager, SafePatronApi safePatronApi,
      PianoAbohubApi paiAbohubApi, PrefRepo prefRepo, DayPassManager dayPassManager) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so callers
    // never receive a null GiftManager from here.
    return Preconditions.checkNotNullFromProvides(instance.provideGiftManager$diePresseNew_v7_0_4_b591_prodRelease(accessManager, safePatronApi, paiAbohubApi, prefRepo, dayPassManager));
  }
}
