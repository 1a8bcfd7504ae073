package com.ralvarix.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over the pages of one origin load: origin, assignment recommendation and, when
 * present, load recommendation.
 */
public class OriginFragmentAdapter extends FragmentPagerAdapter {

	private List<Fragment> mFragments;

	public OriginFragmentAdapter(Context context, FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		// The list is kept as given; getItem is only asked for a position whose fragment the
		// fragment manager does not already hold, so replacing an entry later does not replace a
		// page already created.
		mFragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}
}
