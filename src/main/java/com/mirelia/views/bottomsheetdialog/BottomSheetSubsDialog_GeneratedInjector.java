/*
 * Declares one method through which a BottomSheetSubsDialog receives its injected dependencies.
 */
package com.mirelia.views.bottomsheetdialog;

public interface BottomSheetSubsDialog_GeneratedInjector {
  void injectBottomSheetSubsDialog(BottomSheetSubsDialog bottomSheetSubsDialog);
}
