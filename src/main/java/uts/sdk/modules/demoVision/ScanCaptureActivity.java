/*
 * Runs a full-screen camera scanner that reads barcodes or identifier text live and returns one
 * JSON result through LiveScanBridge.notify before closing. Camera2 streams every frame both to a
 * TextureView preview and to a YUV ImageReader, whose listener calls analyzeImage on a background
 * HandlerThread. analyzeImage throttles frames and sends them either to the ML Kit barcode scanner
 * ("qr" mode) or, after grayscale conversion, rotation and cropping around the overlay's scan
 * frame, to the text recognizer ("ocr" mode). Detected values are merged by value into
 * pendingMarkersByValue: a single value is selected automatically after a short delay, while two
 * or more freeze analysis and show tappable markers plus a list. The finished flag is set once by
 * deliver or onDestroy; it makes delivery happen at most once and stops later analysis and
 * selection.
 */
package uts.sdk.modules.demoVision;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.util.Size;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.Text;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.TextRecognizer;
import com.google.mlkit.vision.text.chinese.ChineseTextRecognizerOptions;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScanCaptureActivity extends Activity {

    /**
     * Minimum gap between barcode analyses, compared with lastQrAnalyzeAt in analyzeImage.
     * Example: a frame at 1000 ms is analyzed, one at 1030 ms is dropped, and one at 1050 ms is
     * analyzed.
     */
    private static final long QR_ANALYZE_INTERVAL_MS = 50L;
    /**
     * How long a lone detected value waits before scheduleAutoFinish selects it. A second distinct
     * value arriving within this window makes applyPendingMarkers cancel the pending selection and
     * show the choice list instead.
     */
    private static final long AUTO_FINISH_DELAY_MS = 60L;

    private TextureView textureView;
    /**
     * Receives the scan-frame geometry, the markers to draw and the reserved top and bottom
     * heights, and reports swipes, taps and marker clicks back to this activity.
     */
    private ScanOverlayView overlay;
    private TextView tipView, qrStatus, rescanBtn, qrDoneBtn;
    private ScrollView selectionScroll;
    private LinearLayout selectionList;
    private TextView ocrPreview;
    private TextView qrTab;
    private TextView ocrTab;
    private TextView torchBtn;
    private TextView swipeHint;
    /**
     * Kept as a field so setSwipeEnabled can turn its swipe handling off while a selection is
     * shown.
     */
    private SwipeLayout bottomPanel;

    /**
     * Replaced in openCamera by the camera's reported value; getRotationCompensation subtracts the
     * display rotation from it to get the rotation applied to analysis frames.
     */
    private int sensorOrientation = 90;
    /**
     * A copy of the active sensor array, or null when the camera does not report one; in that case
     * computeZoomRect returns null and no crop region is set.
     */
    private Rect sensorArray;
    /**
     * Clamped to at least 1.0 in openCamera, so computeZoomRect's zoom range is never empty.
     */
    private float maxDigitalZoom = 1.0f;

    /**
     * Set in deviceCallback.onOpened and cleared on disconnect, error and closeCamera; while it is
     * non-null, openCamera returns without opening again.
     */
    private CameraDevice cameraDevice;
    /** Set while an open is pending, so a second openCamera before its callback arrives does nothing. */
    private final AtomicBoolean cameraOpening = new AtomicBoolean(false);
    /**
     * Set only in onConfigured; applyCaptureSettings, triggerTapFocus and toggleTorch do nothing
     * while it is null.
     */
    private CameraCaptureSession captureSession;
    /**
     * One builder is reused for the repeating request and the one-off focus captures, so any value
     * set on it, such as the flash mode, persists until overwritten; closeCamera sets it to null.
     */
    private CaptureRequest.Builder previewRequestBuilder;
    /**
     * Recreated by each openCamera call with room for three images, so every acquired image has to
     * be closed or the stream stalls.
     */
    private ImageReader imageReader;
    /**
     * Camera device and session callbacks, capture callbacks and the ImageReader listener are all
     * posted to this thread's handler.
     */
    private HandlerThread backgroundThread;
    private Handler backgroundHandler;
    
    /**
     * Only "qr" and "ocr" are compared against; it is written on the UI thread by applyMode and
     * read by analyzeImage on the background thread.
     */
    private String mode = "qr";
    /**
     * Value-to-format map that the done button turns into a sorted JSON result; applyMode clears
     * it whenever the mode changes with a reset.
     */
    private final LinkedHashMap<String, String> pendingQrCodes = new LinkedHashMap<String, String>();
    /**
     * The list the overlay's marker indexes refer to, so selectScanMarker looks markers up here;
     * it is refilled whenever new markers are shown.
     */
    private final ArrayList<ScanMarkerData> currentScanMarkers = new ArrayList<ScanMarkerData>();
    private BarcodeScanner barcodeScanner;
    private TextRecognizer textRecognizer;
    /**
     * Time of the last barcode analysis; zero makes the next frame pass the throttle immediately.
     */
    private long lastQrAnalyzeAt = 0;

    /**
     * Posts the auto-finish runnable so it runs on the UI thread after AUTO_FINISH_DELAY_MS.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * True while one frame is being processed; analyzeImage sets it with compareAndSet, and the
     * drop paths and each ML Kit completion clear it, so at most one frame is in flight.
     */
    private final AtomicBoolean analyzing = new AtomicBoolean(false);
    /**
     * Set once by deliver or onDestroy; afterwards frames are discarded and marker selection is
     * ignored.
     */
    private final AtomicBoolean finished = new AtomicBoolean(false);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            Intent intent = getIntent();
            // The "scan_mode" extra picks the starting mode; when it is missing the default "qr"
            // is kept.
            if (intent != null && intent.getStringExtra("scan_mode") != null) {
                this.mode = intent.getStringExtra("scan_mode");
            }
            // The layout is built before applyMode because applyMode writes texts and visibility
            // into the views built here.
            buildLayout();
            applyMode(this.mode, false);
            // With the permission already granted, only the thread and detectors start here; the
            // camera itself opens later from onResume or the surface listener once the texture
            // exists.
            if (hasCameraPermission()) {
                startBackgroundThread();
                initDetectors();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Request code 1001 is the one onRequestPermissionsResult checks.
                ActivityApiHelper.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1001);
            } else {
                startBackgroundThread();
                initDetectors();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // Any failure during setup ends the scan as canceled with an empty payload.
            deliver(true, "");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without the permission nothing starts here; onRequestPermissionsResult starts the camera
        // once it is granted.
        if (!hasCameraPermission()) return;
        startBackgroundThread();
        initDetectors();
        // When returning from onPause the texture is usually still available, so the camera opens
        // directly; otherwise the surface listener opens it later.
        if (textureView != null && textureView.isAvailable()) openCamera();
        else if (textureView != null) textureView.setSurfaceTextureListener(surfaceListener);
    }

    @Override
    protected void onPause() {
        // The camera closes before the thread stops because its callbacks and the reader listener
        // are posted to that thread's handler.
        closeCamera();
        stopBackgroundThread();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant for request 1001 continues; a denial, an empty result array from a
        // dismissed dialog or another code ends the scan as canceled.
        if (requestCode == 1001 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startBackgroundThread();
            initDetectors();
            if (textureView != null && textureView.isAvailable()) openCamera();
            else if (textureView != null) textureView.setSurfaceTextureListener(surfaceListener);
        } else {
            deliver(true, "");
        }
    }

    private boolean hasCameraPermission() {
        // Below API 23 there are no runtime permissions, so the install-time grant is assumed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ActivityApiHelper.checkPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    private void initDetectors() {
        // Each detector client is created at most once, because several lifecycle paths call this;
        // both are closed in onDestroy. The barcode scanner only reports the formats listed here.
        if (barcodeScanner == null) {
            barcodeScanner = BarcodeScanning.getClient(
                    new BarcodeScannerOptions.Builder()
                            .setBarcodeFormats(
                                    Barcode.FORMAT_QR_CODE,
                                    Barcode.FORMAT_CODE_128,
                                    Barcode.FORMAT_PDF417,
                                    Barcode.FORMAT_AZTEC,
                                    Barcode.FORMAT_CODE_39,
                                    Barcode.FORMAT_CODE_93,
                                    Barcode.FORMAT_CODABAR,
                                    Barcode.FORMAT_ITF,
                                    Barcode.FORMAT_EAN_8,
                                    Barcode.FORMAT_EAN_13,
                                    Barcode.FORMAT_UPC_A,
                                    Barcode.FORMAT_UPC_E,
                                    Barcode.FORMAT_DATA_MATRIX
                            )
                            .build()
            );
        }
        if (textRecognizer == null) {
            // The recognizer is built with the Chinese text recognizer options, which ML Kit
            // documents as also reading Latin script.
            textRecognizer = TextRecognition.getClient(
                    new ChineseTextRecognizerOptions.Builder().build()
            );
        }
    }

    private void buildLayout() {
        // Builds the whole view tree in code: a black root FrameLayout stacking the preview, the
        // overlay, a top bar and a bottom panel holding tips, previews, the selection list,
        // buttons and mode tabs.
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);

        textureView = new TextureView(this);
        textureView.setSurfaceTextureListener(surfaceListener);
        root.addView(textureView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        overlay = new ScanOverlayView(this);
        overlay.setMode(this.mode);
        overlay.setClickable(true);
        // Swiping right switches to "ocr" and left to "qr", each with a full reset; the bottom
        // panel below gets the same pair.
        overlay.setOnSwipeRight(new Runnable() {
            @Override
            public void run() {
                applyMode("ocr", true);
            }
        });
        overlay.setOnSwipeLeft(new Runnable() {
            @Override
            public void run() {
                applyMode("qr", true);
            }
        });
        // The index given by the overlay refers to currentScanMarkers.
        overlay.setOnScanMarkerClickListener(new ScanOverlayView.OnScanMarkerClickListener() {
            @Override
            public void onScanMarkerClick(int markerIndex) {
                selectScanMarker(markerIndex);
            }
        });
        // A tap on the preview runs one autofocus cycle through triggerTapFocus.
        overlay.setOnTap(new Runnable() {
            @Override
            public void run() {
                triggerTapFocus();
            }
        });
        root.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout topBar = new LinearLayout(this);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.setPadding(dp(16), dp(18), dp(16), dp(12));
        FrameLayout.LayoutParams topParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        topParams.gravity = Gravity.TOP;
        root.addView(topBar, topParams);

        TextView closeBtn = makeTopButton("关闭");
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deliver(true, "");
            }
        });
        topBar.addView(closeBtn);

        View space = new View(this);
        // A zero-width view with weight 1 takes the spare width, pushing the torch button to the
        // right edge.
        topBar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));

        torchBtn = makeTopButton("闪光灯");
        torchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleTorch();
            }
        });
        topBar.addView(torchBtn);

        // Declared final because the post runnable below reads its height.
        final SwipeLayout bottom = new SwipeLayout(this);
        bottomPanel = bottom;
        bottom.setOrientation(LinearLayout.VERTICAL);
        bottom.setBackgroundColor(Color.parseColor("#E6000000"));
        bottom.setPadding(dp(20), dp(18), dp(20), dp(28));
        FrameLayout.LayoutParams bottomParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomParams.gravity = Gravity.BOTTOM;
        root.addView(bottom, bottomParams);
        bottom.setOnSwipeRight(new Runnable() {
            @Override
            public void run() {
                applyMode("ocr", true);
            }
        });
        bottom.setOnSwipeLeft(new Runnable() {
            @Override
            public void run() {
                applyMode("qr", true);
            }
        });

        tipView = new TextView(this);
        tipView.setTextColor(Color.WHITE);
        tipView.setTextSize(15);
        tipView.setGravity(Gravity.CENTER);
        bottom.addView(tipView);

        ocrPreview = new TextView(this);
        ocrPreview.setTextColor(Color.parseColor("#D1FAE5"));
        ocrPreview.setTextSize(14);
        ocrPreview.setPadding(0, dp(10), 0, dp(4));
        ocrPreview.setMaxLines(3);
        ocrPreview.setVisibility(View.GONE);
        // Only text of two or more characters that is not one of the fixed status strings this
        // class writes is accepted; finishOcr(text) pairs it with lastOcrBlocks.
        ocrPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = ocrPreview.getText() == null ? "" : ocrPreview.getText().toString().trim();
                if (text.length() < 2 || "正在识别文字...".equals(text) || text.contains("请点击标记选择")) return;
                finishOcr(text);
            }
        });
        bottom.addView(ocrPreview);

        qrStatus = new TextView(this);
        qrStatus.setTextColor(Color.parseColor("#FDE68A"));
        qrStatus.setTextSize(14);
        qrStatus.setGravity(Gravity.CENTER);
        qrStatus.setPadding(0, dp(10), 0, dp(4));
        qrStatus.setVisibility(View.GONE);
        bottom.addView(qrStatus);

        // A fixed 220 dp height keeps a long candidate list scrolling inside the panel instead of
        // growing it.
        selectionScroll = new ScrollView(this);
        selectionScroll.setFillViewport(true);
        selectionScroll.setVisibility(View.GONE);
        LinearLayout.LayoutParams selectionScrollParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(220));
        selectionScrollParams.topMargin = dp(4);
        selectionScroll.setLayoutParams(selectionScrollParams);
        selectionList = new LinearLayout(this);
        selectionList.setOrientation(LinearLayout.VERTICAL);
        selectionScroll.addView(selectionList, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bottom.addView(selectionScroll);

        rescanBtn = new TextView(this);
        rescanBtn.setText("重新扫描");
        rescanBtn.setTextColor(Color.WHITE);
        rescanBtn.setTextSize(14);
        rescanBtn.setGravity(Gravity.CENTER);
        rescanBtn.setPadding(dp(16), dp(10), dp(16), dp(10));
        rescanBtn.setBackgroundColor(Color.parseColor("#33FFFFFF"));
        rescanBtn.setVisibility(View.GONE);
        // Discards the pending markers and unfreezes analysis so scanning starts over in the
        // current mode, then restores the mode's tip.
        rescanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelectionState(true);
                if (tipView != null) {
                    tipView.setText("ocr".equals(mode)
                            ? "对准 IMEI / IMEI2 / SN 标签，点击标记选择"
                            : "请将条码或二维码对准取景框");
                }
            }
        });
        bottom.addView(rescanBtn);

        qrDoneBtn = new TextView(this);
        qrDoneBtn.setText("完成识别");
        qrDoneBtn.setTextColor(Color.WHITE);
        qrDoneBtn.setTextSize(15);
        qrDoneBtn.setGravity(Gravity.CENTER);
        qrDoneBtn.setPadding(dp(16), dp(10), dp(16), dp(10));
        qrDoneBtn.setVisibility(View.GONE);
        LinearLayout.LayoutParams doneParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        doneParams.topMargin = dp(12);
        qrDoneBtn.setLayoutParams(doneParams);
        // Finishes with every collected code, sorted naturally; with an empty map the tap does
        // nothing.
        qrDoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!pendingQrCodes.isEmpty()) {
                    finishQr(qrCodesToJson(pendingQrCodes));
                }
            }
        });
        bottom.addView(qrDoneBtn);

        LinearLayout tabs = new LinearLayout(this);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        tabs.setGravity(Gravity.CENTER);
        tabs.setPadding(0, dp(16), 0, dp(8));
        bottom.addView(tabs);

        qrTab = makeTab("扫码");
        ocrTab = makeTab("文字识别");
        // Tab taps switch modes exactly as the swipes do, with a reset.
        qrTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyMode("qr", true);
            }
        });
        ocrTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyMode("ocr", true);
            }
        });
        tabs.addView(qrTab);
        tabs.addView(ocrTab);

        swipeHint = new TextView(this);
        swipeHint.setTextColor(Color.parseColor("#88FFFFFF"));
        swipeHint.setTextSize(12);
        swipeHint.setGravity(Gravity.CENTER);
        bottom.addView(swipeHint);

        // Posted so it runs after the first layout pass, when both bars have measured heights;
        // read earlier they would be 0 and the overlay would reserve no space.
        bottom.post(new Runnable() {
            @Override
            public void run() {
                overlay.topReserve = topBar.getHeight();
                overlay.bottomReserve = bottom.getHeight();
                overlay.invalidate();
            }
        });

        setContentView(root);
    }

    private TextView makeTopButton(String text) {
        TextView t = new TextView(this);
        t.setText(text);
        t.setTextColor(Color.WHITE);
        t.setTextSize(15);
        t.setPadding(dp(12), dp(8), dp(12), dp(8));
        return t;
    }

    private TextView makeTab(String text) {
        TextView t = new TextView(this);
        t.setText(text);
        t.setGravity(Gravity.CENTER);
        t.setPadding(dp(28), dp(8), dp(28), dp(8));
        t.setTextSize(16);
        return t;
    }

    /**
     * Switches the scan mode and updates tips, tab styling and the camera zoom. With reset true it
     * also drops everything gathered in the previous mode: collected codes, OCR counters, the
     * throttle time and any selection state; onCreate passes false because nothing has been
     * gathered yet.
     */
    private void applyMode(String mode, boolean reset) {
        this.mode = mode;
        if (overlay != null) overlay.setMode(this.mode);
        if (reset) {
            pendingQrCodes.clear();
            lastOcrText = "";
            stableCount = 0;
            // Zero lets the first frame after the switch skip the barcode throttle.
            lastQrAnalyzeAt = 0;
            clearSelectionState(true);
            if (ocrPreview != null) ocrPreview.setText("");
            if (qrDoneBtn != null) qrDoneBtn.setVisibility(View.GONE);
        }

        // Every mode other than "ocr" takes the barcode branch below.
        if ("ocr".equals(this.mode)) {
            if (tipView != null) tipView.setText("对准 IMEI / IMEI2 / SN 标签，点击标记选择");
            if (ocrPreview != null) ocrPreview.setVisibility(View.VISIBLE);
            if (qrStatus != null) qrStatus.setVisibility(View.GONE);
            if (qrDoneBtn != null) qrDoneBtn.setVisibility(View.GONE);
            if (swipeHint != null) swipeHint.setText("左滑返回扫码");
            if (qrTab != null) {
                qrTab.setTextColor(Color.parseColor("#66FFFFFF"));
                qrTab.getPaint().setFakeBoldText(false);
            }
            if (ocrTab != null) {
                ocrTab.setTextColor(Color.WHITE);
                ocrTab.getPaint().setFakeBoldText(true);
            }
        } else {
            if (tipView != null) tipView.setText("请将条码横向靠近镜头，二维码对准画面即可");
            if (ocrPreview != null) ocrPreview.setVisibility(View.GONE);
            if (swipeHint != null) swipeHint.setText("右滑切换到文字识别");
            if (qrTab != null) {
                qrTab.setTextColor(Color.WHITE);
                qrTab.getPaint().setFakeBoldText(true);
            }
            if (ocrTab != null) {
                ocrTab.setTextColor(Color.parseColor("#66FFFFFF"));
                ocrTab.getPaint().setFakeBoldText(false);
            }
        }

        // Fake bold is set on the Paint directly, which does not redraw the view, so both tabs are
        // invalidated.
        if (qrTab != null) qrTab.invalidate();
        if (ocrTab != null) ocrTab.invalidate();
        // Applies the new mode's zoom; before a session exists this returns early, and
        // createSession applies it instead.
        applyCaptureSettings();
    }

    /**
     * Safe to call repeatedly: onCreate, onResume, the permission result and openCamera all call
     * it, and a running thread is kept.
     */
    private void startBackgroundThread() {
        if (backgroundThread != null) return;
        backgroundThread = new HandlerThread("demo-vision-camera");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    private void stopBackgroundThread() {
        if (backgroundThread == null) return;
        // quitSafely lets messages already due finish, and join waits for the thread to end before
        // the handler reference is cleared.
        backgroundThread.quitSafely();
        try {
            backgroundThread.join();
        } catch (InterruptedException ignored) {
        }
        backgroundThread = null;
        backgroundHandler = null;
    }

    /**
     * Opens the camera once the preview texture exists and closes it when the texture goes away.
     */
    private final TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            openCamera();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            closeCamera();
            // Returning true tells the TextureView to release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    };

    /**
     * The preview output size chosen in openCamera and applied to the texture's buffers.
     */
    private Size previewSize;

    private void openCamera() {
        // Both onResume and onSurfaceTextureAvailable can reach this, so an open or opening device
        // returns early.
        if (!hasCameraPermission() || cameraDevice != null || cameraOpening.get()) return;
        if (textureView == null || !textureView.isAvailable()) return;
        startBackgroundThread();
        initDetectors();
        try {
            CameraManager manager = (CameraManager) getSystemService(CAMERA_SERVICE);
            String cameraId = findBackCameraId(manager);
            if (cameraId == null) return;
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
            Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            // A missing orientation falls back to 90 degrees.
            sensorOrientation = orientation == null ? 90 : orientation;
            Rect active = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            // Copied so later changes to the returned Rect cannot affect the zoom math.
            sensorArray = active == null ? null : new Rect(active);
            Float maxZoom = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
            // A missing value or one below 1.0 is treated as 1.0, leaving no digital zoom.
            maxDigitalZoom = (maxZoom == null || maxZoom < 1.0f) ? 1.0f : maxZoom;
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (map == null) return;

            // Both streams take the largest size that fits within 1920x1080, as traced in
            // chooseSize.
            Size analysisSize = chooseSize(map.getOutputSizes(ImageFormat.YUV_420_888), 1920, 1080);
            previewSize = chooseSize(map.getOutputSizes(SurfaceTexture.class), 1920, 1080);
            // A reader left from an earlier open is closed before it is replaced.
            if (imageReader != null) imageReader.close();
            imageReader = ImageReader.newInstance(analysisSize.getWidth(), analysisSize.getHeight(), ImageFormat.YUV_420_888, 3);
            imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
                @Override
                public void onImageAvailable(ImageReader reader) {
                    analyzeImage(reader);
                }
            }, backgroundHandler);

            SurfaceTexture texture = textureView.getSurfaceTexture();
            if (texture != null && previewSize != null) {
                // Sets the texture's buffers to the chosen preview size so the preview stream is
                // configured at that size.
                texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            }
            // Set just before the asynchronous open, so a second call arriving before onOpened
            // returns at the guard; deviceCallback clears it.
            cameraOpening.set(true);
            manager.openCamera(cameraId, deviceCallback, backgroundHandler);
        } catch (SecurityException e) {
            e.printStackTrace();
            deliver(true, "");
        } catch (CameraAccessException e) {
            e.printStackTrace();
            deliver(true, "");
        } catch (Throwable e) {
            e.printStackTrace();
            deliver(true, "");
        }
    }

    /**
     * Runs on the background handler; it keeps cameraDevice and cameraOpening in step with the
     * real device state.
     */
    private final CameraDevice.StateCallback deviceCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            cameraDevice = camera;
            cameraOpening.set(false);
            createSession();
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            // The device is closed and cleared so a later openCamera call can open it again.
            camera.close();
            cameraDevice = null;
            cameraOpening.set(false);
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            camera.close();
            cameraDevice = null;
            cameraOpening.set(false);
        }
    };

    /**
     * Builds one preview request that targets both the TextureView surface and the ImageReader
     * surface, so each repeating frame feeds the preview and the analyzer alike. The session's
     * output list has to contain every request target.
     */
    private void createSession() {
        if (cameraDevice == null || textureView == null || imageReader == null) return;
        SurfaceTexture texture = textureView.getSurfaceTexture();
        if (texture == null) return;
        try {
            Surface previewSurface = new Surface(texture);
            previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            previewRequestBuilder.addTarget(previewSurface);
            previewRequestBuilder.addTarget(imageReader.getSurface());
            // Filled before the session exists, so the first repeating request already carries the
            // focus, exposure and zoom settings.
            fillPreviewRequest();
            cameraDevice.createCaptureSession(
                    Arrays.asList(previewSurface, imageReader.getSurface()),
                    new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigured(CameraCaptureSession session) {
                            captureSession = session;
                            try {
                                // The repeating request keeps both surfaces streaming until the
                                // session closes or a later setRepeatingRequest replaces it.
                                session.setRepeatingRequest(previewRequestBuilder.build(), null, backgroundHandler);
                            } catch (CameraAccessException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onConfigureFailed(CameraCaptureSession session) {
                        }
                    },
                    backgroundHandler
            );
        } catch (CameraAccessException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the background thread for each frame the reader reports. It drops frames while
     * frozen, finished, busy or throttled, sends barcode frames straight to analyzeBarcodeFrame,
     * and for text frames builds an upright cropped grayscale bitmap for the text recognizer.
     */
    private void analyzeImage(ImageReader reader) {
        // Even a discarded frame is acquired and closed, so the reader's three buffers do not fill
        // up and stop the stream.
        if (selectionFrozen || finished.get()) {
            Image drop = reader.acquireLatestImage();
            if (drop != null) drop.close();
            return;
        }
        Image image = reader.acquireLatestImage();
        if (image == null) return;
        // compareAndSet lets only one frame enter processing; a frame arriving while an earlier
        // detector task runs is closed and skipped.
        if (finished.get() || !analyzing.compareAndSet(false, true)) {
            image.close();
            return;
        }
        long now = System.currentTimeMillis();
        // Each early return here clears the analyzing flag again, since no detector task has been
        // started that would clear it.
        if ("qr".equals(mode) && now - lastQrAnalyzeAt < QR_ANALYZE_INTERVAL_MS) {
            analyzing.set(false);
            image.close();
            return;
        }
        // Text frames use a fixed 450 ms gap: after an analysis at 1000 ms, a frame at 1300 ms is
        // dropped and one at 1460 ms is analyzed.
        if ("ocr".equals(mode) && now - lastOcrAt < 450L) {
            analyzing.set(false);
            image.close();
            return;
        }
        // From here analyzeBarcodeFrame owns the image and the analyzing flag and releases both.
        if ("qr".equals(mode)) {
            lastQrAnalyzeAt = now;
            analyzeBarcodeFrame(image);
            return;
        }
        lastOcrAt = now;

        Bitmap bitmap = null;
        // The image is closed right after conversion because the bitmap holds its own copy of the
        // pixels.
        try {
            bitmap = cropCameraImage(image);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            image.close();
        }
        // A null bitmap comes from a non-YUV frame or a conversion error, and the frame is simply
        // skipped.
        if (bitmap == null || bitmap.isRecycled()) {
            analyzing.set(false);
            return;
        }

        try {
            if (textRecognizer == null) {
                analyzing.set(false);
                recycleBitmap(bitmap);
                return;
            }
            final Bitmap toRecycle = bitmap;
            // Rotation 0 because cropCameraImage has already turned the bitmap upright.
            InputImage input = InputImage.fromBitmap(toRecycle, 0);
            textRecognizer.process(input)
                    .addOnSuccessListener(new OnSuccessListener<Text>() {
                        @Override
                        public void onSuccess(Text result) {
                            // The cropped bitmap's size is passed because the recognizer's bounds
                            // are relative to it; the bitmap is still unrecycled when this
                            // listener runs, because only the complete listener recycles it.
                            mergeAndMaybeFinishOcr(result, toRecycle.getWidth(), toRecycle.getHeight());
                        }
                    })
                    .addOnCompleteListener(new OnCompleteListener<Text>() {
                        @Override
                        public void onComplete(Task<Text> task) {
                            // The complete listener runs after success or failure, so the flag and
                            // the bitmap are released on every outcome of the task.
                            analyzing.set(false);
                            recycleBitmap(toRecycle);
                        }
                    });
        } catch (Throwable e) {
            analyzing.set(false);
            recycleBitmap(bitmap);
        }
    }

    /**
     * Passes the camera image straight to the barcode scanner with the current rotation and keeps
     * it open until the task completes, then clears the analyzing flag.
     */
    private void analyzeBarcodeFrame(Image image) {
        try {
            if (barcodeScanner == null) {
                analyzing.set(false);
                image.close();
                return;
            }
            int rotation = getRotationCompensation();
            final int imgW = image.getWidth();
            final int imgH = image.getHeight();
            // Box coordinates come back in the rotated frame, so width and height swap for 90 and
            // 270: a 1920x1080 frame rotated 90 maps as 1080x1920.
            final int mappedW = (rotation == 90 || rotation == 270) ? imgH : imgW;
            final int mappedH = (rotation == 90 || rotation == 270) ? imgW : imgH;
            // fromMediaImage reads from the Image itself, which is why the image is closed only in
            // the complete listener and not here.
            InputImage input = InputImage.fromMediaImage(image, rotation);
            barcodeScanner.process(input)
                    .addOnSuccessListener(new OnSuccessListener<List<Barcode>>() {
                        @Override
                        public void onSuccess(List<Barcode> barcodes) {
                            mergeAndMaybeFinishQr(barcodes, mappedW, mappedH);
                        }
                    })
                    .addOnCompleteListener(new OnCompleteListener<List<Barcode>>() {
                        @Override
                        public void onComplete(Task<List<Barcode>> task) {
                            try {
                                // Closing is wrapped so a failure here cannot prevent the
                                // analyzing flag from being cleared.
                                image.close();
                            } catch (Throwable ignored) {
                            }
                            analyzing.set(false);
                        }
                    });
        } catch (Throwable e) {
            try {
                image.close();
            } catch (Throwable ignored) {
            }
            analyzing.set(false);
        }
    }

    /**
     * Turns a YUV frame into a grayscale bitmap, rotates it upright, and crops it around the scan
     * frame. Each intermediate is recycled only when the next step produced a new bitmap; the
     * returned bitmap belongs to the caller.
     */
    private Bitmap cropCameraImage(Image image) {
        Bitmap source = yuvToBitmap(image);
        if (source == null) return null;
        int rotation = getRotationCompensation();
        Bitmap rotated = rotateBitmap(source, rotation);
        // rotateBitmap returns the same instance for 0 degrees, so identity is checked before
        // recycling.
        if (rotated != source) recycleBitmap(source);

        Bitmap cropped = cropToScanFrame(rotated);
        if (cropped != rotated) recycleBitmap(rotated);
        return cropped;
    }

    private int[] grayPixels;

    /**
     * Builds an opaque grayscale ARGB bitmap from the luminance plane alone; the chroma planes are
     * never read. Returns null for any format other than YUV_420_888.
     */
    private Bitmap yuvToBitmap(Image image) {
        if (image.getFormat() != ImageFormat.YUV_420_888) return null;
        int width = image.getWidth();
        int height = image.getHeight();
        Image.Plane[] planes = image.getPlanes();
        ByteBuffer lum = planes[0].getBuffer();
        int rowStride = planes[0].getRowStride();
        int pixelStride = planes[0].getPixelStride();
        lum.rewind();
        int totalPixels = width * height;
        // The pixel array is reused across frames and reallocated only when the frame size
        // changes.
        if (grayPixels == null || grayPixels.length != totalPixels) grayPixels = new int[totalPixels];
        int index = 0;
        for (int y = 0; y < height; y++) {
            // Row stride can exceed the width because of padding: with rowStride 1984 and
            // pixelStride 1, pixel (5, 2) is read at 2 * 1984 + 5 = 3973.
            int base = y * rowStride;
            for (int x = 0; x < width; x++) {
                int v = lum.get(base + x * pixelStride) & 0xff;
                // The luminance byte is copied into red, green and blue with full alpha: 0x80
                // becomes 0xFF808080, mid gray.
                grayPixels[index++] = 0xff000000 | (v << 16) | (v << 8) | v;
            }
        }
        lum.rewind();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(grayPixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Rotates by the given degrees into a new bitmap; 0 degrees and null return the source
     * unchanged.
     */
    private Bitmap rotateBitmap(Bitmap source, int rotationDegrees) {
        if (source == null || rotationDegrees == 0) return source;
        Matrix matrix = new Matrix();
        matrix.postRotate(rotationDegrees);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, false);
    }

    /** The overlay area, in view pixels, that the last bitmap from cropToScanFrame covers. */
    private final RectF cropArea = new RectF();

    /**
     * Maps the overlay's scan frame, padded on every side, from view coordinates to bitmap
     * coordinates and crops there, recording the covered view area in cropArea. Example: view
     * 1080x2000, frame (240, 600)-(840, 1200) and bitmap 1080x1920 give pad 108 and crop (132,
     * 472)-(948, 1255), 816x783 pixels.
     */
    private Bitmap cropToScanFrame(Bitmap source) {
        if (source == null || overlay == null) return source;
        RectF frame = overlay.getScanFrame();
        int viewW = overlay.getWidth();
        int viewH = overlay.getHeight();
        cropArea.set(0, 0, viewW, viewH);
        // cropArea is reset above to the whole view first, so when the view or frame is too small
        // and the uncropped bitmap is returned, markers still map over the full view.
        if (viewW <= 0 || viewH <= 0 || frame.width() < 8 || frame.height() < 8) return source;

        // The pad is 18% of the frame's shorter side: a 600-pixel frame gains 108 pixels on each
        // side.
        float pad = Math.min(frame.width(), frame.height()) * 0.18f;
        float left = frame.left - pad;
        float top = frame.top - pad;
        float right = frame.right + pad;
        float bottom = frame.bottom + pad;
        int x0 = clamp((int) (left / viewW * source.getWidth()), 0, source.getWidth() - 1);
        int y0 = clamp((int) (top / viewH * source.getHeight()), 0, source.getHeight() - 1);
        // The lower bounds x0 + 1 and y0 + 1 keep the crop at least one pixel wide and high even
        // after clamping.
        int x1 = clamp((int) (right / viewW * source.getWidth()), x0 + 1, source.getWidth());
        int y1 = clamp((int) (bottom / viewH * source.getHeight()), y0 + 1, source.getHeight());
        int w = x1 - x0;
        int h = y1 - y0;
        // A crop smaller than 32 pixels in either direction is skipped and the whole bitmap is
        // used.
        if (w < 32 || h < 32) return source;
        // The rounded pixel edges are converted back to view coordinates, so cropArea matches the
        // bitmap exactly returned below.
        cropArea.set((float) x0 / source.getWidth() * viewW, (float) y0 / source.getHeight() * viewH,
                (float) x1 / source.getWidth() * viewW, (float) y1 / source.getHeight() * viewH);
        return Bitmap.createBitmap(source, x0, y0, w, h);
    }

    private int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
    }

    /**
     * Returns how far frames must be rotated to appear upright: sensor orientation minus display
     * rotation, kept in 0..359. With a 90-degree sensor, portrait gives 90, ROTATION_90 gives 0
     * and ROTATION_270 gives (90 - 270 + 360) % 360 = 180.
     */
    private int getRotationCompensation() {
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        if (rotation == Surface.ROTATION_90) degrees = 90;
        else if (rotation == Surface.ROTATION_180) degrees = 180;
        else if (rotation == Surface.ROTATION_270) degrees = 270;
        return (sensorOrientation - degrees + 360) % 360;
    }

    /**
     * Returns a centered crop of the sensor array for the zoom, clamped between 1 and
     * maxDigitalZoom. Example: a 4000x3000 array at zoom 1.8 gives half sizes 1111 and 833 around
     * (2000, 1500), that is Rect(889, 667, 3111, 2333).
     */
    private Rect computeZoomRect(float zoom) {
        if (sensorArray == null) return null;
        float z = Math.max(1.0f, Math.min(zoom, maxDigitalZoom));
        // Zooms of 1.01 or less keep the full array.
        if (z <= 1.01f) return new Rect(sensorArray);
        int cx = sensorArray.centerX();
        int cy = sensorArray.centerY();
        // Half sizes are at least 1 so the rectangle is never empty.
        int halfW = Math.max(1, (int) (sensorArray.width() / (z * 2f)));
        int halfH = Math.max(1, (int) (sensorArray.height() / (z * 2f)));
        return new Rect(cx - halfW, cy - halfH, cx + halfW, cy + halfH);
    }

    /**
     * Sets continuous autofocus, auto exposure and the mode's zoom on the shared builder; it does
     * not touch the flash mode, so callers reapply the torch themselves. It also restores
     * continuous focus after triggerTapFocus switched to AUTO.
     */
    private void fillPreviewRequest() {
        if (previewRequestBuilder == null) return;
        previewRequestBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
        previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
        previewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
        // Text mode zooms to 1.8x so small label text covers more sensor pixels; barcode mode uses
        // the full field.
        float zoom = "ocr".equals(mode) ? 1.8f : 1.0f;
        Rect cropRegion = computeZoomRect(zoom);
        if (cropRegion != null) previewRequestBuilder.set(CaptureRequest.SCALER_CROP_REGION, cropRegion);
    }

    /**
     * Pushes the current mode's settings into the running repeating request; before a session
     * exists it returns and createSession applies them instead.
     */
    private void applyCaptureSettings() {
        if (previewRequestBuilder == null || captureSession == null || backgroundHandler == null) return;
        try {
            fillPreviewRequest();
            // Keeps the torch lit across mode switches while it is on.
            if (torchOn) previewRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
            captureSession.setRepeatingRequest(previewRequestBuilder.build(), null, backgroundHandler);
        } catch (CameraAccessException ignored) {
        }
    }

    /**
     * Runs one autofocus sweep: cancel any running focus, switch to AUTO, send a START trigger as
     * a single capture, then on completion set the trigger to IDLE and resume continuous focus in
     * a new repeating request.
     */
    private void triggerTapFocus() {
        if (previewRequestBuilder == null || captureSession == null || backgroundHandler == null) return;
        try {
            // The cancel capture clears any focus state left from continuous focus before the new
            // trigger.
            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_CANCEL);
            captureSession.capture(previewRequestBuilder.build(), null, backgroundHandler);
            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START);
            // The completion callback runs on the background handler.
            captureSession.capture(previewRequestBuilder.build(), new CameraCaptureSession.CaptureCallback() {
                @Override
                public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
                    // The camera may have closed while the capture was in flight, leaving these
                    // null.
                    if (previewRequestBuilder == null || captureSession == null) return;
                    try {
                        // IDLE is set before the repeating request is rebuilt, so the START
                        // trigger is not sent again with every preview frame.
                        previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
                        fillPreviewRequest();
                        if (torchOn) previewRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
                        captureSession.setRepeatingRequest(previewRequestBuilder.build(), null, backgroundHandler);
                    } catch (CameraAccessException ignored) {
                    }
                }
            }, backgroundHandler);
        } catch (CameraAccessException ignored) {
        }
    }

    /**
     * Flips the torch by rewriting the repeating request; without a running session nothing
     * changes.
     */
    private void toggleTorch() {
        if (previewRequestBuilder == null || captureSession == null) return;
        try {
            // The flag flips first so the request and label below use the new state.
            torchOn = !torchOn;
            previewRequestBuilder.set(CaptureRequest.FLASH_MODE,
                    torchOn ? CaptureRequest.FLASH_MODE_TORCH : CaptureRequest.FLASH_MODE_OFF);
            captureSession.setRepeatingRequest(previewRequestBuilder.build(), null, backgroundHandler);
            if (torchBtn != null) torchBtn.setText(torchOn ? "关闭闪光" : "闪光灯");
        } catch (CameraAccessException e) {
            // A failed request reverts the flag so it still matches the camera and the button
            // label.
            torchOn = !torchOn;
        }
    }

    /**
     * Read by the focus completion callback on the background thread and reset by closeCamera.
     */
    private boolean torchOn = false;

    /**
     * Releases the session, the device and the reader in that order and resets camera-bound state,
     * so a later openCamera starts fresh; exceptions are ignored so every caller can continue.
     */
    private void closeCamera() {
        try {
            if (captureSession != null) {
                captureSession.close();
                captureSession = null;
            }
            if (cameraDevice != null) {
                cameraDevice.close();
                cameraDevice = null;
            }
            cameraOpening.set(false);
            if (imageReader != null) {
                imageReader.close();
                imageReader = null;
            }
            // Nulling the builder makes the settings, focus and torch actions no-ops until
            // createSession builds a new one.
            previewRequestBuilder = null;
            torchOn = false;
            if (torchBtn != null) torchBtn.setText("闪光灯");
        } catch (Exception ignored) {
        }
    }

    /**
     * Picks the first back-facing camera; when none exists it falls back to the first listed
     * camera, and returns null when the device has none, which makes openCamera stop.
     */
    private String findBackCameraId(CameraManager manager) throws CameraAccessException {
        for (String id : manager.getCameraIdList()) {
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
            Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
            if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) return id;
        }
        String[] ids = manager.getCameraIdList();
        return ids.length > 0 ? ids[0] : null;
    }

    /**
     * Picks the largest area within maxW x maxH. For sizes 4000x3000, 1920x1080 and 1280x720 with
     * a 1920x1080 limit it picks 1920x1080; when nothing fits it takes the first size, and for no
     * sizes at all 640x480.
     */
    private Size chooseSize(Size[] sizes, int maxW, int maxH) {
        if (sizes == null || sizes.length == 0) return new Size(640, 480);
        Size best = null;
        int bestScore = 0;
        for (Size size : sizes) {
            if (size.getWidth() <= maxW && size.getHeight() <= maxH) {
                int score = size.getWidth() * size.getHeight();
                if (score > bestScore) {
                    bestScore = score;
                    best = size;
                }
            }
        }
        return best == null ? sizes[0] : best;
    }

    /**
     * Builds the barcode result: codes are normalized by OcrIdentifierUtil and sorted naturally,
     * the first sorted code supplies the top-level value and format, and the full list goes under
     * "codes". Empty input or an empty result after normalizing returns without delivering.
     */
    private void finishQr(JSONArray codes) {
        if (codes == null || codes.length() == 0) return;
        JSONArray normalized = OcrIdentifierUtil.normalizeBarcodeCodes(codes);
        JSONArray sorted = sortCodesByValue(normalized);
        if (sorted.length() == 0) return;
        try {
            JSONObject first = sorted.getJSONObject(0);
            JSONObject result = new JSONObject();
            result.put("mode", "qr");
            // text and blocks are filled with empty values so the result has the same keys as an
            // OCR result.
            result.put("value", first.optString("value"));
            result.put("format", first.optString("format"));
            result.put("text", "");
            result.put("codes", sorted);
            result.put("blocks", new JSONArray());
            vibrate();
            deliver(false, result.toString());
        } catch (Exception e) {
            deliver(true, "");
        }
    }

    /**
     * Task listeners added without an executor run on the main thread, so this and the runnable in
     * applyPendingMarkers both touch pendingMarkersByValue there.
     */
    private void mergeAndMaybeFinishQr(List<Barcode> current, int imageWidth, int imageHeight) {
        if (finished.get() || selectionFrozen) return;
        ArrayList<ScanMarkerData> markers = buildQrMarkersFromBarcodes(current, imageWidth, imageHeight);
        if (markers.isEmpty()) return;
        for (int i = 0; i < markers.size(); i++) {
            ScanMarkerData marker = markers.get(i);
            // Markers are keyed by normalized value, so a code seen again replaces its older
            // marker with the newer position while keeping its place in insertion order.
            pendingMarkersByValue.put(marker.value, marker);
        }
        applyPendingMarkers("请将条码或二维码对准取景框");
    }

    /**
     * Merges text markers like mergeAndMaybeFinishQr, and also puts the in-progress placeholder
     * into the preview; the preview's click handler ignores that placeholder.
     */
    private void mergeAndMaybeFinishOcr(Text text, int imageWidth, int imageHeight) {
        if (finished.get() || selectionFrozen) return;
        ArrayList<ScanMarkerData> markers = buildOcrMarkersFromText(text, imageWidth, imageHeight);
        if (markers.isEmpty()) return;
        for (int i = 0; i < markers.size(); i++) {
            ScanMarkerData marker = markers.get(i);
            pendingMarkersByValue.put(marker.value, marker);
        }
        if (ocrPreview != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The check repeats inside the runnable because a selection may have frozen
                    // the screen before it runs.
                    if (!selectionFrozen && ocrPreview != null) ocrPreview.setText("正在识别文字...");
                }
            });
        }
        applyPendingMarkers("对准 IMEI / IMEI2 / SN 标签，点击标记选择");
    }

    /**
     * Acts on everything collected so far: nothing shows emptyTip, one marker is queued for
     * automatic selection, and two or more freeze analysis and show the choice UI.
     */
    private void applyPendingMarkers(final String emptyTip) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (finished.get() || selectionFrozen) return;
                if (pendingMarkersByValue.isEmpty()) {
                    if (tipView != null) tipView.setText(emptyTip);
                    return;
                }
                // Markers are sorted naturally and renumbered from 1, so numbers follow value
                // order rather than detection order.
                ArrayList<ScanMarkerData> list = new ArrayList<ScanMarkerData>(pendingMarkersByValue.values());
                Collections.sort(list, new Comparator<ScanMarkerData>() {
                    @Override
                    public int compare(ScanMarkerData a, ScanMarkerData b) {
                        return compareNatural(a.value, b.value);
                    }
                });
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).index = i + 1;
                }
                // Two or more distinct values need a user choice, so any pending automatic
                // selection is canceled first.
                if (list.size() >= 2) {
                    cancelAutoFinish();
                    showSelectionUI(list,
                            "识别到 " + list.size() + " 个，请点击选择",
                            "ocr".equals(mode)
                                    ? "点击绿色标记或下方列表选择 IMEI / SN"
                                    : "点击绿色标记或下方列表选择要识别的码");
                    return;
                }
                // A single marker is exposed for overlay clicks and selected after the delay
                // unless another value shows up first.
                currentScanMarkers.clear();
                currentScanMarkers.addAll(list);
                scheduleAutoFinish(list.get(0));
            }
        });
    }

    /**
     * Replaces any earlier pending selection with one for this marker, to run after
     * AUTO_FINISH_DELAY_MS on the UI thread.
     */
    private void scheduleAutoFinish(final ScanMarkerData marker) {
        cancelAutoFinish();
        autoFinishRunnable = new Runnable() {
            @Override
            public void run() {
                if (finished.get() || selectionFrozen) return;
                // By the time this runs, other values may have arrived; it selects only while
                // exactly one value is pending, and uses the stored marker so the newest data for
                // that value is returned.
                if (pendingMarkersByValue.size() != 1) return;
                ScanMarkerData live = pendingMarkersByValue.get(marker.value);
                if (live != null) selectScanMarkerData(live);
            }
        };
        mainHandler.postDelayed(autoFinishRunnable, AUTO_FINISH_DELAY_MS);
    }

    private void cancelAutoFinish() {
        if (autoFinishRunnable != null) {
            mainHandler.removeCallbacks(autoFinishRunnable);
            autoFinishRunnable = null;
        }
    }

    /**
     * Freezes scanning on a set of candidates: frames are dropped, swipes disabled, and markers
     * plus a matching tappable list are shown until the user picks one or rescans.
     */
    private void showSelectionUI(ArrayList<ScanMarkerData> markers, String tipText, String statusText) {
        selectionFrozen = true;
        cancelAutoFinish();
        // Swipe gestures are turned off so touches on the markers do not switch modes and discard
        // the candidates.
        setSwipeEnabled(false);
        currentScanMarkers.clear();
        currentScanMarkers.addAll(markers);
        showScanMarkers(markers, tipText, statusText);
        renderSelectionList(markers);
        if (rescanBtn != null) rescanBtn.setVisibility(View.VISIBLE);
    }

    private void setSwipeEnabled(boolean enabled) {
        if (bottomPanel != null) bottomPanel.setSwipeEnabled(enabled);
        if (overlay != null) overlay.setSwipeEnabled(enabled);
    }

    /**
     * Rebuilds the tappable candidate list from scratch; an empty or null list hides the scroll
     * area.
     */
    private void renderSelectionList(ArrayList<ScanMarkerData> markers) {
        if (selectionList == null || selectionScroll == null) return;
        selectionList.removeAllViews();
        if (markers == null || markers.isEmpty()) {
            selectionScroll.setVisibility(View.GONE);
            return;
        }
        selectionScroll.setVisibility(View.VISIBLE);
        for (int i = 0; i < markers.size(); i++) {
            final ScanMarkerData marker = markers.get(i);
            TextView item = new TextView(this);
            // Markers without a label are shown by their number, for example "#2".
            String label = marker.label == null || marker.label.length() == 0 ? "#" + marker.index : marker.label;
            String value = marker.value;
            // Long values are cut for display only: a 30-character value shows its first 24
            // characters plus "..."; the full value is still returned on selection.
            if (value.length() > 24) value = value.substring(0, 24) + "...";
            item.setText(label + "  " + value);
            item.setTextColor(Color.WHITE);
            item.setTextSize(15);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(dp(14), dp(12), dp(14), dp(12));
            item.setBackgroundColor(Color.parseColor("#D9059669"));
            item.setClickable(true);
            item.setFocusable(true);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = dp(8);
            item.setLayoutParams(lp);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectScanMarkerData(marker);
                }
            });
            selectionList.addView(item);
        }
    }

    /**
     * Text markers finish with their own text and single-block array; barcode markers finish with
     * a one-item code array, so only the chosen code is returned.
     */
    private void selectScanMarkerData(ScanMarkerData marker) {
        if (finished.get() || marker == null) return;
        if ("ocr".equals(marker.kind)) {
            finishOcr(marker.text, marker.ocrBlocks);
            return;
        }
        finishQr(qrMarkerToJsonArray(marker));
    }

    /**
     * Leaves selection mode: cancels the automatic pick, unfreezes analysis, re-enables swipes and
     * hides the list and rescan button; clearPending also forgets all collected markers.
     */
    private void clearSelectionState(boolean clearPending) {
        cancelAutoFinish();
        selectionFrozen = false;
        setSwipeEnabled(true);
        if (clearPending) pendingMarkersByValue.clear();
        // This runs after the flag is cleared because clearScanMarkers returns early while frozen.
        clearScanMarkers();
        if (selectionList != null) selectionList.removeAllViews();
        if (selectionScroll != null) selectionScroll.setVisibility(View.GONE);
        if (rescanBtn != null) rescanBtn.setVisibility(View.GONE);
    }

    /**
     * Replaces the marker list the overlay indexes into, then shows the tip and the status line.
     */
    private void showScanMarkers(ArrayList<ScanMarkerData> markers, String tipText, String statusText) {
        currentScanMarkers.clear();
        currentScanMarkers.addAll(markers);
        if (overlay != null) overlay.setScanMarkers(currentScanMarkers);
        if (tipView != null) tipView.setText(tipText);
        if (qrStatus != null) {
            qrStatus.setVisibility(View.VISIBLE);
            qrStatus.setText(statusText);
        }
    }

    /**
     * Prefers the trimmed raw value and falls back to the trimmed display value; returns "" when
     * both are empty, and callers skip such barcodes.
     */
    private String barcodeRawValue(Barcode barcode) {
        if (barcode == null) return "";
        String raw = barcode.getRawValue();
        if (raw != null && raw.trim().length() > 0) return raw.trim();
        String display = barcode.getDisplayValue();
        return display == null ? "" : display.trim();
    }

    /**
     * Turns detected barcodes into markers in view coordinates, one per distinct normalized value;
     * barcodes with no usable value are skipped.
     */
    private ArrayList<ScanMarkerData> buildQrMarkersFromBarcodes(List<Barcode> barcodes, int imageWidth, int imageHeight) {
        ArrayList<ScanMarkerData> markers = new ArrayList<ScanMarkerData>();
        if (barcodes == null || barcodes.isEmpty() || overlay == null || imageWidth <= 0 || imageHeight <= 0) return markers;
        int viewW = overlay.getWidth();
        int viewH = overlay.getHeight();
        if (viewW <= 0 || viewH <= 0) return markers;
        LinkedHashSet<String> seen = new LinkedHashSet<String>();
        for (Barcode barcode : barcodes) {
            String raw = barcodeRawValue(barcode);
            if (raw.length() == 0) continue;
            String value = OcrIdentifierUtil.normalizeScanValue(raw);
            // Deduplication uses the normalized value, so two barcodes that normalize to the same
            // string produce one marker.
            if (value.length() == 0 || seen.contains(value)) continue;
            seen.add(value);
            Rect box = barcode.getBoundingBox();
            ScanMarkerData marker = new ScanMarkerData();
            marker.kind = "qr";
            marker.value = value;
            marker.format = formatName(barcode.getFormat());
            // The label comes from the raw text, not the normalized value, and stays unset when
            // extraction returns null.
            OcrIdentifierUtil.Extract extract = OcrIdentifierUtil.extractFromLine(raw);
            if (extract != null) marker.label = extract.type;
            if (box != null) {
                // The box center is scaled from frame to view size: center (540, 960) in a
                // 1080x1920 frame on a 1080x2200 view lands at (540, 1100).
                marker.cx = (float) box.centerX() / imageWidth * viewW;
                marker.cy = (float) box.centerY() / imageHeight * viewH;
            } else {
                // A barcode without a box is placed at the view center.
                marker.cx = viewW / 2f;
                marker.cy = viewH / 2f;
            }
            markers.add(marker);
        }
        // Numbering starts at 1; applyPendingMarkers renumbers after sorting.
        for (int i = 0; i < markers.size(); i++) markers.get(i).index = i + 1;
        return markers;
    }

    /**
     * OCR bounds are relative to the cropped bitmap and are mapped into the view area that the crop
     * covers, not the whole view. Example: center (100, 50) in a 400x200 crop covering (200, 500)
     * sized 400x200 gives (300, 550).
     */
    private ArrayList<ScanMarkerData> buildOcrMarkersFromText(Text text, int imageWidth, int imageHeight) {
        ArrayList<ScanMarkerData> markers = new ArrayList<ScanMarkerData>();
        if (text == null || overlay == null || imageWidth <= 0 || imageHeight <= 0) return markers;
        RectF area = cropArea;
        // An empty cropArea means no crop has been recorded yet, so no positions can be computed.
        if (area.width() <= 0 || area.height() <= 0) return markers;
        List<OcrIdentifierUtil.ExtractLine> lines = OcrIdentifierUtil.collectIdentifierLines(text);
        for (OcrIdentifierUtil.ExtractLine line : lines) {
            ScanMarkerData marker = new ScanMarkerData();
            marker.kind = "ocr";
            marker.label = line.type;
            marker.text = line.value;
            marker.value = line.value;
            marker.cx = area.left + (float) line.bounds.centerX() / imageWidth * area.width();
            marker.cy = area.top + (float) line.bounds.centerY() / imageHeight * area.height();
            // Each text marker carries a one-element block list with its value and type, which
            // finishOcr returns when this marker is chosen.
            try {
                JSONObject block = new JSONObject();
                block.put("text", line.value);
                block.put("type", line.type);
                marker.ocrBlocks = new JSONArray();
                marker.ocrBlocks.put(block);
            } catch (Exception e) {
                marker.ocrBlocks = new JSONArray();
            }
            markers.add(marker);
        }
        for (int i = 0; i < markers.size(); i++) markers.get(i).index = i + 1;
        return markers;
    }

    /**
     * Wraps one marker's value and format as the single-element array finishQr expects.
     */
    private JSONArray qrMarkerToJsonArray(ScanMarkerData marker) {
        JSONArray codes = new JSONArray();
        try {
            JSONObject item = new JSONObject();
            item.put("value", marker.value);
            item.put("format", marker.format);
            codes.put(item);
        } catch (Exception ignored) {
        }
        return codes;
    }

    /**
     * Overlay indexes that no longer match the current marker list are ignored.
     */
    private void selectScanMarker(int markerIndex) {
        if (finished.get() || markerIndex < 0 || markerIndex >= currentScanMarkers.size()) return;
        selectScanMarkerData(currentScanMarkers.get(markerIndex));
    }

    /**
     * Returns early while frozen so an active selection is not wiped; clearSelectionState clears
     * the flag before calling this.
     */
    private void clearScanMarkers() {
        if (selectionFrozen) return;
        currentScanMarkers.clear();
        if (overlay != null) overlay.clearScanMarkers();
        if (qrStatus != null) {
            qrStatus.setVisibility(View.GONE);
            qrStatus.setText("");
        }
        if (tipView != null) {
            if ("ocr".equals(mode)) tipView.setText("对准 IMEI / IMEI2 / SN 标签，点击标记选择");
            else tipView.setText("请将条码或二维码对准取景框");
        }
    }

    /**
     * Builds the JSON code list with the same dedup rules as buildQrMarkersFromBarcodes, adding
     * "type" when extraction finds one.
     */
    private JSONArray collectBarcodes(List<Barcode> barcodes) {
        JSONArray result = new JSONArray();
        if (barcodes == null || barcodes.size() == 0) return result;
        LinkedHashSet<String> seen = new LinkedHashSet<String>();
        for (Barcode barcode : barcodes) {
            String raw = barcodeRawValue(barcode);
            if (raw.length() == 0) continue;
            String value = OcrIdentifierUtil.normalizeScanValue(raw);
            if (value.length() == 0 || seen.contains(value)) continue;
            seen.add(value);
            try {
                JSONObject item = new JSONObject();
                item.put("value", value);
                item.put("format", formatName(barcode.getFormat()));
                OcrIdentifierUtil.Extract extract = OcrIdentifierUtil.extractFromLine(raw);
                if (extract != null) item.put("type", extract.type);
                result.put(item);
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    /**
     * Turns the value-to-format map into a JSON array sorted naturally by value.
     */
    private JSONArray qrCodesToJson(LinkedHashMap<String, String> map) {
        JSONArray result = new JSONArray();
        ArrayList<String> keys = new ArrayList<String>(map.keySet());
        Collections.sort(keys, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return compareNatural(a, b);
            }
        });
        for (int i = 0; i < keys.size(); i++) {
            String value = keys.get(i);
            try {
                JSONObject item = new JSONObject();
                item.put("value", value);
                item.put("format", map.get(value));
                result.put(item);
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    /**
     * Sorts code objects naturally by "value", skipping entries that are not objects; fewer than
     * two entries return the same array unchanged.
     */
    private JSONArray sortCodesByValue(JSONArray codes) {
        if (codes == null || codes.length() < 2) return codes;
        ArrayList<JSONObject> items = new ArrayList<JSONObject>();
        for (int i = 0; i < codes.length(); i++) {
            JSONObject item = codes.optJSONObject(i);
            if (item != null) items.add(item);
        }
        Collections.sort(items, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return compareNatural(a.optString("value"), b.optString("value"));
            }
        });
        JSONArray sorted = new JSONArray();
        for (int i = 0; i < items.size(); i++) sorted.put(items.get(i));
        return sorted;
    }

    /**
     * Case-insensitive comparison that treats digit runs as numbers: "A2" sorts before "A10",
     * "007" equals "7", and "b" equals "B". Null counts as empty.
     */
    private static int compareNatural(String a, String b) {
        if (a == null) a = "";
        if (b == null) b = "";
        int ia = 0;
        int ib = 0;
        while (ia < a.length() && ib < b.length()) {
            char ca = a.charAt(ia);
            char cb = b.charAt(ib);
            boolean da = Character.isDigit(ca);
            boolean db = Character.isDigit(cb);
            // Both sides are consumed through their whole digit run before comparing, so the loop
            // resumes after the numbers.
            if (da && db) {
                int sa = ia;
                int sb = ib;
                while (ia < a.length() && Character.isDigit(a.charAt(ia))) ia++;
                while (ib < b.length() && Character.isDigit(b.charAt(ib))) ib++;
                String na = stripLeadingZeros(a.substring(sa, ia));
                String nb = stripLeadingZeros(b.substring(sb, ib));
                // After stripping zeros, a longer digit string is the larger number, so length
                // decides first; equal lengths compare character by character, which matches
                // numeric order.
                if (na.length() != nb.length()) return na.length() - nb.length();
                int cmp = na.compareTo(nb);
                if (cmp != 0) return cmp;
                continue;
            }
            char la = Character.toLowerCase(ca);
            char lb = Character.toLowerCase(cb);
            if (la != lb) return la - lb;
            ia++;
            ib++;
        }
        // When one string runs out, the one with more characters left sorts later: "ab" vs "abc"
        // gives 0 - 1 = -1.
        return (a.length() - ia) - (b.length() - ib);
    }

    /**
     * Drops leading zeros but always keeps the last digit: "0042" becomes "42" and "000" becomes
     * "0".
     */
    private static String stripLeadingZeros(String value) {
        int index = 0;
        while (index < value.length() - 1 && value.charAt(index) == '0') index++;
        return value.substring(index);
    }

    /**
     * Shows how many codes pendingQrCodes holds and the done button when at least one exists; with
     * none it hides both and restores the default tip.
     */
    private void updateQrCollectUi() {
        if (qrStatus == null || qrDoneBtn == null || tipView == null) return;
        int count = pendingQrCodes.size();
        if (count <= 0) {
            qrStatus.setVisibility(View.GONE);
            qrDoneBtn.setVisibility(View.GONE);
            tipView.setText("请将条码或二维码对准取景框");
            return;
        }
        tipView.setText("正在识别，请保持对准");
        qrStatus.setVisibility(View.VISIBLE);
        qrStatus.setText("已找到 " + count + " 个码");
        qrDoneBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Clears collected codes, the throttle time and all selection state; onDestroy calls it during
     * teardown.
     */
    private void resetPendingQr() {
        pendingQrCodes.clear();
        lastQrAnalyzeAt = 0;
        clearSelectionState(true);
        if (qrDoneBtn != null) qrDoneBtn.setVisibility(View.GONE);
    }

    /**
     * Cleared together with stableCount by applyMode when the mode changes with a reset.
     */
    private String lastOcrText = "";
    private int stableCount = 0;
    /**
     * Time of the last text analysis, for the 450 ms gap in analyzeImage.
     */
    private long lastOcrAt = 0;
    /**
     * Block list finishOcr(String) pairs with preview text; it starts empty.
     */
    private JSONArray lastOcrBlocks = new JSONArray();
    /**
     * True while the candidate selection UI is shown; analysis and marker merging stop until
     * clearSelectionState resets it.
     */
    private boolean selectionFrozen = false;
    /**
     * The pending automatic selection, kept so cancelAutoFinish can remove it from mainHandler.
     */
    private Runnable autoFinishRunnable;
    /**
     * Collected markers keyed by normalized value in insertion order; cleared by
     * clearSelectionState(true).
     */
    private final LinkedHashMap<String, ScanMarkerData> pendingMarkersByValue = new LinkedHashMap<String, ScanMarkerData>();

    /**
     * Finishes with preview text, using lastOcrBlocks or an empty array when it is null.
     */
    private void finishOcr(String text) {
        finishOcr(text, lastOcrBlocks == null ? new JSONArray() : lastOcrBlocks);
    }

    /**
     * Normalizes the blocks and text through OcrIdentifierUtil and delivers an OCR result with
     * empty format; a JSON failure cancels instead.
     */
    private void finishOcr(String text, JSONArray blocks) {
        try {
            JSONArray normalizedBlocks = OcrIdentifierUtil.normalizeBlocks(blocks);
            String normalized = OcrIdentifierUtil.normalizeText(text, normalizedBlocks);
            // When normalizing leaves fewer than two characters, the first block's text is used
            // instead.
            if (normalized.length() < 2 && normalizedBlocks.length() > 0) {
                normalized = normalizedBlocks.optJSONObject(0).optString("text", "");
            }
            JSONObject result = new JSONObject();
            result.put("mode", "ocr");
            result.put("value", normalized);
            result.put("format", "");
            result.put("text", normalized);
            result.put("blocks", normalizedBlocks);
            vibrate();
            deliver(false, result.toString());
        } catch (Exception e) {
            deliver(true, "");
        }
    }

    /**
     * Collects the trimmed text of each non-empty recognized block into JSON objects with a "text"
     * key.
     */
    private JSONArray toOcrBlocks(Text text) {
        JSONArray blocks = new JSONArray();
        if (text == null) return blocks;
        for (Text.TextBlock block : text.getTextBlocks()) {
            String value = block.getText() == null ? "" : block.getText().trim();
            if (value.length() == 0) continue;
            try {
                JSONObject item = new JSONObject();
                item.put("text", value);
                blocks.put(item);
            } catch (Exception ignored) {
            }
        }
        return blocks;
    }

    /**
     * A 40 ms buzz on success; any exception is swallowed so delivery continues regardless.
     */
    private void vibrate() {
        try {
            // API 31 and later reach the default vibrator through VibratorManager; API 26 to 30
            // use VibrationEffect on Vibrator, and older versions the plain duration call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                VibratorManager manager = (VibratorManager) ActivityApiHelper.getSystemService(this, VibratorManager.class);
                manager.getDefaultVibrator().vibrate(VibrationEffect.createOneShot(40, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(40, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vibrator.vibrate(40);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Ends the scan exactly once: the first caller wins the flag and the others return. Closing
     * the camera, notifying and finishing then run on the UI thread.
     */
    private void deliver(final boolean canceled, final String json) {
        // finished is set right away, before the runnable, so frames arriving meanwhile are
        // already dropped.
        if (!finished.compareAndSet(false, true)) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeCamera();
                // canceled true with an empty payload signals closing without a result; otherwise
                // json is the result object's string.
                LiveScanBridge.notify(canceled, json);
                if (!isFinishing()) finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back navigation counts as canceling and goes through deliver instead of finishing
        // directly.
        deliver(true, "");
    }

    /**
     * Reports a cancel only if nothing was delivered, for example when the system destroys the
     * activity, then releases the overlay and both detectors.
     */
    @Override
    protected void onDestroy() {
        resetPendingQr();
        // deliver sets finished before its runnable runs, so a normal finish does not report a
        // second time here.
        if (!finished.get()) {
            LiveScanBridge.notify(true, "");
            finished.set(true);
        }
        try {
            if (overlay != null) overlay.stop();
            if (barcodeScanner != null) barcodeScanner.close();
            if (textRecognizer != null) textRecognizer.close();
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

    /**
     * Maps ML Kit format constants to the names put into results; any format not listed, including
     * formats the scanner is not configured for, becomes "UNKNOWN".
     */
    static String formatName(int format) {
        switch (format) {
            case Barcode.FORMAT_QR_CODE: return "QR_CODE";
            case Barcode.FORMAT_CODE_128: return "CODE_128";
            case Barcode.FORMAT_CODE_39: return "CODE_39";
            case Barcode.FORMAT_CODE_93: return "CODE_93";
            case Barcode.FORMAT_CODABAR: return "CODABAR";
            case Barcode.FORMAT_ITF: return "ITF";
            case Barcode.FORMAT_EAN_8: return "EAN_8";
            case Barcode.FORMAT_EAN_13: return "EAN_13";
            case Barcode.FORMAT_UPC_A: return "UPC_A";
            case Barcode.FORMAT_UPC_E: return "UPC_E";
            case Barcode.FORMAT_PDF417: return "PDF417";
            case Barcode.FORMAT_AZTEC: return "AZTEC";
            case Barcode.FORMAT_DATA_MATRIX: return "DATA_MATRIX";
            default: return "UNKNOWN";
        }
    }

    /**
     * Converts density-independent pixels to rounded pixels: at density 2.75, dp(16) is 44.
     */
    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }
}
