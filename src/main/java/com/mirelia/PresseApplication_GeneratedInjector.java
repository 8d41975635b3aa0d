/*
 * Declares the hook that injects dependencies into the PresseApplication instance.
 */
package com.mirelia;

public interface PresseApplication_GeneratedInjector {
  void injectPresseApplication(PresseApplication presseApplication);
}
