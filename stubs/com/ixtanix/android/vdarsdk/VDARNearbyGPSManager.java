// Stand-in for the ixtanix AR SDK (vdarsdk), whose engine classes the tree calls but does not hold; not served
// by any registry. Detects GPS points of interest near the user. The engine knows no GPS point (no context brings one), so
// receivers are never told of any.
package com.ixtanix.android.vdarsdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VDARNearbyGPSManager {
    private final List<VDARNearbyGPSManagerEventReceiver> receivers = new CopyOnWriteArrayList<>();
    private boolean detecting;

    public void registerEventReceiver(VDARNearbyGPSManagerEventReceiver receiver) {
        if (!receivers.contains(receiver)) receivers.add(receiver);
    }

    public void unregisterEventReceiver(VDARNearbyGPSManagerEventReceiver receiver) {
        receivers.remove(receiver);
    }

    public void stopNearbyGPSDetection() {
        detecting = false;
    }
}
