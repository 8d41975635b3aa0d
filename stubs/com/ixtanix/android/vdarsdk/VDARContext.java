// Stand-in for the ixtanix AR SDK (vdarsdk), whose engine classes the tree calls but does not hold; not served
// by any registry. An AR context (a set of contents) as the app is told about it.
package com.ixtanix.android.vdarsdk;

public class VDARContext {
    private final String remoteID;

    public VDARContext(String remoteID) {
        this.remoteID = remoteID;
    }

    public String getRemoteID() {
        return remoteID;
    }
}
