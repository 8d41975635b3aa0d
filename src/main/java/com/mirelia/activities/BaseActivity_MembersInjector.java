/*
 * Fills the pianoAbohubApi and coreBaseUtils fields of a BaseActivity from two Dagger providers.
 * Each value is fetched when injectMembers runs and is assigned through a static setter.
 */
package com.mirelia.activities;

import com.mirelia.core.util.CoreBaseUtils;
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<PianoAbohubApi> pianoAbohubApiProvider;

  private final Provider<CoreBaseUtils> coreBaseUtilsProvider;

  public BaseActivity_MembersInjector(Provider<PianoAbohubApi> pianoAbohubApiProvider,
      Provider<CoreBaseUtils> coreBaseUtilsProvider) {
    this.pianoAbohubApiProvider = pianoAbohubApiProvider;
    this.coreBaseUtilsProvider = coreBaseUtilsProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<PianoAbohubApi> pianoAbohubApiProvider,
      Provider<CoreBaseUtils> coreBaseUtilsProvider) {
    return new BaseActivity_MembersInjector(pianoAbohubApiProvider, coreBaseUtilsProvider);
  }

  /**
   * Values are fetched in this order on every call; if the first get throws, coreBaseUtils stays
   * unset.
   */
  @Override
  public void injectMembers(BaseActivity instance) {
    injectPianoAbohubApi(instance, pianoAbohubApiProvider.get());
    injectCoreBaseUtils(instance, coreBaseUtilsProvider.get());
  }

  /**
   * Assigns the field directly, so it must be visible inside com.mirelia.activities; the same
   * holds for coreBaseUtils.
   */
  public static void injectPianoAbohubApi(BaseActivity instance, PianoAbohubApi pianoAbohubApi) {
    instance.pianoAbohubApi = pianoAbohubApi;
  }

  public static void injectCoreBaseUtils(BaseActivity instance, CoreBaseUtils coreBaseUtils) {
    instance.coreBaseUtils = coreBaseUtils;
  }
}
