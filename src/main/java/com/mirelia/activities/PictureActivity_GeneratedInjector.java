/*
 * Declares the hook a component exposes to fill a PictureActivity's fields.
 */
package com.mirelia.activities;

public interface PictureActivity_GeneratedInjector {
  void injectPictureActivity(PictureActivity pictureActivity);
}
