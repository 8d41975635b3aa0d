/*
 * Declares the one method that takes a RessortFragment so that its dependencies can be injected.
 */
package com.mirelia.ui.ressort;

public interface RessortFragment_GeneratedInjector {
  void injectRessortFragment(RessortFragment ressortFragment);
}
