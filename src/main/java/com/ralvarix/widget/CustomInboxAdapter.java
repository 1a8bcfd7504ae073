/*
 * Backs a list of inbox messages, drawing one row per entry and keeping a boolean check flag per
 * position plus a public list of the communicator detail ids picked for deletion. Each getView
 * call restores the row's checkbox from the flag array, then calls selectCheckBox so the id list
 * follows the box. Later checkbox taps update both. checkAll and unCheckAll rewrite every flag and
 * redraw. Row clicks are passed by position to the hosting MessageActivity, so the context given
 * to the constructor must be that activity.
 */
package com.ralvarix.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvarix.R;
import com.ralvarix.responsemodel.InboxResponseList;
import com.ralvarix.screens.message.MessageActivity;

import java.util.ArrayList;

public class CustomInboxAdapter extends BaseAdapter {
	private ArrayList<InboxResponseList> mInboxResopnses;
	private Context mContext;
	/**
	 * Overwritten on every getView call with the entry of the row being bound, so it only ever
	 * refers to the latest row drawn.
	 */
	private InboxResponseList iResopnse;
	/**
	 * Sized once from the list passed to the constructor, so positions added to that list later
	 * have no flag.
	 */
	private boolean[] allCheckBox;
	/**
	 * Can hold the same id more than once, because each bind of a checked row adds its id again.
	 */
	public ArrayList<String> mSelectedDeleteMessageList = new ArrayList<String>();

	public CustomInboxAdapter(Context context,
			ArrayList<InboxResponseList> mIResopnses) {
		this.mContext = context;
		this.mInboxResopnses = mIResopnses;
		allCheckBox = new boolean[mIResopnses.size()];
	}

	@Override
	public int getCount() {
		return mInboxResopnses.size();
	}

	@Override
	public Object getItem(int position) {
		return mInboxResopnses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = new ViewHolder();
		View view = ((LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.custom_inbox_adapter_items_layout, null);
		viewHolder.layout = (LinearLayout) view.findViewById(R.id.inboxLayout);
		viewHolder.mName = (TextView) view.findViewById(R.id.inbox_contact_name);
		viewHolder.mSubject = (TextView) view.findViewById(R.id.inbox_message_subject);
		viewHolder.mCheckBox = (CheckBox) view.findViewById(R.id.inbox_check_box);
		viewHolder.mMessage = (ImageView) view.findViewById(R.id.inbox_msg_open_close);
		viewHolder.mFlag = (ImageView) view.findViewById(R.id.inbox_flag);
		viewHolder.mDate = (TextView) view.findViewById(R.id.inbox_date);

		// Done before the listener is attached, so restoring the saved state does not fire
		// onCheckedChanged.
		viewHolder.mCheckBox.setChecked(allCheckBox[position]);

		if (mInboxResopnses != null) {
			iResopnse = mInboxResopnses.get(position);
			viewHolder.mCheckBox
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							allCheckBox[position] = isChecked;
							selectCheckBox(isChecked, position);
						}
					});
			// A checked row adds its id once more; an unchecked row removes every copy of its id.
			selectCheckBox(viewHolder.mCheckBox.isChecked(), position);
			
			try {
				// A null or empty open date marks the message as unread, shown in bold with the
				// unread icon.
				if(iResopnse.getOpenDate() == null || iResopnse.getOpenDate().equals("")){
				viewHolder.mName.setTypeface(null, Typeface.BOLD);
				viewHolder.mSubject.setTypeface(null, Typeface.BOLD);
				viewHolder.mDate.setTypeface(null, Typeface.BOLD);
				}else{
					viewHolder.mName.setTypeface(null, Typeface.NORMAL);
					viewHolder.mSubject.setTypeface(null, Typeface.NORMAL);
					viewHolder.mDate.setTypeface(null, Typeface.NORMAL);
				}
				
				if(iResopnse.getOpenDate() == null || iResopnse.getOpenDate().equals("")){
					viewHolder.mMessage.setImageResource(R.drawable.unread_message);
				}else{
					viewHolder.mMessage.setImageResource(R.drawable.read_message);
				}
				viewHolder.mName.setText(iResopnse.getFromUser());
				viewHolder.mSubject.setText(iResopnse.getSubject());
				String priorityFlag = iResopnse.getPriorityFlag();
				// Values other than Low, Medium or High leave the layout's default flag. A null
				// priority throws here, and the catch below leaves the date unset.
				if(priorityFlag.equals("Low")){
					viewHolder.mFlag.setImageResource(R.drawable.orangeflag);
				} else if(priorityFlag.equals("Medium")){
					viewHolder.mFlag.setImageResource(R.drawable.greenflag);
				} else if(priorityFlag.equals("High")){
					viewHolder.mFlag.setImageResource(R.drawable.redflag);
				}
				viewHolder.mDate.setText(iResopnse.getSentDate());
			} catch (Exception e) {
			}
		}
		
		// Casts the context on each click, so any other host type throws ClassCastException.
		viewHolder.layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((MessageActivity) mContext).adapterInboxItemClick(position);
				
			}
		});

		return view;
	}

	/**
	 * Rechecks every row, adds every id to the selection and redraws the list. Redrawing binds each
	 * visible row again, which adds its id once more.
	 */
	public void checkAll() {
		if (allCheckBox != null && allCheckBox.length > 0) {
			for (int i = 0; i < allCheckBox.length; i++) {
				allCheckBox[i] = true;
				selectCheckBox(true, i);
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * Clears every flag and starts an empty id list, then redraws the rows unchecked.
	 */
	public void unCheckAll() {
		if (allCheckBox != null && allCheckBox.length > 0) {
			for (int i = 0; i < allCheckBox.length; i++) {
				allCheckBox[i] = false;
			}
			// A new list, so a selection already handed to a pending delete is kept.
			mSelectedDeleteMessageList = new ArrayList<String>();
			notifyDataSetChanged();
		}
	}

	/**
	 * Checking appends one id per call. Unchecking removes all equal ids: from [a, b, a],
	 * unchecking a removes index 0, steps back, removes the shifted a and leaves [b].
	 */
	private void selectCheckBox(boolean isChecked, int position) {
		if (isChecked) {
			mSelectedDeleteMessageList.add(mInboxResopnses.get(position)
					.getCommunicatorDetailId());
		} else {
			if (mSelectedDeleteMessageList != null
					&& mSelectedDeleteMessageList.size() > 0) {
				for (int i = 0; i < mSelectedDeleteMessageList.size(); i++) {
					if (mSelectedDeleteMessageList.get(i).equals(
							mInboxResopnses.get(position)
									.getCommunicatorDetailId())) {
						mSelectedDeleteMessageList.remove(i);
						// stay on this index, the next entry has shifted into it
						i--;
					}
				}
			}
		}
	}

	/**
	 * Created anew in each getView call and never attached to the row, so it only groups lookups
	 * for one bind.
	 */
	private class ViewHolder {
		LinearLayout layout;
		TextView mName;
		TextView mSubject;
		TextView mDate;
		ImageView mFlag;
		ImageView mMessage;
		CheckBox mCheckBox;
	}
}
