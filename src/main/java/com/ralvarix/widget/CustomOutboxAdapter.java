/*
 * Backs a read-only list of sent messages, one row per entry showing recipient, subject, priority
 * flag and sent date. setAll swaps the whole list and redraws. The row layout carries a checkbox,
 * but it is always hidden because this list offers no selection. A missing sent date switches the
 * row to bold text with the unread icon, the same look the inbox uses for unopened mail.
 */
package com.ralvarix.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvarix.R;
import com.ralvarix.responsemodel.OutboxResponseList;

import java.util.ArrayList;

public class CustomOutboxAdapter extends BaseAdapter {
	private ArrayList<OutboxResponseList> mOutboxResopnses;
	private Context mContext;

	public CustomOutboxAdapter(Context context, ArrayList<OutboxResponseList> mOResopnses) {
		this.mContext = context;
		this.mOutboxResopnses = mOResopnses;
	}

	@Override
	public int getCount() {
		return mOutboxResopnses.size();
	}

	@Override
	public Object getItem(int position) {
		return mOutboxResopnses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Replaces the list by reference, so later changes to the caller's list show up on the next
	 * redraw.
	 */
	public void setAll(ArrayList<OutboxResponseList> mResopnselist){
		mOutboxResopnses = mResopnselist;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = new ViewHolder();
		View view = ((LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
						R.layout.custom_outbox_adapter_items_layout, null);
		viewHolder.mName = (TextView) view.findViewById(R.id.outbox_contact_name);
		viewHolder.mSubject = (TextView) view.findViewById(R.id.outbox_message_subject);
		viewHolder.mCheckBox = (CheckBox) view.findViewById(R.id.outbox_check_box);
		viewHolder.mMessage = (ImageView) view.findViewById(R.id.outbox_msg_open_close);
		viewHolder.mFlag = (ImageView) view.findViewById(R.id.outbox_flag);
		viewHolder.mDate = (TextView) view.findViewById(R.id.outbox_date);

		// GONE rather than INVISIBLE, so the checkbox takes no space and the other views move into
		// its place.
		viewHolder.mCheckBox.setVisibility(View.GONE);

		if (mOutboxResopnses != null) {
			// Kept local, so binding one row never changes what another row's code sees.
			OutboxResponseList iResopnse = mOutboxResopnses.get(position);

			try {
				// A null or empty sent date makes the row bold; any non-empty value shows it in
				// normal weight.
				if(iResopnse.getOutboxSentDate() == null || iResopnse.getOutboxSentDate().equals("")){
					viewHolder.mName.setTypeface(null, Typeface.BOLD);
					viewHolder.mSubject.setTypeface(null, Typeface.BOLD);
					viewHolder.mDate.setTypeface(null, Typeface.BOLD);
				}else{
					viewHolder.mName.setTypeface(null, Typeface.NORMAL);
					viewHolder.mSubject.setTypeface(null, Typeface.NORMAL);
					viewHolder.mDate.setTypeface(null, Typeface.NORMAL);
				}
				
				viewHolder.mName.setText(iResopnse.getOutboxToUser());
				viewHolder.mSubject.setText(iResopnse.getOutboxSubject());
				// Unknown priority values keep the layout's default flag. A null value throws, and
				// the empty catch then leaves the icon and date unset.
				String priorityFlag = iResopnse.getOutboxPriorityFlag();
				if(priorityFlag.equals("Low")){
					viewHolder.mFlag.setImageResource(R.drawable.orangeflag);
				} else if(priorityFlag.equals("Medium")){
					viewHolder.mFlag.setImageResource(R.drawable.greenflag);
				} else if(priorityFlag.equals("High")){
					viewHolder.mFlag.setImageResource(R.drawable.redflag);
				}
				// Tests the same condition as the typeface check, so bold rows always get the
				// unread icon.
				if(iResopnse.getOutboxSentDate() == null || iResopnse.getOutboxSentDate().equals("")){
					viewHolder.mMessage.setImageResource(R.drawable.unread_message);
				}else{
					viewHolder.mMessage.setImageResource(R.drawable.read_message);
				}
				// Shows the date string exactly as stored; a null date leaves the text empty.
				viewHolder.mDate.setText(iResopnse.getOutboxSentDate());
			} catch (Exception e) {
			}
		}

		return view;
	}

	private class ViewHolder {
		TextView mName;
		TextView mSubject;
		TextView mDate;
		ImageView mFlag;
		ImageView mMessage;
		CheckBox mCheckBox;
	}
}
