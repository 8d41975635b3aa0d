package com.ixtanix.android.vdarsdk.arcore;

/**
 * Placement algorithm currently performed in AR
 */
public enum IxtanixArPlacementType {
    /**
     * One-time placement on plane
     */
    PLANE,

    /**
     * Continuous placement on plane
     */
    PLANE_CONTINUOUS,

    /**
     * Image detection placement
     */
    IMAGE,
}
