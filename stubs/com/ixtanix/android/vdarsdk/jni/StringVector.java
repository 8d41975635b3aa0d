// Stand-in for the native layer of the ixtanix AR SDK (vdarsdk engine, a C++ library reached through SWIG), not
// served by any registry. A list of strings handed out by the engine.
package com.ixtanix.android.vdarsdk.jni;

public class StringVector {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected StringVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public long size() {
    return VDARSDKEngineJNI.strings(swigCPtr).size();
  }

  public String get(int i) {
    return VDARSDKEngineJNI.strings(swigCPtr).get(i);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        VDARSDKEngineJNI.delete_StringVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
}
