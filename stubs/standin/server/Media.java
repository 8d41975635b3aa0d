/*
 * Stand-in servers (see StandinServer): the images and PDF files the hosts serve, made from the
 * request (size and label) instead of stored binaries: a plain coloured PNG with its label, a
 * one-page PDF whose text lines are given, and silent MP3 audio of a given length.
 */
package standin.server;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

final class Media {
    private Media() {
    }

    static byte[] png(int width, int height, String label) throws IOException {
        width = Math.max(1, Math.min(width, 2400));
        height = Math.max(1, Math.min(height, 2400));
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        float hue = (label.hashCode() & 0xffff) / 65535f;
        g.setColor(Color.getHSBColor(hue, 0.35f, 0.75f));
        g.fillRect(0, 0, width, height);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        try {
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(10, Math.min(width, height) / 10)));
            int y = height / 2;
            for (String line : label.split("\n")) {
                int w = g.getFontMetrics().stringWidth(line);
                g.drawString(line, Math.max(4, (width - w) / 2), y);
                y += g.getFontMetrics().getHeight();
            }
        } catch (RuntimeException | Error noFonts) {
            // a machine without fonts gets the plain colour
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Silent MPEG-1 Layer III audio (mono, 32 kHz, 32 kbit/s) of the given length: empty frames of 144 bytes. */
    static byte[] silentMp3(int seconds) {
        int frames = (int) Math.ceil(seconds / 0.036);
        byte[] mp3 = new byte[frames * 144];
        for (int i = 0; i < frames; i++) {
            mp3[i * 144] = (byte) 0xFF;
            mp3[i * 144 + 1] = (byte) 0xFB;
            mp3[i * 144 + 2] = (byte) 0x18;
            mp3[i * 144 + 3] = (byte) 0xC0;
        }
        return mp3;
    }

    /** A one-page PDF (A4 portrait by default) showing the given lines. */
    static byte[] pdf(List<String> lines, int width, int height) {
        StringBuilder content = new StringBuilder("BT /F1 24 Tf 50 ").append(height - 80).append(" Td 30 TL\n");
        for (String line : lines) {
            content.append('(').append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        }
        content.append("ET\n");
        byte[] stream = content.toString().getBytes(StandardCharsets.ISO_8859_1);
        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [3 0 R] /Count 1 >>");
        objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + width + " " + height + "] "
                + "/Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>");
        objects.add("<< /Length " + stream.length + " >>\nstream\n" + new String(stream, StandardCharsets.ISO_8859_1) + "endstream");
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format("%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
