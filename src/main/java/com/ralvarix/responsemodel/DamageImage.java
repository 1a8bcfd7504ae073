/*
 * One damage photo. Its keys are mixed-case (FileName, FileUrl, ImageBytes), unlike the upper-case
 * keys of most models here, so they must match that spelling exactly.
 */
package com.ralvarix.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One damage photo: its file name, where it can be fetched, and its bytes in Base64.
 */
public class DamageImage implements Serializable {

	private static final long serialVersionUID = -6191786395521047230L;

	@SerializedName("FileName")
	private String fileName;

	@SerializedName("FileUrl")
	private String fileUrl;

	/**
	 * Base64 text is about four thirds the size of the raw image. For example, 3,000 bytes become
	 * 4,000 characters.
	 */
	@SerializedName("ImageBytes")
	private String imageBytes;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public String getImageBytes() {
		return imageBytes;
	}

	public void setImageBytes(String imageBytes) {
		this.imageBytes = imageBytes;
	}
}
