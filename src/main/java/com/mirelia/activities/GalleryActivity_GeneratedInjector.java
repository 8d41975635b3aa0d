/*
 * Declares the hook a component exposes to fill a GalleryActivity's fields.
 */
package com.mirelia.activities;

public interface GalleryActivity_GeneratedInjector {
  void injectGalleryActivity(GalleryActivity galleryActivity);
}
