package com.ralvarix.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over the split and destination inspection pages of one car; each page is titled
 * by the matching entry of the titles list.
 */
public class InspectionFragmentAdapter extends FragmentPagerAdapter {

	private List<Fragment> mFragments;
	private List<String> mFragmentTitles;

	/**
	 * Titles are not given here; until SetFragmentTitles is called every page gets the default
	 * title.
	 */
	public InspectionFragmentAdapter(Context context, FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		mFragments = fragments;
	}

	public void SetFragmentTitles(List<String> fragmentTitles) {
		mFragmentTitles = fragmentTitles;
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Pages beyond the end of the titles list fall back to the default title, so the two lists
		// may differ in length.
		if (mFragmentTitles != null && position < mFragmentTitles.size()) {
			return mFragmentTitles.get(position);
		}
		return super.getPageTitle(position);
	}
}
