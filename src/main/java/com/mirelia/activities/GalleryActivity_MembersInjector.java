/*
 * Fills seven fields of a GalleryActivity from Dagger providers: preferences, tracking, patron
 * API, bookmark service and storage, pianoAbohubApi and access manager. The providers are stored
 * at construction or through create and are only queried in injectMembers. That method passes each
 * value to a static setter that writes the activity's field directly.
 */
package com.mirelia.activities;

import com.mirelia.core.bookmark.BookmarkService;
import com.mirelia.core.local.PrefRepo;
import com.mirelia.core.local.content.BookmarkStorage;
import com.mirelia.core.manager.AccessManager;
import com.mirelia.core.manager.TrackingManager;
import com.mirelia.core.remote.SafePatronApi;
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds providers only, with no per-instance state, so one injector can fill any number of
 * GalleryActivity instances.
 */
public final class GalleryActivity_MembersInjector implements MembersInjector<GalleryActivity> {
  private final Provider<PrefRepo> prefRepoProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<SafePatronApi> patronApiProvider;

  private final Provider<BookmarkService> bookmarkServiceProvider;

  private final Provider<PianoAbohubApi> pianoAbohubApiProvider;

  private final Provider<AccessManager> accessManagerProvider;

  private final Provider<BookmarkStorage> bookmarkStorageProvider;

  /**
   * All seven Provider types differ, so passing arguments in the wrong order fails to compile
   * instead of wiring the wrong object.
   */
  public GalleryActivity_MembersInjector(Provider<PrefRepo> prefRepoProvider,
      Provider<TrackingManager> trackingManagerProvider, Provider<SafePatronApi> patronApiProvider,
      Provider<BookmarkService> bookmarkServiceProvider,
      Provider<PianoAbohubApi> pianoAbohubApiProvider,
      Provider<AccessManager> accessManagerProvider,
      Provider<BookmarkStorage> bookmarkStorageProvider) {
    this.prefRepoProvider = prefRepoProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.patronApiProvider = patronApiProvider;
    this.bookmarkServiceProvider = bookmarkServiceProvider;
    this.pianoAbohubApiProvider = pianoAbohubApiProvider;
    this.accessManagerProvider = accessManagerProvider;
    this.bookmarkStorageProvider = bookmarkStorageProvider;
  }

  public static MembersInjector<GalleryActivity> create(Provider<PrefRepo> prefRepoProvider,
      Provider<TrackingManager> trackingManagerProvider, Provider<SafePatronApi> patronApiProvider,
      Provider<BookmarkService> bookmarkServiceProvider,
      Provider<PianoAbohubApi> pianoAbohubApiProvider,
      Provider<AccessManager> accessManagerProvider,
      Provider<BookmarkStorage> bookmarkStorageProvider) {
    return new GalleryActivity_MembersInjector(prefRepoProvider, trackingManagerProvider, patronApiProvider, bookmarkServiceProvider, pianoAbohubApiProvider, accessManagerProvider, bookmarkStorageProvider);
  }

  /**
   * Fields are filled in the listed order. An exception from any get stops the sequence and leaves
   * later fields, such as bookmarkStorage, unset. Null results are assigned without checks.
   */
  @Override
  public void injectMembers(GalleryActivity instance) {
    injectPrefRepo(instance, prefRepoProvider.get());
    injectTrackingManager(instance, trackingManagerProvider.get());
    injectPatronApi(instance, patronApiProvider.get());
    // bookmarkService and bookmarkStorage come from separate providers into separate fields;
    // nothing here ties one to the other.
    injectBookmarkService(instance, bookmarkServiceProvider.get());
    injectPianoAbohubApi(instance, pianoAbohubApiProvider.get());
    injectAccessManager(instance, accessManagerProvider.get());
    injectBookmarkStorage(instance, bookmarkStorageProvider.get());
  }

  /**
   * The static setters let a caller assign a single field without a provider; the fields they
   * write must not be private.
   */
  public static void injectPrefRepo(GalleryActivity instance, PrefRepo prefRepo) {
    instance.prefRepo = prefRepo;
  }

  public static void injectTrackingManager(GalleryActivity instance,
      TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }

  public static void injectPatronApi(GalleryActivity instance, SafePatronApi patronApi) {
    instance.patronApi = patronApi;
  }

  public static void injectBookmarkService(GalleryActivity instance,
      BookmarkService bookmarkService) {
    instance.bookmarkService = bookmarkService;
  }

  public static void injectPianoAbohubApi(GalleryActivity instance, PianoAbohubApi pianoAbohubApi) {
    instance.pianoAbohubApi = pianoAbohubApi;
  }

  public static void injectAccessManager(GalleryActivity instance, AccessManager accessManager) {
    instance.accessManager = accessManager;
  }

  /**
   * Of the injectors shown, only this one sets a BookmarkStorage.
   */
  public static void injectBookmarkStorage(GalleryActivity instance,
      BookmarkStorage bookmarkStorage) {
    instance.bookmarkStorage = bookmarkStorage;
  }
}
