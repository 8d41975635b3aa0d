/*
 * Fills eleven fields of a MainActivity from Dagger providers, among them the DidomiManager,
 * TrackingManager, VideoManager, EpaperInterstitialHandler and Onboarding. The providers are
 * stored at construction or via create and are read only inside injectMembers. That method fetches
 * each value in a fixed order and hands it to a static setter that assigns the activity field
 * directly. The injector keeps no per-instance state, so it can serve any number of activities.
 */
package com.mirelia.activities;

import com.mirelia.core.bookmark.BookmarkService;
import com.mirelia.core.local.PrefRepo;
import com.mirelia.core.manager.AccessManager;
import com.mirelia.core.manager.DataLakeManager;
import com.mirelia.core.manager.DidomiManager;
import com.mirelia.core.manager.TrackingManager;
import com.mirelia.core.remote.SafePatronApi;
import com.mirelia.epaper.EpaperInterstitialHandler;
import com.mirelia.util.Onboarding;
import com.mirelia.videoplayer.VideoManager;
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Implements Dagger's MembersInjector for MainActivity: it assigns fields on an activity that
 * already exists and never creates one.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<DidomiManager> didomiManagerProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<DataLakeManager> dataLakeManagerProvider;

  private final Provider<BookmarkService> bookmarkServiceProvider;

  private final Provider<VideoManager> playerManagerProvider;

  private final Provider<PrefRepo> prefRepoProvider;

  private final Provider<AccessManager> accessManagerProvider;

  private final Provider<SafePatronApi> patronApiProvider;

  private final Provider<PianoAbohubApi> pianoAbohubApiProvider;

  private final Provider<EpaperInterstitialHandler> epaperInterstitialHandlerProvider;

  /**
   * Supplies the Onboarding, the one dependency that none of the other injectors shown sets.
   */
  private final Provider<Onboarding> onboardingProvider;

  /**
   * Only stores the providers. Each Provider type is distinct, so a misordered argument is a
   * compile error. There is no null check, so a null provider surfaces as a NullPointerException
   * on the first injectMembers call.
   */
  public MainActivity_MembersInjector(Provider<DidomiManager> didomiManagerProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<DataLakeManager> dataLakeManagerProvider,
      Provider<BookmarkService> bookmarkServiceProvider,
      Provider<VideoManager> playerManagerProvider, Provider<PrefRepo> prefRepoProvider,
      Provider<AccessManager> accessManagerProvider, Provider<SafePatronApi> patronApiProvider,
      Provider<PianoAbohubApi> pianoAbohubApiProvider,
      Provider<EpaperInterstitialHandler> epaperInterstitialHandlerProvider,
      Provider<Onboarding> onboardingProvider) {
    this.didomiManagerProvider = didomiManagerProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.dataLakeManagerProvider = dataLakeManagerProvider;
    this.bookmarkServiceProvider = bookmarkServiceProvider;
    this.playerManagerProvider = playerManagerProvider;
    this.prefRepoProvider = prefRepoProvider;
    this.accessManagerProvider = accessManagerProvider;
    this.patronApiProvider = patronApiProvider;
    this.pianoAbohubApiProvider = pianoAbohubApiProvider;
    this.epaperInterstitialHandlerProvider = epaperInterstitialHandlerProvider;
    this.onboardingProvider = onboardingProvider;
  }

  /**
   * Static factory equivalent to the constructor, forwarding the eleven providers in the same
   * order.
   */
  public static MembersInjector<MainActivity> create(
      Provider<DidomiManager> didomiManagerProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<DataLakeManager> dataLakeManagerProvider,
      Provider<BookmarkService> bookmarkServiceProvider,
      Provider<VideoManager> playerManagerProvider, Provider<PrefRepo> prefRepoProvider,
      Provider<AccessManager> accessManagerProvider, Provider<SafePatronApi> patronApiProvider,
      Provider<PianoAbohubApi> pianoAbohubApiProvider,
      Provider<EpaperInterstitialHandler> epaperInterstitialHandlerProvider,
      Provider<Onboarding> onboardingProvider) {
    return new MainActivity_MembersInjector(didomiManagerProvider, trackingManagerProvider, dataLakeManagerProvider, bookmarkServiceProvider, playerManagerProvider, prefRepoProvider, accessManagerProvider, patronApiProvider, pianoAbohubApiProvider, epaperInterstitialHandlerProvider, onboardingProvider);
  }

  /**
   * get is called on every injection, so whether two activities share an object depends only on
   * each provider's binding. An exception from any get propagates at once and leaves the later
   * fields, down to onboarding, at their prior values.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    // A null result from a provider is assigned unchanged.
    injectDidomiManager(instance, didomiManagerProvider.get());
    injectTrackingManager(instance, trackingManagerProvider.get());
    injectDataLakeManager(instance, dataLakeManagerProvider.get());
    injectBookmarkService(instance, bookmarkServiceProvider.get());
    // The playerManager field is typed VideoManager; setter names follow the field, not the type.
    injectPlayerManager(instance, playerManagerProvider.get());
    injectPrefRepo(instance, prefRepoProvider.get());
    injectAccessManager(instance, accessManagerProvider.get());
    injectPatronApi(instance, patronApiProvider.get());
    injectPianoAbohubApi(instance, pianoAbohubApiProvider.get());
    injectEpaperInterstitialHandler(instance, epaperInterstitialHandlerProvider.get());
    injectOnboarding(instance, onboardingProvider.get());
  }

  /**
   * The setters write fields directly, so the fields on MainActivity must be visible from
   * com.mirelia.activities. Calling one alone sets that field without touching the providers.
   */
  public static void injectDidomiManager(MainActivity instance, DidomiManager didomiManager) {
    instance.didomiManager = didomiManager;
  }

  public static void injectTrackingManager(MainActivity instance,
      TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }

  public static void injectDataLakeManager(MainActivity instance,
      DataLakeManager dataLakeManager) {
    instance.dataLakeManager = dataLakeManager;
  }

  public static void injectBookmarkService(MainActivity instance,
      BookmarkService bookmarkService) {
    instance.bookmarkService = bookmarkService;
  }

  public static void injectPlayerManager(MainActivity instance, VideoManager playerManager) {
    instance.playerManager = playerManager;
  }

  public static void injectPrefRepo(MainActivity instance, PrefRepo prefRepo) {
    instance.prefRepo = prefRepo;
  }

  public static void injectAccessManager(MainActivity instance, AccessManager accessManager) {
    instance.accessManager = accessManager;
  }

  /**
   * patronApi holds a SafePatronApi, the same type PresseApplication and GalleryActivity receive
   * through their own providers.
   */
  public static void injectPatronApi(MainActivity instance, SafePatronApi patronApi) {
    instance.patronApi = patronApi;
  }

  public static void injectPianoAbohubApi(MainActivity instance, PianoAbohubApi pianoAbohubApi) {
    instance.pianoAbohubApi = pianoAbohubApi;
  }

  public static void injectEpaperInterstitialHandler(MainActivity instance,
      EpaperInterstitialHandler epaperInterstitialHandler) {
    instance.epaperInterstitialHandler = epaperInterstitialHandler;
  }

  /**
   * onboarding is set last, only after the ten earlier providers have returned.
   */
  public static void injectOnboarding(MainActivity instance, Onboarding onboarding) {
    instance.onboarding = onboarding;
  }
}
