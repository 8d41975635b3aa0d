/*
 * Declares one method through which a BottomSheetFragment receives its injected dependencies.
 */
package com.mirelia.views.bottomsheetdialog;

public interface BottomSheetFragment_GeneratedInjector {
  void injectBottomSheetFragment(BottomSheetFragment bottomSheetFragment);
}
