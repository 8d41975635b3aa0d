/*
 * Declares the method through which Hilt's component injects the fields of an
 * EpaperArchiveBottomSheet.
 */
package com.mirelia.epaper.archive;

public interface EpaperArchiveBottomSheet_GeneratedInjector {
  void injectEpaperArchiveBottomSheet(EpaperArchiveBottomSheet bottomSheet);
}
