/*
 * Builds a WebViewViewModel from five providers. get() resolves them when it is called and passes
 * the results to newInstance, which invokes the view model's constructor. The factory keeps no
 * instance, so each get() returns a new view model.
 */
package com.mirelia.ui.webview;

import com.mirelia.core.bookmark.BookmarkService;
import com.mirelia.core.local.PrefRepo;
import com.mirelia.core.manager.AccessManager;
import com.mirelia.core.manager.UserDataManager;
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WebViewViewModel_Factory implements Factory<WebViewViewModel> {
  private final Provider<PrefRepo> prefRepoProvider;

  private final Provider<PianoAbohubApi> pianoAbohubApiProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private final Provider<AccessManager> accessManagerProvider;

  private final Provider<BookmarkService> bookmarkServiceProvider;

  // Stores the providers only; no dependency is created until get() runs.
  public WebViewViewModel_Factory(Provider<PrefRepo> prefRepoProvider,
      Provider<PianoAbohubApi> pianoAbohubApiProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<AccessManager> accessManagerProvider,
      Provider<BookmarkService> bookmarkServiceProvider) {
    this.prefRepoProvider = prefRepoProvider;
    this.pianoAbohubApiProvider = pianoAbohubApiProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.accessManagerProvider = accessManagerProvider;
    this.bookmarkServiceProvider = bookmarkServiceProvider;
  }

  // Calls get() on every provider each time, in constructor-parameter order, so the dependencies
  // are whatever the providers return at that moment.
  @Override
  public WebViewViewModel get() {
    return newInstance(prefRepoProvider.get(), pianoAbohubApiProvider.get(), userDataManagerProvider.get(), accessManagerProvider.get(), bookmarkServiceProvider.get());
  }

  public static WebViewViewModel_Factory create(Provider<PrefRepo> prefRepoProvider,
      Provider<PianoAbohubApi> pianoAbohubApiProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<AccessManager> accessManagerProvider,
      Provider<BookmarkService> bookmarkServiceProvider) {
    return new WebViewViewModel_Factory(prefRepoProvider, pianoAbohubApiProvider, userDataManagerProvider, accessManagerProvider, bookmarkServiceProvider);
  }

  // Builds the view model when all five objects are already at hand, without going through
  // providers.
  public static WebViewViewModel newInstance(PrefRepo prefRepo, PianoAbohubApi pianoAbohubApi,
      UserDataManager userDataManager, AccessManager accessManager,
      BookmarkService bookmarkService) {
    return new WebViewViewModel(prefRepo, pianoAbohubApi, userDataManager, accessManager, bookmarkService);
  }
}
