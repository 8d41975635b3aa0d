/*
 * Turns one SVG polygon, filled in from JSON, into a shape in 0-to-1 proportional coordinates and
 * tests clicks against it. init parses the target id, the vertices and the viewBox size, then
 * builds the shape. It must run before motionEventInsideBounds, which scales the click by the page
 * size into the same space.
 */
package com.valtalia.enews.activities.pageview.digital.workarounds.jump;

import com.valtalia.enews.activities.pageview.digital.workarounds.jump.thirdparty.polygon.Point;
import com.valtalia.enews.activities.pageview.digital.workarounds.jump.thirdparty.polygon.Polygon;

import java.util.ArrayList;
import java.util.List;

public class JumpPolygon {

    private Polygon polygon;
    private String jumpTargetId;
    private List<Long> xCoordinates = new ArrayList<>();
    private List<Long> yCoordinates = new ArrayList<>();
    long viewBoxWidth;
    long viewBoxHeight;
    String target;
    String points;
    String viewBox;


    public void init() {
        // The id is the text in target from index 35 up to the first "');".
        jumpTargetId = target.substring(35, target.indexOf("');"));
        parseCoordinates();
        parseSVGViewBoxDimensions();
        buildPolygon();
    }

    private void buildPolygon() {
        Polygon.Builder builder = Polygon.Builder();
        for (int i = 0; i < xCoordinates.size(); i++) {
            // Divides each vertex by the viewBox size, e.g. 300,150 in a 600 by 300 viewBox gives
            // 0.5,0.5.
            builder.addVertex(new Point((float) xCoordinates.get(i) / viewBoxWidth, (float) yCoordinates.get(i) / viewBoxHeight));
        }
        polygon = builder.build();
    }

    private void parseSVGViewBoxDimensions() {
        // Reads the viewBox as single-space-separated tokens and takes the third and fourth as
        // width and height.
        viewBoxWidth = Long.parseLong(viewBox.split(" ")[2]);
        viewBoxHeight = Long.parseLong(viewBox.split(" ")[3]);
    }

    private void parseCoordinates() {
        // points holds space-separated x,y pairs, e.g. "10,20 30,40" gives x 10,30 and y 20,40.
        String[] parsed_points = points.split(" ");
        for (String parsedPoint : parsed_points) {
            String[] parsedCoordinates = parsedPoint.split(",");
            xCoordinates.add(Long.parseLong(parsedCoordinates[0]));
            yCoordinates.add(Long.parseLong(parsedCoordinates[1]));
        }
    }

    public String getJumpTargetId() {
        return jumpTargetId;
    }

    public boolean motionEventInsideBounds(PageClickEvent pageClickEvent) {
        double x_proportion = pageClickEvent.x / pageClickEvent.width;
        double y_proportion = (pageClickEvent.y / pageClickEvent.height);
        return polygon.contains(new Point((float) x_proportion, (float) y_proportion));
    }
}
