/*
 * Stand-in for com.ittop.utils.MultiLineText, which no registry serves: text word-wrapped into
 * lines of at most the given width and height, drawn downwards from (x, y) and kept on the screen.
 */
package com.ittop.utils;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class MultiLineText {

    private final String text;
    private final int maxWidth;
    private final int maxHeight;
    private final int x;
    private final int y;

    public MultiLineText(String text, int maxWidth, int maxHeight, int x, int y) {
        this.text = text;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.x = x;
        this.y = y;
    }

    public void paint(Graphics g) {
        Font font = g.getFont();
        int width = Math.min(maxWidth, g.getClipX() + g.getClipWidth() - 2 * x);
        int lineY = y;
        String line = "";
        int start = 0;
        g.setColor(0xffffff);
        while (start < text.length()) {
            int end = text.indexOf(' ', start);
            if (end < 0) {
                end = text.length();
            }
            String word = text.substring(start, end);
            start = end + 1;
            String longer = line.length() == 0 ? word : line + " " + word;
            if (font.stringWidth(longer) <= width || line.length() == 0) {
                line = longer;
            } else {
                lineY = drawLine(g, line, lineY, font);
                line = word;
            }
        }
        drawLine(g, line, lineY, font);
    }

    private int drawLine(Graphics g, String line, int lineY, Font font) {
        if (lineY + font.getHeight() <= y + maxHeight) {
            g.drawString(line, x, lineY, Graphics.TOP | Graphics.LEFT);
        }
        return lineY + font.getHeight();
    }
}
