/*
 * Builds ArticleViewModel instances from fourteen providers. The constructor or create stores the
 * providers; get resolves all fourteen at call time and passes the results to newInstance, which
 * calls the ArticleViewModel constructor with the arguments in the same order. Because newInstance
 * uses new, every get yields a separate view model, built from whatever the providers return at
 * that moment, including the SavedStateHandle that stateProvider supplies then.
 */
package com.mirelia.ui.article.fragment;

import androidx.lifecycle.SavedStateHandle;

import com.mirelia.core.bookmark.BookmarkService;
import com.mirelia.core.local.PrefRepo;
import com.mirelia.core.local.content.ContentStorage;
import com.mirelia.core.manager.AccessManager;
import com.mirelia.core.manager.DataLakeManager;
import com.mirelia.core.manager.DidomiManager;
import com.mirelia.core.manager.GiftManager;
import com.mirelia.core.manager.UserDataManager;
import com.mirelia.core.remote.SafePatronApi;
import com.mirelia.core.util.StageHelper;
import com.mirelia.cxense.CxenseManager;
import com.mirelia.util.MusicServiceConnection;
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ArticleViewModel_Factory implements Factory<ArticleViewModel> {
  // Every field is a provider, so no dependency is resolved until get is called, and each get
  // resolves them all again.
  private final Provider<UserDataManager> userDataManagerProvider;

  private final Provider<PianoAbohubApi> pianoAbohubApiProvider;

  private final Provider<AccessManager> accessManagerProvider;

  private final Provider<BookmarkService> bookmarkServiceProvider;

  private final Provider<PrefRepo> prefRepoProvider;

  // Supplies a SafePatronApi, passed on under the parameter name patronApi.
  private final Provider<SafePatronApi> patronApiProvider;

  private final Provider<DataLakeManager> dataLakeManagerProvider;

  private final Provider<GiftManager> giftManagerProvider;

  private final Provider<DidomiManager> didomiManagerProvider;

  private final Provider<MusicServiceConnection> mscProvider;

  // Provider of the SavedStateHandle handed to the view model; like the others it is read afresh
  // on every get.
  private final Provider<SavedStateHandle> stateProvider;

  private final Provider<StageHelper> stageHelperProvider;

  private final Provider<ContentStorage> contentStorageProvider;

  private final Provider<CxenseManager> cxenseManagerProvider;

  // Only keeps the providers; no get call happens here, so constructing the factory cannot fail
  // because of a dependency.
  public ArticleViewModel_Factory(Provider<UserDataManager> userDataManagerProvider,
      Provider<PianoAbohubApi> pianoAbohubApiProvider,
      Provider<AccessManager> accessManagerProvider,
      Provider<BookmarkService> bookmarkServiceProvider, Provider<PrefRepo> prefRepoProvider,
      Provider<SafePatronApi> patronApiProvider, Provider<DataLakeManager> dataLakeManagerProvider,
      Provider<GiftManager> giftManagerProvider, Provider<DidomiManager> didomiManagerProvider,
      Provider<MusicServiceConnection> mscProvider, Provider<SavedStateHandle> stateProvider,
      Provider<StageHelper> stageHelperProvider, Provider<ContentStorage> contentStorageProvider,
      Provider<CxenseManager> cxenseManagerProvider) {
    this.userDataManagerProvider = userDataManagerProvider;
    this.pianoAbohubApiProvider = pianoAbohubApiProvider;
    this.accessManagerProvider = accessManagerProvider;
    this.bookmarkServiceProvider = bookmarkServiceProvider;
    this.prefRepoProvider = prefRepoProvider;
    this.patronApiProvider = patronApiProvider;
    this.dataLakeManagerProvider = dataLakeManagerProvider;
    this.giftManagerProvider = giftManagerProvider;
    this.didomiManagerProvider = didomiManagerProvider;
    this.mscProvider = mscProvider;
    this.stateProvider = stateProvider;
    this.stageHelperProvider = stageHelperProvider;
    this.contentStorageProvider = contentStorageProvider;
    this.cxenseManagerProvider = cxenseManagerProvider;
  }

  // Java evaluates the fourteen provider calls left to right before newInstance runs, so if any
  // provider throws, no view model is created and providers later in the list are never asked.
  @Override
  public ArticleViewModel get() {
    return newInstance(userDataManagerProvider.get(), pianoAbohubApiProvider.get(), accessManagerProvider.get(), bookmarkServiceProvider.get(), prefRepoProvider.get(), patronApiProvider.get(), dataLakeManagerProvider.get(), giftManagerProvider.get(), didomiManagerProvider.get(), mscProvider.get(), stateProvider.get(), stageHelperProvider.get(), contentStorageProvider.get(), cxenseManagerProvider.get());
  }

  // Forwards its arguments unchanged to the constructor; all fourteen Provider types differ, so a
  // misordered argument fails to compile.
  public static ArticleViewModel_Factory create(
      Provider<UserDataManager> userDataManagerProvider,
      Provider<PianoAbohubApi> pianoAbohubApiProvider,
      Provider<AccessManager> accessManagerProvider,
      Provider<BookmarkService> bookmarkServiceProvider, Provider<PrefRepo> prefRepoProvider,
      Provider<SafePatronApi> patronApiProvider, Provider<DataLakeManager> dataLakeManagerProvider,
      Provider<GiftManager> giftManagerProvider, Provider<DidomiManager> didomiManagerProvider,
      Provider<MusicServiceConnection> mscProvider, Provider<SavedStateHandle> stateProvider,
      Provider<StageHelper> stageHelperProvider, Provider<ContentStorage> contentStorageProvider,
      Provider<CxenseManager> cxenseManagerProvider) {
    return new ArticleViewModel_Factory(userDataManagerProvider, pianoAbohubApiProvider, accessManagerProvider, bookmarkServiceProvider, prefRepoProvider, patronApiProvider, dataLakeManagerProvider, giftManagerProvider, didomiManagerProvider, mscProvider, stateProvider, stageHelperProvider, contentStorageProvider, cxenseManagerProvider);
  }

  // Builds a view model from values already resolved, skipping the providers; for example state is
  // the eleventh argument here and is passed eleventh to the ArticleViewModel constructor, so both
  // lists must keep the same order.
  public static ArticleViewModel newInstance(UserDataManager userDataManager,
      PianoAbohubApi pianoAbohubApi, AccessManager accessManager, BookmarkService bookmarkService,
      PrefRepo prefRepo, SafePatronApi patronApi, DataLakeManager dataLakeManager,
      GiftManager giftManager, DidomiManager didomiManager, MusicServiceConnection msc,
      SavedStateHandle state, StageHelper stageHelper, ContentStorage contentStorage,
      CxenseManager cxenseManager) {
    return new ArticleViewModel(userDataManager, pianoAbohubApi, accessManager, bookmarkService, prefRepo, patronApi, dataLakeManager, giftManager, didomiManager, msc, state, stageHelper, contentStorage, cxenseManager);
  }
}
