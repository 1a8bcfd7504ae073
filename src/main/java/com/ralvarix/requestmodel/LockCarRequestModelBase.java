package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

/**
 * @category Model class for Request parameters for Lock Car
 */
public class LockCarRequestModelBase {

	/**
	 * This key names the wrapper object in the JSON that is sent; renaming the field is safe as
	 * long as the annotation stays.
	 */
	@SerializedName("LockRequest")
	private LockCarRequestModel lockCarRequestModel;

	/**
	 * @return the lockCarRequestModel
	 */
	public LockCarRequestModel getLockCarRequestModel() {
		return lockCarRequestModel;
	}

	/**
	 * @param lockCarRequestModel the lockCarRequestModel to set
	 */
	public void setLockCarRequestModel(LockCarRequestModel lockCarRequestModel) {
		this.lockCarRequestModel = lockCarRequestModel;
	}
	
}
