// Stand-in for the MuPDF viewer (com.artifex.mupdf:viewer), not served by any registry: one page (or spread) of
// a ReaderView. This renderer stand-in draws the page blank (white) at its size; links whose URI is in the
// highlighted list are tinted, and all links are while link highlighting is on. It keeps no bitmaps.
package com.artifex.mupdf.viewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.View;

import com.artifex.mupdf.fitz.Link;

import java.util.List;

public class PageView extends View {
    private final MuPDFCore core;
    private final Paint linkPaint = new Paint();
    private PointF size = new PointF(1, 1);
    private Link[] links = new Link[0];
    private final List<String> highlightedUris;
    boolean highlightLinks;

    public PageView(Context context, MuPDFCore core, List<String> highlightedUris) {
        super(context);
        this.core = core;
        this.highlightedUris = highlightedUris;
        setBackgroundColor(Color.WHITE);
        linkPaint.setColor(Color.argb(48, 0, 102, 204));
    }

    public void setPage(int page) {
        if (core != null) {
            size = core.getPageSize(page);
            links = core.getPageLinks(page);
        }
        invalidate();
    }

    /** The page size in points. */
    public PointF getPageSize() {
        return size;
    }

    /** The link at a point of this view, or null. */
    public Link hitLink(float x, float y) {
        float scale = getWidth() / Math.max(1f, size.x);
        for (Link link : links) {
            if (link.bounds.contains(x / scale, y / scale)) return link;
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float scale = getWidth() / Math.max(1f, size.x);
        for (Link link : links) {
            if (!highlightLinks && (highlightedUris == null || !highlightedUris.contains(link.uri))) continue;
            canvas.drawRect(link.bounds.x0 * scale, link.bounds.y0 * scale, link.bounds.x1 * scale, link.bounds.y1 * scale, linkPaint);
        }
    }

    public void releaseBitmaps() {
        // Blank pages are drawn directly; there is no bitmap to release.
    }
}
