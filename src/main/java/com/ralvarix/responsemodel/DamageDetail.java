/*
 * Holds the list of Point positions for a damage mark, read from the JSON key "Position".
 */
package com.ralvarix.responsemodel;

import com.ralvarix.graphics.Point;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DamageDetail implements Serializable {
	private static final long serialVersionUID = -1357117462304392429L;
	/**
	 * The key is case-sensitive and singular ("Position") even though it holds a list.
	 */
	@SerializedName(value = "Position")
	private List<Point> positions;

	public void setPositions(List<Point> positions) {
		this.positions = positions;
	}

	public List<Point> getPositions() {
		return positions;
	}
}
