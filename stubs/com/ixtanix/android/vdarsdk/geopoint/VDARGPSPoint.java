// Stand-in for the ixtanix AR SDK (vdarsdk), whose engine classes the tree calls but does not hold; not served
// by any registry. A GPS point of interest.
package com.ixtanix.android.vdarsdk.geopoint;

public class VDARGPSPoint {
    private final float lat;
    private final float lon;
    private final float radius;
    private final String contextID;
    private final String label;
    private final String category;
    private final float distanceFromCurrentPos;

    public VDARGPSPoint(float lat, float lon, float radius, String contextID, String label, String category) {
        this(lat, lon, radius, contextID, label, category, -1);
    }

    public VDARGPSPoint(float lat, float lon, float radius, String contextID, String label, String category,
                        float distanceFromCurrentPos) {
        this.lat = lat;
        this.lon = lon;
        this.radius = radius;
        this.contextID = contextID;
        this.label = label;
        this.category = category;
        this.distanceFromCurrentPos = distanceFromCurrentPos;
    }

    public String getContextID() {
        return contextID;
    }

    public String getLabel() {
        return label;
    }
}
