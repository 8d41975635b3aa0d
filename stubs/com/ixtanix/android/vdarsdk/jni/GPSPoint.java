// Stand-in for the native layer of the ixtanix AR SDK (vdarsdk engine, a C++ library reached through SWIG), not
// served by any registry. A point of interest known to the engine's geo sensor.
package com.ixtanix.android.vdarsdk.jni;

public class GPSPoint {
  private final float lat;
  private final float lon;
  private final float radius;
  private final String contextId;
  private final String label;
  private final String category;
  private final float distanceFromCurrentPos;

  public GPSPoint(float lat, float lon, float radius, String contextId, String label, String category, float distanceFromCurrentPos) {
    this.lat = lat;
    this.lon = lon;
    this.radius = radius;
    this.contextId = contextId;
    this.label = label;
    this.category = category;
    this.distanceFromCurrentPos = distanceFromCurrentPos;
  }

  GPSPoint withDistance(float distance) {
    return new GPSPoint(lat, lon, radius, contextId, label, category, distance);
  }

  public float getLat() {
    return lat;
  }

  public float getLon() {
    return lon;
  }

  public float getRadius() {
    return radius;
  }

  public String getContextId() {
    return contextId;
  }

  public String getLabel() {
    return label;
  }

  public String getCategory() {
    return category;
  }

  public float getDistanceFromCurrentPos() {
    return distanceFromCurrentPos;
  }
}
