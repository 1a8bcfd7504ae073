package com.ralvarix.widget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralvarix.screens.carinspections.SplitFragmentHolder;

import java.util.ArrayList;

/**
 * Custom implementation of fragment pager adapter that can be used to host split
 * screens for each manual inspection.<br>
 * The page count is kept in splitCount and the hosted fragments are supplied by the caller.
 * 
 */

public class OEMSplitAdapter extends FragmentPagerAdapter
{

	private ArrayList<SplitFragmentHolder> splitFragmentCollection;

	// Shared by all instances
	static int splitCount = 0;

	public OEMSplitAdapter(FragmentManager fm)
	{
		super(fm);
	}

	/**
	 * Only this constructor sets the page count; the one-argument constructor keeps whatever count
	 * was set before.
	 */
	public OEMSplitAdapter(FragmentManager fm, int fragmentCount)
	{
		this(fm);
		splitCount = fragmentCount;
	}

	/**
	 * when there is some change to fragment list , it will be informed to the adapter using this
	 * method call
	 * 
	 * @param splitCollection
	 */
	public void updateSplitFragmentList(ArrayList<SplitFragmentHolder> splitCollection)
	{
		splitFragmentCollection = splitCollection;
		notifyDataSetChanged();
	}

	/**
	 * Returns null when the position is outside the supplied list.
	 */
	@Override
	public Fragment getItem(int position)
	{
		SplitFragmentHolder splitFragMentSrc = null;
		if (null != splitFragmentCollection)
		{
			int count = splitFragmentCollection.size();
			// Simple Minor validation
			if (-1 < position && position < count)
			{
				splitFragMentSrc = splitFragmentCollection.get(position);
			}
		}
		return splitFragMentSrc;
	}

	/**
	 * The count comes from splitCount, limited to the size of the collection (zero when it is not
	 * set).
	 */
	@Override
	public int getCount()
	{
		if (null == splitFragmentCollection)
		{
			return 0;
		}
		return Math.min(splitCount, splitFragmentCollection.size());
	}

	@Override
	public CharSequence getPageTitle(int position)
	{
		CharSequence defaultTitle = "";
		// The fragment's tag serves as the title; the superclass title is used when the fragment
		// or its tag is missing or empty, or when the position is outside the list.
		if (null != splitFragmentCollection && !splitFragmentCollection.isEmpty()
		        && position < splitFragmentCollection.size())
		{
			SplitFragmentHolder selectedFrag = splitFragmentCollection.get(position);
			if (null == selectedFrag)
			{
				defaultTitle = super.getPageTitle(position);
			}
			else
			{
				String title = selectedFrag.getCurrentFragmentTag();
				if (null == title || title.isEmpty())
				{
					defaultTitle = super.getPageTitle(position);
				}
				else
				{
					defaultTitle = title;
				}
			}
		}
		else
		{
			defaultTitle = super.getPageTitle(position);
		}
		return defaultTitle;
	}

}
