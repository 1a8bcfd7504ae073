package com.ralvarix.responsemodel.notifications;

/**
 * Payload of a push notification. type is ADD, DROP, LOGOUT or MSG; priorityFlag colours a MSG.
 */
public class Data {

	/**
	 * There are no Gson keys here, so a Gson parse matches these field names exactly as written.
	 */
	private String title;
	private String body;
	private String type;
	private String priorityFlag;
	/**
	 * The ids arrive as strings and must be parsed before any numeric use.
	 */
	private String assignNo;
	private String loadNo;
	private String carId;

	public String getTitle() {
		return title;
	}

	public String getBody() {
		return body;
	}

	public String getType() {
		return type;
	}

	public String getPriorityFlag() {
		return priorityFlag;
	}

	public String getAssignNo() {
		return assignNo;
	}

	public String getLoadNo() {
		return loadNo;
	}

	public String getCarId() {
		return carId;
	}
}
