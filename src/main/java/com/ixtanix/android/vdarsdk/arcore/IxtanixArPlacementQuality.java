/*
 * Placement quality whose string value is sent to the page as the first argument of
 * setPlacementMatrix: GOOD when a plane hit exists, NONE when it does not.
 */
package com.ixtanix.android.vdarsdk.arcore;

/**
 * Quality of the placement in AR when using "plane detection" mode
 */
public enum IxtanixArPlacementQuality {
    /**
     * A plane has been found for placement
     */
    GOOD("good"),

    /**
     * No plane has been found
     */
    NONE("none");

    /**
     * Inserted inside single quotes in the JavaScript call, so it must not contain a quote
     * character.
     */
    private final String value;

    IxtanixArPlacementQuality(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
