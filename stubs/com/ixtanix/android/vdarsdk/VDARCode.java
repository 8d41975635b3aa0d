// Stand-in for the ixtanix AR SDK (vdarsdk), whose engine classes the tree calls but does not hold; not served
// by any registry. A recognised code (QR code or the like); this engine recognises none.
package com.ixtanix.android.vdarsdk;

public class VDARCode {
    private final String codeData;
    private final boolean specialCode;

    public VDARCode(String codeData, boolean specialCode) {
        this.codeData = codeData;
        this.specialCode = specialCode;
    }

    public String getCodeData() {
        return codeData;
    }

    public boolean isSpecialCode() {
        return specialCode;
    }

    @Override
    public String toString() {
        return "<Code:" + codeData + ">";
    }
}
