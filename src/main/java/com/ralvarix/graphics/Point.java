/*
 * equals and hashCode both use x, y and dentType, so two marks at the same spot with different
 * dent types are distinct.
 */
package com.ralvarix.graphics;

import java.io.Serializable;

/**
 * A damage mark on a car image: its position and the dent type drawn there.
 */
public class Point implements Serializable {

	private static final long serialVersionUID = 7305542187410385427L;

	private float x;
	private float y;
	private int dentType;

	public Point(float x, float y, int dentType) {
		this.x = x;
		this.y = y;
		this.dentType = dentType;
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public int getDentType() {
		return dentType;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof Point))
			return false;
		Point p = (Point) o;
		// Float.compare, rather than ==, makes NaN equal to itself and keeps 0.0 apart from -0.0,
		// which matches the bit-based hash below.
		return Float.compare(x, p.x) == 0 && Float.compare(y, p.y) == 0 && dentType == p.dentType;
	}

	@Override
	public int hashCode() {
		// Folds the raw float bits of x and y with multiplier 31, then adds dentType.
		return 31 * (31 * Float.floatToIntBits(x) + Float.floatToIntBits(y)) + dentType;
	}
}
