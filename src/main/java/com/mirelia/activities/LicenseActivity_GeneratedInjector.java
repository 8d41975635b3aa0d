/*
 * Declares the hook a component exposes to fill a LicenseActivity's fields.
 */
package com.mirelia.activities;

public interface LicenseActivity_GeneratedInjector {
  void injectLicenseActivity(LicenseActivity licenseActivity);
}
