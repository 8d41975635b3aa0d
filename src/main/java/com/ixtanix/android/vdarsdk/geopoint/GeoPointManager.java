package com.ixtanix.android.vdarsdk.geopoint;

import com.ixtanix.android.vdarsdk.jni.GPSPointVector;
import com.ixtanix.android.vdarsdk.jni.GeoSensorController;

import java.util.ArrayList;
import java.util.List;

/**
 * The GeoPointManager class is used for manipulating the VDAR engine to display points of interest near the current location.
 * <p>
 * Currently, the points of interest display and navigation functionality must be implemented by the developer, this class only allows to recover information described in the {@link VDARGPSPoint} class.
 * <p>
 * In the SDK, each point of interest is always represented by an object of class {@link VDARGPSPoint}.
 * <p>
 * A point of interest has several properties:
 * <p>
 * <ul>
 * <li>A position</li>
 * <li>A radius (for displaying the augmented content only when the user is a certain distance to the point)</li>
 * <li>A label</li>
 * <li>A category</li>
 * </ul>
 */
public class GeoPointManager {

    /**
     * All members are static, so an instance is never needed to use this class.
     */
    public GeoPointManager() {
    }

    /**
     * Returns whether the database is containing GPS points.
     */
    public static boolean isContainingGPSPoints() {
        return GeoSensorController.getInstance().isContainingGPSPoints();
    }

    /**
     * Returns the distance between the two provided points.
     *
     * @param lat1 latitude of the first point in degree
     * @param lon1 longitude of the first point in degree
     * @param lat2 latitude of the second point in degree
     * @param lon2 longitude of the second point in degree
     */
    public static float computeDistanceBetweenGPSPoints(float lat1, float lon1, float lat2, float lon2) {
        return GeoSensorController.getInstance().computeDistanceBetweenGPSPoints(lat1, lon1, lat2, lon2);
    }

    /**
     * Returns the list of GPS points in the bounding box described by the arguments.
     *
     * @param lat1 latitude of the first point in degree
     * @param lon1 longitude of the first point in degree
     * @param lat2 latitude of the second point in degree
     * @param lon2 longitude of the second point in degree
     */
    public static List<VDARGPSPoint> getGPSPointsInBoundingBox(float lat1, float lon1, float lat2, float lon2) {
        // The native call fills this vector, and each entry is then copied into a Java
        // VDARGPSPoint, so the returned list does not depend on the vector.
        GPSPointVector gpsPointVector = new GPSPointVector();
        GeoSensorController.getInstance().getGPSPointsInBoundingBox(gpsPointVector, lat1, lon1, lat2, lon2);
        // The size arrives as a long and is narrowed to int for the initial capacity.
        List<VDARGPSPoint> gpsPointList = new ArrayList<VDARGPSPoint>((int) gpsPointVector.size());
        for (int i = 0; i < gpsPointVector.size(); ++i) {
            // Bounding-box results use the constructor without a distance, unlike the nearby
            // queries below.
            gpsPointList.add(new VDARGPSPoint(gpsPointVector.get(i).getLat(), gpsPointVector.get(i).getLon(),
                    gpsPointVector.get(i).getRadius(), gpsPointVector.get(i).getContextId(), gpsPointVector.get(i).getLabel(), gpsPointVector.get(i).getCategory()));
        }
        return gpsPointList;
    }

    /**
     * Returns the list of GPS points near the point provided as argument.
     *
     * @param lat              latitude in degree
     * @param lon              longitude in degree
     */
    public static List<VDARGPSPoint> getNearbyGPSPoints(float lat, float lon) {
        // Each point is copied together with its distance from the current position as the native
        // side computed it.
        GPSPointVector gpsPointVector = new GPSPointVector();
        GeoSensorController.getInstance().getNearbyGPSPoints(gpsPointVector, lat, lon);
        List<VDARGPSPoint> gpsPointList = new ArrayList<VDARGPSPoint>((int) gpsPointVector.size());
        for (int i = 0; i < gpsPointVector.size(); ++i) {
            gpsPointList.add(new VDARGPSPoint(gpsPointVector.get(i).getLat(), gpsPointVector.get(i).getLon(),
                    gpsPointVector.get(i).getRadius(), gpsPointVector.get(i).getContextId(), gpsPointVector.get(i).getLabel(),
                    gpsPointVector.get(i).getCategory(), gpsPointVector.get(i).getDistanceFromCurrentPos()));
        }

        return gpsPointList;
    }

    /**
     * Returns the newly detected nearby GPS points; see {@link #resetNewNearbyGPSPoints()}.
     */
    public static List<VDARGPSPoint> getNewNearbyGPSPoints(float curLat, float curLon, int numPoints, float radius) {
        GPSPointVector gpsPointVector = new GPSPointVector();
        GeoSensorController.getInstance().getNewNearbyGPSPoints(gpsPointVector, curLat, curLon, numPoints, radius);
        List<VDARGPSPoint> gpsPointList = new ArrayList<VDARGPSPoint>((int) gpsPointVector.size());
        for (int i = 0; i < gpsPointVector.size(); ++i) {
            gpsPointList.add(new VDARGPSPoint(gpsPointVector.get(i).getLat(), gpsPointVector.get(i).getLon(),
                    gpsPointVector.get(i).getRadius(), gpsPointVector.get(i).getContextId(), gpsPointVector.get(i).getLabel(),
                    gpsPointVector.get(i).getCategory(), gpsPointVector.get(i).getDistanceFromCurrentPos()));
        }

        return gpsPointList;
    }

    /**
     * Resets the detected GPS points.
     */
    public static void resetNewNearbyGPSPoints() {
        GeoSensorController.getInstance().resetDetectedGPSPoints();
    }

}
