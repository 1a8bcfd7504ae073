package com.ralvarix.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shrinks and fades the pages beside the current one while they are swiped; pages fully off
 * screen are hidden.
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
	private static final float MIN_SCALE = 0.85f;
	private static final float MIN_ALPHA = 0.5f;

	@Override
	public void transformPage(View view, float position) {
		// Pages more than one page away are fully off screen and only hidden; the other properties
		// are left as they were.
		if (position < -1 || position > 1) {
			view.setAlpha(0);
			return;
		}
		// The scale falls with distance but not below 0.85: position 0.1 gives 0.9.
		float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
		float vertMargin = view.getHeight() * (1 - scaleFactor) / 2;
		float horzMargin = view.getWidth() * (1 - scaleFactor) / 2;
		// Pulls the scaled page back towards the centre so the gap between pages stays small.
		if (position < 0) {
			view.setTranslationX(horzMargin - vertMargin / 2);
		} else {
			view.setTranslationX(-horzMargin + vertMargin / 2);
		}
		view.setScaleX(scaleFactor);
		view.setScaleY(scaleFactor);
		// Alpha follows the scale from 0.5 at 0.85 to 1 at full size: scale 0.9 gives about 0.67.
		view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
	}
}
