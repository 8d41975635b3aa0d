/*
 * Fills sixteen dependency fields on an existing PresseApplication from Dagger providers. The
 * constructor, or the static create factory, stores one Provider per field. injectMembers then
 * calls each provider's get in a fixed order and passes the result to a matching static setter
 * that writes straight into the application's field. The static setters can also be called alone
 * to set one field without going through the providers. Apart from the stored providers the
 * injector keeps no state, so one injector can fill more than one instance.
 */
package com.mirelia;

import androidx.hilt.work.HiltWorkerFactory;

import com.mirelia.core.bookmark.BookmarkService;
import com.mirelia.core.local.ObjectBox;
import com.mirelia.core.local.PrefRepo;
import com.mirelia.core.manager.AccessManager;
import com.mirelia.core.manager.DataLakeManager;
import com.mirelia.core.manager.DidomiManager;
import com.mirelia.core.manager.IabManager;
import com.mirelia.core.manager.PresseNotificationManager;
import com.mirelia.core.manager.TrackingManager;
import com.mirelia.core.manager.UserDataManager;
import com.mirelia.core.remote.SafePatronApi;
import com.mirelia.epaper.EpaperInterstitialHandler;
import com.mirelia.videoplayer.VideoManager;
import com.google.gson.Gson;
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Implements Dagger's MembersInjector contract for PresseApplication: it never constructs the
 * application, it only assigns fields on an instance that already exists.
 */
public final class PresseApplication_MembersInjector implements MembersInjector<PresseApplication> {
  /**
   * No provider field is read until injectMembers runs, so a provider that cannot yet produce its
   * value does no harm while it is only stored.
   */
  private final Provider<PianoAbohubApi> pianoAbohubApiProvider;

  private final Provider<DidomiManager> didomiManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<PrefRepo> prefRepoProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<DataLakeManager> dataLakeManagerProvider;

  private final Provider<PresseNotificationManager> presseNotificationManagerProvider;

  private final Provider<SafePatronApi> patronApiProvider;

  private final Provider<IabManager> iabManagerProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private final Provider<BookmarkService> bookmarkServiceProvider;

  private final Provider<AccessManager> accessManagerProvider;

  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  private final Provider<VideoManager> playerManagerProvider;

  private final Provider<EpaperInterstitialHandler> epaperInterstitialHandlerProvider;

  private final Provider<ObjectBox> objectBoxProvider;

  /**
   * Each parameter has a distinct Provider type, so passing arguments in the wrong order fails to
   * compile rather than wiring the wrong dependency.
   */
  public PresseApplication_MembersInjector(Provider<PianoAbohubApi> pianoAbohubApiProvider,
      Provider<DidomiManager> didomiManagerProvider, Provider<Gson> gsonProvider,
      Provider<PrefRepo> prefRepoProvider, Provider<TrackingManager> trackingManagerProvider,
      Provider<DataLakeManager> dataLakeManagerProvider,
      Provider<PresseNotificationManager> presseNotificationManagerProvider,
      Provider<SafePatronApi> patronApiProvider, Provider<IabManager> iabManagerProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<BookmarkService> bookmarkServiceProvider,
      Provider<AccessManager> accessManagerProvider, Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<VideoManager> playerManagerProvider,
      Provider<EpaperInterstitialHandler> epaperInterstitialHandlerProvider,
      Provider<ObjectBox> objectBoxProvider) {
    // No null checks are made on the providers; a null provider only fails later, with a
    // NullPointerException when injectMembers calls get on it.
    this.pianoAbohubApiProvider = pianoAbohubApiProvider;
    this.didomiManagerProvider = didomiManagerProvider;
    this.gsonProvider = gsonProvider;
    this.prefRepoProvider = prefRepoProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.dataLakeManagerProvider = dataLakeManagerProvider;
    this.presseNotificationManagerProvider = presseNotificationManagerProvider;
    this.patronApiProvider = patronApiProvider;
    this.iabManagerProvider = iabManagerProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.bookmarkServiceProvider = bookmarkServiceProvider;
    this.accessManagerProvider = accessManagerProvider;
    this.workerFactoryProvider = workerFactoryProvider;
    this.playerManagerProvider = playerManagerProvider;
    this.epaperInterstitialHandlerProvider = epaperInterstitialHandlerProvider;
    this.objectBoxProvider = objectBoxProvider;
  }

  /**
   * Static factory equivalent to the constructor, forwarding all sixteen providers in the same
   * order.
   */
  public static MembersInjector<PresseApplication> create(
      Provider<PianoAbohubApi> pianoAbohubApiProvider, Provider<DidomiManager> didomiManagerProvider,
      Provider<Gson> gsonProvider, Provider<PrefRepo> prefRepoProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<DataLakeManager> dataLakeManagerProvider,
      Provider<PresseNotificationManager> presseNotificationManagerProvider,
      Provider<SafePatronApi> patronApiProvider, Provider<IabManager> iabManagerProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<BookmarkService> bookmarkServiceProvider,
      Provider<AccessManager> accessManagerProvider, Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<VideoManager> playerManagerProvider,
      Provider<EpaperInterstitialHandler> epaperInterstitialHandlerProvider,
      Provider<ObjectBox> objectBoxProvider) {
    return new PresseApplication_MembersInjector(pianoAbohubApiProvider, didomiManagerProvider, gsonProvider, prefRepoProvider, trackingManagerProvider, dataLakeManagerProvider, presseNotificationManagerProvider, patronApiProvider, iabManagerProvider, userDataManagerProvider, bookmarkServiceProvider, accessManagerProvider, workerFactoryProvider, playerManagerProvider, epaperInterstitialHandlerProvider, objectBoxProvider);
  }

  /**
   * Each value is fetched at the moment of injection, not when the injector is built, so whether
   * an instance gets a shared object or a new one depends only on that provider's own binding.
   * Fields are set in the listed order. If any get throws, the exception propagates and every
   * field after that point keeps its previous value, usually null.
   */
  @Override
  public void injectMembers(PresseApplication instance) {
    // A null returned by a provider is stored as is; nothing here rejects it.
    injectPianoAbohubApi(instance, pianoAbohubApiProvider.get());
    injectDidomiManager(instance, didomiManagerProvider.get());
    injectGson(instance, gsonProvider.get());
    injectPrefRepo(instance, prefRepoProvider.get());
    injectTrackingManager(instance, trackingManagerProvider.get());
    injectDataLakeManager(instance, dataLakeManagerProvider.get());
    injectPresseNotificationManager(instance, presseNotificationManagerProvider.get());
    injectPatronApi(instance, patronApiProvider.get());
    injectIabManager(instance, iabManagerProvider.get());
    injectUserDataManager(instance, userDataManagerProvider.get());
    injectBookmarkService(instance, bookmarkServiceProvider.get());
    injectAccessManager(instance, accessManagerProvider.get());
    injectWorkerFactory(instance, workerFactoryProvider.get());
    injectPlayerManager(instance, playerManagerProvider.get());
    injectEpaperInterstitialHandler(instance, epaperInterstitialHandlerProvider.get());
    injectObjectBox(instance, objectBoxProvider.get());
  }

  /**
   * The setters assign directly, so every target field on PresseApplication must be visible from
   * this package, that is, not private.
   */
  public static void injectPianoAbohubApi(PresseApplication instance,
      PianoAbohubApi pianoAbohubApi) {
    instance.pianoAbohubApi = pianoAbohubApi;
  }

  public static void injectDidomiManager(PresseApplication instance, DidomiManager didomiManager) {
    instance.didomiManager = didomiManager;
  }

  public static void injectGson(PresseApplication instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectPrefRepo(PresseApplication instance, PrefRepo prefRepo) {
    instance.prefRepo = prefRepo;
  }

  public static void injectTrackingManager(PresseApplication instance,
      TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }

  public static void injectDataLakeManager(PresseApplication instance,
      DataLakeManager dataLakeManager) {
    instance.dataLakeManager = dataLakeManager;
  }

  public static void injectPresseNotificationManager(PresseApplication instance,
      PresseNotificationManager presseNotificationManager) {
    instance.presseNotificationManager = presseNotificationManager;
  }

  /**
   * The patronApi field holds a SafePatronApi; setter names follow the field names, not the types.
   */
  public static void injectPatronApi(PresseApplication instance, SafePatronApi patronApi) {
    instance.patronApi = patronApi;
  }

  public static void injectIabManager(PresseApplication instance, IabManager iabManager) {
    instance.iabManager = iabManager;
  }

  public static void injectUserDataManager(PresseApplication instance,
      UserDataManager userDataManager) {
    instance.userDataManager = userDataManager;
  }

  public static void injectBookmarkService(PresseApplication instance,
      BookmarkService bookmarkService) {
    instance.bookmarkService = bookmarkService;
  }

  public static void injectAccessManager(PresseApplication instance, AccessManager accessManager) {
    instance.accessManager = accessManager;
  }

  public static void injectWorkerFactory(PresseApplication instance,
      HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }

  /**
   * Likewise the playerManager field holds a VideoManager.
   */
  public static void injectPlayerManager(PresseApplication instance, VideoManager playerManager) {
    instance.playerManager = playerManager;
  }

  public static void injectEpaperInterstitialHandler(PresseApplication instance,
      EpaperInterstitialHandler epaperInterstitialHandler) {
    instance.epaperInterstitialHandler = epaperInterstitialHandler;
  }

  /**
   * objectBox is the last field set, so it is assigned only once all fifteen earlier providers
   * have returned without throwing.
   */
  public static void injectObjectBox(PresseApplication instance, ObjectBox objectBox) {
    instance.objectBox = objectBox;
  }
}
