/*
 * Declares one method that injects the fields of an ARScannerActivity.
 */
package com.mirelia.activities;

public interface ARScannerActivity_GeneratedInjector {
  void injectARScannerActivity(ARScannerActivity arScannerActivity);
}
