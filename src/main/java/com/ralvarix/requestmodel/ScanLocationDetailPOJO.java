/*
 * One scan location of a pre-trip inspection, carried by Gson as JSON, by Android as a Parcelable,
 * and by Java serialization. writeToParcel and the private Parcel constructor share one fixed
 * field order, with the defect list as a nested list. equals and hashCode identify an instance
 * only by its barcode, trimmed and compared without case, so a list of these can be searched with
 * a barcode alone.
 */
package com.ralvarix.requestmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ScanLocationDetailPOJO implements Parcelable, Serializable{

	private static final long	serialVersionUID	= 6444335929015058836L;

	@SerializedName("SCANLOCATIONID") 	private int 				scanLocationID;
	/**
	 * Starts at 0, as does trailerID, where PretripInspection.ScanLocationDetail uses -1; an unset
	 * id is sent as 0.
	 */
	@SerializedName("TRUCKID") 			private int 				truckID = 0;
	@SerializedName("TRAILERID") 		private int 				trailerID = 0;
						
	@SerializedName("DEFECTID") 		private ArrayList<LocationDefect> defectID;
	@SerializedName("SCANLOCATIONNAME")	public 	String 				scanLocationName;
	@SerializedName("BARCODE")			private String 				barCode;
	@SerializedName("IMAGEBYTE")		private String				imageByte;
	@SerializedName("IMAGEPATH")		private String 				imagePath;
	@SerializedName("IMAGEDESCRIPTION")	private String 				imageDescription;
	
	
	
	public ScanLocationDetailPOJO()
	{
		super();
	}
	
	/**
	 * Since equals looks only at the barcode, this partial instance matches any full one with the
	 * same trimmed barcode, for example in List.contains or indexOf.
	 */
	public ScanLocationDetailPOJO(String barCode)
	{
		this.barCode = barCode;
	}	
	
	/**
	 * The read order matches writeToParcel, including imagePath before imageByte, which differs
	 * from the declaration order; a null parcel leaves the defaults in place.
	 */
	private ScanLocationDetailPOJO(Parcel in) {
		if (in != null) {			
			scanLocationID = in.readInt();
			truckID = in.readInt();
			trailerID = in.readInt();
			// readList appends, so a fresh list is made first; this class's loader resolves the
			// element class names stored by writeList.
			defectID = new ArrayList<LocationDefect>();
			in.readList(defectID, getClass().getClassLoader());
			scanLocationName = in.readString();
			barCode = in.readString();
			imagePath = in.readString();
			imageByte = in.readString();
			imageDescription = in.readString();
		}
	}
	
	public String getImagePath() {
		return imagePath;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	public String getImageByte() {
		return imageByte;
	}
	public void setImageByte(String imageByte) {
		this.imageByte = imageByte;
	}

	public String getImageDescription() {
		return imageDescription;
	}

	public void setImageDescription(String imageDescription) {
		this.imageDescription = imageDescription;
	}

	public int getScanLocationID() {
		return scanLocationID;
	}

	public void setScanLocationID(int scanLocationID) {
		this.scanLocationID = scanLocationID;
	}

	public int getTruckID() {
		return truckID;
	}

	public void setTruckID(int truckID) {
		this.truckID = truckID;
	}

	public int getTrailerID() {
		return trailerID;
	}

	public void setTrailerID(int trailerID) {
		this.trailerID = trailerID;
	}

	public ArrayList<LocationDefect> getDefectID() {
		return defectID;
	}

	public void setDefectID(ArrayList<LocationDefect> defectID) {
		this.defectID = defectID;
	}

	public String getScanLocationName() {
		return scanLocationName;
	}

	public void setScanLocationName(String scanLocationName) {
		this.scanLocationName = scanLocationName;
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
		if (dest != null) {
			dest.writeInt(scanLocationID);
			dest.writeInt(truckID);
			dest.writeInt(trailerID);
			
			// A null list is replaced on this object itself, so after a write getDefectID returns
			// an empty list and the parcel always carries a list here.
			if(defectID==null){
				defectID = new ArrayList<LocationDefect>();
			}
			dest.writeList(defectID);
			dest.writeString(scanLocationName);
			dest.writeString(barCode);
			dest.writeString(imagePath);
			dest.writeString(imageByte);
			dest.writeString(imageDescription);
		}
	}
	
	public static final Parcelable.Creator<ScanLocationDetailPOJO> CREATOR = new Parcelable.Creator<ScanLocationDetailPOJO>() {

		@Override
		public ScanLocationDetailPOJO createFromParcel(Parcel source) {
			return new ScanLocationDetailPOJO(source);
		}

		@Override
		public ScanLocationDetailPOJO[] newArray(int size) {
			return new ScanLocationDetailPOJO[size];
		}
	};
	
	@Override
	public boolean equals(Object o) {
		// Other types, and a null barCode on either side, compare as not equal (an object is
		// always equal to itself).
		if (this == o) return true;
		if (!(o instanceof ScanLocationDetailPOJO) || this.getBarCode() == null) return false;
		ScanLocationDetailPOJO paramObj = (ScanLocationDetailPOJO) o;
		// Both barcodes are trimmed and compared ignoring case, so " ab12 " equals "AB12".
		return paramObj != null && paramObj.getBarCode() != null && paramObj.getBarCode().trim().equalsIgnoreCase(this.getBarCode().trim());
	}

	/**
	 * Mirrors equals: a 31-based String-style hash over the trimmed barcode, with each char folded
	 * the way equalsIgnoreCase folds it, so equal objects hash alike. Example " Ab ": trimming
	 * gives "Ab", 'A' folds to 'a' (97), so h = 97, then 97*31 + 98 = 3105, the same as for "ab".
	 */
	@Override
	public int hashCode() {
		if (barCode == null) return 0;
		String s = barCode.trim();
		int h = 0;
		for (int i = 0; i < s.length(); i++) {
			h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
		}
		return h;
	}

}
