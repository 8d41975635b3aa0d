// Stand-in for MuPDF fitz (com.artifex.mupdf:fitz), not served by any registry: a page as this renderer
// stand-in knows it: its size and its links. Its content is not read, so it renders blank.
package com.artifex.mupdf.fitz;

import java.util.ArrayList;
import java.util.List;

public class Page {
    final float width;
    final float height;
    final List<Link> links = new ArrayList<>();

    Page(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public Rect getBounds() {
        return new Rect(0, 0, width, height);
    }

    public Link[] getLinks() {
        return links.toArray(new Link[0]);
    }

    public Link createLink(Rect bounds, String uri) {
        Link link = new Link(new Rect(bounds), uri);
        links.add(link);
        return link;
    }
}
