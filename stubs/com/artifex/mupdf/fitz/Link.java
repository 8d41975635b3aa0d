// Stand-in for MuPDF fitz (com.artifex.mupdf:fitz), not served by any registry: a link area of a page and the
// URI it points to.
package com.artifex.mupdf.fitz;

public class Link {
    public Rect bounds;
    public String uri;

    public Link(Rect bounds, String uri) {
        this.bounds = bounds;
        this.uri = uri;
    }
}
