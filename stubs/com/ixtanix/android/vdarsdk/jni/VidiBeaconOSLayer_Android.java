// Stand-in for the native layer of the ixtanix AR SDK (vdarsdk engine, a C++ library reached through SWIG), not
// served by any registry. Where the Java beacon scanner reports beacon readings; the engine keeps the latest reading per beacon and
// recognises nothing from them.
package com.ixtanix.android.vdarsdk.jni;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VidiBeaconOSLayer_Android {
  private final Map<String, float[]> readings = new ConcurrentHashMap<>();

  /** An RSSI of -999 means the beacon is gone. */
  public void updateSensorData(String serial, float rssi, float distance) {
    if (rssi <= -999) readings.remove(serial); else readings.put(serial, new float[]{rssi, distance});
  }
}
