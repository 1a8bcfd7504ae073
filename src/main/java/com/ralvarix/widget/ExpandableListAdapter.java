/*
 * Feeds an ExpandableListView from a sparse array of groups. Each position is turned into a group
 * by index, its string fills a one-line header row and its children fill plain rows below it. Rows
 * are reused through convertView, and no child row can be selected.
 */
package com.ralvarix.widget;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

/**
 * Two-level list of groups and their child strings. Groups are taken in key order of the sparse
 * array, so gaps in the keys do not leave empty rows.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

	private final SparseArray<Group> mGroups;
	private final Activity mActivity;

	public ExpandableListAdapter(Activity activity, SparseArray<Group> groups) {
		mActivity = activity;
		mGroups = groups;
	}

	@Override
	public int getGroupCount() {
		// A null array gives an empty list; the other getters assume the array is there.
		return mGroups == null ? 0 : mGroups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return getGroup(groupPosition).children.size();
	}

	@Override
	public Group getGroup(int groupPosition) {
		// valueAt takes the entry at this index in key order, not by key: with keys 2 and 7,
		// position 1 gives the group stored under 7.
		return mGroups.valueAt(groupPosition);
	}

	@Override
	public String getChild(int groupPosition, int childPosition) {
		return getGroup(groupPosition).children.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are only positions, so they shift when groups are added or removed.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The TextView cast below relies on this built-in layout having a TextView as its
			// root.
			convertView = mActivity.getLayoutInflater().inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
		}
		((TextView) convertView).setText(getGroup(groupPosition).string);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mActivity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(getChild(groupPosition, childPosition));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
