/*
 * Shows the message recipients picked so far, each with a remove icon. Every row is inflated anew
 * and shows the entry's auto-fill value. Tapping the icon hands the position to
 * MessageActivity.removeNameFromAdapter, so the context must be that activity, and updating the
 * list is left to it.
 */
package com.ralvarix.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvarix.R;
import com.ralvarix.requestmodel.ComposeMessageToList;
import com.ralvarix.screens.message.MessageActivity;

import java.util.ArrayList;

public class SelectedToNameListAdapter extends BaseAdapter
{
	private ArrayList<ComposeMessageToList> mSelectedName;
	private Context mContext;

	public SelectedToNameListAdapter(ArrayList<ComposeMessageToList> selectedName, Context context)
	{
		this.mSelectedName = selectedName;
		this.mContext = context;
	}

	@Override
	public int getCount()
	{
		return mSelectedName.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mSelectedName.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// convertView is ignored, so a new row is inflated for every position.
		LayoutInflater inflater = (LayoutInflater) mContext
		        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.custom_selected_name_list_adapter_item, null);
		TextView selectedName = (TextView) view.findViewById(R.id.selected_name);
		ImageView remove = (ImageView) view.findViewById(R.id.removeName);

		if ((mSelectedName != null) && (mSelectedName.size() > 0))
		{
			selectedName.setText(mSelectedName.get(position).getAutoFillValue());
		}
		// Passes the position captured when the row was built; the list must be refreshed after a
		// removal so the positions match the entries again.
		remove.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				((MessageActivity) mContext).removeNameFromAdapter(position);
			}
		});
		return view;
	}
}
