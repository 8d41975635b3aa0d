// Stand-in for the MuPDF viewer (com.artifex.mupdf:viewer), not served by any registry: the open document
// behind a ReaderView. It shows one page, or with two display pages two pages side by side as one spread.
package com.artifex.mupdf.viewer;

import android.graphics.PointF;

import com.artifex.mupdf.fitz.Document;
import com.artifex.mupdf.fitz.Link;
import com.artifex.mupdf.fitz.Page;
import com.artifex.mupdf.fitz.Rect;

import java.util.ArrayList;
import java.util.List;

public class MuPDFCore {
    private Document doc;
    private int displayPages = 1;

    public MuPDFCore(String path) {
        doc = Document.openDocument(path, "pdf");
    }

    public boolean isReflowable() {
        return doc.isReflowable();
    }

    /** Lays a reflowable document out again and returns the page now holding the old page; PDF does not reflow. */
    public int layout(int oldPage, int w, int h, int em) {
        return oldPage;
    }

    public void setDisplayPages(int displayPages) {
        this.displayPages = Math.max(1, displayPages);
    }

    /** The number of views: pages, or spreads of displayPages pages. */
    public int countPages() {
        int pages = doc.countPages();
        return (pages + displayPages - 1) / displayPages;
    }

    /** The size of a view in points: its pages side by side. */
    public PointF getPageSize(int index) {
        PointF size = new PointF(0, 0);
        for (Page page : pagesOf(index)) {
            Rect bounds = page.getBounds();
            size.x += bounds.x1 - bounds.x0;
            size.y = Math.max(size.y, bounds.y1 - bounds.y0);
        }
        return size;
    }

    /** The links of a view, in the view's points (the second page of a spread shifted right). */
    public Link[] getPageLinks(int index) {
        List<Link> links = new ArrayList<>();
        float x = 0;
        for (Page page : pagesOf(index)) {
            for (Link link : page.getLinks()) {
                Rect b = link.bounds;
                links.add(new Link(new Rect(b.x0 + x, b.y0, b.x1 + x, b.y1), link.uri));
            }
            Rect bounds = page.getBounds();
            x += bounds.x1 - bounds.x0;
        }
        return links.toArray(new Link[0]);
    }

    private List<Page> pagesOf(int index) {
        List<Page> pages = new ArrayList<>();
        for (int i = index * displayPages; i < (index + 1) * displayPages && i < doc.countPages(); i++) {
            pages.add(doc.loadPage(i));
        }
        return pages;
    }

    public void onDestroy() {
        if (doc != null) doc.destroy();
        doc = null;
    }
}
