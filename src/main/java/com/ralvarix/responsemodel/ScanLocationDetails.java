/*
 * Reply for a scanned barcode that gives the truck and trailer identifiers and, for each vehicle,
 * its inspection points with their defects and each defect's detail choices. Gson fills it from
 * JSON. To keep it in a Bundle, writeToParcel writes it out and CREATOR rebuilds it, and both must
 * handle the same fields in the same order. The inherited header fields are not parcelled, so a
 * rebuilt copy has response code 0, error code 0 and a null message.
 */
package com.ralvarix.responsemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The truck or trailer a scanned barcode belongs to, with its inspection points and their
 * defects. Kept in a Bundle across restarts, so it and its scan points are Parcelable.
 */
public class ScanLocationDetails extends ResponseHeader implements Parcelable {

	@SerializedName("TRUCKNO")
	private String truckNo;
	@SerializedName("TRAILERNO")
	private String trailerNo;
	@SerializedName("TRUCKID")
	private String truckID;
	@SerializedName("TRAILERID")
	private String trailerID;
	@SerializedName("TRUCKTYPE")
	private String truckType;
	@SerializedName("TRAILERTYPE")
	private String trailerType;
	@SerializedName("TRUCKSCANLOCDETAILS")
	private ArrayList<ScanLocationDetail> truckScanLocDetails;
	@SerializedName("TRAILERSCANLOCDETAILS")
	private ArrayList<ScanLocationDetail> trailerScanLocDetails;

	/**
	 * No-argument constructor for Gson and for building an instance by hand. The Parcel
	 * constructor is private and is reached only through CREATOR.
	 */
	public ScanLocationDetails() {
	}

	/**
	 * Reads in the order writeToParcel wrote: six strings, then the truck list, then the trailer
	 * list. A Parcel holds no field names, so swapping two reads silently puts values into the
	 * wrong fields.
	 */
	private ScanLocationDetails(Parcel in) {
		truckNo = in.readString();
		trailerNo = in.readString();
		truckID = in.readString();
		trailerID = in.readString();
		truckType = in.readString();
		trailerType = in.readString();
		// A list written as null comes back as null from createTypedArrayList.
		truckScanLocDetails = in.createTypedArrayList(ScanLocationDetail.CREATOR);
		trailerScanLocDetails = in.createTypedArrayList(ScanLocationDetail.CREATOR);
	}

	/**
	 * flags is ignored. writeTypedList calls each ScanLocationDetail's own writeToParcel.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(truckNo);
		dest.writeString(trailerNo);
		dest.writeString(truckID);
		dest.writeString(trailerID);
		dest.writeString(truckType);
		dest.writeString(trailerType);
		dest.writeTypedList(truckScanLocDetails);
		dest.writeTypedList(trailerScanLocDetails);
	}

	@Override
	public int describeContents() {
		// None of the contents are file descriptors, so the method returns 0.
		return 0;
	}

	public static final Parcelable.Creator<ScanLocationDetails> CREATOR = new Parcelable.Creator<ScanLocationDetails>() {
		public ScanLocationDetails createFromParcel(Parcel source) {
			return new ScanLocationDetails(source);
		}

		public ScanLocationDetails[] newArray(int size) {
			return new ScanLocationDetails[size];
		}
	};

	public String getTruckNo() {
		return truckNo;
	}

	public void setTruckNo(String truckNo) {
		this.truckNo = truckNo;
	}

	public String getTrailerNo() {
		return trailerNo;
	}

	public void setTrailerNo(String trailerNo) {
		this.trailerNo = trailerNo;
	}

	public String getTruckID() {
		return truckID;
	}

	public void setTruckID(String truckID) {
		this.truckID = truckID;
	}

	public String getTrailerID() {
		return trailerID;
	}

	public void setTrailerID(String trailerID) {
		this.trailerID = trailerID;
	}

	public String getTruckType() {
		return truckType;
	}

	public void setTruckType(String truckType) {
		this.truckType = truckType;
	}

	public String getTrailerType() {
		return trailerType;
	}

	public void setTrailerType(String trailerType) {
		this.trailerType = trailerType;
	}

	public ArrayList<ScanLocationDetail> getTruckScanLocDetails() {
		return truckScanLocDetails;
	}

	public void setTruckScanLocDetails(ArrayList<ScanLocationDetail> truckScanLocDetails) {
		this.truckScanLocDetails = truckScanLocDetails;
	}

	public ArrayList<ScanLocationDetail> getTrailerScanLocDetails() {
		return trailerScanLocDetails;
	}

	public void setTrailerScanLocDetails(ArrayList<ScanLocationDetail> trailerScanLocDetails) {
		this.trailerScanLocDetails = trailerScanLocDetails;
	}

	/**
	 * One inspection point: where it is in the scan order, its barcode and the defects that can be
	 * reported there.
	 */
	public static class ScanLocationDetail implements Parcelable {

		@SerializedName("SCANLOCATIONID")
		private int scanId;
		@SerializedName("SCANLOCATIONNAME")
		private String scanName;
		@SerializedName("BARCODE")
		private String barCode;
		@SerializedName("SCANPOSITION")
		private int scanPosition;
		/**
		 * Here the DEFECTID key holds the point's whole defect list, while inside each Defects
		 * element the same key holds a single id.
		 */
		@SerializedName("DEFECTID")
		private ArrayList<Defects> defectsList;

		public ScanLocationDetail() {
		}

		/**
		 * Reads in writeToParcel's order: id, name, barcode, position, defects.
		 */
		private ScanLocationDetail(Parcel in) {
			scanId = in.readInt();
			scanName = in.readString();
			barCode = in.readString();
			scanPosition = in.readInt();
			// writeList stores each Defects by Java serialization, because Defects is not
			// Parcelable. A null list is written as -1, and readList then adds nothing, so a null
			// list comes back empty, not null.
			defectsList = new ArrayList<Defects>();
			in.readList(defectsList, getClass().getClassLoader());
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(scanId);
			dest.writeString(scanName);
			dest.writeString(barCode);
			dest.writeInt(scanPosition);
			dest.writeList(defectsList);
		}

		@Override
		public int describeContents() {
			return 0;
		}

		public static final Parcelable.Creator<ScanLocationDetail> CREATOR = new Parcelable.Creator<ScanLocationDetail>() {
			public ScanLocationDetail createFromParcel(Parcel source) {
				return new ScanLocationDetail(source);
			}

			public ScanLocationDetail[] newArray(int size) {
				return new ScanLocationDetail[size];
			}
		};

		public int getScanId() {
			return scanId;
		}

		public String getScanName() {
			return scanName;
		}

		public String getBarCode() {
			return barCode;
		}

		public int getScanPosition() {
			return scanPosition;
		}

		public ArrayList<Defects> getDefectsList() {
			return defectsList;
		}
	}

	/**
	 * A defect that can be reported at a scan point; passed to DefectDetailsActivity as a
	 * Serializable extra.
	 */
	public static class Defects implements Serializable {

		/**
		 * Fixed because Defects are serialized into Parcels and Intent extras. DefectDetails must
		 * stay Serializable as well, or writing the list fails.
		 */
		private static final long serialVersionUID = -4418385236377329413L;

		@SerializedName("DEFECTID")
		private int defectID;
		@SerializedName("DEFECTNAME")
		private String defectName;
		@SerializedName("BARCODE")
		private String barCode;
		@SerializedName("DEFECTDETAILS")
		private ArrayList<DefectDetails> defectDetails;

		public int getDefectID() {
			return defectID;
		}

		public String getDefectName() {
			return defectName;
		}

		public String getBarCode() {
			return barCode;
		}

		public ArrayList<DefectDetails> getDefectDetails() {
			return defectDetails;
		}
	}

	/**
	 * One detail choice under a defect. It travels inside Defects by Java serialization, so it
	 * needs its own fixed serialVersionUID.
	 */
	public static class DefectDetails implements Serializable {

		private static final long serialVersionUID = 2412618418468920301L;

		@SerializedName("DEFECTDETAILID")
		private int defectDetID;
		@SerializedName("DEFECTDETAILNAME")
		private String defectDetName;

		public int getDefectDetID() {
			return defectDetID;
		}

		public String getDefectDetName() {
			return defectDetName;
		}
	}
}
