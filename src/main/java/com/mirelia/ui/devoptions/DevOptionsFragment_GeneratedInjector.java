/*
 * Declares the hook a Dagger component uses to fill a DevOptionsFragment's fields.
 */
package com.mirelia.ui.devoptions;

public interface DevOptionsFragment_GeneratedInjector {
  void injectDevOptionsFragment(DevOptionsFragment unused);
}
