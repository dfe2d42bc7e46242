/*
 * Turns an image file or content URI into JSON results. open decodes it to a Bitmap and wraps it
 * for ML Kit. Each method builds its own detector, blocks until the detector's task finishes,
 * flattens the result to a JSON string and closes the detector in finally. Decoding failures
 * surface as IOException, and detector failures surface from Tasks.await.
 */
package uts.sdk.modules.demoVision;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.Text;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.TextRecognizer;
import com.google.mlkit.vision.text.chinese.ChineseTextRecognizerOptions;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import io.dcloud.uts.UTSAndroid;

/**
 * Image-file recognition called by VisionNative through reflection, on the io thread: it waits for
 * the detector and returns the JSON that Index.kt parses. An unreadable image throws.
 */
public final class VisionNativeJava {
    /**
     * A private constructor: the class is only a holder for static methods.
     */
    private VisionNativeJava() {
    }

    public static String recognizeText(String path) throws Exception {
        InputImage image = open(path);
        // A new recognizer is built on every call and closed before returning, so no state is kept
        // between calls.
        TextRecognizer recognizer = TextRecognition.getClient(new ChineseTextRecognizerOptions.Builder().build());
        try {
            // Tasks.await blocks this thread until the task ends. It throws on the main thread,
            // and a failed task comes back as ExecutionException.
            Text text = Tasks.await(recognizer.process(image));
            JSONArray blocks = new JSONArray();
            for (Text.TextBlock block : text.getTextBlocks()) {
                blocks.put(new JSONObject().put("text", block.getText()));
            }
            // Returns the full text and each block's text. For example:
            // {"text":"a\nb","blocks":[{"text":"a"},{"text":"b"}]}.
            return new JSONObject().put("text", text.getText()).put("blocks", blocks).toString();
        } finally {
            recognizer.close();
        }
    }

    /**
     * Every code found, in the formats the scanner page enables; the first one also gives the
     * top-level value and format.
     */
    public static String recognizeBarcode(String path) throws Exception {
        InputImage image = open(path);
        BarcodeScanner scanner = BarcodeScanning.getClient(new BarcodeScannerOptions.Builder()
                .setBarcodeFormats(
                        Barcode.FORMAT_QR_CODE, Barcode.FORMAT_CODE_128, Barcode.FORMAT_PDF417,
                        Barcode.FORMAT_AZTEC, Barcode.FORMAT_CODE_39, Barcode.FORMAT_CODE_93,
                        Barcode.FORMAT_CODABAR, Barcode.FORMAT_ITF, Barcode.FORMAT_EAN_8,
                        Barcode.FORMAT_EAN_13, Barcode.FORMAT_UPC_A, Barcode.FORMAT_UPC_E,
                        Barcode.FORMAT_DATA_MATRIX)
                .build());
        try {
            List<Barcode> barcodes = Tasks.await(scanner.process(image));
            JSONArray codes = new JSONArray();
            for (Barcode barcode : barcodes) {
                // org.json drops a key put with a null value, so a code without a raw value has no
                // "value" entry.
                codes.put(new JSONObject().put("value", barcode.getRawValue())
                        .put("format", ScanCaptureActivity.formatName(barcode.getFormat())));
            }
            // With no codes, first is empty and optString returns "", so value and format are ""
            // and codes is []. With two codes, the top level repeats the first one.
            JSONObject first = codes.length() > 0 ? codes.getJSONObject(0) : new JSONObject();
            return new JSONObject().put("value", first.optString("value")).put("format", first.optString("format"))
                    .put("codes", codes).toString();
        } finally {
            scanner.close();
        }
    }

    /** An absolute path, or a content:// URI read through the ContentResolver. */
    private static InputImage open(String path) throws IOException {
        Bitmap bitmap;
        if (path.startsWith("content://")) {
            // try-with-resources closes the stream once the Bitmap is decoded, even if decoding
            // fails.
            try (InputStream in = UTSAndroid.INSTANCE.getAppContext().getContentResolver().openInputStream(Uri.parse(path))) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        } else {
            bitmap = BitmapFactory.decodeFile(path);
        }
        if (bitmap == null) throw new IOException("cannot read image " + path);
        // The rotation is always 0, so the image is analysed in the orientation it is stored.
        return InputImage.fromBitmap(bitmap, 0);
    }
}
