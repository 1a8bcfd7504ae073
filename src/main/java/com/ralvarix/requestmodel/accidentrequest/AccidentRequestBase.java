/*
 * Wraps a single AccidentReportRequest so that Gson writes it as a JSON object with one key,
 * AccidentReportRequest, whose value is the nested request. The wrapper is also Serializable and
 * Parcelable, handing its one field to Parcel's generic value methods.
 */
package com.ralvarix.requestmodel.accidentrequest;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccidentRequestBase implements Serializable, Parcelable {

	private static final long serialVersionUID = 6131817307262622384L;
	/**
	 * The key names the outer JSON property, so an incoming body without it leaves this field
	 * null.
	 */
	@SerializedName("AccidentReportRequest")
	@Expose
	private AccidentReportRequest accidentReportRequest;

	/**
	 * 
	 * @return The accidentReportRequest
	 */
	public AccidentReportRequest getAccidentReportRequest() {
		return accidentReportRequest;
	}

	/**
	 * 
	 * @param accidentReportRequest
	 *            The accidentReportRequest
	 */
	public void setAccidentReportRequest(AccidentReportRequest accidentReportRequest) {
		this.accidentReportRequest = accidentReportRequest;
	}

	/**
	 * writeValue picks an encoding from the object's runtime type, and a null request is written
	 * as a null marker.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(accidentReportRequest);
	}

	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<AccidentRequestBase> CREATOR = new Creator<AccidentRequestBase>() {

		public AccidentRequestBase createFromParcel(Parcel in) {
			AccidentRequestBase instance = new AccidentRequestBase();
			// Reads with AccidentReportRequest's class loader so the nested object's class can be
			// resolved when the Parcel is unpacked, then casts the result back to that type.
			instance.accidentReportRequest = ((AccidentReportRequest) in.readValue((AccidentReportRequest.class.getClassLoader())));
			return instance;
		}

		public AccidentRequestBase[] newArray(int size) {
			return (new AccidentRequestBase[size]);
		}

	};

}
