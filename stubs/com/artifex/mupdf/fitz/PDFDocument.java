// Stand-in for MuPDF fitz (com.artifex.mupdf:fitz), not served by any registry: a PDF document that takes pages
// from another one and is written back out. As this stand-in keeps only page sizes and links, the file it
// writes has blank pages of those sizes carrying those links.
package com.artifex.mupdf.fitz;

import java.util.List;

public class PDFDocument extends Document {
    PDFDocument(List<Page> pages) {
        super(pages);
    }

    /** Inserts a copy of page srcPage of src (its size; links are not copied) at position at (-1: the end). */
    public void graftPage(int at, PDFDocument src, int srcPage) {
        Page source = src.loadPage(srcPage);
        // MuPDF grafts the whole page, content and annotations too.
        Page copy = new Page(source.width, source.height);
        if (at < 0 || at > pages.size()) {
            pages.add(copy);
        } else {
            pages.add(at, copy);
        }
    }

    public void save(String filename, String options) {
        // Ignores options, unlike MuPDF.
        PdfWriter.write(filename, pages);
    }
}
