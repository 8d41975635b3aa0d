/*
 * Declares the hook a component exposes to fill a ProcessedRessortActivity's fields.
 */
package com.mirelia.activities;

public interface ProcessedRessortActivity_GeneratedInjector {
  void injectProcessedRessortActivity(ProcessedRessortActivity processedRessortActivity);
}
