// Stand-in for MuPDF fitz (com.artifex.mupdf:fitz), not served by any registry: an opened document. This
// renderer stand-in reads a PDF's page tree (page sizes from the MediaBox, URI links from the Link annotations)
// and not its content, so pages render blank at their size.
package com.artifex.mupdf.fitz;

import java.util.List;

public class Document {
    final List<Page> pages;

    Document(List<Page> pages) {
        this.pages = pages;
    }

    /** Opens a PDF; the type (e.g. "pdf" or "application/pdf") must name PDF, the only kind read here. */
    public static Document openDocument(String filename, String magic) {
        // MuPDF also opens XPS, EPUB, CBZ and images; this stub refuses them.
        if (magic != null && !magic.toLowerCase().contains("pdf")) {
            throw new RuntimeException("cannot open " + filename + ": only PDF documents are supported");
        }
        return new PDFDocument(PdfReader.readPages(filename));
    }

    public int countPages() {
        return pages.size();
    }

    public Page loadPage(int number) {
        if (number < 0 || number >= pages.size()) {
            throw new IllegalArgumentException("invalid page number: " + number);
        }
        return pages.get(number);
    }

    public boolean isReflowable() {
        return false;
    }

    /**
     * Empty here; MuPDF frees the native document.
     */
    public void destroy() {
    }
}
