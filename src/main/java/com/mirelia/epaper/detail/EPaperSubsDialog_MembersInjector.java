/*
 * Fills the three injectable fields of an EPaperSubsDialog from providers. injectMembers calls get
 * on each provider at injection time, in the order API, IAB manager, tracking manager. It hands
 * each value to a static setter that writes the field directly. The static setters can also be
 * called on their own to set a single field.
 */
package com.mirelia.epaper.detail;

import com.mirelia.core.manager.IabManager;
import com.mirelia.core.manager.TrackingManager;
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class EPaperSubsDialog_MembersInjector implements MembersInjector<EPaperSubsDialog> {
  // The providers are kept unresolved until injectMembers runs, so each get happens per injected
  // instance.
  private final Provider<PianoAbohubApi> pianoAbohubApiProvider;

  private final Provider<IabManager> iabManagerProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  public EPaperSubsDialog_MembersInjector(Provider<PianoAbohubApi> pianoAbohubApiProvider,
      Provider<IabManager> iabManagerProvider, Provider<TrackingManager> trackingManagerProvider) {
    this.pianoAbohubApiProvider = pianoAbohubApiProvider;
    this.iabManagerProvider = iabManagerProvider;
    this.trackingManagerProvider = trackingManagerProvider;
  }

  public static MembersInjector<EPaperSubsDialog> create(
      Provider<PianoAbohubApi> pianoAbohubApiProvider, Provider<IabManager> iabManagerProvider,
      Provider<TrackingManager> trackingManagerProvider) {
    // Does the same as the public constructor, with the same three providers in the same order.
    return new EPaperSubsDialog_MembersInjector(pianoAbohubApiProvider, iabManagerProvider, trackingManagerProvider);
  }

  @Override
  public void injectMembers(EPaperSubsDialog instance) {
    // Calls get at injection time, so a provider that fails makes injectMembers throw before the
    // later fields are set.
    injectPianoAbohubApi(instance, pianoAbohubApiProvider.get());
    injectIabManager(instance, iabManagerProvider.get());
    injectTrackingManager(instance, trackingManagerProvider.get());
  }

  public static void injectPianoAbohubApi(EPaperSubsDialog instance,
      PianoAbohubApi pianoAbohubApi) {
    // Writes the field directly, so the field must be reachable from this package. No null check
    // is made on the value.
    instance.pianoAbohubApi = pianoAbohubApi;
  }

  public static void injectIabManager(EPaperSubsDialog instance, IabManager iabManager) {
    instance.iabManager = iabManager;
  }

  public static void injectTrackingManager(EPaperSubsDialog instance,
      TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }
}
