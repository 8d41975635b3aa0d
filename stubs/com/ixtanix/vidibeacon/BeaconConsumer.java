// Stand-in for the ixtanix VidiBeacon library (com.ixtanix.vidibeacon, a Bluetooth LE beacon scanner that the AR
// SDK uses), not served by any registry. What binds to the beacon service.
package com.ixtanix.vidibeacon;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

public interface BeaconConsumer {
    void onBeaconServiceConnect();

    Context getApplicationContext();

    void unbindService(ServiceConnection serviceConnection);

    boolean bindService(Intent intent, ServiceConnection serviceConnection, int flags);
}
