/*
 * Fills the dependency fields of a WebViewActivity from seven providers. The first two values go
 * into fields declared for BaseActivity and are set through BaseActivity_MembersInjector's static
 * setters. This class's own setters handle the other five. Providers are stored at construction
 * and resolved only when injectMembers runs.
 */
package com.mirelia.ui.webview;

import com.mirelia.activities.BaseActivity_MembersInjector;
import com.mirelia.core.bookmark.BookmarkService;
import com.mirelia.core.manager.AccessManager;
import com.mirelia.core.manager.DidomiManager;
import com.mirelia.core.manager.UserDataManager;
import com.mirelia.core.util.CoreBaseUtils;
import com.google.gson.Gson;
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebViewActivity_MembersInjector implements MembersInjector<WebViewActivity> {
  /**
   * The first two providers feed fields that BaseActivity_MembersInjector writes, not this class's
   * setters.
   */
  private final Provider<PianoAbohubApi> pianoAbohubApiProvider;

  private final Provider<CoreBaseUtils> coreBaseUtilsProvider;

  private final Provider<DidomiManager> didomiManagerProvider;

  private final Provider<AccessManager> accessManagerProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private final Provider<BookmarkService> bookmarkServiceProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Only stores the providers; nothing is resolved here.
   */
  public WebViewActivity_MembersInjector(Provider<PianoAbohubApi> pianoAbohubApiProvider,
      Provider<CoreBaseUtils> coreBaseUtilsProvider, Provider<DidomiManager> didomiManagerProvider,
      Provider<AccessManager> accessManagerProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<BookmarkService> bookmarkServiceProvider, Provider<Gson> gsonProvider) {
    this.pianoAbohubApiProvider = pianoAbohubApiProvider;
    this.coreBaseUtilsProvider = coreBaseUtilsProvider;
    this.didomiManagerProvider = didomiManagerProvider;
    this.accessManagerProvider = accessManagerProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.bookmarkServiceProvider = bookmarkServiceProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<WebViewActivity> create(
      Provider<PianoAbohubApi> pianoAbohubApiProvider,
      Provider<CoreBaseUtils> coreBaseUtilsProvider, Provider<DidomiManager> didomiManagerProvider,
      Provider<AccessManager> accessManagerProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<BookmarkService> bookmarkServiceProvider, Provider<Gson> gsonProvider) {
    return new WebViewActivity_MembersInjector(pianoAbohubApiProvider, coreBaseUtilsProvider, didomiManagerProvider, accessManagerProvider, userDataManagerProvider, bookmarkServiceProvider, gsonProvider);
  }

  /**
   * Sets the base-class fields first and then the activity's own, calling get() once on each
   * provider per call. If a get() throws partway through, the fields already set keep their
   * values.
   */
  @Override
  public void injectMembers(WebViewActivity instance) {
    BaseActivity_MembersInjector.injectPianoAbohubApi(instance, pianoAbohubApiProvider.get());
    BaseActivity_MembersInjector.injectCoreBaseUtils(instance, coreBaseUtilsProvider.get());
    injectDidomiManager(instance, didomiManagerProvider.get());
    injectAccessManager(instance, accessManagerProvider.get());
    injectUserDataManager(instance, userDataManagerProvider.get());
    injectBookmarkService(instance, bookmarkServiceProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  /**
   * Plain field writes with no null check; a null argument leaves the field null.
   */
  public static void injectDidomiManager(WebViewActivity instance, DidomiManager didomiManager) {
    instance.didomiManager = didomiManager;
  }

  public static void injectAccessManager(WebViewActivity instance, AccessManager accessManager) {
    instance.accessManager = accessManager;
  }

  public static void injectUserDataManager(WebViewActivity instance,
      UserDataManager userDataManager) {
    instance.userDataManager = userDataManager;
  }

  public static void injectBookmarkService(WebViewActivity instance,
      BookmarkService bookmarkService) {
    instance.bookmarkService = bookmarkService;
  }

  /**
   * Stores whichever Gson instance the provider returns; this setter does not configure it.
   */
  public static void injectGson(WebViewActivity instance, Gson gson) {
    instance.gson = gson;
  }
}
