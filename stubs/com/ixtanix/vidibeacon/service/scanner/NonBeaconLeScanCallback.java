// Stand-in for the ixtanix VidiBeacon library (com.ixtanix.vidibeacon, a Bluetooth LE beacon scanner that the AR
// SDK uses), not served by any registry. Receives the Bluetooth LE advertisements that are not standard beacons.
package com.ixtanix.vidibeacon.service.scanner;

import android.bluetooth.BluetoothDevice;

public interface NonBeaconLeScanCallback {
    void onNonBeaconLeScan(BluetoothDevice device, int rssi, byte[] scanRecord);
}
