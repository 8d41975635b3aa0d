/*
 * Writes and reads whole files in one call. Overloads taking a File use its path as given, while
 * those taking a String location resolve it under the app's external files directory through
 * FileManager. Every write funnels into doWrite and every read into readText(File). I/O failures
 * are rethrown as unchecked RuntimeException.
 */
package com.valtalia.enews.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileBatchIO {

    public static void write(String content, File toFile) {
        // Encodes with the platform default charset, while readText decodes as UTF-8.
        byte[] contentBytes = content.getBytes();
        write(contentBytes, contentBytes.length, toFile);
    }
    public static void write(byte[] content, int size, File toFile) {
        String toFileLocation = toFile.getPath();
        doWrite(content, size, toFileLocation);
    }
    public static void write(String content, String toFileLocation) {
        write(content.getBytes(), toFileLocation);
    }
    public static void write(byte[] content, String toFileLocation) {
        String globalToFileLocation = FileManager.getInstance().getPath(toFileLocation);
        doWrite(content, content.length, globalToFileLocation);
    }
    public static void write(byte[] content, int size, String toFileLocation) {
        String globalToFileLocation = FileManager.getInstance().getPath(toFileLocation);
        doWrite(content, size, globalToFileLocation);
    }

    /**
     * Writes the first size bytes of content, replacing any existing file at that path; size must
     * not exceed content.length.
     */
    private static void doWrite(byte[] content, int size, String toFileLocation) {
        try {
            // Create a new FileOutputStream
            final FileOutputStream fos = new FileOutputStream(toFileLocation);
            
            // Write the content to the file.
            fos.write(content, 0, size);
            
            // Flush and close the stream.
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            // FileNotFoundException is a subclass of IOException, so it must be caught first to
            // get this message; it is also thrown when the parent directory does not exist.
            throw new RuntimeException("File Not Found to write '" + toFileLocation + "'", e);
        } catch (IOException e) {
            throw new RuntimeException("Could not write to '" + toFileLocation + "'", e);
        }
    }

    public static String readText(String fileLocation) {
        return readText(FileManager.getInstance().getFile(fileLocation));
    }
    public static String readText(File fromFile) {
        try {
            // One spare byte lets the loop reach end of file: a 5-byte file gets a 6-byte buffer,
            // reads 5 bytes, then read returns -1, and 5 bytes are decoded.
            int length = (int) fromFile.length() + 1;
            byte[] bytes = new byte[length];
            FileInputStream input = new FileInputStream(fromFile);
            int offset = 0;
            while (offset < length) {
                int readSize = input.read(bytes, offset, length - offset);    // readSize is the number of bytes actually read.
                if (readSize <= -1) {
                    break;
                }
                offset += readSize;
            }
            input.close();
            return new String(bytes, 0, --length, "UTF-8");   // the buffer holds one spare byte beyond the file length.
        }

        catch (IOException error) {
            throw new RuntimeException("Could not read from '" + fromFile.getPath() + "'", error);
        }
    }
}
