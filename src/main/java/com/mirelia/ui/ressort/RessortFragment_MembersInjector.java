/*
 * Fills the dependency fields of a RessortFragment from twelve providers. The constructor and
 * create() only store the providers. Nothing is resolved until injectMembers runs: it calls get()
 * on each provider in turn and passes the result to the matching static setter. Each setter writes
 * one fragment field directly, so those fields must be visible from this package and cannot be
 * final. The setters are public and static, so an injector for another class can reuse them one
 * field at a time, as the web view activity's injector does with BaseActivity_MembersInjector.
 */
package com.mirelia.ui.ressort;

import com.mirelia.base.ui.smartad.SmartAd;
import com.mirelia.core.bookmark.BookmarkService;
import com.mirelia.core.local.PrefRepo;
import com.mirelia.core.local.content.AuthorStorage;
import com.mirelia.core.local.content.BookmarkStorage;
import com.mirelia.core.local.content.ContentStorage;
import com.mirelia.core.manager.DidomiManager;
import com.mirelia.core.manager.TrackingManager;
import com.mirelia.core.util.CoreBaseUtils;
import com.mirelia.util.MusicServiceConnection;
import com.mirelia.videoplayer.VideoManager;
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RessortFragment_MembersInjector implements MembersInjector<RessortFragment> {
  /**
   * Providers are held instead of instances, so each dependency is created or looked up only when
   * a fragment is injected, not when this injector is built.
   */
  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<PrefRepo> prefRepoProvider;

  private final Provider<BookmarkService> bookmarkServiceProvider;

  private final Provider<PianoAbohubApi> pianoAbohubApiProvider;

  private final Provider<MusicServiceConnection> mscProvider;

  private final Provider<DidomiManager> didomiManagerProvider;

  private final Provider<CoreBaseUtils> coreBaseUtilsProvider;

  private final Provider<ContentStorage> contentStorageProvider;

  private final Provider<BookmarkStorage> bookmarkStorageProvider;

  private final Provider<VideoManager> playerManagerProvider;

  private final Provider<AuthorStorage> authorStorageProvider;

  private final Provider<SmartAd> smartAdProvider;

  /**
   * Only stores the twelve providers. No get() call happens here, so building the injector creates
   * none of the dependencies.
   */
  public RessortFragment_MembersInjector(Provider<TrackingManager> trackingManagerProvider,
      Provider<PrefRepo> prefRepoProvider, Provider<BookmarkService> bookmarkServiceProvider,
      Provider<PianoAbohubApi> pianoAbohubApiProvider,
      Provider<MusicServiceConnection> mscProvider, Provider<DidomiManager> didomiManagerProvider,
      Provider<CoreBaseUtils> coreBaseUtilsProvider,
      Provider<ContentStorage> contentStorageProvider,
      Provider<BookmarkStorage> bookmarkStorageProvider,
      Provider<VideoManager> playerManagerProvider, Provider<AuthorStorage> authorStorageProvider,
      Provider<SmartAd> smartAdProvider) {
    this.trackingManagerProvider = trackingManagerProvider;
    this.prefRepoProvider = prefRepoProvider;
    this.bookmarkServiceProvider = bookmarkServiceProvider;
    this.pianoAbohubApiProvider = pianoAbohubApiProvider;
    this.mscProvider = mscProvider;
    this.didomiManagerProvider = didomiManagerProvider;
    this.coreBaseUtilsProvider = coreBaseUtilsProvider;
    this.contentStorageProvider = contentStorageProvider;
    this.bookmarkStorageProvider = bookmarkStorageProvider;
    this.playerManagerProvider = playerManagerProvider;
    this.authorStorageProvider = authorStorageProvider;
    this.smartAdProvider = smartAdProvider;
  }

  /**
   * Each call returns a new injector wrapping the given providers, with arguments in the same
   * order as the constructor.
   */
  public static MembersInjector<RessortFragment> create(
      Provider<TrackingManager> trackingManagerProvider, Provider<PrefRepo> prefRepoProvider,
      Provider<BookmarkService> bookmarkServiceProvider,
      Provider<PianoAbohubApi> pianoAbohubApiProvider,
      Provider<MusicServiceConnection> mscProvider, Provider<DidomiManager> didomiManagerProvider,
      Provider<CoreBaseUtils> coreBaseUtilsProvider,
      Provider<ContentStorage> contentStorageProvider,
      Provider<BookmarkStorage> bookmarkStorageProvider,
      Provider<VideoManager> playerManagerProvider, Provider<AuthorStorage> authorStorageProvider,
      Provider<SmartAd> smartAdProvider) {
    return new RessortFragment_MembersInjector(trackingManagerProvider, prefRepoProvider, bookmarkServiceProvider, pianoAbohubApiProvider, mscProvider, didomiManagerProvider, coreBaseUtilsProvider, contentStorageProvider, bookmarkStorageProvider, playerManagerProvider, authorStorageProvider, smartAdProvider);
  }

  /**
   * Resolves every provider once per call and assigns the fields in the order the providers are
   * declared. Calling it again on the same fragment overwrites each field with what the providers
   * return that time, which may be the same objects or new ones, depending on how each provider is
   * bound. If a get() call throws, the fields set before it keep their values and the later fields
   * are left untouched.
   */
  @Override
  public void injectMembers(RessortFragment instance) {
    injectTrackingManager(instance, trackingManagerProvider.get());
    injectPrefRepo(instance, prefRepoProvider.get());
    injectBookmarkService(instance, bookmarkServiceProvider.get());
    injectPianoAbohubApi(instance, pianoAbohubApiProvider.get());
    injectMsc(instance, mscProvider.get());
    injectDidomiManager(instance, didomiManagerProvider.get());
    injectCoreBaseUtils(instance, coreBaseUtilsProvider.get());
    injectContentStorage(instance, contentStorageProvider.get());
    injectBookmarkStorage(instance, bookmarkStorageProvider.get());
    injectPlayerManager(instance, playerManagerProvider.get());
    injectAuthorStorage(instance, authorStorageProvider.get());
    injectSmartAd(instance, smartAdProvider.get());
  }

  /**
   * Assigns the field directly with no null check, so a null argument leaves the fragment's
   * tracking manager null. The other setters below behave the same way.
   */
  public static void injectTrackingManager(RessortFragment instance,
      TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }

  public static void injectPrefRepo(RessortFragment instance, PrefRepo prefRepo) {
    instance.prefRepo = prefRepo;
  }

  public static void injectBookmarkService(RessortFragment instance,
      BookmarkService bookmarkService) {
    instance.bookmarkService = bookmarkService;
  }

  public static void injectPianoAbohubApi(RessortFragment instance, PianoAbohubApi pianoAbohubApi) {
    instance.pianoAbohubApi = pianoAbohubApi;
  }

  public static void injectMsc(RessortFragment instance, MusicServiceConnection msc) {
    instance.msc = msc;
  }

  public static void injectDidomiManager(RessortFragment instance, DidomiManager didomiManager) {
    instance.didomiManager = didomiManager;
  }

  public static void injectCoreBaseUtils(RessortFragment instance, CoreBaseUtils coreBaseUtils) {
    instance.coreBaseUtils = coreBaseUtils;
  }

  public static void injectContentStorage(RessortFragment instance,
      ContentStorage contentStorage) {
    instance.contentStorage = contentStorage;
  }

  public static void injectBookmarkStorage(RessortFragment instance,
      BookmarkStorage bookmarkStorage) {
    instance.bookmarkStorage = bookmarkStorage;
  }

  /**
   * The VideoManager argument is written to the fragment's playerManager field.
   */
  public static void injectPlayerManager(RessortFragment instance, VideoManager playerManager) {
    instance.playerManager = playerManager;
  }

  public static void injectAuthorStorage(RessortFragment instance, AuthorStorage authorStorage) {
    instance.authorStorage = authorStorage;
  }

  public static void injectSmartAd(RessortFragment instance, SmartAd smartAd) {
    instance.smartAd = smartAd;
  }
}
