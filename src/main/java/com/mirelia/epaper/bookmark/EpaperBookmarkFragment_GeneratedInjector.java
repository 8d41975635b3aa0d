/*
 * Declares the method through which Hilt's component injects the fields of an
 * EpaperBookmarkFragment.
 */
package com.mirelia.epaper.bookmark;

public interface EpaperBookmarkFragment_GeneratedInjector {
  void injectEpaperBookmarkFragment(EpaperBookmarkFragment epaperBookmarkFragment);
}
