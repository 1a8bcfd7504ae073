/*
 * Holds one witness's name, address, contact details and workplace for an accident report, all as
 * Strings. Gson maps it to JSON through the keys in the annotations. Java serialization carries
 * every field. Android Parcel transport goes through writeToParcel and CREATOR, which write and
 * read all nine fields in one agreed order. Callers fill it through the setters, which assign
 * values unchecked.
 */
package com.ralvarix.requestmodel.accidentrequest;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccidentReportWitness implements Serializable, Parcelable {

	/**
	 * Keeps previously serialized witness objects readable, so it is left unchanged when fields
	 * change.
	 */
	private static final long serialVersionUID = 3158748723077006240L;
	@SerializedName("WITNESSNAME")
	@Expose
	private String witnessesName;
	/**
	 * Gson matches keys exactly as spelled in the annotation, so incoming JSON must use
	 * WINESSADDRESS for this field, or the field stays null.
	 */
	@SerializedName("WINESSADDRESS")
	@Expose
	private String witnessesAddress;
    @SerializedName("WINESSADDRESS2")
    @Expose
    private String witnessesAddress2;
    @SerializedName("WITNESSCITY")
    @Expose
    private String witnessesCity;
    @SerializedName("WITNESSSTATE")
    @Expose
    private String witnessesState;
    @SerializedName("WITNESSZIP")
    @Expose
    private String witnessesZip;
    @SerializedName("WINESSPHONENO")
	@Expose
	private String witnessesPhoneNo;
	@SerializedName("WITNESSEMAIL")
	@Expose
	private String witnessesEmail;
	@SerializedName("WITNESSWORKPLACE")
	@Expose
	private String witnessesWorkplace;
	

	/**
	 * Every declared field is written here. The order differs from the declaration order, with
	 * email before phone, and createFromParcel must keep this same order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(witnessesName);
		dest.writeValue(witnessesAddress);
        dest.writeValue(witnessesAddress2);
        dest.writeValue(witnessesCity);
        dest.writeValue(witnessesState);
        dest.writeValue(witnessesZip);
		// Email and phone are both Strings, so reading them in the opposite order would silently
		// swap the two values instead of raising an error.
		dest.writeValue(witnessesEmail);
		dest.writeValue(witnessesPhoneNo);
		dest.writeValue(witnessesWorkplace);
	}

	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<AccidentReportWitness> CREATOR = new Creator<AccidentReportWitness>() {

		// Mirrors writeToParcel position by position, creating a fresh instance and assigning each
		// read value straight into its field. Null values written earlier come back as null.
		public AccidentReportWitness createFromParcel(Parcel in) {
			AccidentReportWitness instance = new AccidentReportWitness();
			instance.witnessesName = ((String) in.readValue((String.class.getClassLoader())));
			instance.witnessesAddress = ((String) in.readValue((String.class.getClassLoader())));
            instance.witnessesAddress2 = ((String) in.readValue((String.class.getClassLoader())));
            instance.witnessesCity = ((String) in.readValue((String.class.getClassLoader())));
            instance.witnessesState = ((String) in.readValue((String.class.getClassLoader())));
            instance.witnessesZip = ((String) in.readValue((String.class.getClassLoader())));
			instance.witnessesEmail = ((String) in.readValue((String.class.getClassLoader())));
			instance.witnessesPhoneNo = ((String) in.readValue((String.class.getClassLoader())));
			instance.witnessesWorkplace = ((String) in.readValue((String.class.getClassLoader())));
			return instance;
		}

		// Gives the framework a typed array of the given size whose slots start as null.
		public AccidentReportWitness[] newArray(int size) {
			return (new AccidentReportWitness[size]);
		}

	};

    /**
	 * 
	 * @return The witnessesName
	 */
	public String getWitnessesName() {
		// Accessors only return or assign the field, so null or empty input is kept as given and,
		// by Gson's default, null fields are left out of the written JSON.
		return witnessesName;
	}

	/**
	 * 
	 * @param witnessesName
	 *            The witnessesName
	 */
	public void setWitnessesName(String witnessesName) {
		this.witnessesName = witnessesName;
	}

	/**
	 * 
	 * @return The witnessesAddress
	 */
	public String getWitnessesAddress() {
		return witnessesAddress;
	}

	/**
	 * 
	 * @param witnessesAddress
	 *            The witnessesAddress
	 */
	public void setWitnessesAddress(String witnessesAddress) {
		this.witnessesAddress = witnessesAddress;
	}

    public String getWitnessesAddress2() {
        return witnessesAddress2;
    }

    public void setWitnessesAddress2(String witnessesAddress2) {
        this.witnessesAddress2 = witnessesAddress2;
    }

    public String getWitnessesCity() {
        return witnessesCity;
    }

    public void setWitnessesCity(String witnessesCity) {
        this.witnessesCity = witnessesCity;
    }

    /**
     * Zip and state are separate fields under WITNESSZIP and WITNESSSTATE, and neither setter
     * changes the other.
     */
    public String getWitnessesZip() {
        return witnessesZip;
    }

    public void setWitnessesZip(String witnessesZip) {
        this.witnessesZip = witnessesZip;
    }

    public String getWitnessesState() {
        return witnessesState;
    }

    public void setWitnessesState(String witnessesState) {
        this.witnessesState = witnessesState;
    }

    /**
	 * 
	 * @return The witnessesEmail
	 */
	public String getWitnessesEmail() {
		return witnessesEmail;
	}

	/**
	 * 
	 * @param witnessesEmail
	 *            The witnessesEmail
	 */
	public void setWitnessesEmail(String witnessesEmail) {
		this.witnessesEmail = witnessesEmail;
	}

	/**
	 * 
	 * @return The witnessesPhoneNo
	 */
	public String getWitnessesPhoneNo() {
		return witnessesPhoneNo;
	}

	/**
	 * 
	 * @param witnessesPhoneNo
	 *            The witnessesPhoneNo
	 */
	public void setWitnessesPhoneNo(String witnessesPhoneNo) {
		this.witnessesPhoneNo = witnessesPhoneNo;
	}

	/**
	 * 
	 * @return The witnessesWorkplace
	 */
	public String getWitnessesWorkplace() {
		// Workplace is the last value written to and read from the Parcel, so a new field added
		// after it must be appended at the end of both methods.
		return witnessesWorkplace;
	}

	/**
	 * 
	 * @param witnessesWorkplace
	 *            The witnessesWorkplace
	 */
	public void setWitnessesWorkplace(String witnessesWorkplace) {
		this.witnessesWorkplace = witnessesWorkplace;
	}
}
