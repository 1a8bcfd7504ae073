/*
 * Request model for a pre-trip inspection that Gson turns into JSON using the upper-case
 * @SerializedName keys. Android can also pass it between components as a Parcelable, and it
 * implements Serializable for Java serialization. writeToParcel and the private Parcel constructor
 * handle the same fields in one fixed order, with the scan locations carried as a list of
 * ScanLocationDetailPOJO parcelables. CREATOR is what Android calls to rebuild an instance. The
 * nested PreInspectionNew follows the same pattern for a driver, date and type record.
 */
package com.ralvarix.requestmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PreTripInspectionReq extends CommonReqParams implements Parcelable, Serializable {
	
	/**
	 * Fixed stream version for Java serialization; changing it makes instances serialized under
	 * the old value fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -2552925294047553543L;

	/**
	 * The JSON keys come from the annotations, not the field names, so renaming a field or its
	 * accessors leaves the request format unchanged.
	 */
	@SerializedName("DRIVERID") private int driverID;
	@SerializedName("DRIVERREF") private String driverRef;
	
	@SerializedName("TRUCKNO") private String truckNo;
	@SerializedName("TRAILERNO") private String trailerNo;
	
	@SerializedName("OLDTRUCKNO") private String oldTruckNo;
	@SerializedName("NEWTRUCKNO") private String newTruckNo;
	@SerializedName("OLDTRAILERNO") private String oldTrailerNo;
	@SerializedName("NEWTRAILERNO") private String newTrailerNo;

	@SerializedName("ODOMETER") private String odometer;
	@SerializedName("TRAILER_ODOMETER") private String trailerOdometer;
	@SerializedName("TIMESTAMP") private String timeStamp;
	@SerializedName("SIGN") private String sign;
	@SerializedName("INSPECTEDDATE") private String inspectedDate;
	
	/**
	 * Once writeToParcel has run this is an empty list rather than null, because that method
	 * replaces a null list on this object itself.
	 */
	@SerializedName("SCANLOCDETAILS") private ArrayList<ScanLocationDetailPOJO> scanLocDetails;

	public String getInspectedDate() {
		return inspectedDate;
	}
	public void setInspectedDate(String inspectedDate) {
		this.inspectedDate = inspectedDate;
	}
	
	public String getTrailerNo() {
		return trailerNo;
	}
	public void setTrailerNo(String trailerNo) {
		this.trailerNo = trailerNo;
	}
	public String getTruckNo() {
		return truckNo;
	}
	public void setTruckNo(String truckNo) {
		this.truckNo = truckNo;
	}
	
	public int getDriverID() {
		return driverID;
	}
	public void setDriverID(int driverID) {
		this.driverID = driverID;
	}
	public String getDriverRef() {
		return driverRef;
	}
	public void setDriverRef(String driverRef) {
		this.driverRef = driverRef;
	}
	public String getOldTruckNo() {
		return oldTruckNo;
	}
	public void setOldTruckNo(String oldTruckNo) {
		this.oldTruckNo = oldTruckNo;
	}
	public String getNewTruckNo() {
		return newTruckNo;
	}
	public void setNewTruckNo(String newTruckNo) {
		this.newTruckNo = newTruckNo;
	}
	public String getOldTrailerNo() {
		return oldTrailerNo;
	}
	public void setOldTrailerNo(String oldTrailerNo) {
		this.oldTrailerNo = oldTrailerNo;
	}
	public String getNewTrailerNo() {
		return newTrailerNo;
	}
	public void setNewTrailerNo(String newTrailerNo) {
		this.newTrailerNo = newTrailerNo;
	}
	public String getOdometer() {
		return odometer;
	}
	public void setOdometer(String odometer) {
		this.odometer = odometer;
	}
	public String getTrailerOdometer() {
		return trailerOdometer;
	}
	public void setTrailerOdometer(String trailerOdometer) {
		this.trailerOdometer = trailerOdometer;
	}
	public String getTimeStamp() {
		return timeStamp;
	}
	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}
	public ArrayList<ScanLocationDetailPOJO> getScanLocDetails() {
		return scanLocDetails;
	}
	public void setScanLocDetails(ArrayList<ScanLocationDetailPOJO> scanLocDetails) {
		this.scanLocDetails = scanLocDetails;
	}
	public String getSign() {
		return sign;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	/**
	 * Parcelable record with JSON keys DRIVERID, INSPECTIONDATE and TYPE; its parcel layout is one
	 * int followed by two strings, written and read in that order.
	 */
	public static class PreInspectionNew implements Parcelable{
		
		@SerializedName("DRIVERID") private int driverID;
		@SerializedName("INSPECTIONDATE") private String inspectionDate;
		@SerializedName("TYPE") private String type;
		
		public int getDriverID() {
			return driverID;
		}
		public void setDriverID(int driverID) {
			this.driverID = driverID;
		}
		public String getInspectionDate() {
			return inspectionDate;
		}
		public void setInspectionDate(String inspectionDate) {
			this.inspectionDate = inspectionDate;
		}
		public String getType() {
			return type;
		}
		public void setType(String type) {
			this.type = type;
		}
		@Override
		public int describeContents() 
		{
			return 0;
		}
		@Override
		public void writeToParcel(Parcel dest, int flags) 
		{
			if(dest != null)
			{				
				dest.writeInt(driverID);
				
				// A null date or type is replaced by "" on this object before writing, so after a
				// write both getters return "" and a copy read from the parcel holds "" as well.
				if(inspectionDate == null)
					inspectionDate = "";
				
				dest.writeString(inspectionDate);
				
				if(type == null)
					type = "";
				
				dest.writeString(type);
			}
			
		}
		public static final Parcelable.Creator<PreInspectionNew> CREATOR = new Parcelable.Creator<PreInspectionNew>() 
		{

			@Override
			public PreInspectionNew createFromParcel(Parcel source) 
			{
				return new PreInspectionNew(source);
			}

			@Override
			public PreInspectionNew[] newArray(int size) 
			{
				return new PreInspectionNew[size];
			}
		};
		
		/**
		 * Reads driverID, inspectionDate, then type, matching writeToParcel; a null parcel leaves
		 * 0 and null in place.
		 */
		private PreInspectionNew(Parcel in) {
			if(in!= null)
			{
		        driverID = in.readInt();
		        inspectionDate = in.readString();
		        type = in.readString();
			}
		}
		public PreInspectionNew() {
			super();
		}
			
	}
	
	
	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * The Parcel constructor must read in exactly this sequence: an added or moved field on one
	 * side only shifts every later value. Null strings are written as they are and read back as
	 * null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		if(dest != null)
		{
			dest.writeInt(driverID);
			dest.writeString(driverRef);
			dest.writeString(oldTruckNo);
			dest.writeString(newTruckNo);
			dest.writeString(oldTrailerNo);
			dest.writeString(newTrailerNo);
			dest.writeString(odometer);
			dest.writeString(trailerOdometer);
			dest.writeString(timeStamp);
			
			// With the null case replaced here, the parcel always holds a list at this position,
			// and getScanLocDetails returns an empty list after the write.
			if(scanLocDetails == null)
				scanLocDetails = new ArrayList<ScanLocationDetailPOJO>();
			
			// Each element goes through writeValue as a Parcelable with its class name, so
			// ScanLocationDetailPOJO.writeToParcel runs per element and its CREATOR rebuilds it on
			// read.
			dest.writeList(scanLocDetails);
			
			dest.writeString(sign);
			dest.writeString(trailerNo);
			dest.writeString(truckNo);
			dest.writeString(inspectedDate);
		}
		
	}
	public static final Parcelable.Creator<PreTripInspectionReq> CREATOR = new Parcelable.Creator<PreTripInspectionReq>() 
	{

		@Override
		public PreTripInspectionReq createFromParcel(Parcel source) 
		{
			return new PreTripInspectionReq(source);
		}

		@Override
		public PreTripInspectionReq[] newArray(int size) 
		{
			return new PreTripInspectionReq[size];
		}
	};
	private PreTripInspectionReq(Parcel in) {
		if(in!= null)
		{
	        driverID = in.readInt();
	        driverRef = in.readString();
	        oldTruckNo = in.readString();
	        newTruckNo = in.readString();
	        oldTrailerNo = in.readString();
	        newTrailerNo = in.readString();
	        odometer = in.readString();
	        trailerOdometer = in.readString();
	        timeStamp = in.readString();
	        // readList appends into an existing list; on this fresh object the field is still
	        // null, so a new empty list is always made here.
	        if(scanLocDetails == null)
	        	scanLocDetails = new ArrayList<ScanLocationDetailPOJO>();
	        
	        // This class's loader resolves the class names stored by writeList to
	        // ScanLocationDetailPOJO and its CREATOR.
	        in.readList(scanLocDetails, getClass().getClassLoader());
	        sign = in.readString();
	        trailerNo = in.readString();
	        truckNo = in.readString();
	        inspectedDate = in.readString();
		}
	}
	/**
	 * Fields start at 0 or null, and scanLocDetails stays null until it is set or writeToParcel
	 * runs.
	 */
	public PreTripInspectionReq() {
		super();
	}
	
}
