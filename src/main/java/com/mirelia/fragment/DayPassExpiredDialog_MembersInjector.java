/*
 * Supplies a DayPassExpiredDialog with five collaborators, among them IabManager, PianoAbohubApi
 * and UserDataManager, taking each from a stored Provider. The providers are fixed at construction
 * and are only dereferenced inside injectMembers. That method routes every value through a public
 * static setter that assigns the dialog's field directly, so those fields cannot be private to the
 * dialog.
 */
package com.mirelia.fragment;

import com.mirelia.core.local.PrefRepo;
import com.mirelia.core.manager.IabManager;
import com.mirelia.core.manager.TrackingManager;
import com.mirelia.core.manager.UserDataManager;
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DayPassExpiredDialog_MembersInjector implements MembersInjector<DayPassExpiredDialog> {
  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<IabManager> iabManagerProvider;

  private final Provider<PianoAbohubApi> pianoAbohubApiProvider;

  private final Provider<PrefRepo> prefRepoProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  /**
   * Stores the providers as given, with no null check, so a null provider fails only once
   * injectMembers calls get() on it.
   */
  public DayPassExpiredDialog_MembersInjector(Provider<TrackingManager> trackingManagerProvider,
      Provider<IabManager> iabManagerProvider, Provider<PianoAbohubApi> pianoAbohubApiProvider,
      Provider<PrefRepo> prefRepoProvider, Provider<UserDataManager> userDataManagerProvider) {
    this.trackingManagerProvider = trackingManagerProvider;
    this.iabManagerProvider = iabManagerProvider;
    this.pianoAbohubApiProvider = pianoAbohubApiProvider;
    this.prefRepoProvider = prefRepoProvider;
    this.userDataManagerProvider = userDataManagerProvider;
  }

  public static MembersInjector<DayPassExpiredDialog> create(
      Provider<TrackingManager> trackingManagerProvider, Provider<IabManager> iabManagerProvider,
      Provider<PianoAbohubApi> pianoAbohubApiProvider, Provider<PrefRepo> prefRepoProvider,
      Provider<UserDataManager> userDataManagerProvider) {
    return new DayPassExpiredDialog_MembersInjector(trackingManagerProvider, iabManagerProvider, pianoAbohubApiProvider, prefRepoProvider, userDataManagerProvider);
  }

  /**
   * Sets the fields in the order trackingManager, iabManager, pianoAbohubApi, prefRepo,
   * userDataManager. No step reads an earlier one, but an exception from any get() leaves the
   * dialog partly injected. For example, if pianoAbohubApiProvider throws, trackingManager and
   * iabManager are set and the last three fields are not.
   */
  @Override
  public void injectMembers(DayPassExpiredDialog instance) {
    injectTrackingManager(instance, trackingManagerProvider.get());
    injectIabManager(instance, iabManagerProvider.get());
    injectPianoAbohubApi(instance, pianoAbohubApiProvider.get());
    injectPrefRepo(instance, prefRepoProvider.get());
    injectUserDataManager(instance, userDataManagerProvider.get());
  }

  public static void injectTrackingManager(DayPassExpiredDialog instance,
      TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }

  /**
   * Can be called on its own, for instance to replace iabManager with a test double without
   * touching the other fields.
   */
  public static void injectIabManager(DayPassExpiredDialog instance, IabManager iabManager) {
    instance.iabManager = iabManager;
  }

  public static void injectPianoAbohubApi(DayPassExpiredDialog instance,
      PianoAbohubApi pianoAbohubApi) {
    instance.pianoAbohubApi = pianoAbohubApi;
  }

  public static void injectPrefRepo(DayPassExpiredDialog instance, PrefRepo prefRepo) {
    instance.prefRepo = prefRepo;
  }

  public static void injectUserDataManager(DayPassExpiredDialog instance,
      UserDataManager userDataManager) {
    instance.userDataManager = userDataManager;
  }
}
