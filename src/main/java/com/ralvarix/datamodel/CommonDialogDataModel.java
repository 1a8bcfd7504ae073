/*
 * Mutable settings for one dialog: its kind, title, text, a priority and a request code, and a
 * countdown time that starts at zero.
 */
package com.ralvarix.datamodel;

public class CommonDialogDataModel {
	private DialogType type;
	private String dialogTitle;
	private String dialogContent;
	/**
	 * Stored as given with no range check, so any long, even a negative one, is kept.
	 */
	private long leftCounterTime = 0;
	private int priorityId;
	/**
	 * An int the dialog carries through unchanged; nothing in this class reads it.
	 */
	private int reqCode;
	
	public void setDialogTitle(String dialogTitle) {
		this.dialogTitle = dialogTitle;
	}
	public String getDialogTitle() {
		return dialogTitle;
	}
	public void setDialogContent(String dialogContent) {
		this.dialogContent = dialogContent;
	}
	public String getDialogContent() {
		return dialogContent;
	}
	public long getLeftCounterTime() {
		return leftCounterTime;
	}
	public void setLeftCounterTime(long leftCounterTime) {
		this.leftCounterTime = leftCounterTime;
	}
	public int getPriorityId() {
		return priorityId;
	}
	public void setPriorityId(int priorityId) {
		this.priorityId = priorityId;
	}
	public int getReqCode() {
		return reqCode;
	}
	public void setReqCode(int reqCode) {
		this.reqCode = reqCode;
	}
	public DialogType getType() {
		return type;
	}
	public void setType(DialogType type) {
		this.type = type;
	}
	

}
