/*
 * An immutable value for one recognized code: its text and whether the SDK treats it as special.
 */
package com.ixtanix.android.vdarsdk;

/**
 * A code (QR code or barcode) recognized in the camera image.
 */
public class VDARCode {

    private final String codeData;
    private final boolean specialCode;

    VDARCode(String codeData, boolean specialCode) {
        this.codeData = codeData;
        this.specialCode = specialCode;
    }

    /** The text the code holds. */
    public String getCodeData() {
        return codeData;
    }

    /** True for codes that the SDK handles itself (they trigger AR content) rather than the app. */
    public boolean isSpecialCode() {
        return specialCode;
    }

    @Override
    public String toString() {
        // e.g. data "abc" marked special prints as <Code:abc, special>.
        return "<Code:" + codeData + (specialCode ? ", special" : "") + ">";
    }
}
