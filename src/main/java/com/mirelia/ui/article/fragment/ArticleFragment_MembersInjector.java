/*
 * Fills seventeen fields of an ArticleFragment from javax.inject providers. The constructor, or
 * create, stores one Provider per dependency without calling any of them. Later, injectMembers
 * calls get on each provider once, in a fixed order, and hands each result to a matching static
 * setter that writes straight into the fragment's field. Those fields cannot be private, since
 * these setters in the same package assign them directly. The static setters can also be called on
 * their own to set a single field on an existing fragment.
 */
package com.mirelia.ui.article.fragment;

import com.mirelia.base.ui.smartad.SmartAd;
import com.mirelia.core.local.PrefRepo;
import com.mirelia.core.local.content.AuthorStorage;
import com.mirelia.core.manager.AccessManager;
import com.mirelia.core.manager.ArticleTimer;
import com.mirelia.core.manager.DataLakeManager;
import com.mirelia.core.manager.DayPassManager;
import com.mirelia.core.manager.DidomiManager;
import com.mirelia.core.manager.GiftManager;
import com.mirelia.core.manager.IabManager;
import com.mirelia.core.manager.TrackingManager;
import com.mirelia.core.manager.UserDataManager;
import com.mirelia.core.util.StageHelper;
import com.mirelia.ui.article.activity.ArticleReadTimer;
import com.mirelia.util.MusicServiceConnection;
import com.mirelia.videoplayer.VideoManager;
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ArticleFragment_MembersInjector implements MembersInjector<ArticleFragment> {
  // Each field holds a provider rather than a value, so a dependency is looked up only when
  // injectMembers runs, not when the injector is built.
  private final Provider<PianoAbohubApi> pianoAbohubApiProvider;

  private final Provider<DidomiManager> didomiManagerProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<ArticleTimer> articleTimerProvider;

  private final Provider<ArticleReadTimer> articleReadTimerProvider;

  private final Provider<DataLakeManager> dataLakeManagerProvider;

  private final Provider<PrefRepo> prefRepoProvider;

  private final Provider<IabManager> iabManagerProvider;

  private final Provider<DayPassManager> dayPassManagerProvider;

  private final Provider<AccessManager> accessManagerProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private final Provider<GiftManager> giftManagerProvider;

  private final Provider<StageHelper> stageHelperProvider;

  private final Provider<AuthorStorage> authorStorageProvider;

  // Holds a VideoManager provider despite its name; its value ends up in the fragment's field
  // called playerManager.
  private final Provider<VideoManager> playerManagerProvider;

  private final Provider<SmartAd> smartAdProvider;

  // Source for the fragment's msc field, of type MusicServiceConnection.
  private final Provider<MusicServiceConnection> mscProvider;

  // Only keeps the providers, calling none of them, so building the injector creates no
  // dependency, and a provider that throws does so later inside injectMembers instead.
  public ArticleFragment_MembersInjector(Provider<PianoAbohubApi> pianoAbohubApiProvider,
      Provider<DidomiManager> didomiManagerProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<ArticleTimer> articleTimerProvider,
      Provider<ArticleReadTimer> articleReadTimerProvider,
      Provider<DataLakeManager> dataLakeManagerProvider, Provider<PrefRepo> prefRepoProvider,
      Provider<IabManager> iabManagerProvider, Provider<DayPassManager> dayPassManagerProvider,
      Provider<AccessManager> accessManagerProvider,
      Provider<UserDataManager> userDataManagerProvider, Provider<GiftManager> giftManagerProvider,
      Provider<StageHelper> stageHelperProvider, Provider<AuthorStorage> authorStorageProvider,
      Provider<VideoManager> playerManagerProvider, Provider<SmartAd> smartAdProvider,
      Provider<MusicServiceConnection> mscProvider) {
    this.pianoAbohubApiProvider = pianoAbohubApiProvider;
    this.didomiManagerProvider = didomiManagerProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.articleTimerProvider = articleTimerProvider;
    this.articleReadTimerProvider = articleReadTimerProvider;
    this.dataLakeManagerProvider = dataLakeManagerProvider;
    this.prefRepoProvider = prefRepoProvider;
    this.iabManagerProvider = iabManagerProvider;
    this.dayPassManagerProvider = dayPassManagerProvider;
    this.accessManagerProvider = accessManagerProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.giftManagerProvider = giftManagerProvider;
    this.stageHelperProvider = stageHelperProvider;
    this.authorStorageProvider = authorStorageProvider;
    this.playerManagerProvider = playerManagerProvider;
    this.smartAdProvider = smartAdProvider;
    this.mscProvider = mscProvider;
  }

  // Forwards its arguments unchanged to the constructor; since all seventeen Provider types
  // differ, passing two of them in swapped order does not compile.
  public static MembersInjector<ArticleFragment> create(
      Provider<PianoAbohubApi> pianoAbohubApiProvider,
      Provider<DidomiManager> didomiManagerProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<ArticleTimer> articleTimerProvider,
      Provider<ArticleReadTimer> articleReadTimerProvider,
      Provider<DataLakeManager> dataLakeManagerProvider, Provider<PrefRepo> prefRepoProvider,
      Provider<IabManager> iabManagerProvider, Provider<DayPassManager> dayPassManagerProvider,
      Provider<AccessManager> accessManagerProvider,
      Provider<UserDataManager> userDataManagerProvider, Provider<GiftManager> giftManagerProvider,
      Provider<StageHelper> stageHelperProvider, Provider<AuthorStorage> authorStorageProvider,
      Provider<VideoManager> playerManagerProvider, Provider<SmartAd> smartAdProvider,
      Provider<MusicServiceConnection> mscProvider) {
    return new ArticleFragment_MembersInjector(pianoAbohubApiProvider, didomiManagerProvider, trackingManagerProvider, articleTimerProvider, articleReadTimerProvider, dataLakeManagerProvider, prefRepoProvider, iabManagerProvider, dayPassManagerProvider, accessManagerProvider, userDataManagerProvider, giftManagerProvider, stageHelperProvider, authorStorageProvider, playerManagerProvider, smartAdProvider, mscProvider);
  }

  // Each call asks every provider for a value exactly once, so a provider that returns a new
  // object per get gives each injected fragment its own copy; values are stored as returned, with
  // no check in between.
  @Override
  public void injectMembers(ArticleFragment instance) {
    // The order below follows the field declarations; no assignment in this class reads a field
    // set by another, so reordering these lines changes only which provider is asked first.
    injectPianoAbohubApi(instance, pianoAbohubApiProvider.get());
    injectDidomiManager(instance, didomiManagerProvider.get());
    injectTrackingManager(instance, trackingManagerProvider.get());
    injectArticleTimer(instance, articleTimerProvider.get());
    injectArticleReadTimer(instance, articleReadTimerProvider.get());
    injectDataLakeManager(instance, dataLakeManagerProvider.get());
    injectPrefRepo(instance, prefRepoProvider.get());
    injectIabManager(instance, iabManagerProvider.get());
    injectDayPassManager(instance, dayPassManagerProvider.get());
    injectAccessManager(instance, accessManagerProvider.get());
    injectUserDataManager(instance, userDataManagerProvider.get());
    injectGiftManager(instance, giftManagerProvider.get());
    injectStageHelper(instance, stageHelperProvider.get());
    injectAuthorStorage(instance, authorStorageProvider.get());
    injectPlayerManager(instance, playerManagerProvider.get());
    injectSmartAd(instance, smartAdProvider.get());
    injectMsc(instance, mscProvider.get());
  }

  // Each static setter writes one field and returns, so code holding an already built fragment and
  // a resolved value can set that one field without creating the injector.
  public static void injectPianoAbohubApi(ArticleFragment instance, PianoAbohubApi pianoAbohubApi) {
    instance.pianoAbohubApi = pianoAbohubApi;
  }

  public static void injectDidomiManager(ArticleFragment instance, DidomiManager didomiManager) {
    instance.didomiManager = didomiManager;
  }

  public static void injectTrackingManager(ArticleFragment instance,
      TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }

  public static void injectArticleTimer(ArticleFragment instance, ArticleTimer articleTimer) {
    instance.articleTimer = articleTimer;
  }

  public static void injectArticleReadTimer(ArticleFragment instance,
      ArticleReadTimer articleReadTimer) {
    instance.articleReadTimer = articleReadTimer;
  }

  public static void injectDataLakeManager(ArticleFragment instance,
      DataLakeManager dataLakeManager) {
    instance.dataLakeManager = dataLakeManager;
  }

  public static void injectPrefRepo(ArticleFragment instance, PrefRepo prefRepo) {
    instance.prefRepo = prefRepo;
  }

  public static void injectIabManager(ArticleFragment instance, IabManager iabManager) {
    instance.iabManager = iabManager;
  }

  public static void injectDayPassManager(ArticleFragment instance,
      DayPassManager dayPassManager) {
    instance.dayPassManager = dayPassManager;
  }

  public static void injectAccessManager(ArticleFragment instance, AccessManager accessManager) {
    instance.accessManager = accessManager;
  }

  public static void injectUserDataManager(ArticleFragment instance,
      UserDataManager userDataManager) {
    instance.userDataManager = userDataManager;
  }

  public static void injectGiftManager(ArticleFragment instance, GiftManager giftManager) {
    instance.giftManager = giftManager;
  }

  public static void injectStageHelper(ArticleFragment instance, StageHelper stageHelper) {
    instance.stageHelper = stageHelper;
  }

  public static void injectAuthorStorage(ArticleFragment instance, AuthorStorage authorStorage) {
    instance.authorStorage = authorStorage;
  }

  // Stores a VideoManager into the field named playerManager.
  public static void injectPlayerManager(ArticleFragment instance, VideoManager playerManager) {
    instance.playerManager = playerManager;
  }

  public static void injectSmartAd(ArticleFragment instance, SmartAd smartAd) {
    instance.smartAd = smartAd;
  }

  public static void injectMsc(ArticleFragment instance, MusicServiceConnection msc) {
    instance.msc = msc;
  }
}
