// Stand-in for the SDK's bundled copy of a point-in-polygon helper (its source is not in the tree):
// written from the calls of JumpPolygon.
package com.valtalia.enews.activities.pageview.digital.workarounds.jump.thirdparty.polygon;

/**
 * A point of the plane.
 */
public class Point {
    /**
     * Coordinates are in whatever units the caller chooses; Polygon.contains only compares them
     * with vertices given in the same units.
     */
    public final float x;
    public final float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
