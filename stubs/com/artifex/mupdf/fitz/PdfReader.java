// Stand-in for MuPDF fitz (com.artifex.mupdf:fitz), not served by any registry: reads what this renderer
// stand-in needs from a PDF file: the pages in page-tree order, each with its MediaBox size (inherited from the
// page tree where the page has none) and its Link annotations with URI actions. Objects are found by their
// "n g obj" headers, and in FlateDecode object streams; the page content is not read.
package com.artifex.mupdf.fitz;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Inflater;

final class PdfReader {
    private static final Pattern OBJ = Pattern.compile("(\\d+)\\s+(\\d+)\\s+obj\\b");
    private static final Pattern REF = Pattern.compile("(\\d+)\\s+(\\d+)\\s+R");
    private static final Pattern NUMBER = Pattern.compile("[-+]?(?:\\d+\\.?\\d*|\\.\\d+)");
    private static final float[] LETTER = {0, 0, 612, 792};

    private final String text;
    private final Map<Integer, String> objects = new TreeMap<>();

    private PdfReader(String text) {
        this.text = text;
    }

    static List<Page> readPages(String filename) {
        String text;
        try (InputStream in = new FileInputStream(filename)) {
            text = new String(readAll(in), StandardCharsets.ISO_8859_1);
        } catch (IOException e) {
            throw new RuntimeException("cannot open document: " + filename, e);
        }
        int header = text.indexOf("%PDF-");
        if (header < 0 || header > 1024) {
            throw new RuntimeException("cannot open document: " + filename + " is not a PDF file");
        }
        PdfReader reader = new PdfReader(text);
        reader.readObjects();
        return reader.pages();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private void readObjects() {
        // MuPDF finds objects through the cross-reference table and scans for object headers only
        // to repair a damaged file; this reader always scans the whole text.
        Matcher m = OBJ.matcher(text);
        int from = 0;
        List<String> objectStreams = new ArrayList<>();
        while (from < text.length() && m.find(from)) {
            int start = m.end();
            int end = text.indexOf("endobj", start);
            if (end < 0) end = text.length();
            int stream = indexOfKeyword(text, "stream", start, end);
            if (stream >= 0) {
                int endStream = text.indexOf("endstream", stream);
                if (endStream >= 0) {
                    end = text.indexOf("endobj", endStream);
                    if (end < 0) end = text.length();
                }
            }
            // Strings and streams of an encrypted file are used here as stored, whereas MuPDF
            // decrypts them.
            String body = text.substring(start, end);
            // A later definition (an incremental update) replaces an earlier one.
            objects.put(Integer.parseInt(m.group(1)), body);
            if (body.matches("(?s).*?/Type\\s*/ObjStm\\b.*")) objectStreams.add(body);
            from = end;
        }
        for (String objectStream : objectStreams) readObjectStream(objectStream);
    }

    private static int indexOfKeyword(String s, String keyword, int from, int to) {
        int i = s.indexOf(keyword, from);
        while (i >= 0 && i < to) {
            char before = i > 0 ? s.charAt(i - 1) : ' ';
            if (!Character.isLetter(before)) return i;
            i = s.indexOf(keyword, i + 1);
        }
        return -1;
    }

    private void readObjectStream(String body) {
        byte[] data = streamData(body);
        if (data == null) return;
        String dict = dictionaryOf(body);
        int count = (int) number(value(dict, "N"), 0);
        int first = (int) number(value(dict, "First"), 0);
        String content = new String(data, StandardCharsets.ISO_8859_1);
        if (first > content.length()) return;
        Matcher numbers = NUMBER.matcher(content.substring(0, first));
        List<int[]> entries = new ArrayList<>();
        for (int i = 0; i < count && numbers.find(); i++) {
            int number = Integer.parseInt(numbers.group());
            if (!numbers.find()) break;
            entries.add(new int[]{number, (int) Float.parseFloat(numbers.group())});
        }
        for (int i = 0; i < entries.size(); i++) {
            int start = first + entries.get(i)[1];
            int end = i + 1 < entries.size() ? first + entries.get(i + 1)[1] : content.length();
            if (start < 0 || start > end || end > content.length()) continue;
            // Objects in streams are older than any direct object that redefines them in an update.
            if (!objects.containsKey(entries.get(i)[0])) objects.put(entries.get(i)[0], content.substring(start, end));
        }
    }

    private byte[] streamData(String body) {
        int stream = indexOfKeyword(body, "stream", 0, body.length());
        if (stream < 0) return null;
        int start = stream + "stream".length();
        if (body.startsWith("\r\n", start)) start += 2;
        else if (body.startsWith("\n", start) || body.startsWith("\r", start)) start += 1;
        int end = body.lastIndexOf("endstream");
        if (end < start) return null;
        byte[] raw = body.substring(start, end).getBytes(StandardCharsets.ISO_8859_1);
        String dict = body.substring(0, stream);
        // Only FlateDecode is undone here, and any predictor is not applied; data under other
        // filters stays raw, where MuPDF would decode it.
        if (!dict.contains("/FlateDecode")) return raw;
        Inflater inflater = new Inflater();
        inflater.setInput(raw);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) break;
                out.write(buffer, 0, n);
            }
        } catch (java.util.zip.DataFormatException e) {
            return null;
        } finally {
            inflater.end();
        }
        return out.toByteArray();
    }

    private static String dictionaryOf(String body) {
        int stream = indexOfKeyword(body, "stream", 0, body.length());
        return stream >= 0 ? body.substring(0, stream) : body;
    }

    private String resolve(String raw) {
        if (raw == null) return null;
        Matcher m = REF.matcher(raw.trim());
        if (m.matches()) {
            String body = objects.get(Integer.parseInt(m.group(1)));
            return body == null ? null : dictionaryOf(body).trim();
        }
        return raw.trim();
    }

    /** The raw value of key in the (outermost) dictionary dict: an array, dictionary, string, name, reference or number. */
    private static String value(String dict, String key) {
        if (dict == null) return null;
        int i = dict.indexOf("<<");
        if (i < 0) return null;
        i += 2;
        while (true) {
            i = skipWhitespace(dict, i);
            if (i >= dict.length() || dict.startsWith(">>", i)) return null;
            if (dict.charAt(i) != '/') {
                i++;
                continue;
            }
            int nameEnd = tokenEnd(dict, i + 1);
            String name = dict.substring(i + 1, nameEnd);
            int valueStart = skipWhitespace(dict, nameEnd);
            String value = readValue(dict, valueStart);
            if (value == null) return null;
            if (name.equals(key)) return value;
            i = valueStart + value.length();
        }
    }

    private static int skipWhitespace(String s, int i) {
        while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        return i;
    }

    private static int tokenEnd(String s, int i) {
        while (i < s.length() && "/[]<>()\t\r\n\f ".indexOf(s.charAt(i)) < 0) i++;
        return i;
    }

    private static String readValue(String s, int i) {
        if (i >= s.length()) return null;
        char c = s.charAt(i);
        if (s.startsWith("<<", i)) return balanced(s, i, "<<", ">>");
        if (c == '[') return balanced(s, i, "[", "]");
        if (c == '(') return literalString(s, i);
        if (c == '<') {
            int end = s.indexOf('>', i);
            return end < 0 ? null : s.substring(i, end + 1);
        }
        if (c == '/') return s.substring(i, tokenEnd(s, i + 1));
        Matcher ref = REF.matcher(s).region(i, s.length());
        if (ref.lookingAt()) return ref.group();
        int end = tokenEnd(s, i + 1);
        return s.substring(i, end);
    }

    private static String balanced(String s, int start, String open, String close) {
        int depth = 0;
        int i = start;
        while (i < s.length()) {
            if (s.charAt(i) == '(') {
                String literal = literalString(s, i);
                i += literal.length();
                continue;
            }
            if (s.startsWith(open, i)) {
                depth++;
                i += open.length();
            } else if (s.startsWith(close, i)) {
                depth--;
                i += close.length();
                if (depth == 0) return s.substring(start, i);
            } else {
                i++;
            }
        }
        return s.substring(start);
    }

    private static String literalString(String s, int start) {
        int depth = 0;
        for (int i = start; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\') {
                i++;
            } else if (c == '(') {
                depth++;
            } else if (c == ')') {
                depth--;
                if (depth == 0) return s.substring(start, i + 1);
            }
        }
        return s.substring(start);
    }

    private static float number(String raw, float fallback) {
        if (raw == null) return fallback;
        try {
            return Float.parseFloat(raw.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private float[] numbers(String array) {
        String resolved = resolve(array);
        if (resolved == null || REF.matcher(resolved).find()) return null;
        Matcher m = NUMBER.matcher(resolved);
        float[] values = new float[4];
        for (int i = 0; i < 4; i++) {
            if (!m.find()) return null;
            values[i] = Float.parseFloat(m.group());
        }
        return values;
    }

    private List<Page> pages() {
        List<Page> pages = new ArrayList<>();
        String root = null;
        for (String body : objects.values()) {
            String dict = dictionaryOf(body);
            if (dict.matches("(?s).*?/Type\\s*/Catalog\\b.*")) root = resolve(value(dict, "Pages"));
        }
        if (root != null) {
            addPages(pages, root, LETTER, 0);
        }
        if (pages.isEmpty()) {
            for (String body : objects.values()) {
                String dict = dictionaryOf(body);
                if (dict.matches("(?s).*?/Type\\s*/Page(?![s\\w]).*")) addPage(pages, dict, LETTER);
            }
        }
        return pages;
    }

    private void addPages(List<Page> pages, String node, float[] inheritedBox, int depth) {
        if (node == null || depth > 64) return;
        float[] box = numbers(value(node, "MediaBox"));
        if (box == null) box = inheritedBox;
        String kids = resolve(value(node, "Kids"));
        if (kids != null && !node.matches("(?s).*?/Type\\s*/Page(?![s\\w]).*")) {
            Matcher m = REF.matcher(kids);
            while (m.find()) addPages(pages, resolve(m.group()), box, depth + 1);
        } else {
            addPage(pages, node, box);
        }
    }

    private void addPage(List<Page> pages, String dict, float[] inheritedBox) {
        float[] box = numbers(value(dict, "MediaBox"));
        if (box == null) box = inheritedBox;
        // MuPDF also clips the page to an inherited CropBox and applies Rotate; this reader sizes
        // the page from the MediaBox alone, unrotated, and places links on that basis.
        float left = Math.min(box[0], box[2]);
        float top = Math.max(box[1], box[3]);
        Page page = new Page(Math.abs(box[2] - box[0]), Math.abs(box[3] - box[1]));
        String annots = resolve(value(dict, "Annots"));
        if (annots != null) {
            for (String annot : annotations(annots)) {
                if (annot == null || !annot.matches("(?s).*?/Subtype\\s*/Link\\b.*")) continue;
                float[] rect = numbers(value(annot, "Rect"));
                String action = resolve(value(annot, "A"));
                // MuPDF also reports links for GoTo actions and Dest entries; here only URI
                // actions become links.
                if (rect == null || action == null || !action.matches("(?s).*?/S\\s*/URI\\b.*")) continue;
                String uri = decodeString(resolve(value(action, "URI")));
                if (uri == null) continue;
                page.links.add(new Link(new Rect(
                        Math.min(rect[0], rect[2]) - left, top - Math.max(rect[1], rect[3]),
                        Math.max(rect[0], rect[2]) - left, top - Math.min(rect[1], rect[3])), uri));
            }
        }
        pages.add(page);
    }

    private List<String> annotations(String array) {
        List<String> result = new ArrayList<>();
        int i = array.indexOf('[') + 1;
        while (i > 0 && i < array.length()) {
            char c = array.charAt(i);
            if (array.startsWith("<<", i)) {
                String dict = balanced(array, i, "<<", ">>");
                result.add(dict);
                i += dict.length();
            } else if (Character.isDigit(c)) {
                Matcher ref = REF.matcher(array).region(i, array.length());
                if (ref.lookingAt()) {
                    result.add(resolve(ref.group()));
                    i = ref.end();
                } else {
                    i++;
                }
            } else {
                i++;
            }
        }
        return result;
    }

    private static String decodeString(String raw) {
        if (raw == null) return null;
        if (raw.startsWith("<") && raw.endsWith(">")) {
            String hex = raw.substring(1, raw.length() - 1).replaceAll("\\s", "");
            if (hex.length() % 2 == 1) hex += "0";
            StringBuilder out = new StringBuilder();
            for (int i = 0; i + 1 < hex.length(); i += 2) out.append((char) Integer.parseInt(hex.substring(i, i + 2), 16));
            return out.toString();
        }
        if (!raw.startsWith("(")) return null;
        StringBuilder out = new StringBuilder();
        String s = raw.substring(1, raw.length() - 1);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c != '\\' || i + 1 >= s.length()) {
                out.append(c);
                continue;
            }
            char e = s.charAt(++i);
            switch (e) {
                case 'n': out.append('\n'); break;
                case 'r': out.append('\r'); break;
                case 't': out.append('\t'); break;
                case 'b': out.append('\b'); break;
                case 'f': out.append('\f'); break;
                case '\r':
                    if (i + 1 < s.length() && s.charAt(i + 1) == '\n') i++;
                    break;
                case '\n':
                    break;
                default:
                    if (e >= '0' && e <= '7') {
                        int end = i;
                        while (end < s.length() && end < i + 3 && s.charAt(end) >= '0' && s.charAt(end) <= '7') end++;
                        out.append((char) Integer.parseInt(s.substring(i, end), 8));
                        i = end - 1;
                    } else {
                        out.append(e);
                    }
            }
        }
        return out.toString();
    }
}
