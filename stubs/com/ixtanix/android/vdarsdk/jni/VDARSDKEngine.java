// Stand-in for the native layer of the ixtanix AR SDK (vdarsdk engine, a C++ library reached through SWIG), not
// served by any registry. The engine's entry points that the Java side calls. The real engine starts only with a
// valid licence key, which this stand-in cannot check: it refuses to start whatever key it gets (the licence check
// stays in force). An engine that is not started recognises nothing and holds no contexts.
package com.ixtanix.android.vdarsdk.jni;

public class VDARSDKEngine {

  /** Runs a deferred call that the engine handed out, once. */
  public static void runLambda(long lambda) {
    VDARSDKEngineJNI.runLambda(lambda);
  }

  /** Starts the engine on the content folder once the licence key is checked: no key can be checked here. */
  public static boolean startEngine(String contentPath, String licenseKey) {
    return false;
  }

  /** The texts of the codes in the frame: none are recognised. */
  public static String[] recognizeCodes(byte[] nv21, int width, int height) {
    return new String[0];
  }

  /** Whether a code belongs to the SDK's own content: no content holds codes here. */
  public static boolean isSpecialCode(String code) {
    return false;
  }

  /** The contexts whose models are in the frame: none are recognised. */
  public static String[] detectContexts(byte[] nv21, int width, int height) {
    return new String[0];
  }

  /** The contexts held after a synchronization: an engine that is not started holds none. */
  public static String[] syncRemoteContexts(String priorsJson) {
    return new String[0];
  }

  /** Opens a notification's content: no notification content exists here. */
  public static void processNotification(String notificationId, boolean remote) {
  }

  public static void releaseMemory() {
  }

  public static void unloadAll() {
  }

}
