// Stand-in for the native layer of the ixtanix AR SDK (vdarsdk engine, a C++ library reached through SWIG), not
// served by any registry. A list of GPS points that the geo sensor fills.
package com.ixtanix.android.vdarsdk.jni;

public class GPSPointVector {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  public GPSPointVector() {
    swigCMemOwn = true;
    swigCPtr = VDARSDKEngineJNI.new_GPSPointVector();
  }

  protected static long getCPtr(GPSPointVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public long size() {
    return VDARSDKEngineJNI.points(swigCPtr).size();
  }

  public GPSPoint get(int i) {
    return VDARSDKEngineJNI.points(swigCPtr).get(i);
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        VDARSDKEngineJNI.delete_GPSPointVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
}
