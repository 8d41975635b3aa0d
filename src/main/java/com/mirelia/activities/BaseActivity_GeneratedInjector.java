/*
 * Declares the hook a component exposes to fill a BaseActivity's fields.
 */
package com.mirelia.activities;

public interface BaseActivity_GeneratedInjector {
  void injectBaseActivity(BaseActivity baseActivity);
}
