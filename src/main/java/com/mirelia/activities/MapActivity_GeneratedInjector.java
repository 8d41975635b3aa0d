/*
 * Declares the hook a component exposes to fill a MapActivity's fields.
 */
package com.mirelia.activities;

public interface MapActivity_GeneratedInjector {
  void injectMapActivity(MapActivity mapActivity);
}
