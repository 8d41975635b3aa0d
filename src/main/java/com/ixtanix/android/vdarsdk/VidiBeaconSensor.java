/*
 * Holds the last RSSI reported for one VidiBeacon on top of the base sensor's id and triggered
 * flag, with -999 meaning no reading yet.
 */
package com.ixtanix.android.vdarsdk;

/**
 * Sensor listening for triggered VidiBeacon and storing their RSSI
 *
 */
public class VidiBeaconSensor extends Sensor {
    private float rssi;

    VidiBeaconSensor(String sensorId) {
        super(sensorId);
        rssi = -999;
    }

    public float getRssi() {
        return rssi;
    }

    void setRssi(float rssi) {
        this.rssi = rssi;
    }

    @Override
    public String toString() {
        return "VidiBeacon Sensor " + sensorId + ", triggered: " + (triggered ? "yes" : "no") + ", rssi: " + rssi;
    }

    @Override
    public String getType() {
        return "VidiBeacon";
    }
}
