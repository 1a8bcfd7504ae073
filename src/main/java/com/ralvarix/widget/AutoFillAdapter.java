/*
 * Feeds a drop-down of autofill suggestions. The adapter shows only the suggestions list, which
 * its filter fills with the entries whose value contains the typed text, ignoring case. Until the
 * filter runs the adapter is empty, and addAll replaces the source list without refiltering.
 */
package com.ralvarix.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.ralvarix.R;
import com.ralvarix.responsemodel.ListOfAutoFillValues;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * The autofill functionality will enable the user to select desired inputs from the available suggestions.
 * this class provides implementation for auto fill functionality.
 * 
 *
 */

public class AutoFillAdapter extends BaseAdapter implements Filterable {

	/**
	 * The source the filter searches; a null value yields no suggestions.
	 */
	private List<ListOfAutoFillValues> autoFillResponsePojos;
	private Context mContext;
	/**
	 * Replaced, not modified, on each publish, and read by getCount, getItem and getView.
	 */
	public ArrayList<ListOfAutoFillValues> suggestions = new ArrayList<ListOfAutoFillValues>();
	/**
	 * One filter instance is reused for every filtering request.
	 */
	private Filter filter = new CustomFilter();

	public AutoFillAdapter(List<ListOfAutoFillValues> autoFillResponsePojos,
			Context mContext) {
		this.autoFillResponsePojos = autoFillResponsePojos;
		this.mContext = mContext;
	}

	public void addAll(List<ListOfAutoFillValues> list) {
		this.autoFillResponsePojos = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return suggestions.size();
	}

	@Override
	public Object getItem(int position) {
		return suggestions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh row is inflated on every call, so convertView is never reused.
		convertView = inflater.inflate(R.layout.auto_fill_values, null);
		TextView names = (TextView) convertView
				.findViewById(R.id.auto_fill_name);
		names.setText(suggestions.get(position).getAutoFillValue());

		return convertView;
	}

	@Override
	public Filter getFilter() {
		return filter;
	}

	private class CustomFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			ArrayList<ListOfAutoFillValues> filtered = new ArrayList<ListOfAutoFillValues>();
			// A null constraint or a null source gives an empty result rather than every entry.
			if (null != autoFillResponsePojos && null != constraint) {
				for (int i = 0; i < autoFillResponsePojos.size(); i++) {
					// This is a case-insensitive substring match; for example, typing ab finds
					// Cabin.
					if (autoFillResponsePojos.get(i).getAutoFillValue()
							.toLowerCase().contains(constraint.toString().toLowerCase())) {
						filtered.add(autoFillResponsePojos.get(i));
					}
				}
			}
			FilterResults filterResults = new FilterResults();
			filterResults.values = filtered;
			filterResults.count = filtered.size();
			return filterResults;
		}

		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// values is null when performFiltering threw; an empty list is shown then.
			suggestions = results.values != null ? (ArrayList<ListOfAutoFillValues>) results.values
					: new ArrayList<ListOfAutoFillValues>();
			// Zero matches mark the data set invalid rather than changed, and suggestions is
			// already empty at that point.
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}

		}

	}

}
