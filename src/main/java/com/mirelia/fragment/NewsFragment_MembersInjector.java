/*
 * Injects three fields of a NewsFragment: patronApi, trackingManager and coreBaseUtils. The
 * patronApi value is written through TabFragment_MembersInjector's static setter, not a setter in
 * this class, so only the other two fields have setters here.
 */
package com.mirelia.fragment;

import com.mirelia.core.manager.TrackingManager;
import com.mirelia.core.remote.SafePatronApi;
import com.mirelia.core.util.CoreBaseUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewsFragment_MembersInjector implements MembersInjector<NewsFragment> {
  private final Provider<SafePatronApi> patronApiProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<CoreBaseUtils> coreBaseUtilsProvider;

  /**
   * Stores the providers without calling get(), so creating the injector obtains no services.
   */
  public NewsFragment_MembersInjector(Provider<SafePatronApi> patronApiProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<CoreBaseUtils> coreBaseUtilsProvider) {
    this.patronApiProvider = patronApiProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.coreBaseUtilsProvider = coreBaseUtilsProvider;
  }

  public static MembersInjector<NewsFragment> create(Provider<SafePatronApi> patronApiProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<CoreBaseUtils> coreBaseUtilsProvider) {
    return new NewsFragment_MembersInjector(patronApiProvider, trackingManagerProvider, coreBaseUtilsProvider);
  }

  /**
   * patronApi is set first, through the other injector. Changing the signature of
   * TabFragment_MembersInjector.injectPatronApi breaks this call, because the NewsFragment is
   * passed straight to it.
   */
  @Override
  public void injectMembers(NewsFragment instance) {
    TabFragment_MembersInjector.injectPatronApi(instance, patronApiProvider.get());
    injectTrackingManager(instance, trackingManagerProvider.get());
    injectCoreBaseUtils(instance, coreBaseUtilsProvider.get());
  }

  public static void injectTrackingManager(NewsFragment instance,
      TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }

  /**
   * Plain assignment, so a null CoreBaseUtils from the provider reaches the fragment unchecked.
   */
  public static void injectCoreBaseUtils(NewsFragment instance, CoreBaseUtils coreBaseUtils) {
    instance.coreBaseUtils = coreBaseUtils;
  }
}
