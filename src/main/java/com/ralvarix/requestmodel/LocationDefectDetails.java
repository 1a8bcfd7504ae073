/*
 * Defect detail entry, held in LocationDefect's detail list, that supports Gson, Java
 * serialization and Android Parcel. In the parcel it is stored as an int ID followed by three
 * strings in the order description, name, bar code. The private constructor reads them back in
 * that same order. Null strings become empty strings during writing, and the change is made on
 * this object itself.
 */
package com.ralvarix.requestmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LocationDefectDetails implements Serializable, Parcelable {

	private static final long serialVersionUID = 4661136768235214243L;
	@SerializedName("DEFECTDETAILID")
	private int defectDetailID;
	@SerializedName("DEFECTDETAILDESCRIP")
	private String defectDetailsDescrip;
	@SerializedName("DEFECTDETAILNAME")
	private String defectDetailName;
	@SerializedName("BARCODE")
	private String barCode;

	public LocationDefectDetails() {
	}

	/**
	 * @return the defectDetailID
	 */
	public int getDefectDetailID() {
		return defectDetailID;
	}

	/**
	 * @param defectDetailID
	 *            the defectDetailID to set
	 */
	public void setDefectDetailID(int defectDetailID) {
		this.defectDetailID = defectDetailID;
	}

	/**
	 * @return the defectDetailsDescrip
	 */
	public String getDefectDetailsDescrip() {
		return defectDetailsDescrip;
	}

	/**
	 * @param defectDetailsDescrip
	 *            the defectDetailsDescrip to set
	 */
	public void setDefectDetailsDescrip(String defectDetailsDescrip) {
		this.defectDetailsDescrip = defectDetailsDescrip;
	}

	/**
	 * @return the defectDetailName
	 */
	public String getDefectDetailName() {
		return defectDetailName;
	}

	/**
	 * @param defectDetailName
	 *            the defectDetailName to set
	 */
	public void setDefectDetailName(String defectDetailName) {
		this.defectDetailName = defectDetailName;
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
		dest.writeInt(defectDetailID);
		// Each check assigns the field, so a null description, name or bar code stays an empty
		// string on this object after the first parcel write, and the copy read back also gets
		// empty strings.
		if (defectDetailsDescrip == null) {
			defectDetailsDescrip = "";
		}
		dest.writeString(defectDetailsDescrip);

		if (defectDetailName == null) {
			defectDetailName = "";
		}
		dest.writeString(defectDetailName);
		if (barCode == null) {
			barCode = "";
		}
		dest.writeString(barCode);
	}

	/**
	 * Android finds CREATOR by this exact public static name and uses it to rebuild instances and
	 * arrays from a parcel, including the elements that readList restores inside LocationDefect.
	 */
	public static final Parcelable.Creator<LocationDefectDetails> CREATOR = new Parcelable.Creator<LocationDefectDetails>() {
		public LocationDefectDetails createFromParcel(Parcel source) {
			return new LocationDefectDetails(source);
		}

		public LocationDefectDetails[] newArray(int size) {
			return new LocationDefectDetails[size];
		}
	};

	/**
	 * Reached only through CREATOR. A new field must be read at the same position here as it is
	 * written in writeToParcel, or every later read picks up the wrong value.
	 */
	private LocationDefectDetails(Parcel in) {
		defectDetailID = in.readInt();
		defectDetailsDescrip = in.readString();
		defectDetailName = in.readString();
		barCode = in.readString();
	}
}
