/*
 * LinearLayout that takes a touch gesture from its children once the finger moves more than 28 dp
 * horizontally, then reports a right or left swipe when the finger lifts. downX, recorded on
 * ACTION_DOWN during interception, is shared by both handlers.
 */
package uts.sdk.modules.demoVision;

import android.content.Context;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.LinearLayout;

class SwipeLayout extends LinearLayout {
	private Runnable onSwipeRight;
	private Runnable onSwipeLeft;
	private final float slop = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, getResources().getDisplayMetrics());
	private float downX = 0;
	private boolean swipeEnabled = true;

	SwipeLayout(Context context) {
		super(context);
	}

	void setOnSwipeRight(Runnable callback) {
		onSwipeRight = callback;
	}

	void setOnSwipeLeft(Runnable callback) {
		onSwipeLeft = callback;
	}

	void setSwipeEnabled(boolean enabled) {
		swipeEnabled = enabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!swipeEnabled) {
			return false;
		}
		final int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
		} else if (action == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > slop) {
			return true;
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When disabled, the layout consumes no events; when enabled, it consumes every event and
		// so keeps the gesture.
		if (!swipeEnabled) {
			return false;
		}
		if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			final float dx = event.getX() - downX;
			if (dx > slop && onSwipeRight != null) {
				onSwipeRight.run();
			} else if (dx < -slop && onSwipeLeft != null) {
				onSwipeLeft.run();
			}
		}
		return true;
	}
}
