// Stand-in for the ixtanix VidiBeacon library (com.ixtanix.vidibeacon, a Bluetooth LE beacon scanner that the AR
// SDK uses), not served by any registry. The library's logging.
package com.ixtanix.vidibeacon.logging;

import android.util.Log;

public final class LogManager {
    private LogManager() {
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
