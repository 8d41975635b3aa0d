/*
 * Injects a PianoAbohubApi, an IabManager and a PrefRepo into a BottomSheetSubsDialog under
 * Dagger's MembersInjector contract. The three providers are stored at construction. injectMembers
 * reads one value from each, in that order, and passes it to its static setter, which assigns the
 * dialog's field directly and can be called on its own.
 */
package com.mirelia.views.bottomsheetdialog;

import com.mirelia.core.local.PrefRepo;
import com.mirelia.core.manager.IabManager;
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BottomSheetSubsDialog_MembersInjector implements MembersInjector<BottomSheetSubsDialog> {
  private final Provider<PianoAbohubApi> pianoAbohubApiProvider;

  private final Provider<IabManager> iabManagerProvider;

  private final Provider<PrefRepo> prefRepoProvider;

  public BottomSheetSubsDialog_MembersInjector(Provider<PianoAbohubApi> pianoAbohubApiProvider,
      Provider<IabManager> iabManagerProvider, Provider<PrefRepo> prefRepoProvider) {
    this.pianoAbohubApiProvider = pianoAbohubApiProvider;
    this.iabManagerProvider = iabManagerProvider;
    this.prefRepoProvider = prefRepoProvider;
  }

  public static MembersInjector<BottomSheetSubsDialog> create(
      Provider<PianoAbohubApi> pianoAbohubApiProvider, Provider<IabManager> iabManagerProvider,
      Provider<PrefRepo> prefRepoProvider) {
    return new BottomSheetSubsDialog_MembersInjector(pianoAbohubApiProvider, iabManagerProvider, prefRepoProvider);
  }

  @Override
  public void injectMembers(BottomSheetSubsDialog instance) {
    // Each call asks the providers again, so injecting the same dialog twice reassigns all three
    // fields.
    injectPianoAbohubApi(instance, pianoAbohubApiProvider.get());
    injectIabManager(instance, iabManagerProvider.get());
    injectPrefRepo(instance, prefRepoProvider.get());
  }

  public static void injectPianoAbohubApi(BottomSheetSubsDialog instance,
      PianoAbohubApi pianoAbohubApi) {
    instance.pianoAbohubApi = pianoAbohubApi;
  }

  public static void injectIabManager(BottomSheetSubsDialog instance, IabManager iabManager) {
    instance.iabManager = iabManager;
  }

  public static void injectPrefRepo(BottomSheetSubsDialog instance, PrefRepo prefRepo) {
    // There is no null check, so a null PrefRepo is stored as it is.
    instance.prefRepo = prefRepo;
  }
}
