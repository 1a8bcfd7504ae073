/*
 * Captures a single inspection photo through the device camera app, lets the user add a comment,
 * and returns the photo as a Base64 string to the calling screen. Tapping the new-picture view
 * builds a file path from the pre-trip photo directory and a millisecond timestamp, then hands a
 * URI for that file to the camera. When the camera returns, the image is rotated, resized and
 * shown. The timestamp field is the shared key: setData and okClicked rebuild the same file name
 * from it, so they depend on newPictureClicked having run first. OK returns the name, bytes and
 * comment, while cancel finishes with no result set.
 */
package com.ralvarix.screens.pretripinspection;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.ralvarix.Base64;
import com.ralvarix.BaseActivity;
import com.ralvarix.R;
import com.ralvarix.constants.Constants;
import com.ralvarix.util.MLog;
import com.ralvarix.util.Utility;

import java.io.File;

/**
 * @description This activity used to take photo and to add comment
 */
public class AttachImageScreen extends BaseActivity implements
        View.OnClickListener {

    private ImageView mDelete;
    private ImageView mNewPicture;
    private ImageView mImageView;

    private ImageButton mOk;
    private ImageButton mCancel;
    private EditText mComment;
    /**
     * URI given to the camera as its output target; it is set in newPictureClicked and read back
     * after the camera returns.
     */
    private Uri mCapturedImageUri;
    /**
     * Millisecond time of the last capture request, which together with PRE_TRIP forms the image
     * file name; for example, 1700 gives "preTrip_1700" followed by the img_extension string. It
     * is zero until a picture is requested.
     */
    private long timeStamp;
    private final static String PRE_TRIP = "preTrip_";
    /**
     * Result code sent back to the caller on OK, used in place of RESULT_OK.
     */
    private final static int CAMERA_RESULT = 10;
    private String mDirectoryName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attach_image_screen);
        initViews();
    }

    /**
     * Intializing the Views
     */
    private void initViews() {
        mImageView = (ImageView) findViewById(R.id.add_picture);
        mComment = (EditText) findViewById(R.id.comments);
        mNewPicture = (ImageView) findViewById(R.id.new_picture);
        mNewPicture.setOnClickListener(this);
        mOk = (ImageButton) findViewById(R.id.ok);
        mOk.setOnClickListener(this);
        mCancel = (ImageButton) findViewById(R.id.cancel);
        mCancel.setOnClickListener(this);

    }

    /**
     * Called when user clicked new picture,to open camera and to take photo
     */
    private void newPictureClicked() {
        // The directory is kept in a field so that setData can find the same file after the camera
        // returns.
        mDirectoryName = Utility.getPreTripPhotoPath();

        timeStamp = System.currentTimeMillis();
        final String pic_name = PRE_TRIP + timeStamp
                + getString(R.string.img_extension);
        if(Build.VERSION.SDK_INT >= 24) {
            mCapturedImageUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(mDirectoryName + File.separator + pic_name));
        } else {
            mCapturedImageUri = Uri.fromFile(new File(mDirectoryName + File.separator + pic_name));
        }
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageUri);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, Constants.TAKE_PHOTO);

    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code alone selects the handler; setPhoto and setData then work from whatever
        // file exists at the expected path.
        switch (requestCode) {
            case Constants.TAKE_PHOTO:
                setPhoto();
                break;
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {

            case R.id.new_picture:
                newPictureClicked();

                break;

            case R.id.ok:
                okClicked();
                break;

            case R.id.cancel:
                finish();
                break;
        }
    }


    /**
     * On successful picture clicked using camera calling method to rotate to
     * correct the image orientation and to get angle of image on to hold data
     * after rotation
     */
    private void setPhoto() {
        // The angle is read from the saved capture, then the image is rotated by that angle and
        // resized, with each step working on the file behind the same URI.
        if (mCapturedImageUri != null) {
            final float degree = Utility.findCapturedImageRotation(
                    mCapturedImageUri);
            Utility.rotateCapturedImage(this,
                    mCapturedImageUri, degree);
            Utility.resizeUploadImage(mCapturedImageUri);
        }
        setData();
    }

    /**
     * This method is used to set captured image to image view
     */
    private void setData() {
        // Both image sources are cleared first so a previous photo does not stay visible if the
        // new file is missing. The new-picture prompt stays visible unless a drawable actually
        // loads.
        mImageView.setImageURI(null);
        mImageView.setImageBitmap(null);
        mNewPicture.setVisibility(View.VISIBLE);
        final String imageName = PRE_TRIP + timeStamp + getString(R.string.img_extension);
        final File f = new File(mDirectoryName + File.separator + imageName);
        MLog.e("", "image name" + f.getAbsolutePath());
        if (f.exists()) {
            mImageView.setImageURI(Uri.parse(f.getPath()));

            // setImageURI can leave no drawable when the file cannot be decoded, so the prompt is
            // hidden only when an image is really shown.
            if (mImageView.getDrawable() == null) {
                mNewPicture.setVisibility(View.VISIBLE);
            } else {
                mNewPicture.setVisibility(View.GONE);
            }
        }


    }


    private void okClicked() {
        // The name is rebuilt from timeStamp, so it points at the last requested photo.
        final String validImageDirectory = Utility.getPreTripPhotoPath();
        final File file = new File(validImageDirectory + File.separator
                + PRE_TRIP + timeStamp + getString(R.string.img_extension));
        final String imageValidName = PRE_TRIP + timeStamp
                + getString(R.string.img_extension);
        final byte[] imageByte = Utility.getByteArrayFromImage(this,
                file.getPath());
        String imageName = imageValidName;
        // A null byte array is sent as an empty string rather than null.
        String imageBytes = (imageByte != null) ? Base64.encodeBytes(imageByte) : "";
        MLog.d("image encode......", imageBytes);
        final String comment = mComment.getText().toString().trim();
        // With nothing shown in the image view, all three extras are sent as null, so the caller
        // gets the result code but no image or comment.
        if (mImageView.getDrawable() == null) {
            setIntent(null, null, null);
        } else {
            setIntent(imageName, imageBytes, comment);
        }
    }

    /**
     * This method is used to set data to intent
     */
    private void setIntent(final String image_NAME, final String imageby,
                           final String comment) {

        final Intent i = new Intent();
        i.putExtra(Constants.IMAGENAME, image_NAME);
        i.putExtra(Constants.IMAGEBYTE, imageby);
        i.putExtra(Constants.ATTACHCOMMENT, comment);
        // Finishing right after setResult delivers these extras to the caller's onActivityResult.
        setResult(CAMERA_RESULT, i);
        finish();
    }

}
