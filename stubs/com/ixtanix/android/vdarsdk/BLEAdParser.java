// Stand-in for the ixtanix AR SDK (vdarsdk), whose engine classes the tree calls but does not hold; not served
// by any registry. Finds a VidiBeacon in a Bluetooth LE advertisement. The engine stand-in recognises nothing, so no
// advertisement is taken for a VidiBeacon.
package com.ixtanix.android.vdarsdk;

class BLEAdParser {
    static class VidiBeaconRecord {
        String serial;
        byte[] advDataToSend;
    }

    VidiBeaconRecord getAdvertisedVidiBeacon(byte[] advertisement) {
        return null;
    }
}
