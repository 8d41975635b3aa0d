/*
 * Declares the hook a Dagger component uses to fill a PresseBookmarkFragment's fields.
 */
package com.mirelia.ui.bookmark;

public interface PresseBookmarkFragment_GeneratedInjector {
  void injectPresseBookmarkFragment(PresseBookmarkFragment unused);
}
