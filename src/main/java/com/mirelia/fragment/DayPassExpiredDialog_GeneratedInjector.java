/*
 * Declares one method that injects the dependencies of a DayPassExpiredDialog.
 */
package com.mirelia.fragment;

public interface DayPassExpiredDialog_GeneratedInjector {
  void injectDayPassExpiredDialog(DayPassExpiredDialog dayPassExpiredDialog);
}
