/*
 * Declares the hook through which a Dagger component injects the fields of an
 * EpaperOverviewFragment.
 */
package com.mirelia.epaper.overview;

public interface EpaperOverviewFragment_GeneratedInjector {
  void injectEpaperOverviewFragment(EpaperOverviewFragment epaperOverviewFragment);
}
