// Stand-in for the SDK's bundled copy of a point-in-polygon helper (its source is not in the tree):
// written from the calls of JumpPolygon.
package com.valtalia.enews.activities.pageview.digital.workarounds.jump.thirdparty.polygon;

import java.util.ArrayList;
import java.util.List;

/**
 * A closed polygon given by its vertices in order; tells whether a point lies inside it.
 */
public class Polygon {

    /**
     * Vertices in order; each joins the next and the last joins the first to close the shape.
     */
    private final List<Point> vertices;

    private Polygon(List<Point> vertices) {
        this.vertices = vertices;
    }

    public static Builder Builder() {
        return new Builder();
    }

    /**
     * Even-odd rule: a ray from the point to the right crosses the edges an odd number of times
     * when the point is inside.
     */
    public boolean contains(Point point) {
        boolean inside = false;
        int count = vertices.size();
        // j trails i by one and starts at the last vertex, so four vertices give the edges (0,3),
        // (1,0), (2,1), (3,2); with no vertices the loop never runs and the result is false.
        for (int i = 0, j = count - 1; i < count; j = i++) {
            Point a = vertices.get(i);
            Point b = vertices.get(j);
            // Only edges that straddle the point's y pass the first test, which also rules out a.y
            // == b.y, so the division never divides by zero.
            if ((a.y > point.y) != (b.y > point.y)
                    && point.x < (b.x - a.x) * (point.y - a.y) / (b.y - a.y) + a.x) {
                inside = !inside;
            }
        }
        return inside;
    }

    public static class Builder {
        private final List<Point> vertices = new ArrayList<>();

        public Builder addVertex(Point point) {
            vertices.add(point);
            return this;
        }

        public Polygon build() {
            return new Polygon(vertices);
        }
    }
}
