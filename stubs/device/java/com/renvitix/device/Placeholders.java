/*
 * Part of the backend stand-in: the plain placeholders served for images, audio and pages that the seed
 * content names (a solid-colour PNG, a second of silence as WAV, a small HTML page with its title and query);
 * a name with none of their extensions has none (the file route answers 404).
 */
package com.renvitix.device;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

final class Placeholders {
    private Placeholders() {
    }

    static boolean isAudio(String name) {
        return name.matches("(?i).*\\.(mp3|wav|amr|aac|m4a|mp4)$");
    }

    static boolean isImage(String name) {
        return name.matches("(?i).*\\.(png|jpe?g|gif|webp|bmp)$");
    }

    static boolean isPage(String name) {
        return name.toLowerCase(java.util.Locale.ROOT).endsWith(".html");
    }

    static String contentType(String name) {
        return isPage(name) ? "text/html; charset=utf-8" : isAudio(name) ? "audio/wav" : "image/png";
    }

    static byte[] forName(String name) throws IOException {
        return forName(name, null);
    }

    /** The placeholder for a name, or null for a name of no image, audio or page; a page shows its title (the name) and the query it was asked with. */
    static byte[] forName(String name, String query) throws IOException {
        if (!isImage(name) && !isAudio(name) && !isPage(name)) return null;
        if (isPage(name)) {
            return page(name.replaceAll("^.*/|\\.html$", ""), "<p>" + escape(query == null ? "" : query) + "</p>");
        }
        return isAudio(name) ? silence() : image(new Color(0x3399CC ^ (name.hashCode() & 0x7F7F7F)));
    }

    /** A small HTML page: the title (escaped here) as its heading, then the body's markup. */
    static byte[] page(String title, String body) {
        String t = escape(title);
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + t + "</title></head><body><h1>" + t + "</h1>"
                + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static byte[] image(Color color) throws IOException {
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) img.setRGB(x, y, color.getRGB());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** One second of 8 kHz 16-bit mono silence. */
    private static byte[] silence() {
        int samples = 8000, data = samples * 2;
        ByteBuffer b = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + data).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000)
                .putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(data);
        return b.array();
    }
}
