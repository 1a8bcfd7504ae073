/*
 * Declares one callback that takes a touch point as float x and y coordinates.
 */
package com.ralvarix.screens.carinspections;

public interface OnCarTouch {
    public void touchCoordinates(float x, float y);
}
