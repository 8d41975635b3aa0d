/*
 * Declares the one method through which a component injects dependencies into a
 * PresseFirebaseMessagingService.
 */
package com.mirelia.push;

public interface PresseFirebaseMessagingService_GeneratedInjector {
  void injectPresseFirebaseMessagingService(
      PresseFirebaseMessagingService presseFirebaseMessagingService);
}
