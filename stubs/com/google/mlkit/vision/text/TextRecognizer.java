// Stand-in for the on-device vision library (com.google.mlkit): reads text from an image's pixels
// by running Debian's tesseract-ocr on them; tesseract's blocks and lines, with their boxes, become
// the result's blocks and lines.
package com.google.mlkit.vision.text;

import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class TextRecognizer {
    private final String languages;

    TextRecognizer(String languages) {
        this.languages = languages;
    }

    public Task<Text> process(InputImage image) {
        return new Task<>(() -> recognize(image));
    }

    /**
     * Releases nothing here, while the library's close frees the recognizer's resources.
     */
    public void close() {
    }

    /**
     * Needs a tesseract program on the path with the option's languages installed, and writes a
     * temporary PNG; if tesseract is missing or exits non-zero the task fails, unlike the library,
     * which recognizes on the device itself.
     */
    private Text recognize(InputImage image) throws IOException, InterruptedException {
        BufferedImage img = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
        img.setRGB(0, 0, image.getWidth(), image.getHeight(), image.getPixels(), 0, image.getWidth());
        File png = File.createTempFile("vision-ocr", ".png");
        try {
            ImageIO.write(img, "png", png);
            Process p = new ProcessBuilder("tesseract", png.getPath(), "stdout", "-l", languages, "tsv")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String tsv = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) throw new IOException("tesseract exited with " + p.exitValue());
            return parse(tsv);
        } finally {
            png.delete();
        }
    }

    /**
     * Rows: level page block par line word left top width height conf text. Level 2 rows give the
     * blocks' boxes, level 4 rows the lines' boxes, level 5 rows the words; lines without words drop.
     */
    private static Text parse(String tsv) {
        Map<String, Rect> blockBoxes = new LinkedHashMap<>();
        Map<String, Rect> lineBoxes = new LinkedHashMap<>();
        Map<String, StringBuilder> lineWords = new LinkedHashMap<>();
        for (String row : tsv.split("\n")) {
            String[] c = row.split("\t", -1);
            if (c.length < 12 || !c[0].matches("[245]")) continue;
            int left = Integer.parseInt(c[6]), top = Integer.parseInt(c[7]);
            Rect box = new Rect(left, top, left + Integer.parseInt(c[8]), top + Integer.parseInt(c[9]));
            String line = c[2] + "/" + c[3] + "/" + c[4];
            String word = c[11].trim();
            if (c[0].equals("2")) {
                blockBoxes.put(c[2], box);
            } else if (c[0].equals("4")) {
                lineBoxes.put(line, box);
            } else if (word.length() > 0) {
                StringBuilder w = lineWords.computeIfAbsent(line, k -> new StringBuilder());
                // Words are spaced, except between two Chinese characters.
                if (w.length() > 0 && !(isHan(w.codePointBefore(w.length())) && isHan(word.codePointAt(0)))) w.append(' ');
                w.append(word);
            }
        }
        Map<String, List<Text.Line>> blockLines = new LinkedHashMap<>();
        for (Map.Entry<String, StringBuilder> e : lineWords.entrySet()) {
            blockLines.computeIfAbsent(e.getKey().split("/")[0], k -> new ArrayList<>())
                    .add(new Text.Line(e.getValue().toString(), lineBoxes.get(e.getKey())));
        }
        List<Text.TextBlock> blocks = new ArrayList<>();
        for (Map.Entry<String, List<Text.Line>> e : blockLines.entrySet()) {
            blocks.add(new Text.TextBlock(e.getValue(), blockBoxes.get(e.getKey())));
        }
        return new Text(blocks);
    }

    private static boolean isHan(int codePoint) {
        return Character.UnicodeScript.of(codePoint) == Character.UnicodeScript.HAN;
    }
}
