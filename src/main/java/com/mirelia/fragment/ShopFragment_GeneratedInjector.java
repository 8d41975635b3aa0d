/*
 * Declares the single method through which a ShopFragment is injected.
 */
package com.mirelia.fragment;

public interface ShopFragment_GeneratedInjector {
  void injectShopFragment(ShopFragment shopFragment);
}
