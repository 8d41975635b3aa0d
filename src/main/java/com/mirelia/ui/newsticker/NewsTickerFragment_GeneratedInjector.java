/*
 * Declares the one method that injects dependencies into a given NewsTickerFragment.
 */
package com.mirelia.ui.newsticker;

public interface NewsTickerFragment_GeneratedInjector {
  void injectNewsTickerFragment(NewsTickerFragment newsTickerFragment);
}
