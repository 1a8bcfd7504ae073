/*
 * Collects accident photos and the driver's signature for the report held by AccidentMainActivity.
 * A camera intent writes each photo to a timestamped file; onActivityResult passes that file
 * through the Utility image helpers, Base64-encodes it and appends it to mReportImages, which a
 * four-column grid shows. At most four photos are kept: a fifth needs a confirmation, and then the
 * oldest is dropped. Tapping a thumbnail shows it in a dialog, and deleting it goes through a
 * confirmation that okButtonClicked handles. getAllAccidentValues checks for photos and a
 * signature, then stores both in the request and hands it back to the activity.
 */
package com.ralvarix.screens.accidentreport;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralvarix.ATLIApplication;
import com.ralvarix.Base64;
import com.ralvarix.R;
import com.ralvarix.constants.Constants;
import com.ralvarix.dialog.DialogListener;
import com.ralvarix.requestmodel.accidentrequest.AccidentReportImage;
import com.ralvarix.requestmodel.accidentrequest.AccidentReportRequest;
import com.ralvarix.util.AccidentUtils;
import com.ralvarix.util.MLog;
import com.ralvarix.util.PreTripUtility;
import com.ralvarix.util.Utility;
import com.ralvarix.view.SignatureView;
import com.ralvarix.widget.TouchImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements DialogListener so the OK button of its own confirmation dialogs comes back to
 * okButtonClicked, routed by the dialog id.
 */
public class AccidentSignatureFragment extends Fragment implements DialogListener
{
    private View mRootView;
    private SignatureView mSignatureView;
    private ImageButton mClear;
    /**
     * Relative file name the signature is saved under and later read back from; both calls in
     * getAllAccidentValues must use this same value.
     */
    private String mSignPath;
    /**
     * Photos in display order, each holding Base64 image text; the grid adapter and the show and
     * delete callbacks index into this list by position.
     */
    private List<AccidentReportImage> mReportImages;
    private AccidentReportRequest mReportRequest;
    public static final String TAG=AccidentSignatureFragment.class.getName();
    private ImageView mAddPhotoBtn;
    private RecyclerView mPhotoList;
    private AccidentPhotoAdapter mPhotoAdapter;
    /**
     * Directory of the photo in progress, kept with timeStamp so setData can rebuild the same file
     * path after the camera returns.
     */
    private String mDirectoryName="";
    private final static String ACCIDENT="Accident_";
    private Uri mCapturedImageUri;
    /**
     * Index picked for deletion, held while the confirmation dialog is open and read in
     * okButtonClicked.
     */
    private int removedPosition;
    private long timeStamp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView=inflater.inflate(R.layout.accident_signature_fragment,container,false);
        // The activity's request may be null on a first visit, so the list falls back to an empty
        // one.
        if(((AccidentMainActivity)getActivity()).getReportRequest()!=null)
            mReportImages=((AccidentMainActivity)getActivity()).getReportRequest().getAccidentReportImageList();
        if(mReportImages==null)
            mReportImages=new ArrayList<>();
        // A fallback request made here stays local until getAllAccidentValues passes it to the
        // activity through setAccidentSign.
        mReportRequest=((AccidentMainActivity)getActivity()).getReportRequest();
        if(mReportRequest==null)
            mReportRequest=new AccidentReportRequest();
        mSignPath="accident_driver_sign.jpg";
        init(mRootView);
        return mRootView;
    }

    private void init(View v)
    {
        mAddPhotoBtn=(ImageView)v.findViewById(R.id.add_accident_photo);
        mPhotoList=(RecyclerView)v.findViewById(R.id.accident_photo_list);
        mSignatureView=(SignatureView)v.findViewById(R.id.signature_view);
        mClear=(ImageButton)v.findViewById(R.id.clear);
        mAddPhotoBtn.setOnClickListener(onClickListener);
        mClear.setOnClickListener(onClickListener);
        mPhotoList.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // With no photos yet, no adapter is attached here; setData creates one after the first
        // photo is taken.
        if(mReportImages.size()>0)
        {
            mPhotoAdapter = new AccidentPhotoAdapter(getActivity(), mReportImages);;
            mPhotoAdapter.setDeletePhoto(mDeletePhoto);
            mPhotoList.setAdapter(mPhotoAdapter);
        }
    }

    private void newPictureClicked()
    {
        mDirectoryName=Utility.getAccidentPhotoPath();
        // timeStamp fixes the file name, for example 1000 gives "Accident_1000" plus
        // img_extension; setData rebuilds the name from this field, so it must not change before
        // the camera result comes back.
        timeStamp = System.currentTimeMillis();
        String tempFileName =ACCIDENT+timeStamp+getString(R.string.img_extension);
        // From Android N a plain file URI can't be handed to another app, so a FileProvider
        // content URI with authority "<package>.provider" is used there, and a file URI on older
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            mCapturedImageUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", new File(mDirectoryName + File.separator + tempFileName));
        else
            mCapturedImageUri = Uri.fromFile(new File(mDirectoryName + File.separator + tempFileName));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageUri);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, Constants.TAKE_PHOTO);
    }

    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.add_accident_photo:
                    // More than three photos means four are already held, so the overwrite warning
                    // is shown; its OK starts the camera, and setData then drops the oldest photo.
                    if(mReportImages!=null && mReportImages.size()>3)
                        showErrorDialog(R.string.accident_attach_overwrite_four_msg,getString(R.string.accident_attach_overwrite_four_msg));
                    else
                        newPictureClicked();
                    break;
                case R.id.clear:
                    MLog.v("log_tag", "Panel Cleared");
                    mSignatureView.clear();
                    // Marking the view empty makes getAllAccidentValues reject the report until
                    // the driver signs again.
                    mSignatureView.setSignatureEmpty(true);
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // resultCode isn't checked, so a cancelled capture also reaches setPhoto; setData adds
        // nothing when the file doesn't exist.
        switch(requestCode)
        {
            case Constants.TAKE_PHOTO:
                setPhoto();
                break;
        }
    }

    private void setPhoto()
    {
        // The URI stays null until the first capture starts, and the image steps are skipped in
        // that case.
        if(mCapturedImageUri != null) {
            float degree = Utility.findCapturedImageRotation(mCapturedImageUri);
            Utility.rotateCapturedImage(getActivity(), mCapturedImageUri, degree);
            Utility.accidentResizeUploadImage(mCapturedImageUri);
        }
        setData();
    }

    private void setData()
    {
        // Same name as built in newPictureClicked, because the camera writes to the path given
        // there.
        String imageName = ACCIDENT+timeStamp + getString(R.string.img_extension);
        File imageFile =new File(mDirectoryName+File.separator+imageName);
        if(imageFile!=null && imageFile.exists())
        {
            MLog.e("","image name"+imageFile.getAbsolutePath());
            String imageByte=getImageByte(imageFile);
            // getImageByte returns an empty string when no bytes could be read, and such a photo
            // is not added.
            if(imageByte!=null && !imageByte.isEmpty())
            {
                AccidentReportImage reportImage=new AccidentReportImage();
                reportImage.setImageByte(imageByte);
                // Keeps the list at four: for example [A, B, C, D] plus E gives [B, C, D, E].
                if(mReportImages.size()>3)
                    mReportImages.remove(0);
                mReportImages.add(reportImage);
            }
            if(mReportImages.size()>0)
            {
                // The adapter is created lazily on the first photo; after that it is given the
                // updated list.
                if (mPhotoAdapter == null)
                {
                    mPhotoAdapter = new AccidentPhotoAdapter(getActivity(), mReportImages);
                    mPhotoAdapter.setDeletePhoto(mDeletePhoto);
                    mPhotoList.setAdapter(mPhotoAdapter);
                }
                else
                    mPhotoAdapter.setImage(mReportImages);
            }
        }
    }

    private void showErrorDialog(int id,String msg)
    {
        PreTripUtility.showMessage(getActivity(),this, id, "Warning", msg, R.integer.priority_default_type);
    }

    /**
     * Returns an empty string rather than null when Utility gives no bytes, and setData relies on
     * that.
     */
    private String getImageByte(File file)
    {
        String encodedImage = "";
        byte[] sImageByte=Utility.getByteArrayFromImage(getActivity(), file.getPath());
        if (sImageByte != null)
        {
            encodedImage=Base64.encodeBytes(sImageByte);
        }
        return encodedImage;
    }

    /**
     * Returns a message for the caller to show, or "Success". Photos are checked before the
     * signature, and the request and activity are only touched on success.
     */
    public String getAllAccidentValues()
    {
        String status;
        if (mReportImages == null || mReportImages.size() == 0) {
            status= "Please take accident images";
        } else if (mSignatureView.isSignatureEmpty()) {
            status= "Please Sign ";
        }
        else {
            // The signature must be written first, because fetchSignToServer reads it back from
            // the same mSignPath.
            Utility.saveSignature(mSignatureView, mSignPath);
            mReportRequest.setAccidentReportImageList(mReportImages);
            mReportRequest.setSignImageByte(AccidentUtils.fetchSignToServer(mSignPath));
            ((AccidentMainActivity)getActivity()).setAccidentSign(mReportRequest);
            status= "Success";
        }
        return status;
    }

    /**
     * Callbacks from the grid adapter; position is an index into mReportImages.
     */
    private AccidentPhotoAdapter.deletePhoto mDeletePhoto=new AccidentPhotoAdapter.deletePhoto() {
        @Override
        public void showImage(int position)
        {
            if(mReportImages!=null && mReportImages.size()!=0) {
                AccidentReportImage accidentReportImage=mReportImages.get(position);
                Drawable drawable=convertByteToDrawable(accidentReportImage.getImageByte());
                showImageDialog(drawable);
            }
        }

        @Override
        public void deleteImage(int position) {
            if(mReportImages!=null && mReportImages.size()!=0)
            {
                // The dialog answers later through okButtonClicked, so the index is kept in a
                // field until then.
                removedPosition=position;
                showErrorDialog();
            }
        }
    };

    /**
     * Returns null for a null or empty string; the result is only passed on to showImageDialog.
     */
    private Drawable convertByteToDrawable(String byteStr)
    {
        BitmapDrawable background=null;
        if(byteStr!=null && !byteStr.isEmpty()) {
            byte[] decodedString = android.util.Base64.decode(byteStr, android.util.Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            background=new BitmapDrawable(getActivity().getResources(),decodedByte );
        }
        return background;
    }

    /**
     * Uses damage_delete_confirmation as its dialog id, which okButtonClicked maps to removing the
     * photo at removedPosition.
     */
    public void showErrorDialog()
    {
        PreTripUtility.showMessage(getActivity(),this, R.string.damage_delete_confirmation,
                ATLIApplication.getContext().getResources().getString(R.string.delete_damage_point_title),
                ATLIApplication.getContext().getResources().getString(R.string.damage_delete_confirmation), R.integer.priority_default_type);
    }

    @Override
    public void okButtonClicked(String resultExpecting, int dialogIdentifier)
    {
        // dialogIdentifier is the id passed to PreTripUtility.showMessage, which tells the delete
        // confirmation apart from the overwrite warning.
        switch(dialogIdentifier)
        {
            case R.string.damage_delete_confirmation:
                mReportImages.remove(removedPosition);
                if(mPhotoAdapter!=null)
                    mPhotoAdapter.notifyDataSetChanged();
                break;
            case R.string.accident_attach_overwrite_four_msg:
                newPictureClicked();
                break;
        }
    }

    @Override
    public void cancelButtonCLicked(int dialogIdentifier)
    {

    }

    private void showImageDialog(Drawable mDrawable)
    {
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.DialogTheme).create();
        View dialogView= LayoutInflater.from(getActivity()).inflate(R.layout.accident_show_image_dialog,null);
        TouchImageView mImageShow=(TouchImageView)dialogView.findViewById(R.id.imgShow);
        // Converts 400 by 650 dp to pixels, rounding to nearest: at density 2.0, 400 * 2 + 0.5 =
        // 800.5 gives 800 and 650 gives 1300.
        float density=getResources().getDisplayMetrics().density;
        int width= (int) (400 * density + 0.5f);
        int height= (int) (650 * density + 0.5f);
        mImageShow.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        mImageShow.setAdjustViewBounds(true);
        mImageShow.setImageDrawable(mDrawable);
        alertDialog.setView(dialogView);
        alertDialog.show();
    }
}
