package com.ralvarix.datamodel;

import com.ralvarix.responsemodel.DamageImage;

import java.io.Serializable;
import java.util.List;

/**
 * The damage photos of one car side and their comments, passed to and back from CarPhotosActivity.
 * Comments are matched to images by position.
 */
public class CarDamagePhotosDataModel implements Serializable {

	private static final long serialVersionUID = 2931571962113506716L;

	/**
	 * Entry i of comments belongs to entry i of damageImages. Keep both lists in the same order
	 * when adding or removing.
	 */
	private List<String> comments;
	private List<DamageImage> damageImages;

	public List<String> getComments() {
		return comments;
	}

	public void setComments(List<String> comments) {
		this.comments = comments;
	}

	public List<DamageImage> getDamageImages() {
		return damageImages;
	}

	public void setDamageImages(List<DamageImage> damageImages) {
		this.damageImages = damageImages;
	}
}
