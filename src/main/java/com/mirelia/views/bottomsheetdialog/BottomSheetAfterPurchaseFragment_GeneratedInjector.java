/*
 * Declares one method through which a BottomSheetAfterPurchaseFragment receives its injected
 * dependencies.
 */
package com.mirelia.views.bottomsheetdialog;

public interface BottomSheetAfterPurchaseFragment_GeneratedInjector {
  void injectBottomSheetAfterPurchaseFragment(
      BottomSheetAfterPurchaseFragment bottomSheetAfterPurchaseFragment);
}
