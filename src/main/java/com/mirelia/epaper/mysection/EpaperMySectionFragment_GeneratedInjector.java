/*
 * Declares the hook through which a Dagger component injects the fields of an
 * EpaperMySectionFragment.
 */
package com.mirelia.epaper.mysection;

public interface EpaperMySectionFragment_GeneratedInjector {
  void injectEpaperMySectionFragment(EpaperMySectionFragment epaperMySectionFragment);
}
