/*
 * Lists the damages recorded on an OEM car, reusing recycled row views. Each row holds two
 * sub-layouts: manual damages show a single line of codes, while other damages show part, area,
 * type and severity descriptions and a photo count. Every row button tags itself with its position
 * and shares one click listener, which checks the position against the current list before passing
 * it to the EventTransporterOfDamage. Before rows are drawn, the caller sets the list with
 * updateDamageList and registers both listeners. Render mode hides the delete buttons and makes
 * delete clicks do nothing.
 */
package com.ralvarix.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvarix.R;
import com.ralvarix.responsemodel.DamageDetails;
import com.ralvarix.responsemodel.OEMCarDamageDetails;
import com.ralvarix.util.MLog;

import java.util.ArrayList;

/**
 * Adapter listing the damages recorded on an OEM car
 * 
 */

public class OEMCarDamageDetailAdapter extends BaseAdapter
{
	/**
	 * The current context.
	 */
	private Context mContext;
	/**
	 * Store the OEM Car Damage Details. As each car may have more number of
	 * damages captured, this data structure is used to host the list
	 */
	private ArrayList<OEMCarDamageDetails> carDamageSource;

	/** Tells whether the adapter is used from the origin screen */
	private boolean isFromOrigin;

	/** Receives the photo and delete events of the damage rows */
	private EventTransporterOfDamage oemCarDamageEventTransporter = null;


	/** Notified each time a row is rendered */
	private UpdateNoVisibleCheckBox noVisibleCheckBox = null;

	/** When set, delete buttons are hidden and delete clicks are ignored */
	private boolean isRenderMode = false;

	/**
	 * carDamageSource starts out unset, so getCount returns 0 until updateDamageList or
	 * setCarDamageSource supplies a list.
	 */
	public OEMCarDamageDetailAdapter(Context c, boolean isFromOrigin)
	{
		mContext = c;
		this.isFromOrigin = isFromOrigin;
	}

	/**
	 * Replaces the damage list and refreshes the view
	 * 
	 * @param carDamageListSrc
	 */
	public void updateDamageList(ArrayList<OEMCarDamageDetails> carDamageListSrc)
	{
		// The given list object itself is kept, so later changes the caller makes to it show up at
		// the next refresh.
		carDamageSource = carDamageListSrc;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		int count = 0;
		if (null != carDamageSource)
		{
			count = carDamageSource.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position)
	{
		// Returns null for an out-of-range position; for example, position 3 of a three-item list
		// gives null, and getView then leaves that row's content untouched.
		OEMCarDamageDetails damageSrc = null;
		if (null != carDamageSource)
		{
			int count = carDamageSource.size();
			// Simple Minor validation
			if (-1 < position && position < count)
			{
				damageSrc = carDamageSource.get(position);
			}
		}
		return damageSrc;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A recycled row keeps its old texts, visibilities and tags, so every value that depends
		// on the position has to be set again below.
		if (null == convertView)
		{
			LayoutInflater inflater = LayoutInflater.from(mContext);
			convertView = inflater.inflate(R.layout.oem_damage_row_item, parent, false);
		}
		TextView damagePartHolder = ViewHolder.get(convertView, R.id.oem_damage_part_holder);
		TextView damageAreaHolder = ViewHolder.get(convertView, R.id.oem_damage_area_holder);
		TextView damageTypeHolder = ViewHolder.get(convertView, R.id.oem_damage_type_holder);
		TextView damageSeverityHolder = ViewHolder
		        .get(convertView, R.id.oem_damage_severity_holder);
		Button damagePhotos = ViewHolder.get(convertView, R.id.oem_damage_photos_button);

		LinearLayout otherValue = (LinearLayout) convertView
		        .findViewById(R.id.oem_damage_details_root);
		RelativeLayout manualRootValues = (RelativeLayout) convertView
		        .findViewById(R.id.manualAdpater_view);
		TextView ManualDamagePartHolder = ViewHolder.get(convertView,
		        R.id.manual_oem_damage_part_holder);
		Button ManualDamagePhotos = ViewHolder.get(convertView,
		        R.id.manual_oem_damage_photos_button);
		ImageButton ManualDeleteDamage = ViewHolder.get(convertView,
		        R.id.manual_oem_damage_delete_button);

		// The position is stored under the selected_oem_damage_pos key and read back by
		// damageEventListenser; it is reset on each bind because a recycled view may now stand for
		// another position.
		ManualDamagePhotos.setTag(R.string.selected_oem_damage_pos, position);
		ManualDamagePhotos.setOnClickListener(damageEventListenser);

		// Render mode is read at bind time, so rows already on screen keep their delete buttons
		// until they are drawn again.
		ManualDeleteDamage.setVisibility(isRenderMode ? View.GONE : View.VISIBLE);
		ManualDeleteDamage.setTag(R.string.selected_oem_damage_pos, position);
		ManualDeleteDamage.setOnClickListener(damageEventListenser);

		damagePhotos.setTag(R.string.selected_oem_damage_pos, position);
		damagePhotos.setOnClickListener(damageEventListenser);

		ImageButton deleteDamage = ViewHolder.get(convertView, R.id.oem_damage_delete_button);
		deleteDamage.setVisibility(isRenderMode ? View.GONE : View.VISIBLE);
		deleteDamage.setTag(R.string.selected_oem_damage_pos, position);
		deleteDamage.setOnClickListener(damageEventListenser);
		OEMCarDamageDetails selectedDamage = (OEMCarDamageDetails) getItem(position);
		// The listener is notified once for each row drawn, before that row's data is filled in.
		noVisibleCheckBox.onUpdateNoVisibleCheckBox();

		if (null != selectedDamage)
		{

            // Each branch sets both sub-layouts' visibility, so a recycled row that switches type
            // shows only the matching layout.
            if(selectedDamage.isManual())
            {
                String code = selectedDamage.getDamagePartCode();
                String type = selectedDamage.getDamageTypeCode();
                String sever = selectedDamage.getDamageSeverityCode();
                // Single digit codes are padded to two digits
                String CODE;
                // Only a one-character code is padded; for example, part "5", type "12" and
                // severity "3" show as "05 - 12 - 3", and the severity is never padded.
                if (code.length() == 1)
                {
                    CODE = ("0" + code);
                }
                else
                {
                    CODE = code;
                }

                String TYPE;
                if (type.length() == 1)
                {
                    TYPE = ("0" + type);
                }
                else
                {
                    TYPE = type;
                }

                ManualDamagePartHolder.setText(CODE + " - " + TYPE + " - " + sever);

                otherValue.setVisibility(View.GONE);
                manualRootValues.setVisibility(View.VISIBLE);
            }
            else
            {
                otherValue.setVisibility(View.VISIBLE);
                manualRootValues.setVisibility(View.GONE);

                // A missing description is replaced with an empty string, so the row shows the
                // label followed by three spaces.
                String data = selectedDamage.getDamagePartDescription();
                if (null == data)
                {
                    data = "";
                }
                damagePartHolder.setText(mContext.getString(R.string.oem_damage_part_label) + "   "
                        + data);

                data = selectedDamage.getDamageAreaDescription();
                if (null == data)
                {
                    data = "";
                }
                damageAreaHolder.setText(mContext.getString(R.string.oem_damage_area_label) + "   "
                        + data);

                data = selectedDamage.getDamageTypeDescription();
                if (null == data)
                {
                    data = "";
                }
                damageTypeHolder.setText(mContext.getString(R.string.oem_damage_type_label) + "   "
                        + data);

                data = selectedDamage.getDamageSeverityDescription();
                if (null == data)
                {
                    data = "";
                }
                damageSeverityHolder.setText(mContext
                        .getString(R.string.oem_damage_severity_label) + "   " + data);

                // A null image list counts as zero photos, and the count becomes the photos button
                // text.
                int damgeImagesCount = 0;
                ArrayList<DamageDetails> damageImages = selectedDamage.getDamageDetails();
                if (null != damageImages)
                {
                    damgeImagesCount = damageImages.size();
                }

                MLog.e("", "size:" + damgeImagesCount);
                damagePhotos.setTextColor(mContext.getResources().getColor(
                        android.R.color.holo_blue_light));

                damagePhotos.setText(String.valueOf(damgeImagesCount));
            }
		}

		return convertView;
	}

	/**
	 * Asks the listener to show the photos of the selected damage
	 * 
	 * @param pos
	 */
	private void showDamageImages(int pos)
	{
		if (null != carDamageSource)
		{
			int count = carDamageSource.size();
			if (-1 < pos && pos < count)
			{
				if (null != oemCarDamageEventTransporter)
				{
					oemCarDamageEventTransporter.onViewDamagePhotos(pos);
				}
			}
		}
	}



	/**
	 * Asks the listener to delete the selected car damage
	 * 
	 * @param pos
	 */
	private void userDeletedDamage(int pos)
	{
		if (null != carDamageSource)
		{
			int count = carDamageSource.size();
			if (-1 < pos && pos < count)
			{
				if (null != oemCarDamageEventTransporter)
				{
					oemCarDamageEventTransporter.onDeleteDamage(pos);
				}
			}
		}
	}

	/**
	 * @return the carDamageSource
	 */
	public ArrayList<OEMCarDamageDetails> getCarDamageSource()
	{
		return carDamageSource;
	}

	/**
	 * @param carDamageSource
	 *            the carDamageSource to set
	 */
	public void setCarDamageSource(ArrayList<OEMCarDamageDetails> carDamageSource)
	{
		// Unlike updateDamageList, this does not call notifyDataSetChanged, so rows on screen stay
		// as they were until something else refreshes the adapter.
		this.carDamageSource = carDamageSource;
	}

	/**
	 * @return the mContext
	 */
	public Context getmContext()
	{
		return mContext;
	}

	/**
	 * @param mContext
	 *            the mContext to set
	 */
	public void setmContext(Context mContext)
	{
		// This context inflates rows and supplies the label strings and colours.
		this.mContext = mContext;
	}

	/**
	 * @return the isFromOrigin
	 */
	public boolean isFromOrigin()
	{
		return isFromOrigin;
	}

	/**
	 * @param isFromOrigin
	 *            the isFromOrigin to set
	 */
	public void setFromOrigin(boolean isFromOrigin)
	{
		this.isFromOrigin = isFromOrigin;
	}

	/**
	 * @return the oemCarDamageEventTransporter
	 */
	public EventTransporterOfDamage getOemCarDamageEventTransporter()
	{
		return oemCarDamageEventTransporter;
	}

	/**
	 * @param oemCarDamageEventTransporter
	 *            the oemCarDamageEventTransporter to set
	 */
	public void setOemCarDamageEventTransporter(
	        EventTransporterOfDamage oemCarDamageEventTransporter)
	{
		this.oemCarDamageEventTransporter = oemCarDamageEventTransporter;
	}

	/**
	 * Each position received is an index into the current list that has already been
	 * bounds-checked.
	 */
	public interface EventTransporterOfDamage
	{
		/**
		 * Use to invoke Damage Image List screen
		 * 
		 * @param pos
		 */
		void onViewDamagePhotos(int pos);

		/**
		 * Use to delete the selected car damage
		 * 
		 * @param pos
		 */
		void onDeleteDamage(int pos);
	}

	/**
	 * @return the noVisibleCheckBox
	 */
	public UpdateNoVisibleCheckBox getNoVisibleCheckBox()
	{
		return noVisibleCheckBox;
	}

	/**
	 * @param noVisibleCheckBox
	 *            the noVisibleCheckBox to set
	 */
	public void setNoVisibleCheckBox(UpdateNoVisibleCheckBox noVisibleCheckBox)
	{
		// Must be registered before rows render, because getView calls it on every row without
		// checking for null.
		this.noVisibleCheckBox = noVisibleCheckBox;
	}

	public interface UpdateNoVisibleCheckBox
	{
		void onUpdateNoVisibleCheckBox();
	}

	/**
	 * @return the isRenderMode
	 */
	public boolean isRenderMode()
	{
		return isRenderMode;
	}

	/**
	 * @param isRenderMode
	 *            the isRenderMode to set
	 */
	public void setRenderMode(boolean isRenderMode)
	{
		this.isRenderMode = isRenderMode;
	}

	/**
	 * One listener serves all four row buttons; it tells them apart by view id and reads the
	 * position from the tag. Any other id does nothing.
	 */
	private View.OnClickListener damageEventListenser = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			int id = view.getId();
			Integer pos = (Integer) view.getTag(R.string.selected_oem_damage_pos);

			switch (id)
			{
				case R.id.oem_damage_photos_button:
                case R.id.manual_oem_damage_photos_button:
				{
					showDamageImages(pos);
				}
					break;
				case R.id.oem_damage_delete_button:
                case R.id.manual_oem_damage_delete_button:
				{
					// Checked again at click time, because a row drawn before render mode was
					// turned on still shows its delete button.
					if (!isRenderMode)
					{
						userDeletedDamage(pos);
					}
				}
					break;
			}
		}
	};
}
