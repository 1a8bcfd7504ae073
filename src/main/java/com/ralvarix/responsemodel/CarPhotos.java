/*
 * Carries photo data as three separate string lists: file names, photo contents (as strings) and
 * comments. Each starts empty so that an absent key does not leave it null. Nothing here ties the
 * three lists together by index or limits their length, so code that pairs a name with its bytes
 * and comment by position has to keep them in step itself.
 */
package com.ralvarix.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CarPhotos implements Serializable {
	private static final long serialVersionUID = -3258010733940759081L;
	@SerializedName("MAX_PHOTO_NUMBER")
	private static final int MAX_PHOTO_NUMBER = 2;
	@SerializedName("PHOTOSFILENAMES")
	private List<String> listPhotoFileNames = new ArrayList<String>(MAX_PHOTO_NUMBER);
	@SerializedName("PHOTOSBYTES")
	private List<String> listPhotoBytes = new ArrayList<String>(MAX_PHOTO_NUMBER);
	@SerializedName("PHOTOSCOMMENTS")
	private List<String> listPhotoComments = new ArrayList<String>(MAX_PHOTO_NUMBER);
	public List<String> getListPhotoFileNames() {
		return listPhotoFileNames;
	}
	public void setListPhotoFileNames(List<String> listPhotoFileNames) {
		this.listPhotoFileNames = listPhotoFileNames;
	}
	public List<String> getListPhotoBytes() {
		return listPhotoBytes;
	}
	public void setListPhotoBytes(List<String> listPhotoBytes) {
		this.listPhotoBytes = listPhotoBytes;
	}
	public List<String> getListPhotoComments() {
		return listPhotoComments;
	}
	/**
	 * Accepts null, which would replace the empty default list.
	 */
	public void setListPhotoComments(List<String> listPhotoComments) {
		this.listPhotoComments = listPhotoComments;
	}
	public static int getMaxPhotoNumber() {
		return MAX_PHOTO_NUMBER;
	}
	
	
}
