/*
 * An immutable holder of one context's remote id, which toString prints as <Context:id>.
 */
package com.ixtanix.android.vdarsdk;

/**
 * A context: one piece of AR content (its recognition models and annotations), identified by its remote id.
 */
public class VDARContext {

    private final String remoteID;

    VDARContext(String remoteID) {
        this.remoteID = remoteID;
    }

    public String getRemoteID() {
        return remoteID;
    }

    @Override
    public String toString() {
        return "<Context:" + remoteID + ">";
    }
}
