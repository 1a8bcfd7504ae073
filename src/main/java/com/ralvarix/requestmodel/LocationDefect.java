/*
 * Defect record that Gson can read and write as JSON, that Android can pass between components as
 * a Parcelable, and that also implements Serializable. writeToParcel and the private Parcel
 * constructor must handle the fields in the same order: ID, detail list, name, then bar code.
 * While writing, a null list or string is replaced with an empty one, so a copy read back from a
 * parcel holds no nulls in these fields.
 */
package com.ralvarix.requestmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class LocationDefect implements Parcelable, Serializable {

	private static final long serialVersionUID = 453533577912088830L;

	@SerializedName("DEFECTID")
	private int defectID;
	@SerializedName("DEFECTDETAILS")
	private ArrayList<LocationDefectDetails> defectDetails;
	@SerializedName("DEFECTNAME")
	private String defectName;
	@SerializedName("BARCODE")
	private String barCode;

	public LocationDefect() {
	}

	/**
	 * @return the defectID
	 */
	public int getDefectID() {
		return defectID;
	}

	/**
	 * @param defectID
	 *            the defectID to set
	 */
	public void setDefectID(int defectID) {
		this.defectID = defectID;
	}

	/**
	 * @return the defectDetails
	 */
	public ArrayList<LocationDefectDetails> getDefectDetails() {
		return defectDetails;
	}

	/**
	 * @param defectDetails
	 *            the defectDetails to set
	 */
	public void setDefectDetails(ArrayList<LocationDefectDetails> defectDetails) {
		this.defectDetails = defectDetails;
	}

	/**
	 * @return the defectName
	 */
	public String getDefectName() {
		return defectName;
	}

	/**
	 * @param defectName
	 *            the defectName to set
	 */
	public void setDefectName(String defectName) {
		this.defectName = defectName;
	}

	public String getBarCode() {
		return barCode;
	}

	public void setBarCode(String barCode) {
		this.barCode = barCode;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(defectID);
		// These null checks assign the fields themselves, so after parcelling, the getters on this
		// object return an empty list or empty string instead of null.
		if (defectDetails == null) {
			defectDetails = new ArrayList<LocationDefectDetails>();
		}
		dest.writeList(defectDetails);
		if (defectName == null) {
			defectName = "";
		}
		dest.writeString(defectName);
		if (barCode == null) {
			barCode = "";
		}
		dest.writeString(barCode);
	}

	public static final Parcelable.Creator<LocationDefect> CREATOR = new Parcelable.Creator<LocationDefect>() {
		public LocationDefect createFromParcel(Parcel source) {
			return new LocationDefect(source);
		}

		public LocationDefect[] newArray(int size) {
			return new LocationDefect[size];
		}
	};

	/**
	 * Reads in exactly the order writeToParcel writes; reordering either side shifts every later
	 * value.
	 */
	private LocationDefect(Parcel in) {
		defectID = in.readInt();
		defectDetails = new ArrayList<LocationDefectDetails>();
		// The class loader is needed because writeList stores each LocationDefectDetails as a
		// Parcelable tagged with its class name, and readList must load that class to rebuild the
		// elements.
		in.readList(defectDetails, getClass().getClassLoader());
		defectName = in.readString();
		barCode = in.readString();
	}
}
