package com.ralvarix.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that zooms with two fingers (1x to 4x) and pans with one finger while zoomed. It shows
 * the image as its scale type lays it out until the first touch.
 */
public class TouchImageView extends ImageView {

	private static final float MAX_ZOOM = 4f;
	private final Matrix mMatrix = new Matrix();
	private final Matrix mBaseMatrix = new Matrix();
	private final PointF mLast = new PointF();
	private final ScaleGestureDetector mScaleDetector;
	private float mZoom = 1f;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// The zoom is clamped to 1x..4x and the matrix is scaled by the change only: at 3x
				// a gesture factor of 2 gives zoom 4 and a factor of 4/3.
				float zoom = Math.max(1f, Math.min(MAX_ZOOM, mZoom * detector.getScaleFactor()));
				float factor = zoom / mZoom;
				mZoom = zoom;
				mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				applyMatrix();
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Without an image the touch is not consumed and goes on to other handlers.
		if (getDrawable() == null) {
			return false;
		}
		// On the first touch, the matrix that the scale type computed becomes the base, so
		// switching to MATRIX does not move the image and 1x can restore it.
		if (getScaleType() != ScaleType.MATRIX) {
			mBaseMatrix.set(getImageMatrix());
			mMatrix.set(mBaseMatrix);
			setScaleType(ScaleType.MATRIX);
		}
		// The detector sees every event, including pointer down and up, before the switch below.
		mScaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mLast.set(event.getX(), event.getY());
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// Continues panning from the finger that stays down.
				int remaining = event.getActionIndex() == 0 ? 1 : 0;
				mLast.set(event.getX(remaining), event.getY(remaining));
				break;
			case MotionEvent.ACTION_MOVE:
				// Panning waits while a pinch is running and at 1x; mLast is still updated so the
				// next pan starts without a jump.
				if (!mScaleDetector.isInProgress() && mZoom > 1f) {
					mMatrix.postTranslate(event.getX() - mLast.x, event.getY() - mLast.y);
					applyMatrix();
				}
				mLast.set(event.getX(), event.getY());
				break;
			default:
				break;
		}
		return true;
	}

	/**
	 * Keeps the image over the view: centred where it is smaller than the view, edge to edge
	 * otherwise. Back at 1x the original layout is restored.
	 */
	private void applyMatrix() {
		// At 1x the base matrix is set outright, so repeated scaling does not leave a drift.
		if (mZoom == 1f) {
			mMatrix.set(mBaseMatrix);
		} else {
			// The drawable's bounds mapped through the matrix give where the image lies on screen.
			RectF rect = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
			mMatrix.mapRect(rect);
			mMatrix.postTranslate(correction(rect.left, rect.right, getWidth()), correction(rect.top, rect.bottom, getHeight()));
		}
		setImageMatrix(mMatrix);
	}

	private static float correction(float start, float end, float viewSize) {
		if (end - start <= viewSize) {
			// A smaller image is centred: view 100, image at 10..70 gives (100 - 60) / 2 - 10 =
			// 10, moving it to 20..80.
			return (viewSize - (end - start)) / 2 - start;
		}
		// A larger image may not leave a gap: a left edge at 15 is moved by -15, a right edge
		// short of the view end is moved out to it.
		if (start > 0) {
			return -start;
		}
		if (end < viewSize) {
			return viewSize - end;
		}
		return 0;
	}
}
