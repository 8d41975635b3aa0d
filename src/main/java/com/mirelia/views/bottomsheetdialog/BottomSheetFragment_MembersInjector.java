/*
 * Assigns four dependencies to a BottomSheetFragment under Dagger's MembersInjector contract: a
 * PianoAbohubApi, an AccessManager, a UserDataManager and a BookmarkService. Each dependency has
 * its own provider, stored either by the constructor or by the static create factory.
 * injectMembers asks each provider for a value in that fixed order and passes it to the matching
 * static setter. The setters assign plain fields, so any one of them can also be called alone.
 */
package com.mirelia.views.bottomsheetdialog;

import com.mirelia.core.bookmark.BookmarkService;
import com.mirelia.core.manager.AccessManager;
import com.mirelia.core.manager.UserDataManager;
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BottomSheetFragment_MembersInjector implements MembersInjector<BottomSheetFragment> {
  private final Provider<PianoAbohubApi> pianoAbohubApiProvider;

  private final Provider<AccessManager> accessManagerProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private final Provider<BookmarkService> bookmarkServiceProvider;

  public BottomSheetFragment_MembersInjector(Provider<PianoAbohubApi> pianoAbohubApiProvider,
      Provider<AccessManager> accessManagerProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<BookmarkService> bookmarkServiceProvider) {
    this.pianoAbohubApiProvider = pianoAbohubApiProvider;
    this.accessManagerProvider = accessManagerProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.bookmarkServiceProvider = bookmarkServiceProvider;
  }

  public static MembersInjector<BottomSheetFragment> create(
      Provider<PianoAbohubApi> pianoAbohubApiProvider,
      Provider<AccessManager> accessManagerProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<BookmarkService> bookmarkServiceProvider) {
    return new BottomSheetFragment_MembersInjector(pianoAbohubApiProvider, accessManagerProvider, userDataManagerProvider, bookmarkServiceProvider);
  }

  @Override
  public void injectMembers(BottomSheetFragment instance) {
    // Providers are queried one at a time in this order. If one get() throws, the fields set
    // before it stay assigned and the later fields stay untouched.
    injectPianoAbohubApi(instance, pianoAbohubApiProvider.get());
    injectAccessManager(instance, accessManagerProvider.get());
    injectUserDataManager(instance, userDataManagerProvider.get());
    injectBookmarkService(instance, bookmarkServiceProvider.get());
  }

  public static void injectPianoAbohubApi(BottomSheetFragment instance,
      PianoAbohubApi pianoAbohubApi) {
    // Assigns whatever value is passed, null included, without any check.
    instance.pianoAbohubApi = pianoAbohubApi;
  }

  public static void injectAccessManager(BottomSheetFragment instance,
      AccessManager accessManager) {
    instance.accessManager = accessManager;
  }

  public static void injectUserDataManager(BottomSheetFragment instance,
      UserDataManager userDataManager) {
    instance.userDataManager = userDataManager;
  }

  public static void injectBookmarkService(BottomSheetFragment instance,
      BookmarkService bookmarkService) {
    instance.bookmarkService = bookmarkService;
  }
}
