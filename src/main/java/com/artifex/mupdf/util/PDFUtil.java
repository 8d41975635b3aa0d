/*
 * Merges two PDFs by inserting page 0 of the second file into the first as its page 1, re-creating
 * that page's links on the inserted page, and saving to mergedFile. Only one page of the second
 * file is taken.
 */
package com.artifex.mupdf.util;

import android.util.Log;

import com.artifex.mupdf.fitz.Document;
import com.artifex.mupdf.fitz.Link;
import com.artifex.mupdf.fitz.PDFDocument;
import com.artifex.mupdf.fitz.Page;

import java.io.File;

public class PDFUtil {

    public static File mergePdfFiles(File mergedFile, File inputFile1, File inputFile2) {
        Document doc1 = PDFDocument.openDocument(inputFile1.getAbsolutePath(), "pdf");
        Document doc2 = PDFDocument.openDocument(inputFile2.getAbsolutePath(), "pdf");
        PDFDocument mergedDoc = (PDFDocument) doc1;
        PDFDocument docToAdd = (PDFDocument) doc2;
        Log.d("ARAPDFLOG", "inputFile1 : "+inputFile1.getAbsolutePath());
        Log.d("ARAPDFLOG", "inputFile2 : "+inputFile2.getAbsolutePath());
        Log.d("ARAPDFLOG", "mergedFile : "+mergedFile.getAbsolutePath());
        // Index 1 puts the grafted page right after the first page of doc1, which is why destPage
        // is loaded at 1 and srcPage at 0.
        mergedDoc.graftPage(1, docToAdd, 0);
        Page srcPage = docToAdd.loadPage(0);
        Page destPage = mergedDoc.loadPage(1);
        Link[] links = srcPage.getLinks();
        // A null link array counts as zero links, so the loop is skipped.
        int linkCount = (links == null ? 0 : links.length);
        for (int i = 0; i < linkCount; ++i) {
            Link link = links[i];

            //create links
            Log.d("ARAPDFUtil", "linking....");
            destPage.createLink(link.bounds, link.uri);
        }
        mergedDoc.save(mergedFile.getAbsolutePath(), "");
        return mergedFile;
    }

}
