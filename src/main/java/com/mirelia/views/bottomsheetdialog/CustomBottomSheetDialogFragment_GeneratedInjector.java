/*
 * Declares one method through which a CustomBottomSheetDialogFragment receives its injected
 * dependencies.
 */
package com.mirelia.views.bottomsheetdialog;

public interface CustomBottomSheetDialogFragment_GeneratedInjector {
  void injectCustomBottomSheetDialogFragment(
      CustomBottomSheetDialogFragment customBottomSheetDialogFragment);
}
