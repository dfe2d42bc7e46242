/*
 * Runs a full-screen camera2 viewfinder where holding a shutter view takes a series of JPEG stills
 * at a fixed interval, then returns re-encoded copies of those photos to the caller. Once the
 * TextureView surface exists and camera permission is held, openCamera picks a back camera, sizes
 * the preview and still outputs, and opens the device on a background HandlerThread; the open
 * callback then builds the preview session. Pressing the shutter first runs an AF lock step, then
 * calls captureOne on a main-thread timer until release or maxCount. Each JPEG reaches saveImage
 * on the background thread, which writes it to the cache and posts the path to the main thread for
 * the counter, thumbnail strip and review overlay. Confirming recompresses every photo on a
 * separate thread and finishes with EXTRA_PATHS, while onPause and onDestroy tear the camera and
 * background thread down and onResume reopens them.
 */
package uts.sdk.modules.utsTakePhoto

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.graphics.drawable.GradientDrawable
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.media.ExifInterface
import android.media.Image
import android.media.ImageReader
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Size
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs

/**
 * 连拍相机：按住快门连续拍照，点确定后通过 EXTRA_PATHS 返回压缩后的照片路径
 */
class BurstCameraActivity : Activity() {

	/**
	 * All view fields are assigned by buildUi, which onCreate runs before any listener or
	 * lifecycle callback can read them.
	 */
	private lateinit var rootLayout: FrameLayout
	private lateinit var textureView: TextureView
	private lateinit var countText: TextView
	private lateinit var confirmBtn: TextView
	private lateinit var tipText: TextView
	private lateinit var shutterBtn: View
	private lateinit var thumbScroll: HorizontalScrollView
	private lateinit var thumbStrip: LinearLayout

	/** 已拍摄的照片绝对路径 */
	private val photoPaths = ArrayList<String>()

	/**
	 * Set by openCamera to the chosen camera and never reset to null, so the null check in
	 * openCamera only cancels when no camera has ever been chosen.
	 */
	private var cameraId: String? = null
	/**
	 * Set in onOpened and cleared on disconnect, error or closeCamera; startBurst and onResume
	 * treat null as "no open camera".
	 */
	private var cameraDevice: CameraDevice? = null
	/** Set while an open is pending, so a second openCamera before its callback arrives does nothing. */
	private val cameraOpening = AtomicBoolean(false)
	/**
	 * Assigned only in onConfigured, so a non-null value means the preview session is running.
	 */
	private var captureSession: CameraCaptureSession? = null
	/**
	 * One builder shared by the preview, the focus lock and the AF restore; each of them changes
	 * it in place, so the AF mode and trigger it holds depend on the last caller.
	 */
	private var previewRequestBuilder: CaptureRequest.Builder? = null
	/**
	 * Recreated on every successful openCamera and closed by closeCamera.
	 */
	private var imageReader: ImageReader? = null
	/**
	 * Camera callbacks, JPEG saving and thumbnail decoding all run on this thread; each openCamera
	 * call creates a new one.
	 */
	private var backgroundThread: HandlerThread? = null
	private var backgroundHandler: Handler? = null
	/**
	 * Kept in the sensor's landscape order (width > height); configureTransform swaps the sides to
	 * match a portrait view.
	 */
	private var previewSize = Size(1280, 720)
	private var sensorOrientation = 90
	/**
	 * True when the chosen camera lists AF_MODE_MACRO, which makes every non-preview request use
	 * MACRO instead of AUTO.
	 */
	private var focusMacroSupported = false

	/**
	 * Runs the burst timer and the focus timeout, and receives posts from the background thread so
	 * that photoPaths and the views are changed on the main thread.
	 */
	private val mainHandler = Handler(Looper.getMainLooper())
	/**
	 * bursting means the shutter is held; capturing means one still request is in flight until
	 * saveImage or a failure clears it.
	 */
	private val bursting = AtomicBoolean(false)
	private val capturing = AtomicBoolean(false)
	/**
	 * confirming makes the confirm path run once and blocks cancel afterwards; burstLoopStarted
	 * marks that finishFocusAndStartBurst has run for the current press.
	 */
	private val confirming = AtomicBoolean(false)
	private val burstLoopStarted = AtomicBoolean(false)
	/**
	 * Set when the finger lifts while AF is still locking, so that one photo is still taken once
	 * focus finishes.
	 */
	private val takeSingleAfterFocus = AtomicBoolean(false)
	/**
	 * Bumped on every press and on every full stop; AF callbacks carry the value they started with
	 * and drop results once it has moved on (press gives 1, release gives 2, so a late lock from 1
	 * is ignored).
	 */
	private var focusGeneration = 0
	/**
	 * Defaults only; onCreate replaces both with clamped intent values.
	 */
	private var intervalMs = 300
	private var maxCount = 30

	/**
	 * Built lazily by the first showReview and reused afterwards; reviewIndex indexes photoPaths.
	 */
	private var reviewOverlay: FrameLayout? = null
	private var reviewImage: ImageView? = null
	private var reviewIndex = 0

	companion object {
		const val EXTRA_INTERVAL_MS = "interval_ms"
		const val EXTRA_MAX_COUNT = "max_count"
		const val EXTRA_PATHS = "photo_paths"
		/**
		 * Matched in onRequestPermissionsResult to recognise the camera permission dialog.
		 */
		private const val REQUEST_CAMERA = 10086

		/**
		 * Does not validate its arguments; onCreate clamps them when the activity starts.
		 */
		@JvmStatic
		fun createIntent(context: Context, intervalMs: Int, maxCount: Int): Intent {
			return Intent(context, BurstCameraActivity::class.java).apply {
				putExtra(EXTRA_INTERVAL_MS, intervalMs)
				putExtra(EXTRA_MAX_COUNT, maxCount)
			}
		}
	}

	/**
	 * Does not open the camera itself; the surface listener or the permission result does that
	 * once both the surface and the permission exist.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
		// A value of 50 becomes 80, 5000 becomes 2000, and a missing extra gives 300.
		intervalMs = intent.getIntExtra(EXTRA_INTERVAL_MS, 300).coerceIn(80, 2000)
		// A value of 0 becomes 1 and 500 becomes 100.
		maxCount = intent.getIntExtra(EXTRA_MAX_COUNT, 30).coerceIn(1, 100)
		buildUi()
		if (!hasCameraPermission()) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA)
			} else {
				finishCanceled()
			}
		}
	}

	/**
	 * Below API 23 the permission is granted at install time, so this returns true.
	 */
	private fun hasCameraPermission(): Boolean {
		return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
		} else true
	}

	/**
	 * The surface listener skipped opening while permission was missing, so if the surface already
	 * exists the camera is opened here; an empty result (dialog dismissed) counts as a denial and
	 * cancels.
	 */
	override fun onRequestPermissionsResult(
		requestCode: Int,
		permissions: Array<out String>,
		grantResults: IntArray
	) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		if (requestCode == REQUEST_CAMERA) {
			if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				if (textureView.isAvailable) {
					openCamera(textureView.width, textureView.height)
				}
			} else {
				finishCanceled()
			}
		}
	}

	/**
	 * Converts dp to pixels, truncating the fraction toward zero.
	 */
	private fun dp(value: Float): Int {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).toInt()
	}

	/**
	 * Builds the view tree in code; FrameLayout draws children in the order they are added, so the
	 * order here decides stacking, and the later review overlay and flash cover everything.
	 */
	private fun buildUi() {
		rootLayout = FrameLayout(this).apply {
			layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
			setBackgroundColor(Color.BLACK)
		}

		textureView = TextureView(this).apply {
			layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
			// This listener drives the camera lifecycle: a new surface opens the camera, a size
			// change refits the preview, and a destroyed surface closes it.
			surfaceTextureListener = object : TextureView.SurfaceTextureListener {
				override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
					if (hasCameraPermission()) {
						openCamera(width, height)
					}
				}

				override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
					configureTransform(width, height)
				}

				// The camera is closed before returning true, which lets the TextureView release
				// the SurfaceTexture while nothing is drawing into it.
				override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
					closeCamera()
					return true
				}

				override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
			}
		}
		rootLayout.addView(textureView)

		val topBar = FrameLayout(this).apply {
			layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(56f)).apply {
				topMargin = dp(24f)
			}
		}

		val cancelBtn = TextView(this).apply {
			text = "取消"
			setTextColor(Color.WHITE)
			textSize = 16f
			setPadding(dp(16f), dp(12f), dp(16f), dp(12f))
			setOnClickListener { cancelAndFinish() }
		}
		topBar.addView(cancelBtn, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
			gravity = Gravity.START or Gravity.CENTER_VERTICAL
		})

		countText = TextView(this).apply {
			text = "0 张"
			setTextColor(Color.WHITE)
			textSize = 16f
			gravity = Gravity.CENTER
		}
		topBar.addView(countText, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
			gravity = Gravity.CENTER
		})
		rootLayout.addView(topBar)

		// Starts disabled and dimmed; updateCountAndConfirm enables it after the first saved
		// photo.
		confirmBtn = TextView(this).apply {
			text = "确定"
			setTextColor(0x66FFFFFF)
			textSize = 16f
			setPadding(dp(20f), dp(14f), dp(20f), dp(14f))
			isEnabled = false
			setOnClickListener { confirmAndFinish() }
		}

		// Hidden until a photo exists; its 150dp bottom margin places it above the tip text
		// (120dp) and the shutter.
		thumbScroll = HorizontalScrollView(this).apply {
			layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(72f)).apply {
				gravity = Gravity.BOTTOM
				bottomMargin = dp(150f)
				leftMargin = dp(12f)
				rightMargin = dp(12f)
			}
			isHorizontalScrollBarEnabled = false
			visibility = View.GONE
		}
		thumbStrip = LinearLayout(this).apply {
			orientation = LinearLayout.HORIZONTAL
			gravity = Gravity.CENTER_VERTICAL
		}
		thumbScroll.addView(thumbStrip, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT))
		rootLayout.addView(thumbScroll)

		tipText = TextView(this).apply {
			text = "按住快门连续拍照，松手停止"
			setTextColor(0xCCFFFFFF.toInt())
			textSize = 14f
			gravity = Gravity.CENTER
		}
		rootLayout.addView(tipText, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
			gravity = Gravity.BOTTOM
			bottomMargin = dp(120f)
		})

		// The 78dp outer ring and the 62dp inner disc leave an 8dp gap on each side.
		val shutterSize = dp(78f)
		val shutterInner = dp(62f)
		val shutterLayout = FrameLayout(this).apply {
			layoutParams = FrameLayout.LayoutParams(shutterSize, shutterSize).apply {
				gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
				bottomMargin = dp(36f)
			}
			// A touch listener rather than a click is needed for hold-to-shoot: DOWN starts and UP
			// or CANCEL stops. Returning true on DOWN is what keeps the later UP coming here, and
			// hideReview resets the pressed alpha and scale.
			setOnTouchListener { _, event ->
				when (event.actionMasked) {
					MotionEvent.ACTION_DOWN -> {
						alpha = 0.72f
						scaleX = 0.94f
						scaleY = 0.94f
						startBurst()
						true
					}
					MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
						alpha = 1f
						scaleX = 1f
						scaleY = 1f
						stopBurst()
						true
					}
					else -> false
				}
			}
		}
		val outerRing = View(this).apply {
			layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
			background = GradientDrawable().apply {
				shape = GradientDrawable.OVAL
				setColor(Color.TRANSPARENT)
				setStroke(dp(3f), 0xE6FFFFFF.toInt())
			}
		}
		val innerCircle = View(this).apply {
			layoutParams = FrameLayout.LayoutParams(shutterInner, shutterInner).apply {
				gravity = Gravity.CENTER
			}
			background = GradientDrawable().apply {
				shape = GradientDrawable.OVAL
				setColor(0xFFF2F2F2.toInt())
				setStroke(dp(2f), 0x33FFFFFF)
			}
		}
		shutterLayout.addView(outerRing)
		shutterLayout.addView(innerCircle)
		shutterBtn = shutterLayout
		rootLayout.addView(shutterBtn)

		// Its layout params are set here and it is added last, so it sits above the shutter row.
		confirmBtn.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
			gravity = Gravity.BOTTOM or Gravity.END
			bottomMargin = dp(48f)
			rightMargin = dp(24f)
		}
		rootLayout.addView(confirmBtn)

		setContentView(rootLayout)
	}

	/**
	 * Creates a fresh thread and handler each time openCamera gets past its pending-open check.
	 */
	private fun startBackgroundThread() {
		backgroundThread = HandlerThread("BurstCameraBg").also { it.start() }
		backgroundHandler = Handler(backgroundThread!!.looper)
	}

	/**
	 * quitSafely lets already-queued work, such as a pending saveImage, finish; join then blocks
	 * the calling main thread until it has, and an interrupt just ends the wait.
	 */
	private fun stopBackgroundThread() {
		backgroundThread?.quitSafely()
		try {
			backgroundThread?.join()
		} catch (_: InterruptedException) {
		}
		backgroundThread = null
		backgroundHandler = null
	}

	/** 后置摄像头按最近对焦距离、焦距、分辨率等综合评分，返回得分最高者 */
	@Throws(CameraAccessException::class)
	private fun selectCloseFocusCameraId(manager: CameraManager): String? {
		// Scores only back-facing or unknown-facing cameras that are backward compatible and offer
		// a JPEG side of at least 1280; a strictly higher score wins, so ties keep the earlier id.
		var bestId: String? = null
		var bestScore = Float.NEGATIVE_INFINITY
		for (id in manager.cameraIdList) {
			// A camera whose characteristics cannot be read is skipped instead of failing the
			// whole selection.
			val chars = try {
				manager.getCameraCharacteristics(id)
			} catch (_: Exception) {
				continue
			}
			val facing = chars.get(CameraCharacteristics.LENS_FACING)
			if (facing != null && facing != CameraCharacteristics.LENS_FACING_BACK) {
				continue
			}
			val caps = chars.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES)
			if (caps != null && !caps.contains(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE)) {
				continue
			}
			val map = chars.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP) ?: continue
			val jpegSizes = map.getOutputSizes(ImageFormat.JPEG)
			if (jpegSizes == null || jpegSizes.isEmpty()) {
				continue
			}
			val maxSide = jpegSizes.maxOf { maxOf(it.width, it.height) }
			if (maxSide < 1280) {
				continue
			}
			// The minimum focus distance is in diopters (1/metres), so larger means closer focus
			// and 0 means fixed focus; missing values default to 0 diopters and an 8mm focal
			// length.
			val minFocusDiopters = chars.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE) ?: 0f
			val minFocalMm = chars.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)?.minOrNull() ?: 8f
			val afModes = chars.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES)
			val hasMacroAf = afModes?.contains(CameraCharacteristics.CONTROL_AF_MODE_MACRO) == true
			val isLogicalMultiCamera = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
				caps?.contains(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_LOGICAL_MULTI_CAMERA) == true
			// Example: 10 diopters, a 4000 side, macro AF and 4.7mm give 8000+4000+600+730 =
			// 13330. A camera with 0.3 diopters, a 3000 side, no macro and 2.2mm gives
			// 240+3000+980+9000 = 13220, so the first wins.
			var score = 800f * minFocusDiopters + maxSide.coerceAtMost(4000)
			if (hasMacroAf) {
				score += 600f
			}
			score += (12f - minFocalMm.coerceIn(1f, 12f)) * 100f
			// This 9000 bonus outweighs most other terms; it applies to any camera with a focus
			// limit of at most 0.5 diopters (fixed focus included) and a focal length of at most
			// 3.2mm.
			if (minFocusDiopters <= 0.5f && minFocalMm <= 3.2f) {
				score += 9_000f
			}
			if (isLogicalMultiCamera) {
				score -= 300f
			}
			if (score > bestScore) {
				bestScore = score
				bestId = id
			}
		}
		return bestId
	}

	/**
	 * Picks the camera, chooses the preview and still sizes, creates the ImageReader, and then
	 * starts an asynchronous open whose result arrives in stateCallback.
	 */
	private fun openCamera(width: Int, height: Int) {
		// Only guards against an open that is still pending; onResume separately skips the call
		// when a device is already open.
		if (cameraOpening.get()) return
		startBackgroundThread()
		val manager = getSystemService(Context.CAMERA_SERVICE) as CameraManager
		try {
			// With no preferred id, every non-front camera is tried in list order, and the first
			// one with both a stream map and preview sizes is used.
			val preferredId = selectCloseFocusCameraId(manager)
			for (id in manager.cameraIdList) {
				if (preferredId != null && id != preferredId) {
					continue
				}
				val characteristics = manager.getCameraCharacteristics(id)
				val facing = characteristics.get(CameraCharacteristics.LENS_FACING)
				if (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT) {
					continue
				}
				focusMacroSupported = characteristics
					.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES)
					?.contains(CameraCharacteristics.CONTROL_AF_MODE_MACRO) == true
				cameraId = id
				sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 90
				val map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
				if (map != null) {
					// Example: ROTATION_0 with sensor 90 swaps, so a 1080x2200 view is matched as
					// 2200x1080 against the landscape sensor sizes.
					val displayRotation = windowManager.defaultDisplay.rotation
					val swappedDimensions = areDimensionsSwapped(displayRotation)
					val rotatedWidth = if (swappedDimensions) height else width
					val rotatedHeight = if (swappedDimensions) width else height
					val previewSizes = map.getOutputSizes(SurfaceTexture::class.java)
					if (previewSizes != null) {
						previewSize = chooseOptimalSize(previewSizes, rotatedWidth, rotatedHeight)
						val captureSizes = map.getOutputSizes(ImageFormat.JPEG) ?: emptyArray()
						val captureSize = chooseStillSize(captureSizes)
						// Three buffers are available; saveImage closes each image right after
						// copying it so that later captures are not blocked.
						imageReader = ImageReader.newInstance(
							captureSize.width,
							captureSize.height,
							ImageFormat.JPEG,
							3
						)
						// Runs on the background handler; a null image is skipped.
						imageReader?.setOnImageAvailableListener({ reader ->
							val img = reader.acquireNextImage() ?: return@setOnImageAvailableListener
							saveImage(img)
						}, backgroundHandler)
						break
					}
				}
			}
			if (cameraId == null) {
				finishCanceled()
				return
			}
			// Re-checked so that openCamera below only runs while the permission is held;
			// otherwise this returns and the permission result opens the camera later.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
					return
				}
			}
			configureTransform(width, height)
			// Set before the asynchronous open so that an overlapping call returns early; every
			// stateCallback method and closeCamera clear it.
			cameraOpening.set(true)
			manager.openCamera(cameraId!!, stateCallback, backgroundHandler)
		} catch (e: CameraAccessException) {
			e.printStackTrace()
			finishCanceled()
		} catch (e: SecurityException) {
			e.printStackTrace()
			finishCanceled()
		}
	}

	/**
	 * Runs on the background handler. onOpened goes straight to building the session; a disconnect
	 * only releases the device, while an error also cancels the activity.
	 */
	private val stateCallback = object : CameraDevice.StateCallback() {
		override fun onOpened(camera: CameraDevice) {
			cameraDevice = camera
			cameraOpening.set(false)
			createCameraPreviewSession()
		}

		override fun onDisconnected(camera: CameraDevice) {
			camera.close()
			cameraDevice = null
			cameraOpening.set(false)
		}

		override fun onError(camera: CameraDevice, error: Int) {
			camera.close()
			cameraDevice = null
			cameraOpening.set(false)
			finishCanceled()
		}
	}

	/**
	 * True when the display and the sensor are a quarter turn apart, for example ROTATION_90 with
	 * sensor 0; sensor values other than 0, 90, 180 and 270 give false.
	 */
	private fun areDimensionsSwapped(displayRotation: Int): Boolean {
		return when (displayRotation) {
			Surface.ROTATION_0, Surface.ROTATION_180 -> sensorOrientation == 90 || sensorOrientation == 270
			Surface.ROTATION_90, Surface.ROTATION_270 -> sensorOrientation == 0 || sensorOrientation == 180
			else -> false
		}
	}

	/**
	 * Picks whichever of 4:3 or 16:9 is closer to the view (a tie picks 4:3) and keeps sizes
	 * within 0.08 of it. It then caps area at 1.5x the view pixels (at least 1280x720) and width
	 * at 1920, and returns the largest remaining size.
	 */
	private fun chooseOptimalSize(choices: Array<Size>, width: Int, height: Int): Size {
		if (choices.isEmpty()) return Size(1280, 720)
		// A zero height falls back to 4:3 instead of dividing by zero.
		val targetRatio = if (height == 0) 4.0 / 3.0 else width.toDouble() / height
		val ratio43 = 4.0 / 3.0
		val ratio169 = 16.0 / 9.0
		val use43 = abs(targetRatio - ratio43) <= abs(targetRatio - ratio169)
		val ratioMatches = choices.filter {
			val r = it.width.toDouble() / it.height.toDouble()
			val groupRatio = if (use43) ratio43 else ratio169
			abs(r - groupRatio) < 0.08
		}
		val pool = if (ratioMatches.isNotEmpty()) ratioMatches else choices.toList()
		// Example: a 2200x1080 view is about 2.04, nearer 16:9, with a cap of 3,564,000 pixels, so
		// 1920x1080 passes while 2560x1440 fails the width cap.
		val targetPixels = (width * height * 1.5).toInt().coerceAtLeast(1280 * 720)
		val capped = pool.filter {
			it.width * it.height <= targetPixels && it.width <= 1920
		}
		// When no size meets both caps, the largest size of the ratio pool is used, however big it
		// is.
		val candidates = if (capped.isNotEmpty()) capped else pool
		return candidates.maxByOrNull { it.width * it.height } ?: choices[0]
	}

	/**
	 * Prefers 4:3 in either orientation with a long side of 1600 to 3200 and takes the largest of
	 * those; failing that, it takes the long side closest to 2560. With no sizes reported it
	 * returns 2560x1920.
	 */
	private fun chooseStillSize(choices: Array<Size>): Size {
		if (choices.isEmpty()) return Size(2560, 1920)
		val ratio43 = 4.0 / 3.0
		val ratioMatches = choices.filter {
			val long = maxOf(it.width, it.height).toDouble()
			val short = minOf(it.width, it.height).toDouble()
			short > 0 && abs(long / short - ratio43) < 0.08
		}
		val pool = if (ratioMatches.isNotEmpty()) ratioMatches else choices.toList()
		// Example: among 4:3 sizes 4000x3000, 3264x2448, 2592x1944 and 1600x1200, only the last
		// two are in range, so 2592x1944 is chosen.
		val inTarget = pool.filter { maxOf(it.width, it.height) in 1600..3200 }
		if (inTarget.isNotEmpty()) {
			return inTarget.maxByOrNull { it.width * it.height } ?: inTarget[0]
		}
		return pool.minByOrNull { abs(maxOf(it.width, it.height) - 2560) } ?: choices[0]
	}

	/**
	 * Preview requests get continuous-picture AF and leave the trigger alone; still and lock
	 * requests get MACRO or AUTO with an IDLE trigger. AE is switched on in every case.
	 */
	private fun applyFocusAndExposure(builder: CaptureRequest.Builder, preview: Boolean) {
		if (!preview && focusMacroSupported) {
			builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_MACRO)
			builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE)
		} else if (preview) {
			builder.set(
				CaptureRequest.CONTROL_AF_MODE,
				CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE
			)
		} else {
			builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO)
			builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE)
		}
		builder.set(
			CaptureRequest.CONTROL_AE_MODE,
			CaptureRequest.CONTROL_AE_MODE_ON
		)
	}

	/**
	 * Fits the sensor-oriented preview buffer onto the view; it returns early at zero size, before
	 * layout has happened.
	 */
	private fun configureTransform(viewWidth: Int, viewHeight: Int) {
		if (viewWidth == 0 || viewHeight == 0) {
			return
		}
		val rotation = windowManager.defaultDisplay.rotation
		val matrix = Matrix()
		val viewRect = RectF(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat())
		// The buffer rectangle uses swapped sides because previewSize is in landscape sensor
		// order.
		val bufferRect = RectF(0f, 0f, previewSize.height.toFloat(), previewSize.width.toFloat())
		val cx = viewRect.centerX()
		val cy = viewRect.centerY()
		when (rotation) {
			Surface.ROTATION_90, Surface.ROTATION_270 -> {
				bufferRect.offset(cx - bufferRect.centerX(), cy - bufferRect.centerY())
				matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL)
				val scale = maxOf(
					viewHeight.toFloat() / previewSize.height,
					viewWidth.toFloat() / previewSize.width
				)
				matrix.postScale(scale, scale, cx, cy)
				// ROTATION_90 (value 1) rotates by -90 degrees and ROTATION_270 (value 3) by +90.
				matrix.postRotate(90f * (rotation - 2), cx, cy)
			}
			Surface.ROTATION_180 -> matrix.postRotate(180f, cx, cy)
			else -> {
				// 竖屏取景：按预览与视图的宽高比缩放，避免拉伸变形
				val bufferRatio = previewSize.height.toFloat() / previewSize.width
				// Example: preview 1920x1080 gives 0.5625 and a 1080x2200 view gives 0.491, so
				// scaleX is 1.146; the image widens to its true shape and the sides are cropped.
				val viewRatio = viewWidth.toFloat() / viewHeight.toFloat()
				val scaleX: Float
				val scaleY: Float
				if (bufferRatio > viewRatio) {
					scaleY = 1f
					scaleX = bufferRatio / viewRatio
				} else {
					scaleX = 1f
					scaleY = viewRatio / bufferRatio
				}
				matrix.setScale(scaleX, scaleY, cx, cy)
			}
		}
		textureView.setTransform(matrix)
	}

	/**
	 * Called on the background thread from onOpened, and returns quietly if the texture, device or
	 * reader has gone away.
	 */
	private fun createCameraPreviewSession() {
		try {
			val texture = textureView.surfaceTexture ?: return
			// Sets the buffer size so that the camera produces previewSize frames for the
			// TextureView.
			texture.setDefaultBufferSize(previewSize.width, previewSize.height)
			val previewSurface = Surface(texture)
			val cameraDev = cameraDevice ?: return
			val reader = imageReader ?: return
			// Posted because views must be touched on the main thread and previewSize may have
			// changed since the last transform.
			mainHandler.post {
				configureTransform(textureView.width, textureView.height)
			}
			previewRequestBuilder = cameraDev.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
			previewRequestBuilder!!.addTarget(previewSurface)
			applyFocusAndExposure(previewRequestBuilder!!, true)
			// Both surfaces share one session, so stills can be captured without reconfiguring the
			// preview.
			val outputs = listOf(previewSurface, reader.surface)
			cameraDev.createCaptureSession(
				outputs,
				object : CameraCaptureSession.StateCallback() {
					override fun onConfigured(session: CameraCaptureSession) {
						// If the camera closed while the session was being configured, the session
						// is not stored and preview is not started.
						if (cameraDevice == null) return
						captureSession = session
						try {
							session.setRepeatingRequest(
								previewRequestBuilder!!.build(),
								null,
								backgroundHandler
							)
						} catch (e: Exception) {
							e.printStackTrace()
						}
					}

					override fun onConfigureFailed(session: CameraCaptureSession) {
						finishCanceled()
					}
				},
				backgroundHandler
			)
		} catch (e: CameraAccessException) {
			e.printStackTrace()
		}
	}

	/**
	 * Closes the session, then the device, then the reader, swallowing any errors; clearing
	 * cameraOpening lets the next openCamera proceed.
	 */
	private fun closeCamera() {
		try {
			captureSession?.close()
			captureSession = null
			cameraDevice?.close()
			cameraDevice = null
			cameraOpening.set(false)
			imageReader?.close()
			imageReader = null
		} catch (_: Exception) {
		}
	}

	private fun isReviewShowing(): Boolean {
		return reviewOverlay?.visibility == View.VISIBLE
	}

	/**
	 * Ignored while review is showing, before the session is ready, or while a press is already
	 * active. It starts a new focus generation and arms a 1s timeout, so the burst begins even
	 * when no locked AF state ever arrives.
	 */
	private fun startBurst() {
		if (isReviewShowing()) return
		if (cameraDevice == null || captureSession == null) return
		if (bursting.compareAndSet(false, true)) {
			focusGeneration++
			burstLoopStarted.set(false)
			takeSingleAfterFocus.set(false)
			tipText.text = "对焦中…"
			mainHandler.removeCallbacks(focusTimeoutRunnable)
			triggerFocusLock(focusGeneration)
			mainHandler.postDelayed(focusTimeoutRunnable, 1000L)
		}
	}

	/**
	 * Makes the repeating request use the still AF mode with a callback, then sends one
	 * TRIGGER_START capture, and resets the builder to IDLE so that later builds do not fire the
	 * trigger again.
	 */
	private fun triggerFocusLock(gen: Int) {
		val session = captureSession
		val builder = previewRequestBuilder
		if (session == null || builder == null) {
			finishFocusAndStartBurst()
			return
		}
		val callback = object : CameraCaptureSession.CaptureCallback() {
			override fun onCaptureCompleted(
				session: CameraCaptureSession,
				request: CaptureRequest,
				result: TotalCaptureResult
			) {
				// Results from a previous press are dropped here and checked again after the post,
				// because the generation can change in between.
				if (gen != focusGeneration) return
				val state = result.get(CaptureResult.CONTROL_AF_STATE) ?: return
				if (state == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED ||
					state == CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED
				) {
					mainHandler.post {
						if (gen == focusGeneration) {
							finishFocusAndStartBurst()
						}
					}
				}
			}
		}
		try {
			applyFocusAndExposure(builder, preview = false)
			builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE)
			session.setRepeatingRequest(builder.build(), callback, backgroundHandler)
			builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START)
			session.capture(builder.build(), callback, backgroundHandler)
			builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE)
		} catch (e: Exception) {
			e.printStackTrace()
			finishFocusAndStartBurst()
		}
	}

	private val focusTimeoutRunnable = Runnable {
		finishFocusAndStartBurst()
	}

	/**
	 * The compareAndSet makes it run once per press, though the timeout, several AF results or an
	 * exception can all call it. If the shutter is still held it starts the timer, if released
	 * with the trailing flag it takes one photo, and otherwise it only restores preview AF.
	 */
	private fun finishFocusAndStartBurst() {
		if (!burstLoopStarted.compareAndSet(false, true)) {
			return
		}
		mainHandler.removeCallbacks(focusTimeoutRunnable)
		// 对焦期间已松手时，仍补拍一张
		val singleShot = takeSingleAfterFocus.getAndSet(false)
		if (!bursting.get() && !singleShot) {
			restoreContinuousPreviewAf()
			return
		}
		lockAfAfterFocus()
		captureOne()
		if (!bursting.get()) {
			refreshBurstTip()
			return
		}
		tipText.text = "连拍中…"
		// Compares saved photos only; the capture just requested is not counted until saveImage
		// posts it.
		if (photoPaths.size < maxCount) {
			mainHandler.postDelayed(burstTick, intervalMs.toLong())
		}
	}

	/**
	 * Moves the repeating preview to the same AF mode the stills use, instead of
	 * continuous-picture, after the lock trigger.
	 */
	private fun lockAfAfterFocus() {
		val session = captureSession ?: return
		val builder = previewRequestBuilder ?: return
		try {
			applyFocusAndExposure(builder, preview = false)
			session.setRepeatingRequest(builder.build(), null, backgroundHandler)
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	/**
	 * A one-shot CANCEL releases the AF lock, then the repeating request returns to
	 * continuous-picture with an IDLE trigger so that the cancel is not repeated every frame.
	 */
	private fun restoreContinuousPreviewAf() {
		val session = captureSession ?: return
		val builder = previewRequestBuilder ?: return
		try {
			builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_CANCEL)
			session.capture(builder.build(), null, backgroundHandler)
			applyFocusAndExposure(builder, preview = true)
			builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE)
			session.setRepeatingRequest(builder.build(), null, backgroundHandler)
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	/**
	 * Shows a tip for each state: full, empty, or the number of photos taken.
	 */
	private fun refreshBurstTip() {
		if (photoPaths.size >= maxCount) {
			tipText.text = "已达上限 ${maxCount} 张，可删除后继续拍，或点确定返回"
		} else if (photoPaths.isEmpty()) {
			tipText.text = "按住快门连续拍照，松手停止"
		} else {
			tipText.text = "已拍 ${photoPaths.size} 张，点 × 可删除，点确定返回"
		}
	}

	/**
	 * Each tick asks for one photo and reschedules itself while the shutter is held and below the
	 * limit. A tick that finds a capture still in flight takes nothing, so with an 80ms interval
	 * and 200ms saves the spacing grows to a multiple of the interval.
	 */
	private val burstTick = object : Runnable {
		override fun run() {
			if (!bursting.get()) return
			captureOne()
			if (bursting.get() && photoPaths.size < maxCount) {
				mainHandler.postDelayed(this, intervalMs.toLong())
			} else {
				stopBurst()
			}
		}
	}

	/**
	 * Releasing during focus only sets the trailing-shot flag and leaves the focus pass running,
	 * so a quick tap still takes one photo. Other calls bump the generation, cancel the timeout
	 * and the ticks, restore preview AF unless a capture is in flight (its completion restores
	 * it), and refresh the tip.
	 */
	private fun stopBurst(restoreFocus: Boolean = true, allowTrailingShot: Boolean = true) {
		// True only between a press and finishFocusAndStartBurst, when focusing has started but
		// the burst loop has not.
		val stillFocusing = bursting.get() && !burstLoopStarted.get()
		bursting.set(false)
		mainHandler.removeCallbacks(burstTick)
		if (stillFocusing && allowTrailingShot) {
			takeSingleAfterFocus.set(true)
			return
		}
		focusGeneration++
		takeSingleAfterFocus.set(false)
		mainHandler.removeCallbacks(focusTimeoutRunnable)
		if (restoreFocus && !capturing.get()) {
			restoreContinuousPreviewAf()
		}
		refreshBurstTip()
	}

	/**
	 * Checks, in order, the limit, then that no capture is in flight, then the camera pieces; each
	 * early return after the compareAndSet clears capturing. A fresh still request targets only
	 * the reader, and capturing stays set until saveImage posts or a failure path clears it.
	 */
	private fun captureOne() {
		if (photoPaths.size >= maxCount) {
			stopBurst()
			return
		}
		if (!capturing.compareAndSet(false, true)) return
		val cameraDev = cameraDevice ?: run {
			capturing.set(false)
			return
		}
		val session = captureSession ?: run {
			capturing.set(false)
			return
		}
		val reader = imageReader ?: run {
			capturing.set(false)
			return
		}
		try {
			val captureBuilder = cameraDev.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE)
			captureBuilder.addTarget(reader.surface)
			applyFocusAndExposure(captureBuilder, preview = false)
			captureBuilder.set(CaptureRequest.JPEG_ORIENTATION, getJpegOrientation())
			captureBuilder.set(CaptureRequest.JPEG_QUALITY, 92.toByte())
			session.capture(
				captureBuilder.build(),
				object : CameraCaptureSession.CaptureCallback() {
					// Runs on the background thread, so the AF restore is posted to the main
					// thread.
					override fun onCaptureFailed(
						session: CameraCaptureSession,
						request: CaptureRequest,
						failure: CaptureFailure
					) {
						capturing.set(false)
						if (!bursting.get()) {
							mainHandler.post { restoreContinuousPreviewAf() }
						}
					}
				},
				backgroundHandler
			)
		} catch (e: Exception) {
			e.printStackTrace()
			capturing.set(false)
			if (!bursting.get()) {
				restoreContinuousPreviewAf()
			}
		}
	}

	/**
	 * Maps display rotation to a device angle and adds the sensor angle; ROTATION_0 with sensor 90
	 * gives (90+90+270)%360 = 90, and ROTATION_270 gives 540%360 = 180.
	 */
	private fun getJpegOrientation(): Int {
		val rotation = windowManager.defaultDisplay.rotation
		val deviceOrientation = when (rotation) {
			Surface.ROTATION_90 -> 0
			Surface.ROTATION_180 -> 270
			Surface.ROTATION_270 -> 180
			else -> 90
		}
		return (deviceOrientation + sensorOrientation + 270) % 360
	}

	/** 读取 EXIF 需要旋转的角度（JPEG 常见需按此校正） */
	private fun readExifRotation(path: String): Int {
		// Only the three plain rotations are mapped; mirrored orientations, a missing tag or an
		// unreadable file all give 0.
		return try {
			val exif = ExifInterface(path)
			when (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
				ExifInterface.ORIENTATION_ROTATE_90 -> 90
				ExifInterface.ORIENTATION_ROTATE_180 -> 180
				ExifInterface.ORIENTATION_ROTATE_270 -> 270
				else -> 0
			}
		} catch (_: Exception) {
			0
		}
	}

	/**
	 * The source is recycled whenever a new bitmap comes back, so callers must keep only the
	 * returned one.
	 */
	private fun rotateBitmap(src: Bitmap, degrees: Int): Bitmap {
		if (degrees == 0) return src
		val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
		val rotated = Bitmap.createBitmap(src, 0, 0, src.width, src.height, matrix, true)
		if (rotated != src) {
			src.recycle()
		}
		return rotated
	}

	private fun saveImage(image: Image) {
		// Copies the JPEG bytes, then closes the Image in finally so that its reader buffer is
		// freed even if the copy throws.
		val bytes = try {
			val buffer = image.planes[0].buffer
			ByteArray(buffer.remaining()).also { buffer.get(it) }
		} finally {
			image.close()
		}
		// Writes the JPEG to the cache under a millisecond timestamp name; the state updates are
		// then posted to the main thread in one block, which clears capturing before the next tick
		// can run.
		try {
			val dir = File(cacheDir, "uts-burst")
			if (!dir.exists()) dir.mkdirs()
			val file = File(dir, "burst_${System.currentTimeMillis()}.jpg")
			FileOutputStream(file).use { it.write(bytes) }
			val path = file.absolutePath
			mainHandler.post {
				capturing.set(false)
				photoPaths.add(path)
				updateCountAndConfirm()
				addThumbnail(path, photoPaths.size - 1)
				flashScreen()
				if (!bursting.get()) {
					restoreContinuousPreviewAf()
				}
			}
		} catch (e: Exception) {
			e.printStackTrace()
			capturing.set(false)
		}
	}

	/**
	 * Replaces the initial counter text with "saved/max" and enables confirm and the thumbnail
	 * strip only when photos exist; reaching the limit stops the burst.
	 */
	private fun updateCountAndConfirm() {
		countText.text = "${photoPaths.size}/$maxCount"
		val has = photoPaths.isNotEmpty()
		confirmBtn.isEnabled = has
		confirmBtn.setTextColor(if (has) Color.WHITE else 0x66FFFFFF)
		thumbScroll.visibility = if (has) View.VISIBLE else View.GONE
		if (photoPaths.size >= maxCount) {
			tipText.text = "已达上限 ${maxCount} 张，可删除后继续拍，或点确定返回"
			stopBurst()
		}
	}

	/**
	 * Clicks look up the tile's position when they happen, which keeps later tiles pointing at the
	 * right photoPaths entry after earlier deletes.
	 */
	private fun addThumbnail(path: String, index: Int) {
		val size = dp(64f)
		val container = FrameLayout(this).apply {
			layoutParams = LinearLayout.LayoutParams(size, size).apply {
				rightMargin = dp(8f)
			}
		}
		val imageView = ImageView(this).apply {
			layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
			scaleType = ImageView.ScaleType.CENTER_CROP
			background = GradientDrawable().apply {
				setColor(Color.TRANSPARENT)
				setStroke(dp(2f), 0xFFE8A84A.toInt())
				cornerRadius = dp(8f).toFloat()
			}
			setPadding(dp(2f), dp(2f), dp(2f), dp(2f))
			setOnClickListener {
				val pos = thumbStrip.indexOfChild(container)
				if (pos >= 0) showReview(pos)
			}
		}
		val removeBtn = TextView(this).apply {
			text = "×"
			gravity = Gravity.CENTER
			setTextColor(Color.WHITE)
			textSize = 12f
			setBackgroundColor(0xCC000000.toInt())
			layoutParams = FrameLayout.LayoutParams(dp(22f), dp(22f)).apply {
				gravity = Gravity.TOP or Gravity.END
			}
			setOnClickListener {
				val pos = thumbStrip.indexOfChild(container)
				if (pos >= 0) deleteAt(pos, false)
			}
		}
		container.addView(imageView)
		container.addView(removeBtn)
		// Decodes at 1/8 size on the background thread (2592x1944 becomes 324x243). Because that
		// thread runs tasks in order, tiles are appended in save order; without a handler the tile
		// is added at once with no image.
		backgroundHandler?.post {
			val opts = BitmapFactory.Options().apply { inSampleSize = 8 }
			val bmp = BitmapFactory.decodeFile(path, opts)
			mainHandler.post {
				if (bmp != null) {
					imageView.setImageBitmap(bmp)
				}
				thumbStrip.addView(container)
				thumbScroll.post { thumbScroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT) }
			}
		} ?: thumbStrip.addView(container)
	}

	/**
	 * Clamps the index, so "previous" on the first photo or "next" on the last stays put. It stops
	 * any burst and decodes the full-size file on each call; the overlay is clickable so that
	 * touches do not reach the shutter below.
	 */
	private fun showReview(index: Int) {
		if (photoPaths.isEmpty()) return
		reviewIndex = index.coerceIn(0, photoPaths.size - 1)
		stopBurst()
		if (reviewOverlay == null) {
			reviewOverlay = FrameLayout(this).apply {
				layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
				setBackgroundColor(0xF2000000.toInt())
				isClickable = true
			}
			reviewImage = ImageView(this).apply {
				layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
				scaleType = ImageView.ScaleType.FIT_CENTER
			}
			reviewOverlay!!.addView(reviewImage)
			val topBar = FrameLayout(this).apply {
				layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(56f)).apply {
					topMargin = dp(24f)
				}
			}
			val backBtn = TextView(this).apply {
				text = "返回拍摄"
				setTextColor(Color.WHITE)
				textSize = 16f
				setPadding(dp(16f), dp(12f), dp(16f), dp(12f))
				setOnClickListener { hideReview() }
			}
			topBar.addView(backBtn, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
				gravity = Gravity.START or Gravity.CENTER_VERTICAL
			})
			reviewOverlay!!.addView(topBar)
			val navBar = LinearLayout(this).apply {
				orientation = LinearLayout.HORIZONTAL
				gravity = Gravity.CENTER
				layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(56f)).apply {
					gravity = Gravity.BOTTOM
					bottomMargin = dp(24f)
				}
			}
			val prev = TextView(this).apply {
				text = "上一张"
				setTextColor(Color.WHITE)
				textSize = 16f
				setPadding(dp(20f), dp(12f), dp(20f), dp(12f))
				setOnClickListener { showReview(reviewIndex - 1) }
			}
			val next = TextView(this).apply {
				text = "下一张"
				setTextColor(Color.WHITE)
				textSize = 16f
				setPadding(dp(20f), dp(12f), dp(20f), dp(12f))
				setOnClickListener { showReview(reviewIndex + 1) }
			}
			navBar.addView(prev)
			navBar.addView(next)
			reviewOverlay!!.addView(navBar)
			rootLayout.addView(reviewOverlay)
		}
		reviewImage?.setImageBitmap(BitmapFactory.decodeFile(photoPaths[reviewIndex]))
		reviewOverlay?.visibility = View.VISIBLE
	}

	/**
	 * Besides hiding the overlay, it forces capturing to false and restores the shutter's enabled
	 * state and pressed visuals.
	 */
	private fun hideReview() {
		reviewOverlay?.visibility = View.GONE
		stopBurst()
		capturing.set(false)
		shutterBtn.isEnabled = true
		shutterBtn.alpha = 1f
		shutterBtn.scaleX = 1f
		shutterBtn.scaleY = 1f
	}

	/**
	 * Keeps the strip and photoPaths aligned by removing the same index from both. An emptied list
	 * closes review and resets the tip, and with stayInReview set the neighbour is shown, so
	 * deleting index 2 of 3 shows index 1.
	 */
	private fun deleteAt(removeIndex: Int, stayInReview: Boolean) {
		if (removeIndex !in photoPaths.indices) return
		photoPaths.removeAt(removeIndex)
		if (removeIndex < thumbStrip.childCount) {
			thumbStrip.removeViewAt(removeIndex)
		}
		updateCountAndConfirm()
		if (photoPaths.isEmpty()) {
			hideReview()
			tipText.text = "按住快门连续拍照，松手停止"
		} else if (stayInReview && reviewOverlay?.visibility == View.VISIBLE) {
			showReview(removeIndex.coerceAtMost(photoPaths.size - 1))
		}
	}

	/**
	 * A 60ms translucent white layer on top of everything marks each saved photo.
	 */
	private fun flashScreen() {
		val flash = View(this).apply {
			layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
			setBackgroundColor(0x66FFFFFF)
		}
		rootLayout.addView(flash)
		flash.postDelayed({ rootLayout.removeView(flash) }, 60L)
	}

	/**
	 * Ignored once confirming has started, so that the compression result is not replaced by a
	 * cancel.
	 */
	private fun cancelAndFinish() {
		if (confirming.get()) return
		stopBurst(restoreFocus = false, allowTrailingShot = false)
		finishCanceled()
	}

	/**
	 * Runs once; with no photos it cancels. Otherwise it disables the controls, compresses a
	 * snapshot of the list in order on a plain thread, and posts the paths back in the same order.
	 */
	private fun confirmAndFinish() {
		if (!confirming.compareAndSet(false, true)) return
		stopBurst(restoreFocus = false, allowTrailingShot = false)

		if (photoPaths.isEmpty()) {
			finishCanceled()
			return
		}

		// 显示压缩提示
		confirmBtn.text = "压缩中…"
		confirmBtn.isEnabled = false
		tipText.text = "正在压缩照片，请稍候…"
		shutterBtn.isEnabled = false

		val originalPaths = ArrayList(photoPaths)
		Thread {
			val compressedPaths = ArrayList<String>()
			for (path in originalPaths) {
				compressedPaths.add(compressImage(path))
			}
			mainHandler.post {
				val data = Intent()
				data.putStringArrayListExtra(EXTRA_PATHS, compressedPaths)
				setResult(Activity.RESULT_OK, data)
				finish()
			}
		}.start()
	}

	// ===== 照片压缩 =====
	private val compressQuality = 85
	/**
	 * Output limits: the long side is capped at 1920 pixels, and JPEG quality is compressQuality.
	 */
	private val compressMaxSide = 1920

	/**
	 * Reads bounds first, decodes with power-of-two sampling, applies the EXIF rotation, turns
	 * landscape results upright, scales the long side down to 1920, and writes a new JPEG. Any
	 * failure returns the source path.
	 */
	private fun compressImage(srcPath: String): String {
		return try {
			val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
			BitmapFactory.decodeFile(srcPath, options)
			val w = options.outWidth
			val h = options.outHeight
			if (w <= 0 || h <= 0) return srcPath

			var sampleSize = 1
			val maxSide = maxOf(w, h)
			// Integer division halves the image until the long side is at most 3840: a 4000 side
			// gives a sample size of 2 (2000), and 2592 stays at 1.
			while (maxSide / sampleSize > compressMaxSide * 2) {
				sampleSize *= 2
			}
			val decodeOpts = BitmapFactory.Options().apply { inSampleSize = sampleSize }
			var bitmap = BitmapFactory.decodeFile(srcPath, decodeOpts) ?: return srcPath

			bitmap = rotateBitmap(bitmap, readExifRotation(srcPath))
			// After this step height is always at least width, so the output is portrait or square
			// whatever the capture orientation.
			if (bitmap.width > bitmap.height) {
				bitmap = rotateBitmap(bitmap, 90)
			}

			val finalW = bitmap.width
			val finalH = bitmap.height
			val side = maxOf(finalW, finalH)
			// Example: a 2592x1944 photo becomes 1944x2592 and then scales by 0.7407 to 1440x1920.
			if (side > compressMaxSide) {
				val scale = compressMaxSide.toFloat() / side.toFloat()
				val nw = (finalW * scale).toInt().coerceAtLeast(1)
				val nh = (finalH * scale).toInt().coerceAtLeast(1)
				val scaled = Bitmap.createScaledBitmap(bitmap, nw, nh, true)
				if (scaled != bitmap) {
					bitmap.recycle()
				}
				bitmap = scaled
			}

			val dir = File(cacheDir, "uts-burst-compressed")
			if (!dir.exists()) dir.mkdirs()
			val outFile = File(dir, "c_${System.currentTimeMillis()}.jpg")
			FileOutputStream(outFile).use { out ->
				bitmap.compress(Bitmap.CompressFormat.JPEG, compressQuality, out)
				out.flush()
			}
			bitmap.recycle()
			outFile.absolutePath
		} catch (e: Exception) {
			e.printStackTrace()
			srcPath
		}
	}

	private fun finishCanceled() {
		setResult(Activity.RESULT_CANCELED)
		finish()
	}

	/**
	 * Back closes the review overlay first, and cancels only from the viewfinder.
	 */
	@Deprecated("Deprecated in Java")
	override fun onBackPressed() {
		if (reviewOverlay?.visibility == View.VISIBLE) {
			hideReview()
		} else {
			cancelAndFinish()
		}
	}

	/**
	 * Reopens the camera after a pause; on first start the surface is usually not ready yet, so
	 * the surface listener opens it instead.
	 */
	override fun onResume() {
		super.onResume()
		if (textureView.isAvailable && hasCameraPermission() && cameraDevice == null) {
			openCamera(textureView.width, textureView.height)
		}
	}

	/**
	 * Tears down in order: stop the burst, close the camera, then join the background thread.
	 * photoPaths and the thumbnails stay, so the photos survive a pause.
	 */
	override fun onPause() {
		stopBurst(restoreFocus = false, allowTrailingShot = false)
		closeCamera()
		stopBackgroundThread()
		super.onPause()
	}

	/**
	 * Repeats the pause teardown; because each step nulls its fields, running it again after
	 * onPause changes nothing.
	 */
	override fun onDestroy() {
		stopBurst(restoreFocus = false, allowTrailingShot = false)
		closeCamera()
		stopBackgroundThread()
		super.onDestroy()
	}
}
