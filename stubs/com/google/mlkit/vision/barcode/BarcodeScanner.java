// Stand-in for the on-device vision library (com.google.mlkit): finds every code of the enabled
// formats in an image's pixels with ZXing, each with its raw value, format and bounding box.
package com.google.mlkit.vision.barcode;

import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class BarcodeScanner {
    private static final Object[][] FORMATS = {
            {Barcode.FORMAT_QR_CODE, BarcodeFormat.QR_CODE}, {Barcode.FORMAT_CODE_128, BarcodeFormat.CODE_128},
            {Barcode.FORMAT_CODE_39, BarcodeFormat.CODE_39}, {Barcode.FORMAT_CODE_93, BarcodeFormat.CODE_93},
            {Barcode.FORMAT_CODABAR, BarcodeFormat.CODABAR}, {Barcode.FORMAT_ITF, BarcodeFormat.ITF},
            {Barcode.FORMAT_EAN_8, BarcodeFormat.EAN_8}, {Barcode.FORMAT_EAN_13, BarcodeFormat.EAN_13},
            {Barcode.FORMAT_UPC_A, BarcodeFormat.UPC_A}, {Barcode.FORMAT_UPC_E, BarcodeFormat.UPC_E},
            {Barcode.FORMAT_PDF417, BarcodeFormat.PDF_417}, {Barcode.FORMAT_AZTEC, BarcodeFormat.AZTEC},
            {Barcode.FORMAT_DATA_MATRIX, BarcodeFormat.DATA_MATRIX},
    };

    private final int formats;

    BarcodeScanner(int formats) {
        this.formats = formats;
    }

    public Task<List<Barcode>> process(InputImage image) {
        return new Task<>(() -> scan(image));
    }

    /**
     * Releases nothing here, while the library's close frees the detector's resources.
     */
    public void close() {
    }

    private List<Barcode> scan(InputImage image) {
        List<BarcodeFormat> wanted = new ArrayList<>();
        for (Object[] f : FORMATS) if ((formats & (Integer) f[0]) != 0) wanted.add((BarcodeFormat) f[1]);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, wanted);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), image.getPixels())));
        List<Barcode> out = new ArrayList<>();
        Result[] results;
        try {
            results = new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(bitmap, hints);
        } catch (NotFoundException e) {
            return out;
        }
        for (Result r : results) {
            out.add(new Barcode(r.getText(), formatOf(r.getBarcodeFormat()), box(r.getResultPoints())));
        }
        return out;
    }

    private static int formatOf(BarcodeFormat format) {
        for (Object[] f : FORMATS) if (f[1] == format) return (Integer) f[0];
        return 0;
    }

    /** The box around the points the reader located (finder patterns or bar ends). */
    private static Rect box(ResultPoint[] points) {
        if (points == null || points.length == 0) return null;
        float l = Float.MAX_VALUE, t = Float.MAX_VALUE, r = -Float.MAX_VALUE, b = -Float.MAX_VALUE;
        for (ResultPoint p : points) {
            if (p == null) continue;
            l = Math.min(l, p.getX());
            t = Math.min(t, p.getY());
            r = Math.max(r, p.getX());
            b = Math.max(b, p.getY());
        }
        // For one-dimensional codes ZXing gives two points on one scan row, so this box is a line
        // of zero height (or zero width when the code is found turned), while the library's box
        // encloses the whole code.
        return l > r ? null : new Rect(Math.round(l), Math.round(t), Math.round(r), Math.round(b));
    }
}
