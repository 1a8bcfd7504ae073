/*
 * Holds one damage entry: its comment text, an image name and an image URL.
 */
package com.ralvarix.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DamageDetails implements Serializable {

	private static final long serialVersionUID = 1L;
	@SerializedName("DAMAGECOMMENTS")
	private String damageComments;
	@SerializedName("DAMAGEIMAGENAME")
	private String damageImageName;
	/**
	 * Stored as given; nothing here checks that it is a well-formed URL or that it matches
	 * damageImageName.
	 */
	@SerializedName("DAMAGEIMAGEURL")
	private String damageImageUrl;
	
	public String getDamageImageName() {
		return damageImageName;
	}
	public void setDamageImageName(String damageImageName) {
		this.damageImageName = damageImageName;
	}
	public String getDamageComments() {
		return damageComments;
	}
	public void setDamageComments(String damageComments) {
		this.damageComments = damageComments;
	}
	public String getDamageImageUrl() {
		return damageImageUrl;
	}
	public void setDamageImageUrl(String damageImageUrl) {
		this.damageImageUrl = damageImageUrl;
	}
	
}
