/*
 * Scanner overlay that dims everything outside a centred scan frame and draws corner brackets, a
 * sweep line moving top to bottom, and numbered circular markers. It turns touches into marker
 * clicks, taps or horizontal swipes. The frame is recomputed from the view size, the mode and the
 * two reserves on every draw and every getScanFrame call. A ValueAnimator started in the
 * constructor drives the sweep line until stop is called.
 */
package uts.sdk.modules.demoVision;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

class ScanOverlayView extends View {
	interface OnScanMarkerClickListener {
		void onScanMarkerClick(int index);
	}

	private Runnable onSwipeRight;
	private Runnable onSwipeLeft;
	private Runnable onTap;
	private OnScanMarkerClickListener markerClickListener;
	private float downX = 0;
	private float downY = 0;
	private String mode = "qr";
	private boolean swipeEnabled = true;
	private float lineProgress = 0;
	/**
	 * Space in pixels kept clear at the top and bottom. Callers set these fields directly, and
	 * they take effect at the next draw or getScanFrame call.
	 */
	float topReserve = 0;
	float bottomReserve = 0;
	private final RectF frame = new RectF();
	/**
	 * The overlay's own copy of the list. Marker clicks report positions in this list, not
	 * ScanMarkerData.index.
	 */
	private final ArrayList<ScanMarkerData> scanMarkers = new ArrayList<ScanMarkerData>();
	private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint markerFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint markerStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint markerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float markerRadius = dp(18);
	private final ValueAnimator animator;

	ScanOverlayView(Context context) {
		super(context);
		dimPaint.setColor(Color.parseColor("#99000000"));
		strokePaint.setColor(Color.parseColor("#22C55E"));
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(dp(4));
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		linePaint.setColor(Color.parseColor("#CC22C55E"));
		linePaint.setStrokeWidth(dp(2));
		markerFillPaint.setColor(Color.parseColor("#059669"));
		markerFillPaint.setStyle(Paint.Style.FILL);
		markerStrokePaint.setColor(Color.WHITE);
		markerStrokePaint.setStyle(Paint.Style.STROKE);
		markerStrokePaint.setStrokeWidth(dp(2));
		markerTextPaint.setColor(Color.WHITE);
		markerTextPaint.setTextAlign(Paint.Align.CENTER);
		markerTextPaint.setTextSize(dp(14));
		markerTextPaint.setFakeBoldText(true);
		// Runs from 0 to 1 linearly every 1800 ms without end. Each frame stores the fraction in
		// lineProgress and invalidates, so onDraw moves the line.
		animator = ValueAnimator.ofFloat(0, 1);
		animator.setDuration(1800);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setRepeatMode(ValueAnimator.RESTART);
		animator.setInterpolator(new LinearInterpolator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				Object value = animation.getAnimatedValue();
				if (value instanceof Float) {
					lineProgress = ((Float) value).floatValue();
					invalidate();
				}
			}
		});
		animator.start();
	}

	/**
	 * "ocr" selects the taller frame; any other value, including null, uses the wider, shorter
	 * frame.
	 */
	void setMode(String nextMode) {
		mode = nextMode;
		invalidate();
	}

	void setOnSwipeRight(Runnable callback) {
		onSwipeRight = callback;
	}

	void setOnSwipeLeft(Runnable callback) {
		onSwipeLeft = callback;
	}

	void setOnTap(Runnable callback) {
		onTap = callback;
	}

	void setOnScanMarkerClickListener(OnScanMarkerClickListener callback) {
		markerClickListener = callback;
	}

	void setSwipeEnabled(boolean enabled) {
		swipeEnabled = enabled;
	}

	void setScanMarkers(List<ScanMarkerData> markers) {
		scanMarkers.clear();
		if (markers != null) {
			scanMarkers.addAll(markers);
		}
		invalidate();
	}

	void clearScanMarkers() {
		scanMarkers.clear();
		invalidate();
	}

	/**
	 * Returns a copy so callers cannot move the internal frame; the rectangle is empty before the
	 * view has a size.
	 */
	RectF getScanFrame() {
		updateFrameRect();
		return new RectF(frame);
	}

	/**
	 * Cancels the sweep animation, so lineProgress stops changing.
	 */
	void stop() {
		animator.cancel();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Movement under 28 dp on both axes counts as a tap. ACTION_DOWN returns true so that this
		// view receives the rest of the gesture.
		final float slop = dp(28);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			return true;
		// Cancel is handled like up, so a short cancelled gesture still counts as a tap.
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			final float dx = event.getX() - downX;
			final float dy = event.getY() - downY;
			// A tap on a marker goes only to the marker listener; anywhere else, or when that
			// listener is null, onTap runs.
			if (Math.abs(dx) < slop && Math.abs(dy) < slop) {
				final int markerIndex = findMarkerAt(event.getX(), event.getY());
				if (markerIndex >= 0 && markerClickListener != null) {
					markerClickListener.onScanMarkerClick(markerIndex);
					return true;
				}
				if (onTap != null) {
					onTap.run();
				}
				return true;
			}
			// Only horizontal distance selects a swipe. A dx of 40 dp with a dy of 60 dp swipes
			// right, while a dx of 10 dp with a dy of 60 dp does nothing.
			if (!swipeEnabled) {
				return true;
			}
			if (dx > slop && onSwipeRight != null) {
				onSwipeRight.run();
			} else if (dx < -slop && onSwipeLeft != null) {
				onSwipeLeft.run();
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		updateFrameRect();
		final float width = getWidth();
		final float height = getHeight();
		if (width <= 0 || height <= 0 || frame.width() <= 0) {
			return;
		}
		// Four rectangles tile the area around the frame: full-width bands above and below, then
		// side strips limited to the frame's height so that no area is dimmed twice.
		canvas.drawRect(0, 0, width, frame.top, dimPaint);
		canvas.drawRect(0, frame.bottom, width, height, dimPaint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, dimPaint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, dimPaint);
		// Each corner is an L of two 28 dp arms, inset 2 dp so that the 4 dp stroke ends at the
		// frame edge.
		final float corner = dp(28);
		final float margin = dp(2);
		final float left = frame.left + margin;
		final float top = frame.top + margin;
		final float right = frame.right - margin;
		final float bottom = frame.bottom - margin;
		canvas.drawLine(left, top, left + corner, top, strokePaint);
		canvas.drawLine(left, top, left, top + corner, strokePaint);
		canvas.drawLine(right, top, right - corner, top, strokePaint);
		canvas.drawLine(right, top, right, top + corner, strokePaint);
		canvas.drawLine(left, bottom, left + corner, bottom, strokePaint);
		canvas.drawLine(left, bottom, left, bottom - corner, strokePaint);
		canvas.drawLine(right, bottom, right - corner, bottom, strokePaint);
		canvas.drawLine(right, bottom, right, bottom - corner, strokePaint);
		// lineProgress 0 puts the line on the frame top and 1 on its bottom; the line is inset 18
		// dp from each side.
		final float y = frame.top + frame.height() * lineProgress;
		canvas.drawLine(frame.left + dp(18), y, frame.right - dp(18), y, linePaint);
		if (!scanMarkers.isEmpty()) {
			for (int i = 0; i < scanMarkers.size(); i++) {
				final ScanMarkerData marker = scanMarkers.get(i);
				// Each marker is filled, then outlined at the same radius. Markers are drawn in
				// list order, so later ones cover earlier ones.
				canvas.drawCircle(marker.cx, marker.cy, markerRadius, markerFillPaint);
				canvas.drawCircle(marker.cx, marker.cy, markerRadius, markerStrokePaint);
				final Paint.FontMetrics fm = markerTextPaint.getFontMetrics();
				// ascent is negative, so subtracting the mean of ascent and descent moves the
				// baseline down and centres the digits on cy.
				final float textY = marker.cy - (fm.ascent + fm.descent) / 2f;
				canvas.drawText(String.valueOf(marker.index), marker.cx, textY, markerTextPaint);
			}
		}
	}

	/**
	 * The hit radius is the drawn radius plus 10 dp, which is 28 dp. Squared distances avoid a
	 * square root, and where circles overlap the first marker in the list wins.
	 */
	private int findMarkerAt(float x, float y) {
		final float touchRadius = markerRadius + dp(10);
		for (int i = 0; i < scanMarkers.size(); i++) {
			final ScanMarkerData marker = scanMarkers.get(i);
			final float dx = x - marker.cx;
			final float dy = y - marker.cy;
			if (dx * dx + dy * dy <= touchRadius * touchRadius) {
				return i;
			}
		}
		return -1;
	}

	private void updateFrameRect() {
		final float width = getWidth();
		final float height = getHeight();
		if (width <= 0 || height <= 0) {
			frame.setEmpty();
			return;
		}
		// The frame is centred in the space between both reserves plus 12 dp each. That space
		// never drops below 180 dp, so on short views the frame may extend into the bottom
		// reserve.
		final float top = topReserve + dp(12);
		final float bottom = bottomReserve + dp(12);
		final float available = Math.max(height - top - bottom, dp(180));
		float frameWidth;
		float frameHeight;
		// At 1 px per dp, a 1000 x 2000 view with zero reserves has an available height of 1976.
		// Outside ocr mode the frame is 940 wide and min(1383.2, 582.8) = 582.8 high, at left 30
		// and top 12 + (1976 - 582.8) / 2 = 708.6. In ocr mode it is 880 wide and min(1620.32,
		// 1012) = 1012 high.
		if ("ocr".equals(mode)) {
			frameWidth = width * 0.88f;
			frameHeight = Math.min(available * 0.82f, frameWidth * 1.15f);
		} else {
			frameWidth = width * 0.94f;
			frameHeight = Math.min(available * 0.70f, frameWidth * 0.62f);
		}
		final float left = (width - frameWidth) / 2f;
		final float frameTop = top + (available - frameHeight) / 2f;
		frame.set(left, frameTop, left + frameWidth, frameTop + frameHeight);
	}

	/**
	 * Converts density-independent pixels to pixels using the current display metrics.
	 */
	private float dp(float value) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}
}
