/*
 * Builds PushNotificationBookmarkWorker instances. Each worker combines two values known only when
 * work runs, the application context and the worker parameters, with four services taken from
 * providers. get fetches a value from each provider on every call, in constructor order, and
 * delegates to newInstance. newInstance is the only place here that calls the worker's
 * constructor.
 */
package com.mirelia.push;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.mirelia.core.bookmark.BookmarkService;
import com.mirelia.core.local.PrefRepo;
import com.mirelia.core.remote.SafePatronApi;
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi;

import javax.inject.Provider;

public final class PushNotificationBookmarkWorker_Factory {
  private final Provider<SafePatronApi> patronApiProvider;

  private final Provider<PianoAbohubApi> pianoAbohubApiProvider;

  private final Provider<PrefRepo> prefRepoProvider;

  private final Provider<BookmarkService> bookmarkServiceProvider;

  public PushNotificationBookmarkWorker_Factory(Provider<SafePatronApi> patronApiProvider,
      Provider<PianoAbohubApi> pianoAbohubApiProvider, Provider<PrefRepo> prefRepoProvider,
      Provider<BookmarkService> bookmarkServiceProvider) {
    this.patronApiProvider = patronApiProvider;
    this.pianoAbohubApiProvider = pianoAbohubApiProvider;
    this.prefRepoProvider = prefRepoProvider;
    this.bookmarkServiceProvider = bookmarkServiceProvider;
  }

  /**
   * The context and parameters pass straight through. The patron API, Piano API, preference
   * repository and bookmark service are fetched from their providers at the moment of the call.
   */
  public PushNotificationBookmarkWorker get(Context appContext, WorkerParameters workerParams) {
    return newInstance(appContext, workerParams, patronApiProvider.get(), pianoAbohubApiProvider.get(), prefRepoProvider.get(), bookmarkServiceProvider.get());
  }

  public static PushNotificationBookmarkWorker_Factory create(Provider<SafePatronApi> patronApiProvider,
      Provider<PianoAbohubApi> pianoAbohubApiProvider, Provider<PrefRepo> prefRepoProvider,
      Provider<BookmarkService> bookmarkServiceProvider) {
    return new PushNotificationBookmarkWorker_Factory(patronApiProvider, pianoAbohubApiProvider, prefRepoProvider, bookmarkServiceProvider);
  }

  /**
   * Its argument order must match the worker's constructor, so a change to that constructor needs
   * the same change here and in get.
   */
  public static PushNotificationBookmarkWorker newInstance(Context appContext,
      WorkerParameters workerParams, SafePatronApi patronApi, PianoAbohubApi pianoAbohubApi,
      PrefRepo prefRepo, BookmarkService bookmarkService) {
    return new PushNotificationBookmarkWorker(appContext, workerParams, patronApi, pianoAbohubApi, prefRepo, bookmarkService);
  }
}
