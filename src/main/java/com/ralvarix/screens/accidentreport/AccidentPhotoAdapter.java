/*
 * Shows accident photos, stored as Base64 strings in AccidentReportImage items, as RecyclerView
 * rows, each with a remove icon. Each bind decodes the string to a bitmap. Taps on the remove icon
 * go to deleteImage, and taps or long presses on the row go to showImage of the deletePhoto
 * callback, which setDeletePhoto must set before the user touches a row. setImage swaps the list
 * and redraws every row.
 */
package com.ralvarix.screens.accidentreport;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralvarix.R;
import com.ralvarix.requestmodel.accidentrequest.AccidentReportImage;
import com.tallania.log.LogUtilities;

import java.util.List;

public class AccidentPhotoAdapter extends RecyclerView.Adapter<AccidentPhotoAdapter.ViewHolder>
{
    private List<AccidentReportImage> mReportImages;
    private Context mContext;
    /**
     * Stays null until setDeletePhoto is called, and both click paths call through it.
     */
    private deletePhoto mDeletePhoto = null;

    public AccidentPhotoAdapter(Context mContext, List<AccidentReportImage> mReportImages)
    {
        this.mContext = mContext;
        this.mReportImages = mReportImages;
    }

    public void setImage(List<AccidentReportImage> image)
    {
        this.mReportImages = image;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new ViewHolder(LayoutInflater.from(LogUtilities.context)
                .inflate(R.layout.accident_photo_adater_item, parent, false));
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position)
    {
        if (mReportImages != null && mReportImages.size() > 0)
        {
            // Decodes the Base64 text to bytes and then to a bitmap on every bind, so a recycled
            // holder always shows the image for its current position.
            byte[] decodedString = Base64.decode(mReportImages.get(position).getImageByte(), Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            Drawable drawable = new BitmapDrawable(mContext.getResources(), decodedByte);
            holder.mAccidentPhoto.setImageDrawable(drawable);
        }
        // Listeners are reset on each bind because holders are reused; the remove icon uses the
        // position captured at bind time, while a row click uses the holder's position at the
        // moment of the click.
        holder.mRemovePhoto.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mDeletePhoto.deleteImage(position);
            }
        });
        holder.setClickListener(new RecyclerOnItemClickListener()
        {
            @Override
            public void onItemClick(View childView, int position, boolean isLongPress)
            {
                // The long-press flag is ignored here, so both kinds of press open the image.
                mDeletePhoto.showImage(position);
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return mReportImages.size();
    }

    public interface deletePhoto
    {
        void deleteImage(int position);

        void showImage(int position);
    }

    public deletePhoto getDeletePhoto()
    {
        return mDeletePhoto;
    }

    public void setDeletePhoto(deletePhoto mDeletePhoto)
    {
        this.mDeletePhoto = mDeletePhoto;
    }

    /**
     * Sends both a tap and a long press on the whole row to one listener with a flag to tell them
     * apart; a long press is consumed by returning true.
     */
    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener
    {
        private ImageView mAccidentPhoto;
        private ImageView mRemovePhoto;
        private RecyclerOnItemClickListener clickListener;

        ViewHolder(View itemView)
        {
            super(itemView);
            mAccidentPhoto = (ImageView) itemView.findViewById(R.id.accident_photo_view);
            mRemovePhoto = (ImageView) itemView.findViewById(R.id.remove_accident_photo);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        void setClickListener(RecyclerOnItemClickListener itemClickListener)
        {
            this.clickListener = itemClickListener;
        }

        @Override
        public void onClick(View v)
        {
            clickListener.onItemClick(itemView, getPosition(), false);
        }

        @Override
        public boolean onLongClick(View v)
        {
            clickListener.onItemClick(v, getPosition(), true);
            return true;
        }
    }
}
