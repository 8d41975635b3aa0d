/*
 * Declares the one method through which an EPaperSubsDialog receives its injected members.
 */
package com.mirelia.epaper.detail;

public interface EPaperSubsDialog_GeneratedInjector {
  void injectEPaperSubsDialog(EPaperSubsDialog ePaperSubsDialog);
}
