/*
 * Builds one row per photo, with a thumbnail, an editable comment and a delete button. The rows
 * come from the damage model passed in the intent or from the car's stored origin or destination
 * photos. Taking a photo names a file under mPhotoPath and gives the camera a Uri for it; on
 * success the image is rotated, resized and appended as a row. mPhotos and the rows of
 * mPhotosHolder stay in the same order, so an index into one is valid for the other. Leaving reads
 * the comments back from the rows by index and either returns them or writes them to the car and
 * the database.
 */
package com.ralvarix.screens.carinspections;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralvarix.Base64;
import com.ralvarix.BaseActivity;
import com.ralvarix.R;
import com.ralvarix.constants.Constants;
import com.ralvarix.constants.SQLiteConstants;
import com.ralvarix.datamodel.CarDamagePhotosDataModel;
import com.ralvarix.datamodel.CommonManager;
import com.ralvarix.dialog.DialogListener;
import com.ralvarix.fcm.FCMDialogScreen;
import com.ralvarix.responsemodel.Car;
import com.ralvarix.responsemodel.CarPhotos;
import com.ralvarix.responsemodel.DamageImage;
import com.ralvarix.util.CarPhotosUtil;
import com.ralvarix.util.PreTripUtility;
import com.ralvarix.util.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Takes, comments and deletes the photos of one car, up to the maximum count. On the damage
 * screen (extra is_damage_screen) the photos of one damage are returned to the caller as a
 * CarDamagePhotosDataModel under "CarDamagePhotoModel"; otherwise they are the car's origin or
 * destination photos, saved to the car and the database. Leaving the screen saves; without edit
 * rights it only shows the photos.
 */
public class CarPhotosActivity extends BaseActivity implements View.OnClickListener, DialogListener {

	/**
	 * Thumbnail edge in dp, converted with the display density: at density 2.0 it is 192 px.
	 */
	private static final int THUMBNAIL_DP = 96;

	private int mCarId;
	private int mLoadNumber;
	private int mAssignId;
	private boolean mIsOrigin;
	private boolean mIsDamageScreen;
	private boolean mIsAllowEdit;
	private boolean mIsOEM;
	private boolean mIsPhotoRequired;
	/**
	 * Taken from the intent, else from the damage or non-damage integer resource.
	 */
	private int mMaxPhotoCount;
	private String mPhotoPath;
	private String mFileNamePrefix;
	private List<DamageImage> mPhotos = new ArrayList<DamageImage>();
	private LinearLayout mPhotosHolder;
	private View mTakePhoto;
	/**
	 * Kept in onSaveInstanceState because the screen can be recreated while the camera is open;
	 * onActivityResult needs both.
	 */
	private String mCapturedFileName;
	private Uri mCapturedImageUri;
	/**
	 * Row index waiting for the delete confirmation; used by okButtonClicked.
	 */
	private int mDeletePosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_photos_screen);
		if (savedInstanceState != null) {
			mCapturedFileName = savedInstanceState.getString("CapturedFileName");
			mCapturedImageUri = savedInstanceState.getParcelable("CapturedImageUri");
		}
		Intent intent = getIntent();
		mCarId = intent.getIntExtra(getString(R.string.selected_car_id_key), 0);
		mLoadNumber = intent.getIntExtra(getString(R.string.selected_load_id_key), 0);
		mAssignId = intent.getIntExtra(getString(R.string.selected_assignment_id_key), 0);
		String vin = intent.getStringExtra(getString(R.string.selected_car_vin_no_key));
		mIsOrigin = intent.getBooleanExtra("IsFromOrigin", true);
		mIsDamageScreen = intent.getBooleanExtra(getString(R.string.is_damage_screen), false);
		mIsAllowEdit = intent.getBooleanExtra("IsAllowEdit", true);
		mIsOEM = intent.getBooleanExtra(getString(R.string.IS_OEM_CAR_KEY), false);
		mIsPhotoRequired = intent.getBooleanExtra(getString(R.string.is_damage_photo_required), false);
		// The default count depends on whether this is the damage screen.
		mMaxPhotoCount = intent.getIntExtra(getString(R.string.max_photo_count_key), getResources().getInteger(
				mIsDamageScreen ? R.integer.damage_max_photo_count : R.integer.non_damage_max_photo_count));

		mPhotosHolder = (LinearLayout) findViewById(R.id.car_photos_holder);
		mTakePhoto = findViewById(R.id.car_photos_take_button);
		mTakePhoto.setOnClickListener(this);
		findViewById(R.id.car_photos_done_button).setOnClickListener(this);

		List<String> comments = null;
		if (mIsDamageScreen) {
			// Damage photos live in the VIN's folder, which is zipped for upload. OEM names carry
			// the damage codes; others the side and split.
			mPhotoPath = Utility.getCarDamagePhotoPath(vin);
			String damageInfo = intent.getStringExtra(getString(R.string.oem_filename_damage_info_chunk_key));
			// Slashes are stripped from the damage info because it becomes part of a file name;
			// otherwise the front or rear side constant is followed by the split number.
			mFileNamePrefix = damageInfo != null ? damageInfo.replace("/", "")
					: (intent.getBooleanExtra("IsFront", true) ? Constants.CAR_SIDE_FRONT : Constants.CAR_SIDE_REAR)
							+ intent.getIntExtra("DamageSplitNumber", 0);
			CarDamagePhotosDataModel model = (CarDamagePhotosDataModel) intent.getSerializableExtra("CarDamagePhotoModel");
			// A model with no image list starts with no rows and no comments.
			if (model != null && model.getDamageImages() != null) {
				comments = model.getComments();
				for (DamageImage photo : model.getDamageImages()) {
					addPhotoRow(photo, comments);
				}
			}
		} else {
			mPhotoPath = Utility.getCarPhotoPath();
			mFileNamePrefix = vin;
			CarPhotos carPhotos = getCarPhotos(getCar());
			if (carPhotos != null) {
				comments = carPhotos.getListPhotoComments();
				for (String fileName : carPhotos.getListPhotoFileNames()) {
					// Empty names are the padding slots written by saveCarPhotos after the real
					// names, so skipping them keeps each comment at its photo's index.
					if (fileName != null && !fileName.isEmpty()) {
						DamageImage photo = new DamageImage();
						photo.setFileName(fileName);
						addPhotoRow(photo, comments);
					}
				}
			}
		}
		// Hides the camera button if the loaded photos already reach the maximum or editing is
		// off.
		updateTakePhotoButton();
	}

	private Car getCar() {
		return CommonManager.getInstance().getSelectedCar(mAssignId, mLoadNumber, mCarId);
	}

	private CarPhotos getCarPhotos(Car car) {
		if (car == null) {
			return null;
		}
		return mIsOrigin ? car.getOriginPhotos() : car.getDestinationPhotos();
	}

	/**
	 * One row per photo: thumbnail, comment and, when editable, a delete button. Comments are
	 * matched to photos by position.
	 */
	private void addPhotoRow(DamageImage photo, List<String> comments) {
		// The index this photo gets in mPhotos, which selects its comment.
		int position = mPhotos.size();
		mPhotos.add(photo);
		final LinearLayout row = new LinearLayout(this);
		int size = (int) (THUMBNAIL_DP * getResources().getDisplayMetrics().density);
		ImageView thumbnail = new ImageView(this);
		File file = new File(mPhotoPath, photo.getFileName());
		// A missing file leaves the thumbnail blank. A sample size of 4 decodes at a quarter of
		// the width and height, so 1/16 of the pixels.
		if (file.exists()) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 4;
			thumbnail.setImageBitmap(BitmapFactory.decodeFile(file.getPath(), options));
		}
		row.addView(thumbnail, new LinearLayout.LayoutParams(size, size));
		EditText comment = new EditText(this);
		// A shorter or null comment list leaves the later rows blank, as for a newly taken photo.
		if (comments != null && position < comments.size()) {
			comment.setText(comments.get(position));
		}
		comment.setEnabled(mIsAllowEdit);
		row.addView(comment, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		if (mIsAllowEdit) {
			ImageButton delete = new ImageButton(this);
			delete.setImageResource(android.R.drawable.ic_menu_delete);
			delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The index is looked up at click time because earlier deletions shift the
					// rows. The dialog id routes OK to okButtonClicked.
					mDeletePosition = mPhotosHolder.indexOfChild(row);
					PreTripUtility.showMessage(CarPhotosActivity.this, CarPhotosActivity.this,
							R.string.delete_confirmation, getString(R.string.delete),
							getString(R.string.delete_confirmation), R.integer.priority_default_type);
				}
			});
			row.addView(delete);
		}
		mPhotosHolder.addView(row);
	}

	private void updateTakePhotoButton() {
		// The button is hidden at the limit: with a maximum of 4, the fourth photo hides it, and a
		// delete shows it again.
		mTakePhoto.setVisibility(mIsAllowEdit && mPhotos.size() < mMaxPhotoCount ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.car_photos_take_button:
				takePhoto();
				break;
			case R.id.car_photos_done_button:
				onBackPressed();
				break;
		}
	}

	private void takePhoto() {
		// The millisecond timestamp keeps names distinct under one prefix, e.g. prefix_<millis>
		// plus the image extension.
		mCapturedFileName = mFileNamePrefix + "_" + System.currentTimeMillis() + getString(R.string.img_extension);
		File file = new File(mPhotoPath, mCapturedFileName);
		if (Build.VERSION.SDK_INT >= 24) {
			mCapturedImageUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
		} else {
			mCapturedImageUri = Uri.fromFile(file);
		}
		CarPhotosUtil.takePhotoFromCamera(mCapturedImageUri, this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("CapturedFileName", mCapturedFileName);
		outState.putParcelable("CapturedImageUri", mCapturedImageUri);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The file check covers a camera that reports success without writing the image.
		if (requestCode == Constants.TAKE_PHOTO && resultCode == RESULT_OK
				&& new File(mPhotoPath, mCapturedFileName).exists()) {
			// Rotation is corrected before resizing so the resize works on the upright image.
			Utility.rotateCapturedImage(this, mCapturedImageUri, Utility.findCapturedImageRotation(mCapturedImageUri));
			Utility.resizeUploadImage(mCapturedImageUri);
			DamageImage photo = new DamageImage();
			photo.setFileName(mCapturedFileName);
			addPhotoRow(photo, null);
			updateTakePhotoButton();
		}
	}

	/**
	 * Saves and leaves; a damage that needs a photo cannot be left without one.
	 */
	@Override
	public void onBackPressed() {
		if (mIsAllowEdit) {
			// Returning before super.onBackPressed keeps the screen open until a photo is taken.
			if (mIsDamageScreen && mIsPhotoRequired && mPhotos.isEmpty()) {
				PreTripUtility.showMessage(this, this, R.string.damage_photo_required_msg,
						getString(R.string.message_title), getString(R.string.damage_photo_required_msg),
						R.integer.priority_default_type);
				return;
			}
			List<String> comments = new ArrayList<String>();
			for (int i = 0; i < mPhotosHolder.getChildCount(); i++) {
				// The comment EditText is child 1 of each row as addPhotoRow builds it, so the
				// list follows the order of mPhotos.
				comments.add(((EditText) ((ViewGroup) mPhotosHolder.getChildAt(i)).getChildAt(1)).getText().toString().trim());
			}
			if (mIsDamageScreen) {
				returnDamagePhotos(comments);
			} else {
				saveCarPhotos(comments);
			}
		}
		// A read-only screen leaves without setting a result or saving.
		super.onBackPressed();
	}

	/**
	 * Non-OEM damage photos travel with their bytes, which the inspection stores and uploads; OEM
	 * ones go up in the photo zip.
	 */
	private void returnDamagePhotos(List<String> comments) {
		if (!mIsOEM) {
			// The Base64 bytes are read here, at return time, so they match the files after
			// rotation and resize.
			for (DamageImage photo : mPhotos) {
				photo.setImageBytes(getPhotoBytes(photo.getFileName()));
			}
		}
		CarDamagePhotosDataModel model = new CarDamagePhotosDataModel();
		model.setDamageImages(mPhotos);
		model.setComments(comments);
		Intent intent = new Intent();
		intent.putExtra("CarDamagePhotoModel", model);
		setResult(RESULT_OK, intent);
	}

	/**
	 * The photos go on the car for the next upload and into its CarPhoto row (DB 10). Empty
	 * names fill the unused slots so a deleted photo's column is overwritten.
	 */
	private void saveCarPhotos(List<String> comments) {
		CarPhotos carPhotos = new CarPhotos();
		for (DamageImage photo : mPhotos) {
			// Bytes are gathered for every photo and left unpadded; only names and comments are
			// padded below.
			carPhotos.getListPhotoFileNames().add(photo.getFileName());
			carPhotos.getListPhotoBytes().add(getPhotoBytes(photo.getFileName()));
		}
		carPhotos.getListPhotoComments().addAll(comments);
		// Fills up to CarPhotos.getMaxPhotoNumber(): with a maximum of 4 and one photo, three
		// empty names and comments are added.
		while (carPhotos.getListPhotoFileNames().size() < CarPhotos.getMaxPhotoNumber()) {
			carPhotos.getListPhotoFileNames().add("");
			carPhotos.getListPhotoComments().add("");
		}
		Car car = getCar();
		// With no car in memory only the database row is written.
		if (car != null) {
			if (mIsOrigin) {
				car.setOriginPhotos(carPhotos);
			} else {
				car.setDestinationPhotos(carPhotos);
			}
		}
		HashMap<String, Object> contentValues = new HashMap<String, Object>();
		contentValues.put(String.valueOf(SQLiteConstants.CAR_PHOTOS), carPhotos);
		// The row key is assignment, load, car and the origin flag converted to an int, so origin
		// and destination photos are kept apart.
		CommonManager.getInstance().writeData(SQLiteConstants.CAR_PHOTOS, new String[] {String.valueOf(mAssignId), String.valueOf(mLoadNumber),
				String.valueOf(mCarId), String.valueOf(Utility.getIntFromBoolean(mIsOrigin))}, contentValues, null);
	}

	private String getPhotoBytes(String fileName) {
		byte[] bytes = Utility.getByteArrayFromImage(this, mPhotoPath + File.separator + fileName);
		// An unreadable file gives an empty string instead of null.
		return bytes != null ? Base64.encodeBytes(bytes) : "";
	}

	@Override
	public void okButtonClicked(String resultExpecting, int dialogIdentifier) {
		switch (dialogIdentifier) {
			case R.string.delete_confirmation:
				// The photo, its file and its row are removed at the same index, keeping mPhotos
				// and the rows aligned.
				Utility.deleteFile(mPhotoPath + File.separator + mPhotos.remove(mDeletePosition).getFileName());
				mPhotosHolder.removeViewAt(mDeletePosition);
				updateTakePhotoButton();
				break;
			case R.string.notification_current_assignment_deleted:
			case R.string.notification_current_load_deleted:
				Utility.callOriginListActivity(this, false, mLoadNumber, mAssignId);
				break;
			case R.string.notification_current_vin_deleted:
				Utility.callOriginListActivity(this, true, mLoadNumber, mAssignId);
				break;
		}
	}

	@Override
	public void cancelButtonCLicked(int dialogIdentifier) {
	}

	/**
	 * The most specific id decides: this car, then this load, then this assignment. A removal
	 * that does not touch this screen only clears the notification.
	 */
	public void showNotificationRefreshDialog(int assignmentNo, int loadNo, int carId) {
		// An id of 0 or below means that level was not given, so the most specific id present
		// decides which check runs.
		if (assignmentNo > 0 && loadNo > 0 && carId > 0) {
			if (mCarId == carId) {
				Utility.showNotificationMessageDropDialog(this, this, R.string.notification_current_vin_deleted,
						getString(R.string.notification_current_vin_deleted));
			} else {
				FCMDialogScreen.clearNotificationDialog();
			}
		} else if (assignmentNo > 0 && loadNo > 0) {
			if (mLoadNumber == loadNo) {
				Utility.showNotificationMessageDropDialog(this, this, R.string.notification_current_load_deleted,
						getString(R.string.notification_current_load_deleted));
			} else {
				FCMDialogScreen.clearNotificationDialog();
			}
		} else if (assignmentNo > 0) {
			if (mAssignId == assignmentNo) {
				Utility.showNotificationMessageDropDialog(this, this, R.string.notification_current_assignment_deleted,
						getString(R.string.notification_current_assignment_deleted));
			} else {
				FCMDialogScreen.clearNotificationDialog();
			}
		} else {
			FCMDialogScreen.clearNotificationDialog();
		}
	}
}
