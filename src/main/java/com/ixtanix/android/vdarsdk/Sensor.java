/*
 * Base of the sensor kinds. Subclasses name their kind through getType and share the id and the
 * triggered flag.
 */
package com.ixtanix.android.vdarsdk;

/**
 * A sensor that can trigger AR content (a beacon, a GPS point, ...), identified by its id.
 */
public abstract class Sensor {

    protected final String sensorId;
    protected boolean triggered = false;

    Sensor(String sensorId) {
        this.sensorId = sensorId;
    }

    public abstract String getType();
}
