package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Wrapper that nests the bonus answer under the "BonusRq" key.
 */
public class BonusReqPojo {

	/**
	 * Only the annotation name reaches the JSON, never the field name.
	 */
	@SerializedName("BonusRq")
	private BonusRq bonusRq;

	public void setBonusRq(BonusRq bonusRq) {
		this.bonusRq = bonusRq;
	}
}
