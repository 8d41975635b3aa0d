// Stand-in for the native layer of the ixtanix AR SDK (vdarsdk engine, a C++ library reached through SWIG), not
// served by any registry. The engine's view of the application state (nothing in the tree sets it: inactive).
package com.ixtanix.android.vdarsdk.jni;

public class SDKController {
  public enum ApplicationState {
    INACTIVE,
    ACTIVE_IN_BACKGROUND
  }

  private static final SDKController instance = new SDKController();
  private final ApplicationState currentApplicationState = ApplicationState.INACTIVE;

  public static SDKController getInstance() {
    return instance;
  }

  public ApplicationState getCurrentApplicationState() {
    return currentApplicationState;
  }
}
