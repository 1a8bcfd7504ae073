package com.ralvarix.screens.accidentreport;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Drawing area of the accident diagram: the vehicle icons dropped on it become its children, placed
 * where they were dropped, and lines drawn with a finger go underneath them.
 */
public class DrawView extends FrameLayout {

	private final Path mPath = new Path();
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public DrawView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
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
				getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_MOVE:
				mPath.lineTo(event.getX(), event.getY());
				break;
			default:
				break;
		}
		invalidate();
		return true;
	}

	/**
	 * True while nothing has been drawn and no vehicle has been dropped.
	 */
	public boolean isDrawEmpty() {
		return mPath.isEmpty() && getChildCount() == 0;
	}
}
