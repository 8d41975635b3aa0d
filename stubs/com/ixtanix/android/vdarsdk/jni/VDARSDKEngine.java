// Stand-in for the native layer of the ixtanix AR SDK (vdarsdk engine, a C++ library reached through SWIG), not
// served by any registry. The engine's entry points that the Java side calls. An engine that recognises nothing:
// it keeps the AR content folder it is started with; frames hold no code and no model; a synchronization reaches
// no remote content server, so it holds only the contexts already in the content folder.
package com.ixtanix.android.vdarsdk.jni;

import java.io.File;

public class VDARSDKEngine {
  private static File contentFolder = null;

  /** Runs a deferred call that the engine handed out, once. */
  public static void runLambda(long lambda) {
    VDARSDKEngineJNI.runLambda(lambda);
  }

  /** Starts the engine on the content folder; false when the folder is missing. */
  public static synchronized boolean startEngine(String contentPath, String licenseKey) {
    File folder = new File(contentPath);
    if (!folder.isDirectory()) {
      return false;
    }
    contentFolder = folder;
    return true;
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

  /** The contexts held after a synchronization: those in the content folder (no remote content is reached). */
  public static synchronized String[] syncRemoteContexts(String priorsJson) {
    File[] folders = contentFolder == null ? null : contentFolder.listFiles(File::isDirectory);
    if (folders == null) {
      return new String[0];
    }
    String[] ids = new String[folders.length];
    for (int i = 0; i < folders.length; i++) {
      ids[i] = folders[i].getName();
    }
    return ids;
  }

  /** Opens a notification's content: no notification content exists here. */
  public static void processNotification(String notificationId, boolean remote) {
  }

  public static void releaseMemory() {
  }

  public static void unloadAll() {
  }

}
