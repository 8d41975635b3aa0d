/*
 * Java handle to the native geo sensor controller. getInstance wraps the native instance in a new,
 * non-owning object on each call, and returns null when the native pointer is 0. Calling delete on
 * that object therefore never frees the native controller. The query methods return nothing
 * directly: the caller passes a GPSPointVector, whose pointer and object both go to native code,
 * which fills it with results the caller reads afterwards.
 */
package com.ixtanix.android.vdarsdk.jni;

public class GeoSensorController extends AbstractSensorController {
  private long swigCPtr;

  protected GeoSensorController(long cPtr, boolean bFutureUse) {
    super(VDARSDKEngineJNI.GeoSensorController_SWIGUpcast(cPtr), bFutureUse);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(GeoSensorController obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        VDARSDKEngineJNI.delete_GeoSensorController(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public static GeoSensorController getInstance() {
    long cPtr = VDARSDKEngineJNI.GeoSensorController_getInstance();
    // Ownership is false, so delete only zeroes this wrapper's pointer.
    return (cPtr == 0) ? null : new GeoSensorController(cPtr, false);
  }

  public float computeDistanceBetweenGPSPoints(float lat1, float lon1, float lat2, float lon2) {
    return VDARSDKEngineJNI.GeoSensorController_computeDistanceBetweenGPSPoints(swigCPtr, this, lat1, lon1, lat2, lon2);
  }

  public void getGPSPointsInBoundingBox(GPSPointVector poinstList, float lat1, float lon1, float lat2, float lon2) {
    // A null list passes pointer 0 through getCPtr.
    VDARSDKEngineJNI.GeoSensorController_getGPSPointsInBoundingBox(swigCPtr, this, GPSPointVector.getCPtr(poinstList), poinstList, lat1, lon1, lat2, lon2);
  }

  public void getNearbyGPSPoints(GPSPointVector poinstList, float lat, float lon) {
    VDARSDKEngineJNI.GeoSensorController_getNearbyGPSPoints(swigCPtr, this, GPSPointVector.getCPtr(poinstList), poinstList, lat, lon);
  }

  public boolean isContainingGPSPoints() {
    return VDARSDKEngineJNI.GeoSensorController_isContainingGPSPoints(swigCPtr, this);
  }

  public void getNewNearbyGPSPoints(GPSPointVector poinstList, float curLat, float curLon, int numPoints, float maxDistance) {
    // numPoints and maxDistance are passed to native code unchanged; the Java side applies no
    // limit.
    VDARSDKEngineJNI.GeoSensorController_getNewNearbyGPSPoints(swigCPtr, this, GPSPointVector.getCPtr(poinstList), poinstList, curLat, curLon, numPoints, maxDistance);
  }

  public void resetDetectedGPSPoints() {
    // Clears the native record of detected points, so getNewNearbyGPSPoints can report those
    // points again.
    VDARSDKEngineJNI.GeoSensorController_resetDetectedGPSPoints(swigCPtr, this);
  }

}
