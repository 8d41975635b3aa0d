/*
 * Declares the hook a component exposes to fill a MainActivity's fields.
 */
package com.mirelia.activities;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
