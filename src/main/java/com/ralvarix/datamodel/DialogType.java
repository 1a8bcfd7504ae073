/*
 * The six dialog kinds that a dialog model's type can hold.
 */
package com.ralvarix.datamodel;

public enum DialogType {
	ERROR_DIALOG,
	MESSAGE_DIALOG,
	INPUT_DIALOG,
	TIMER_DIALOG,
	COMMUNICATOR_DIALOG,
	MOTIVATIONAL_DIALOG,
}
