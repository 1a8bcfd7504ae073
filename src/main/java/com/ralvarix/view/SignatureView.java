package com.ralvarix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Area the driver signs in with a finger. The strokes are drawn over the view's background, so
 * drawing the view (or its drawing cache) gives the signature image.
 */
public class SignatureView extends View {

	/**
	 * One path holds every stroke; each finger-down starts a new contour in it, so clear() is the
	 * only way strokes are removed.
	 */
	private final Path mPath = new Path();
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean mSignatureEmpty = true;

	public SignatureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(Color.BLACK);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(5f);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawPath(mPath, mPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mPath.moveTo(event.getX(), event.getY());
				// Keeps a scrolling parent from taking over the gesture once a stroke has begun.
				getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_MOVE:
				// A single MOVE event can batch several sampled points; without them a fast stroke
				// would be drawn as straight chords.
				for (int i = 0; i < event.getHistorySize(); i++) {
					mPath.lineTo(event.getHistoricalX(i), event.getHistoricalY(i));
				}
				mPath.lineTo(event.getX(), event.getY());
				// Only movement marks the view signed, so a tap alone leaves it empty.
				mSignatureEmpty = false;
				break;
			default:
				break;
		}
		invalidate();
		// Returning true for every action keeps the MOVE and UP events of the gesture coming to
		// this view.
		return true;
	}

	/**
	 * Removes the strokes; the background is left as it is.
	 */
	public void clear() {
		// The empty flag is left as it is; callers reset it with setSignatureEmpty.
		mPath.reset();
		invalidate();
	}

	public boolean isSignatureEmpty() {
		return mSignatureEmpty;
	}

	public void setSignatureEmpty(boolean signatureEmpty) {
		mSignatureEmpty = signatureEmpty;
	}
}
