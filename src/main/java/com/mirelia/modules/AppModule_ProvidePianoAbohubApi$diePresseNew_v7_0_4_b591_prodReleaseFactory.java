/*
 * Provides the PianoAbohubApi client for Dagger from a Context: get() resolves the Context
 * provider and delegates to the static method, which calls AppModule's Piano API method and
 * refuses a null result.
 */
package com.mirelia.modules;

import android.content.Context;

import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidePianoAbohubApi$diePresseNew_v7_0_4_b591_prodReleaseFactory implements Factory<PianoAbohubApi> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvidePianoAbohubApi$diePresseNew_v7_0_4_b591_prodReleaseFactory(
      AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PianoAbohubApi get() {
    // Every call re-enters the module, so whether the GiftManager and IabManager factories receive
    // one shared client depends on the module or on scoping around this factory.
    return providePianoAbohubApi$diePresseNew_v7_0_4_b591_prodRelease(module, contextProvider.get());
  }

  public static AppModule_ProvidePianoAbohubApi$diePresseNew_v7_0_4_b591_prodReleaseFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvidePianoAbohubApi$diePresseNew_v7_0_4_b591_prodReleaseFactory(module, contextProvider);
  }

  public static PianoAbohubApi providePianoAbohubApi$diePresseNew_v7_0_4_b591_prodRelease(
      AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providePianoAbohubApi$diePresseNew_v7_0_4_b591_prodRelease(context));
  }
}
