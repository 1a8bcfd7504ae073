/*
 * Uploads pending driver data saved as a JSON object in the background, then brings local load
 * state in line with the server's answer. onCall reads the pending request, holds a screen-dim
 * wake lock and asks for a mutex. A mutex reply with response code 1 supplies the id that
 * sendUploadDataWs puts on the upload; any other mutex reply asks again. An upload reply marks
 * loads as receipted in memory, on disk and in the database, first loading assignment data if it
 * is missing. The first database reply that is not the assignment load starts the damage photo zip
 * upload, whose reply updates photo status per VIN and releases the wake lock.
 */
package com.ralvarix.datamodel;

import android.content.Context;
import android.os.PowerManager;
import android.util.Log;

import com.ralvarix.ATLIApplication;
import com.ralvarix.R;
import com.ralvarix.constants.SQLiteConstants;
import com.ralvarix.constants.WSConstants;
import com.ralvarix.requestmodel.UploadDataRQ;
import com.ralvarix.requestmodel.UploadDataReqPojo;
import com.ralvarix.responsemodel.Car;
import com.ralvarix.responsemodel.Load;
import com.ralvarix.responsemodel.ResponseHeader;
import com.ralvarix.sqlite.DBListener;
import com.ralvarix.sqlite.LocalDBStorage;
import com.ralvarix.util.MLog;
import com.ralvarix.util.OriginUtil;
import com.ralvarix.util.UploadDataUtil;
import com.ralvarix.util.Utility;
import com.ralvarix.util.ZipUpload;
import com.ralvarix.webservice.RequestManager;
import com.ralvarix.webservice.ResponseListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BackGroundUploadData implements ResponseListener,DBListener{

	/**
	 * Null until isUploadValid finds pending data; while it is null, sendUploadDataWs sends
	 * nothing.
	 */
	private UploadDataReqPojo mSyncUpload = null;
	private Context mContext;
	private List<Load> mPendingLoads;
	/**
	 * Load numbers the server reported as already delivered. They are compared as exact strings
	 * with each load number, so " 102" with a space would not match load 102.
	 */
	private ArrayList<String> deliveredLoadnumbers = new ArrayList<String>();
	private boolean isDamageUploadStarted = false;
    
    private PowerManager.WakeLock wakeLock;

	/**
	 * Leaves mContext null, so onCall must set it before any reply arrives; replies use it for
	 * flags, sign files and the database.
	 */
	public BackGroundUploadData() {
	}

	/**
	 * For the reply to an upload that a screen sent itself (Home's Upload Data).
	 */
	public BackGroundUploadData(Context context) {
		mContext = context;
	}
	
	public void onCall(Context context){
		mContext = context;
		// The background-upload flag stops a second run while one is in flight; any reply in
		// onResponseReceived clears it.
		if(isUploadValid() && Utility.isUploadingBg(context) == false){
			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			// Keeps the CPU and a dim screen on. It is released only in the image-upload reply
			// branch.
			wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My wakelook");
        wakeLock.acquire();
			UploadDataUtil.sendMutexIdReq(this,context,null);
			return;
		}
		MLog.e("", "no data to upload");
	}
	
	/**
	 * Returns true only when the saved pending request exists and then wraps it in mSyncUpload;
	 * otherwise it returns false and leaves mSyncUpload as it was.
	 */
	private boolean isUploadValid(){
		boolean validUpload = false;
		UploadDataRQ mUploadDataRQ= (UploadDataRQ) Utility.readObject("PendingUploadData.json");
		if(mUploadDataRQ!=null){
			validUpload = true;
			mSyncUpload = new UploadDataReqPojo();
			mSyncUpload.setUploadDataRQ(mUploadDataRQ);
		}
		
		return validUpload;
	}
	
	private void sendUploadDataWs(String id){
		if(mSyncUpload != null){
			// Marks a background upload as running, so onCall won't start another one until a
			// reply clears the flag.
			Utility.setUploadingBg(mContext, true);
			mSyncUpload.getUploadDataRQ().setId(id);
			mSyncUpload.getUploadDataRQ().setDriverInfo(OriginUtil.getDriverInfo(ATLIApplication.getContext()));
			RequestManager requestManager= new RequestManager();
			requestManager.baseReq(this, WSConstants.HOME_UPLOAD_DATA_RQ, mSyncUpload);
		}
	}

	@Override
	public void onResponseReceived(Object response, int requestType) {
		 MLog.e("", " response "+requestType);
		 // Cleared for every reply type, the mutex reply included, before the branch on
		 // requestType.
		 Utility.setUploadingBg(mContext, false);
		 if(requestType == WSConstants.UPLOAD_IMAGE_REQ){
			  if(response!=null){
			   ResponseHeader uploadResponse = (ResponseHeader) response;
				// Success needs error code 0 and response code 1. The message then lists VINs,
				// e.g. "A,,B" toggles A and B and skips the empty entry.
				if((uploadResponse.getErrorCode()== 0)&&( 1 == uploadResponse.getResponseCode())){
					String uplString = uploadResponse.getMessage();
					if (uplString != null && !uplString.isEmpty()) {
						String[] successVins = uplString.split(",");
						if (successVins != null && successVins.length > 0) {
							for (String vin : successVins) {
								if (vin != null && !vin.isEmpty()) {
									Utility.toggleDamagePhotoConfigStatus(vin, true);
								}
							}
						}
					}
				}
			}
			// Wrapped because a null or already released lock would throw; the exception is
			// logged, not passed on.
			try{
			   wakeLock.release();
			}
			catch (Exception ex) {
			 Log.e("Error", "=====>:" + ex.getMessage()); 
			}
		 }
		else if(requestType == WSConstants.GET_MUTEX_RQ){
		  if(response!=null){
			 ResponseHeader mutexRS = (ResponseHeader) response;
			 // Response code 1 means the mutex was granted, and its message carries the id for the
			 // upload.
			 if(mutexRS.getResponseCode()== 1){
			  String id = mutexRS.getMessage();
			  sendUploadDataWs(id);
			 }
			 else{
			  try{
				// Asks for the mutex again after five seconds; retries have no limit.
				UploadDataUtil.sendMutexIdReqLater(this, mContext, null);
				  }
				  catch (Exception ex) {
							 Log.e("Error", "=====>:" + ex.getMessage());
							}
					}
				}
			}else if (requestType == WSConstants.HOME_UPLOAD_DATA_RQ) {
				if(response != null && ((ResponseHeader)response).getResponseCode() == 1)
				{
				     // Only this full-success path also clears the shared upload info; the
				     // already-delivered path below does not.
				     updateUploadSuccessData();
				     CommonManager.getInstance().clearUploadInfo();
				     MLog.e("", "Upload Success");
				}
				else if (response != null && ((ResponseHeader)response).getErrorCode() == WSConstants.LOAD_ALREADY_DELEVERED_ERR_CODE) {
					String message = ((ResponseHeader)response).getMessage();
					// The second colon-separated part lists the delivered loads, e.g. "x:101,102"
					// yields 101 and 102. With no colon nothing is recorded, but local state is
					// still updated.
					String[] lines = message.split(":");
					String[] undeliveredloads = null;
					if(lines.length > 1) {
						undeliveredloads = lines[1].split(",");
						Utility.updatePendingUpload(undeliveredloads);
						for (String loadnumber : undeliveredloads) {
							deliveredLoadnumbers.add(loadnumber);
						}
					}
					updateUploadSuccessData();
				}
			}
		 
	}
	
	/**
	 * Zips and sends damage photos with this instance as listener, so the reply comes back to
	 * onResponseReceived.
	 */
	private void startDamageUpload(){
				ZipUpload zip=new ZipUpload(this, 1);
				zip.execute();
			
			}
	
	/**
	 * Without assignment details it only requests them; onDBReceived calls back here once they
	 * arrive.
	 */
	private void updateUploadSuccessData(){
		LocalDBStorage m_dbStorage = new LocalDBStorage(mContext);
		if(CommonManager.getInstance().get_assignmentDetails() == null) {
			CommonManager.getInstance().getData(this);
		} else {
			mPendingLoads = CommonManager.getInstance().getPendingLoads();
			if(mPendingLoads!= null && mPendingLoads.size()>0) {
				for (Load load : mPendingLoads) {
					if(load != null) {
						// && binds before ||, so a load counts as signed only with a non-empty
						// sign, or else if the server listed it. Such loads become receipted at
						// origin and destination; the rest only at origin.
						if(load.getSign() != null && !load.getSign().isEmpty()  || (deliveredLoadnumbers.contains(String.valueOf(load.getLoadNumber())) )) {
							load.setReceipted(true);
							deleteOrigSign(load);
							load.setDestReceipted(true);
							load.setToBeUploaded(null);
							// The destination sign file is named by assignment and destination, so
							// it is deleted only once every load of the assignment is
							// destination-receipted.
							if (CommonManager
									.getInstance().isAllDestReceipted(
											load.getAssignmentId())) {
								deleteSign(load);
							}
							writeOrigUploadDatatoDB(load);
							writeDestUploadDataToDb(load);
						} else {
							MLog.e("", "load number " + load.getLoadNumber());
							load.setReceipted(true);
							load.setToBeUploaded(null);
							if (load.getListOfCars() != null
									&& load.getListOfCars().size() > 0) {
								for (Car car : load.getListOfCars()) {
									// Each car marked to be dropped is deleted from the Car table
									// by CarId. The load is then reloaded from the database and
									// swapped into the shared cache.
									if (car.isToBeDropped()) {
										m_dbStorage.cascadeDelete("Car",
												"CarId", car.getCarId());
										load = m_dbStorage.GetLoadInAssignment(load.getLoadNumber());
										CommonManager.getInstance().replaceLoad(load.getAssignmentId(), load);
									}
								}
								// Reset the added-by-driver flag on the remaining cars
								for (Car car : load.getListOfCars()) {
									if (car != null) {
										MLog.e("", "set Added by driver false "+car.getVin());
										car.setAddedByDriver(false);
										m_dbStorage.updateIsAddedByDriver(car.getCarId());
									}
								}
							}
							// The origin signature is cleared in memory and its file deleted
							// before the origin flags are saved.
							load.setOrgSign(null);
							deleteOrigSign(load);
							writeOrigUploadDatatoDB(load);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Saves the receipted and to-upload flags keyed by load number; the write's reply goes to
	 * onDBReceived.
	 */
	private void writeOrigUploadDatatoDB(Load load) {
		HashMap<String, Object> contentValues = new HashMap<String,Object>();
		contentValues.put("IsReceipted", Utility.getIntFromBoolean(load.isReceipted()));
		contentValues.put("isDataToUpload", Utility.getIntFromBoolean(load.isToBeUploaded()));
		CommonManager.getInstance().writeData(SQLiteConstants.SET_RECEIPTED_ORIGIN, new String[]{String.valueOf(load.getLoadNumber())}, contentValues, this);
	}
	
	private void deleteOrigSign(Load load){
		 StringBuffer stringBuffer= new StringBuffer();
		 stringBuffer.append(Utility.getSignPath() + File.separator);
		 stringBuffer.append(mContext.getString(R.string.origin_sign_file_prefix));
		 stringBuffer.append(load.getLoadNumber());
		 stringBuffer.append(mContext.getString(R.string.img_extension));
		 MLog.e("", " file name "+stringBuffer.toString());
		 Utility.deleteFile(stringBuffer.toString());
	 }
	
	/**
	 * Like the origin write, but it stores the flags as strings and uses the destination receipt
	 * query.
	 */
	private void writeDestUploadDataToDb(Load load) {
		HashMap<String, Object> contentValues = new HashMap<String,Object>();
		contentValues.put("IsDestReceipted", String.valueOf(Utility.getIntFromBoolean(load.isDestReceipted())));
		contentValues.put("isDataToUpload", String.valueOf(Utility.getIntFromBoolean(load.isToBeUploaded())));
		CommonManager.getInstance().writeData(SQLiteConstants.SET_RECEIPTED_DEST, new String[]{String.valueOf(load.getLoadNumber())}, contentValues, this);
	}
	
	private void deleteSign(Load load) {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(Utility.getSignPath() + File.separator);
		stringBuffer.append(mContext.getString(R.string.des_sign_file_prefix));
		stringBuffer.append(load.getAssignmentId());
		stringBuffer.append("_");
		// Slashes are removed so the destination ref stays one file name and can't add
		// directories.
		stringBuffer.append(load.getDestinationRef().replace("/", ""));
		stringBuffer.append(mContext.getString(R.string.img_extension));
		Utility.deleteFile(stringBuffer.toString());
	}

	@Override
	public void onDBReceived(Object response, int requestType) {
		// Type 1 is the data load requested from updateUploadSuccessData; the first other reply,
		// such as a write, starts the damage zip upload.
		if(requestType == SQLiteConstants.GET_ASSIGNMENT) 
		{
			updateUploadSuccessData();
		}
		else if(!isDamageUploadStarted)
		{
			// Set before starting, so later write replies on this instance don't start a second
			// zip upload.
			isDamageUploadStarted = true;
			startDamageUpload();
		}
	}
}
