/*
 * Declares the hook through which a Dagger component injects the fields of an EpaperFragment.
 */
package com.mirelia.epaper.main;

public interface EpaperFragment_GeneratedInjector {
  void injectEpaperFragment(EpaperFragment epaperFragment);
}
