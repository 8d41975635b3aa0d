// Stand-in for the ixtanix AR SDK (vdarsdk), whose engine classes the tree calls but does not hold; not served
// by any registry. What the nearby-GPS manager tells its receivers.
package com.ixtanix.android.vdarsdk;

import com.ixtanix.android.vdarsdk.geopoint.VDARGPSPoint;

import java.util.List;

public interface VDARNearbyGPSManagerEventReceiver {
    void onNewNearbyGPSPoints(List<VDARGPSPoint> gpsPoints, float currentLat, float currentLon);
}
