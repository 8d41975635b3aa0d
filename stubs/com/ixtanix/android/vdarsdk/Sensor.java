// Stand-in for the ixtanix AR SDK (vdarsdk), whose engine classes the tree calls but does not hold; not served
// by any registry. The base of the SDK's sensors (e.g. VidiBeaconSensor).
package com.ixtanix.android.vdarsdk;

public abstract class Sensor {
    protected final String sensorId;
    protected boolean triggered;

    Sensor(String sensorId) {
        this.sensorId = sensorId;
    }

    public String getSensorId() {
        return sensorId;
    }

    public abstract String getType();
}
