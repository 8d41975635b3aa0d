// Stand-in for the native layer of the ixtanix AR SDK (vdarsdk engine, a C++ library reached through SWIG), not
// served by any registry. The engine's entry points that the Java side calls.
package com.ixtanix.android.vdarsdk.jni;

public class VDARSDKEngine {
  /** Runs a deferred call that the engine handed out, once. */
  public static void runLambda(long lambda) {
    VDARSDKEngineJNI.runLambda(lambda);
  }

}
