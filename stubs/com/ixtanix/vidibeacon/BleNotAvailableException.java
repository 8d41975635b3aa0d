// Stand-in for the ixtanix VidiBeacon library (com.ixtanix.vidibeacon, a Bluetooth LE beacon scanner that the AR
// SDK uses), not served by any registry. Thrown where the device has no Bluetooth LE.
package com.ixtanix.vidibeacon;

public class BleNotAvailableException extends RuntimeException {
    public BleNotAvailableException(String message) {
        super(message);
    }
}
