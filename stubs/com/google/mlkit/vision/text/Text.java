// Stand-in for the on-device vision library (com.google.mlkit): recognized text as blocks of lines.
package com.google.mlkit.vision.text;

import android.graphics.Rect;

import java.util.List;

public class Text {
    private final List<TextBlock> blocks;

    Text(List<TextBlock> blocks) {
        this.blocks = blocks;
    }

    /** The blocks' texts joined by new lines. */
    public String getText() {
        StringBuilder sb = new StringBuilder();
        for (TextBlock b : blocks) sb.append(sb.length() > 0 ? "\n" : "").append(b.getText());
        return sb.toString();
    }

    public List<TextBlock> getTextBlocks() {
        return blocks;
    }

    public static class TextBlock {
        private final List<Line> lines;
        private final Rect box;

        TextBlock(List<Line> lines, Rect box) {
            this.lines = lines;
            this.box = box;
        }

        public String getText() {
            StringBuilder sb = new StringBuilder();
            for (Line l : lines) sb.append(sb.length() > 0 ? "\n" : "").append(l.getText());
            return sb.toString();
        }

        public Rect getBoundingBox() {
            return box;
        }

        public List<Line> getLines() {
            return lines;
        }
    }

    /**
     * A line in this stub holds only its text and box, unlike ML Kit, whose lines also give their
     * elements and corner points.
     */
    public static class Line {
        private final String text;
        private final Rect box;

        Line(String text, Rect box) {
            this.text = text;
            this.box = box;
        }

        public String getText() {
            return text;
        }

        public Rect getBoundingBox() {
            return box;
        }
    }
}
