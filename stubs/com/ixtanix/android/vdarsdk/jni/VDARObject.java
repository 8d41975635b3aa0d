// Stand-in for the native layer of the ixtanix AR SDK (vdarsdk engine, a C++ library reached through SWIG), not
// served by any registry. The base of the engine's object handles.
package com.ixtanix.android.vdarsdk.jni;

public class VDARObject {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected VDARObject(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        VDARSDKEngineJNI.release(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
}
