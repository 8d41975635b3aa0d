/*
 * Declares the method that injects the dependencies of a RessortDialog.
 */
package com.mirelia.fragment;

public interface RessortDialog_GeneratedInjector {
  void injectRessortDialog(RessortDialog ressortDialog);
}
