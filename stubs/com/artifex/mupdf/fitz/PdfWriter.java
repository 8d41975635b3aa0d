// Stand-in for MuPDF fitz (com.artifex.mupdf:fitz), not served by any registry: writes pages as this renderer
// stand-in keeps them (size and URI links) to a PDF file: blank pages of those sizes with Link annotations.
package com.artifex.mupdf.fitz;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class PdfWriter {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final List<Integer> offsets = new ArrayList<>();

    private PdfWriter() {
    }

    static void write(String filename, List<Page> pages) {
        PdfWriter writer = new PdfWriter();
        writer.print("%PDF-1.4\n");
        // Objects: 1 catalog, 2 page tree, then per page: page, contents, its link annotations.
        List<Integer> pageNumbers = new ArrayList<>();
        int next = 3;
        for (Page page : pages) {
            pageNumbers.add(next);
            next += 2 + page.links.size();
        }
        writer.object(1, "<< /Type /Catalog /Pages 2 0 R >>");
        StringBuilder kids = new StringBuilder();
        for (int number : pageNumbers) kids.append(number).append(" 0 R ");
        writer.object(2, "<< /Type /Pages /Kids [" + kids.toString().trim() + "] /Count " + pages.size() + " >>");
        for (int p = 0; p < pages.size(); p++) {
            Page page = pages.get(p);
            int number = pageNumbers.get(p);
            StringBuilder annots = new StringBuilder();
            for (int l = 0; l < page.links.size(); l++) annots.append(number + 2 + l).append(" 0 R ");
            writer.object(number, "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + num(page.width) + " " + num(page.height)
                    + "] /Resources << >> /Contents " + (number + 1) + " 0 R"
                    + (page.links.isEmpty() ? "" : " /Annots [" + annots.toString().trim() + "]") + " >>");
            writer.object(number + 1, "<< /Length 0 >>\nstream\n\nendstream");
            for (int l = 0; l < page.links.size(); l++) {
                Link link = page.links.get(l);
                writer.object(number + 2 + l, "<< /Type /Annot /Subtype /Link /Rect [" + num(link.bounds.x0) + " "
                        + num(page.height - link.bounds.y1) + " " + num(link.bounds.x1) + " "
                        + num(page.height - link.bounds.y0) + "] /Border [0 0 0] /A << /S /URI /URI ("
                        + escape(link.uri) + ") >> >>");
            }
        }
        int xref = writer.out.size();
        writer.print("xref\n0 " + next + "\n0000000000 65535 f \n");
        for (int offset : writer.offsets) writer.print(String.format(Locale.ROOT, "%010d 00000 n \n", offset));
        writer.print("trailer\n<< /Size " + next + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
        try (FileOutputStream file = new FileOutputStream(filename)) {
            writer.out.writeTo(file);
        } catch (IOException e) {
            throw new RuntimeException("cannot save document: " + filename, e);
        }
    }

    private void object(int number, String body) {
        offsets.add(out.size());
        print(number + " 0 obj\n" + body + "\nendobj\n");
    }

    private void print(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.ISO_8859_1);
        out.write(bytes, 0, bytes.length);
    }

    private static String num(float value) {
        return value == Math.rint(value) ? Integer.toString((int) value) : String.format(Locale.ROOT, "%.2f", value);
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
    }
}
