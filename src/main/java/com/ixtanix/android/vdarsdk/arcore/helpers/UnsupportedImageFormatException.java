/*
 * Checked exception that ImageHelper throws when a camera image is not YUV_420_888.
 */
package com.ixtanix.android.vdarsdk.arcore.helpers;

/**
 * Thrown when a camera image is not in a format that ImageHelper can convert.
 */
public class UnsupportedImageFormatException extends Exception {

    public UnsupportedImageFormatException(String message) {
        super(message);
    }
}
