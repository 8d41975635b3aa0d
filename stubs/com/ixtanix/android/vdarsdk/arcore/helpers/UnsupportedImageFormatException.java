// Stand-in for the ixtanix AR SDK (vdarsdk), whose classes the tree calls but does not hold; not served by any
// registry. Thrown for a camera image that is not YUV_420_888.
package com.ixtanix.android.vdarsdk.arcore.helpers;

public class UnsupportedImageFormatException extends Exception {
    public UnsupportedImageFormatException(String message) {
        super(message);
    }
}
