package com.ralvarix.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answers to the car questions of one car, as the server sends them with the car.
 */
public class CarQuestions implements Serializable {

	/**
	 * Keep this fixed. Changing it makes any copy serialized under the old value unreadable.
	 */
	private static final long serialVersionUID = -3705213586870327318L;

	/**
	 * There are no setters. Gson fills these fields when it parses the car, and an answer missing
	 * from the reply stays null.
	 */
	@SerializedName("ANSWERA")
	private String answerA;
	@SerializedName("ANSWERB")
	private String answerB;
	@SerializedName("ANSWERC")
	private String answerC;
	@SerializedName("ANSWERD")
	private String answerD;
	@SerializedName("COMMONID")
	private String carCommonId;

	public String getAnswerA() {
		return answerA;
	}

	public String getAnswerB() {
		return answerB;
	}

	public String getAnswerC() {
		return answerC;
	}

	public String getAnswerD() {
		return answerD;
	}

	public String getCarCommonId() {
		return carCommonId;
	}
}
