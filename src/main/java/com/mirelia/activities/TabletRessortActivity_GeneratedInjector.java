/*
 * Declares the single hook that fills the injected fields of a TabletRessortActivity.
 */
package com.mirelia.activities;

public interface TabletRessortActivity_GeneratedInjector {
  void injectTabletRessortActivity(TabletRessortActivity tabletRessortActivity);
}
