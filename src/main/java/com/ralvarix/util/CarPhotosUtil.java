/*
 * Opens the system camera so the captured photo is written to the given Uri, with the result
 * returned to the activity under the TAKE_PHOTO request code.
 */
package com.ralvarix.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.ralvarix.constants.Constants;

public class CarPhotosUtil {
	
	public static void takePhotoFromCamera(Uri capturedImageUri, Activity activity) {
		
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, capturedImageUri );
        intent.putExtra("return-data", true);        
        // Lets the camera app write to the target Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        
        activity.startActivityForResult(intent, Constants.TAKE_PHOTO);
	}

}
