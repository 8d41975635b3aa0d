/*
 * Sets an ArticleActivity's injected fields from six providers. Two of them, the Piano API and the
 * core utilities, are set through BaseActivity_MembersInjector, which handles the fields that
 * ArticleActivity inherits. The other four are set by the static setters in this file.
 * injectMembers handles the inherited fields first, then the gift manager, day-pass manager,
 * preference repository and ad, calling get on each provider once per injection.
 */
package com.mirelia.ui.article.activity;

import com.mirelia.activities.BaseActivity_MembersInjector;
import com.mirelia.base.ui.smartad.SmartAd;
import com.mirelia.core.local.PrefRepo;
import com.mirelia.core.manager.DayPassManager;
import com.mirelia.core.manager.GiftManager;
import com.mirelia.core.util.CoreBaseUtils;
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ArticleActivity_MembersInjector implements MembersInjector<ArticleActivity> {
  private final Provider<PianoAbohubApi> pianoAbohubApiProvider;

  private final Provider<CoreBaseUtils> coreBaseUtilsProvider;

  private final Provider<GiftManager> giftManagerProvider;

  private final Provider<DayPassManager> dayPassManagerProvider;

  private final Provider<PrefRepo> prefRepoProvider;

  private final Provider<SmartAd> smartAdProvider;

  public ArticleActivity_MembersInjector(Provider<PianoAbohubApi> pianoAbohubApiProvider,
      Provider<CoreBaseUtils> coreBaseUtilsProvider, Provider<GiftManager> giftManagerProvider,
      Provider<DayPassManager> dayPassManagerProvider, Provider<PrefRepo> prefRepoProvider,
      Provider<SmartAd> smartAdProvider) {
    this.pianoAbohubApiProvider = pianoAbohubApiProvider;
    this.coreBaseUtilsProvider = coreBaseUtilsProvider;
    this.giftManagerProvider = giftManagerProvider;
    this.dayPassManagerProvider = dayPassManagerProvider;
    this.prefRepoProvider = prefRepoProvider;
    this.smartAdProvider = smartAdProvider;
  }

  /**
   * Equivalent to the constructor: it stores the six providers and does not call any of them.
   */
  public static MembersInjector<ArticleActivity> create(
      Provider<PianoAbohubApi> pianoAbohubApiProvider,
      Provider<CoreBaseUtils> coreBaseUtilsProvider, Provider<GiftManager> giftManagerProvider,
      Provider<DayPassManager> dayPassManagerProvider, Provider<PrefRepo> prefRepoProvider,
      Provider<SmartAd> smartAdProvider) {
    return new ArticleActivity_MembersInjector(pianoAbohubApiProvider, coreBaseUtilsProvider, giftManagerProvider, dayPassManagerProvider, prefRepoProvider, smartAdProvider);
  }

  @Override
  public void injectMembers(ArticleActivity instance) {
    // The inherited fields are assigned first, through the base injector's static setters rather
    // than by direct writes, since the base injector owns those fields.
    BaseActivity_MembersInjector.injectPianoAbohubApi(instance, pianoAbohubApiProvider.get());
    BaseActivity_MembersInjector.injectCoreBaseUtils(instance, coreBaseUtilsProvider.get());
    injectGiftManager(instance, giftManagerProvider.get());
    injectDayPassManager(instance, dayPassManagerProvider.get());
    injectPrefRepo(instance, prefRepoProvider.get());
    injectSmartAd(instance, smartAdProvider.get());
  }

  /**
   * Each setter writes the field directly with no null check, so the field must not be private,
   * and a null argument is stored as given.
   */
  public static void injectGiftManager(ArticleActivity instance, GiftManager giftManager) {
    instance.giftManager = giftManager;
  }

  public static void injectDayPassManager(ArticleActivity instance, DayPassManager dayPassManager) {
    instance.dayPassManager = dayPassManager;
  }

  public static void injectPrefRepo(ArticleActivity instance, PrefRepo prefRepo) {
    instance.prefRepo = prefRepo;
  }

  public static void injectSmartAd(ArticleActivity instance, SmartAd smartAd) {
    instance.smartAd = smartAd;
  }
}
