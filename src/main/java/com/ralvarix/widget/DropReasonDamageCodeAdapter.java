/*
 * Lists damage codes with a delete button on each row. A delete tap passes the row position to
 * DropReasonActivity.showDeleteConfirmationDialog, so the context must be that activity, and
 * removal is handled there. setAll swaps the list and redraws. The DialogListener callbacks are
 * implemented with empty bodies.
 */
package com.ralvarix.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralvarix.R;
import com.ralvarix.dialog.DialogListener;
import com.ralvarix.screens.carinspections.DropReasonActivity;

import java.util.List;

public class DropReasonDamageCodeAdapter extends BaseAdapter implements DialogListener {
	private Context mContext;
	private List<String> mDamageCodeList;

	public DropReasonDamageCodeAdapter(Context context, List<String> list) {
		this.mContext = context;
		this.mDamageCodeList = list;
	}
	
	public void setAll(List<String> list){
		mDamageCodeList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDamageCodeList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDamageCodeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = ((LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.drop_reason_damage_code_adapter, null);

		TextView damageCode = (TextView) view.findViewById(R.id.drop_damage_part_holder);
		ImageButton delete = (ImageButton) view.findViewById(R.id.drop_damage_delete_button);
		if (mDamageCodeList != null) {
			if (mDamageCodeList.size() > 0) {
				// Appends to whatever text the layout already sets in this view, rather than
				// replacing it.
				damageCode.append(mDamageCodeList.get(position));
				// Set only when the list is non-null and non-empty, so a row drawn otherwise has
				// an inert button.
				delete.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						((DropReasonActivity) mContext).showDeleteConfirmationDialog(position);
						
					}
				});
			}
		}
		return view;
	}

	/**
	 * Empty body, so a dialog result reported here changes nothing in this adapter.
	 */
	@Override
	public void okButtonClicked(String resultExpecting, int dialogIdentifier) {
	}

	@Override
	public void cancelButtonCLicked(int dialogIdentifier) {

	}
}
