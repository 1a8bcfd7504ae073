package com.ralvarix.screens.accidentreport;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Drawing area of the accident diagram: the vehicle icons dropped on it become its children, placed
 * where they were dropped.
 */
public class DrawView extends FrameLayout {

	/**
	 * The layout inflater uses this two-argument constructor when the view is declared in XML.
	 */
	public DrawView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * True while no vehicle has been dropped.
	 */
	public boolean isDrawEmpty() {
		return getChildCount() == 0;
	}
}
