// Stand-in for the native layer of the ixtanix AR SDK (vdarsdk engine, a C++ library reached through SWIG), not
// served by any registry. The base of the sensor controllers.
package com.ixtanix.android.vdarsdk.jni;

public class AbstractSensorController extends VDARObject {
  protected AbstractSensorController(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
  }
}
