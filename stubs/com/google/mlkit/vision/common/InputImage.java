// Stand-in for the on-device vision library (com.google.mlkit): an input image held as upright
// ARGB pixels, read from a Bitmap or from the luma plane of a camera frame.
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;
import android.media.Image;

import java.nio.ByteBuffer;

public class InputImage {
    private final int width;
    private final int height;
    private final int[] pixels;

    private InputImage(int width, int height, int[] pixels, int rotationDegrees) {
        // Turned clockwise by rotationDegrees, so results are in upright coordinates.
        int turns = ((rotationDegrees % 360 + 360) % 360) / 90;
        int w = width, h = height;
        int[] p = pixels;
        for (int t = 0; t < turns; t++) {
            int[] r = new int[p.length];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) r[x * h + (h - 1 - y)] = p[y * w + x];
            }
            p = r;
            int s = w;
            w = h;
            h = s;
        }
        this.width = w;
        this.height = h;
        this.pixels = p;
    }

    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] p = new int[w * h];
        bitmap.getPixels(p, 0, w, 0, 0, w, h);
        return new InputImage(w, h, p, rotationDegrees);
    }

    /** Reads the luma plane of a YUV_420_888 frame as gray pixels. */
    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        int w = image.getWidth(), h = image.getHeight();
        Image.Plane plane = image.getPlanes()[0];
        ByteBuffer lum = plane.getBuffer();
        int[] p = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int v = lum.get(y * plane.getRowStride() + x * plane.getPixelStride()) & 0xff;
                p[y * w + x] = 0xff000000 | (v << 16) | (v << 8) | v;
            }
        }
        return new InputImage(w, h, p, rotationDegrees);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Stand-in's own: the upright ARGB pixels, row by row, for the detectors. */
    public int[] getPixels() {
        return pixels;
    }
}
