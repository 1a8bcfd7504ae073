/*
 * Gson model for a pre-trip inspection that reuses most of the JSON keys of PreTripInspectionReq
 * but has no Parcel or Java serialization support. Its data forms a tree: SCANLOCDETAILS holds
 * ScanLocationDetail items, each of which holds LocationDefect items under DEFECTID, each of which
 * holds LocationDefectDetails items under DEFECTDETAILS. Gson reads the generic list types from
 * the field declarations to build each level. All nested classes except ScanLocationDetail are
 * inner classes, so code that creates them with new needs an enclosing PretripInspection.
 */
package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PretripInspection {

	@SerializedName("DRIVERID")
	private int driverId;
	@SerializedName("DRIVERREF")
	private String driverRef;
	@SerializedName("OLDTRUCKNO")
	private String oldTruckNo;
	@SerializedName("NEWTRUCKNO")
	private String newTruckNo;
	/**
	 * Serialized under OLDTRAILERNO (and the next field under NEWTRAILERNO) whatever the Java
	 * spelling, so renaming these fields or accessors does not change the JSON.
	 */
	@SerializedName("OLDTRAILERNO")
	private String oldTrilerNo;
	@SerializedName("NEWTRAILERNO")
	private String newTrilerNo;
	@SerializedName("ODOMETER")
	private String odometer;
	@SerializedName("TRAILER_ODOMETER")
	private String trailerOdometer;
	@SerializedName("TIMESTAMP")
	private String timestamp;
	@SerializedName("SIGN")
	private String sign;
	/**
	 * Gson fills this List with its default ArrayList when deserializing and leaves it null when
	 * SCANLOCDETAILS is absent.
	 */
	@SerializedName("SCANLOCDETAILS")
	private List<ScanLocationDetail> scanLocDetails;

	public int getDriverId() {
		return driverId;
	}

	public void setDriverId(int driverId) {
		this.driverId = driverId;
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

	public String getOldTrilerNo() {
		return oldTrilerNo;
	}

	public void setOldTrilerNo(String oldTrilerNo) {
		this.oldTrilerNo = oldTrilerNo;
	}

	public String getNewTrilerNo() {
		return newTrilerNo;
	}

	public void setNewTrilerNo(String newTrilerNo) {
		this.newTrilerNo = newTrilerNo;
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

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public List<ScanLocationDetail> getScanLocDetails() {
		return scanLocDetails;
	}

	public void setScanLocDetails(List<ScanLocationDetail> scanLocDetails) {
		this.scanLocDetails = scanLocDetails;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	/**
	 * Same keys as PreTripInspectionReq.PreInspectionNew, but not Parcelable; as an inner class it
	 * is created as outer.new PreInspectionNew().
	 */
	class PreInspectionNew {
		@SerializedName("DRIVERID")
		private int driverId;
		@SerializedName("INSPECTIONDATE")
		private String inspectionDate;
		@SerializedName("TYPE")
		private String type;

		public int getDriverId() {
			return driverId;
		}

		public void setDriverId(int driverId) {
			this.driverId = driverId;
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

	}

	/**
	 * Static nested class. Gson fills it when deserializing scanLocDetails.
	 */
	static class ScanLocationDetail {

		@SerializedName("SCANLOCATIONID")
		private int scanLocId;
		@SerializedName("SCANLOCATIONNAME")
		private String scanLocName;
		@SerializedName("BARCODE")
		private String barCode;
		/**
		 * Starts at -1, as does trailerId below, so a detail built in code sends -1 for these keys
		 * unless a value is set.
		 */
		@SerializedName("TRUCKID")
		private int truckId = -1;
		@SerializedName("TRAILERID")
		private int trailerId = -1;
		/**
		 * At this level DEFECTID is a JSON array of LocationDefect objects; the int defect id sits
		 * one level down, in each LocationDefect's own DEFECTID key.
		 */
		@SerializedName("DEFECTID")
		private List<LocationDefect> defectId;

		public int getScanLocId() {
			return scanLocId;
		}

		public void setScanLocId(int scanLocId) {
			this.scanLocId = scanLocId;
		}

		public int getTruckId() {
			return truckId;
		}

		public void setTruckId(int truckId) {
			this.truckId = truckId;
		}

		public int getTrailerId() {
			return trailerId;
		}

		public void setTrailerId(int trailerId) {
			this.trailerId = trailerId;
		}

		public List<LocationDefect> getDefectId() {
			return defectId;
		}

		public void setDefectId(List<LocationDefect> defectId) {
			this.defectId = defectId;
		}

		public String getScanLocName() {
			return scanLocName;
		}

		public void setScanLocName(String scanLocName) {
			this.scanLocName = scanLocName;
		}

		public String getBarCode() {
			return barCode;
		}

		public void setBarCode(String barCode) {
			this.barCode = barCode;
		}

	}

	/**
	 * Each defect carries its own BARCODE, separate from the BARCODE of the enclosing scan
	 * location and of each of its details.
	 */
	class LocationDefect {

		@SerializedName("DEFECTID")
		private int defectId;
		@SerializedName("DEFECTNAME")
		private String defectName;
		@SerializedName("BARCODE")
		private String barcode;
		@SerializedName("DEFECTDETAILS")
		private List<LocationDefectDetails> defectDetails;

		public int getDefectId() {
			return defectId;
		}

		public void setDefectId(int defectId) {
			this.defectId = defectId;
		}

		public List<LocationDefectDetails> getDefectDetails() {
			return defectDetails;
		}

		public void setDefectDetails(List<LocationDefectDetails> defectDetails) {
			this.defectDetails = defectDetails;
		}

		public String getDefectName() {
			return defectName;
		}

		public void setDefectName(String defectName) {
			this.defectName = defectName;
		}

		public String getBarcode() {
			return barcode;
		}

		public void setBarcode(String barcode) {
			this.barcode = barcode;
		}

	}

	/**
	 * Leaf of the tree; Gson fills one of these per element of a defect's DEFECTDETAILS array.
	 */
	class LocationDefectDetails {
		 
		@SerializedName("DEFECTDETAILID")
		private int defectDetailsId;
		@SerializedName("DEFECTDETAILDESCRIP")
		private String defectDetailDescRip;
		@SerializedName("DEFECTDETAILNAME")
		private String defectDetailName;
		@SerializedName("BARCODE")
		private String barcode;
		

		public int getDefectDetailsId() {
			return defectDetailsId;
		}

		public void setDefectDetailsId(int defectDetailsId) {
			this.defectDetailsId = defectDetailsId;
		}

		public String getDefectDetailDescRip() {
			return defectDetailDescRip;
		}

		public void setDefectDetailDescRip(String defectDetailDescRip) {
			this.defectDetailDescRip = defectDetailDescRip;
		}

		public String getDefectDetailName() {
			return defectDetailName;
		}

		public void setDefectDetailName(String defectDetailName) {
			this.defectDetailName = defectDetailName;
		}

		public String getBarcode() {
			return barcode;
		}

		public void setBarcode(String barcode) {
			this.barcode = barcode;
		}

	}

}
