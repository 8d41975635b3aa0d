/*
 * Declares the hook a component exposes to fill a FontSizeActivity's fields.
 */
package com.mirelia.activities;

public interface FontSizeActivity_GeneratedInjector {
  void injectFontSizeActivity(FontSizeActivity fontSizeActivity);
}
