/*
 * Holds one vehicle's details for an accident report: the vehicle, its driver, owner, licence,
 * insurance and photos, all as Strings. Gson reads and writes it as JSON under the upper-case keys
 * in the annotations. Java serialization covers every field. Android Parcel transport goes through
 * writeToParcel and CREATOR, which must write and read the same fields in the same order. The
 * getters and setters only read and assign fields, with no checks, so callers fill the object
 * field by field before it is serialized or parceled.
 */
package com.ralvarix.requestmodel.accidentrequest;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccidentReportVehicleInfo implements Serializable, Parcelable {

	/**
	 * Java deserialization of previously serialized instances depends on this value, so it stays
	 * fixed when fields are added or removed.
	 */
	private static final long serialVersionUID = 6169718176353010718L;
	@SerializedName("VEHICLETYPE")
	@Expose
	private String vehicleType;
	@SerializedName("VEHICLEMAKE")
	@Expose
	private String vehicleMake;
	@SerializedName("VEHICLEMODEL")
	@Expose
	private String vehicleModel;
	@SerializedName("VEHICLEYEAR")
	@Expose
	private String vehicleYear;
    @SerializedName("VEHICLEVIN")
    @Expose
    private String vehicleVin;
	@SerializedName("DRIVERNAME")
	@Expose
	private String driverName;
	/**
	 * The image fields are plain Strings with no decoding in this class, so whatever fills them
	 * and whatever reads them must agree on the text form.
	 */
	@SerializedName("DRIVERIMAGEBYTE")
	@Expose
	private String driverImageByte;
	@SerializedName("DRIVERADDRESS")
	@Expose
	private String driverAddress;
    @SerializedName("DRIVERADDRESS2")
    @Expose
    private String driverAddress2;
	@SerializedName("DRIVERADDRESSIMAGEBYTE")
	@Expose
	private String driverAddressImageByte;
	@SerializedName("LICENSENO")
	@Expose
	private String licenseNo;
	@SerializedName("LICENSESTATE")
	@Expose
	private String licenseState;
	@SerializedName("OWNERNAME")
	@Expose
	private String ownerName;
	@SerializedName("OWNERADDRESS")
	@Expose
	private String ownerAddress;
	@SerializedName("OWNERADDRESSIMAGEBYTE")
	@Expose
	private String ownerAddressImageByte;
	@SerializedName("PHONENO")
	@Expose
	private String phoneNo;
	@SerializedName("INSURANCE")
	@Expose
	private String insurance;
	@SerializedName("POLICYNO")
	@Expose
	private String policyNo;
	@SerializedName("REARIMAGEBYTE")
	@Expose
	private String rearImageByte;
	@SerializedName("FRONTIMAGEBYTE")
	@Expose
	private String frontImageByte;

	@SerializedName("LEFTIMAGEBYTE")
	@Expose
	private String leftImageByte;
	@SerializedName("RIGHTIMAGEBYTE")
	@Expose
	private String rightImageByte;
	@SerializedName("POLICYIMAGEBYTE")
	@Expose
	private String policyImageByte;
    @SerializedName("DRIVERCITY")
    @Expose
    private String driverCity;
    @SerializedName("DRIVERSTATE")
    @Expose
    private String driverState;
    @SerializedName("DRIVERZIP")
    @Expose
    private String driverZip;
    @SerializedName("PHONENO1")
    @Expose
    private String phoneNo1;
    @SerializedName("DRIVEREMAIL")
    @Expose
    private String driverEmail;
    @SerializedName("LICENSEPLATESTATE")
    @Expose
    private String licensePlateState;
    @SerializedName("EXPDATE")
    @Expose
    private String expDate;


	/**
	 * A field travels through a Parcel only if it is written here and read back at the same
	 * position in createFromParcel. Any field not listed here is absent from the Parcel and stays
	 * null on the rebuilt instance, even though Gson and Java serialization still carry it.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue tags each value with its type, so a null String is written as a null marker
		// and read back as null rather than failing.
		dest.writeValue(vehicleType);
		dest.writeValue(vehicleMake);
		dest.writeValue(vehicleModel);
		dest.writeValue(vehicleYear);
        dest.writeValue(vehicleVin);
		dest.writeValue(driverName);
		dest.writeValue(driverImageByte);
		dest.writeValue(driverAddress);
		dest.writeValue(driverAddressImageByte);
		dest.writeValue(licenseNo);
		dest.writeValue(licenseState);
		dest.writeValue(ownerName);
		dest.writeValue(ownerAddress);
		dest.writeValue(ownerAddressImageByte);
		dest.writeValue(phoneNo);
		dest.writeValue(insurance);
		dest.writeValue(policyNo);
		dest.writeValue(policyImageByte);

	}

	/**
	 * Returns 0 because no field is a file descriptor or other special object needing a flag.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * Android finds this by the name CREATOR through reflection when unparceling, so it must stay
	 * public, static and named exactly so.
	 */
	public static final Parcelable.Creator<AccidentReportVehicleInfo> CREATOR = new Creator<AccidentReportVehicleInfo>() {

		// Builds an empty instance with the implicit no-arg constructor and assigns fields
		// directly, in the same order as writeToParcel. Every value is a String or null, so a
		// misordered read throws no exception. If vehicleMake and vehicleModel were swapped on one
		// side only, a make of "X" and a model of "Y" would come back with the make as "Y" and the
		// model as "X".
		public AccidentReportVehicleInfo createFromParcel(Parcel in) {
			AccidentReportVehicleInfo instance = new AccidentReportVehicleInfo();
			instance.vehicleType = ((String) in.readValue((String.class.getClassLoader())));
			instance.vehicleMake = ((String) in.readValue((String.class.getClassLoader())));
			instance.vehicleModel = ((String) in.readValue((String.class.getClassLoader())));
			instance.vehicleYear = ((String) in.readValue((String.class.getClassLoader())));
            instance.vehicleVin = ((String) in.readValue((String.class.getClassLoader())));
			instance.driverName = ((String) in.readValue((String.class.getClassLoader())));
			instance.driverImageByte = ((String) in.readValue((String.class.getClassLoader())));
			instance.driverAddress = ((String) in.readValue((String.class.getClassLoader())));
			instance.driverAddressImageByte = ((String) in.readValue((String.class.getClassLoader())));
			instance.licenseNo = ((String) in.readValue((String.class.getClassLoader())));
			instance.licenseState = ((String) in.readValue(String.class.getClassLoader()));
			instance.ownerName = ((String) in.readValue((String.class.getClassLoader())));
			instance.ownerAddress = ((String) in.readValue((String.class.getClassLoader())));
			instance.ownerAddressImageByte = ((String) in.readValue((String.class.getClassLoader())));
			instance.phoneNo = ((String) in.readValue((String.class.getClassLoader())));
			instance.insurance = ((String) in.readValue((String.class.getClassLoader())));
			instance.policyNo = ((String) in.readValue((String.class.getClassLoader())));
			instance.policyImageByte=((String) in.readValue(String.class.getClassLoader()));
			return instance;
		}

		// Lets the framework allocate a typed array of the requested size, filled with nulls, when
		// unparceling arrays of this type.
		public AccidentReportVehicleInfo[] newArray(int size) {
			return (new AccidentReportVehicleInfo[size]);
		}

	};

	/**
	 * 
	 * @return The vehicleType
	 */
	public String getVehicleType() {
		// No accessor in this class validates, trims or copies, so null and empty Strings pass
		// through unchanged. Gson by default leaves null fields out of the JSON it writes.
		return vehicleType;
	}

	/**
	 * 
	 * @param vehicleType
	 *            The vehicleType
	 */
	public void setVehicleType(String vehicleType) {
		this.vehicleType = vehicleType;
	}

	/**
	 * 
	 * @return The vehicleMake
	 */
	public String getVehicleMake() {
		return vehicleMake;
	}

	/**
	 * 
	 * @param vehicleMake
	 *            The vehicleMake
	 */
	public void setVehicleMake(String vehicleMake) {
		this.vehicleMake = vehicleMake;
	}

	/**
	 * 
	 * @return The vehicleModel
	 */
	public String getVehicleModel() {
		return vehicleModel;
	}

	/**
	 * 
	 * @param vehicleModel
	 *            The vehicleModel
	 */
	public void setVehicleModel(String vehicleModel) {
		this.vehicleModel = vehicleModel;
	}

	/**
	 * 
	 * @return The vehicleYear
	 */
	public String getVehicleYear() {
		return vehicleYear;
	}

    public String getVehicleVin() {
        return vehicleVin;
    }

    public void setVehicleVin(String vehicleVin) {
        this.vehicleVin = vehicleVin;
    }

    /**
	 * 
	 * @param vehicleYear
	 *            The vehicleYear
	 */
	public void setVehicleYear(String vehicleYear) {
		this.vehicleYear = vehicleYear;
	}

	/**
	 * 
	 * @return The driverName
	 */
	public String getDriverName() {
		return driverName;
	}

	/**
	 * 
	 * @param driverName
	 *            The driverName
	 */
	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	/**
	 * 
	 * @return The driverImageByte
	 */
	public String getDriverImageByte() {
		return driverImageByte;
	}

	/**
	 * 
	 * @param driverImageByte
	 *            The driverImageByte
	 */
	public void setDriverImageByte(String driverImageByte) {
		this.driverImageByte = driverImageByte;
	}

	/**
	 * 
	 * @return The driverAddress
	 */
	public String getDriverAddress() {
		return driverAddress;
	}

	/**
	 * 
	 * @param driverAddress
	 *            The driverAddress
	 */
	public void setDriverAddress(String driverAddress) {
		this.driverAddress = driverAddress;
	}

    public String getDriverAddress2() {
        return driverAddress2;
    }

    public void setDriverAddress2(String driverAddress2) {
        this.driverAddress2 = driverAddress2;
    }

    /**
	 * 
	 * @return The driverAddressImageByte
	 */
	public String getDriverAddressImageByte() {
		return driverAddressImageByte;
	}

	/**
	 * 
	 * @param driverAddressImageByte
	 *            The driverAddressImageByte
	 */
	public void setDriverAddressImageByte(String driverAddressImageByte) {
		this.driverAddressImageByte = driverAddressImageByte;
	}

	/**
	 * 
	 * @return The licenseNo
	 */
	public String getLicenseNo() {
		return licenseNo;
	}

	/**
	 * 
	 * @param licenseNo
	 *            The licenseNo
	 */
	public void setLicensePlate(String licenseNo) {
		// Despite the setter's name, it assigns licenseNo, the same field getLicenseNo returns and
		// Gson writes as LICENSENO.
		this.licenseNo = licenseNo;
	}

	public String getLicenseState() {
		return licenseState;
	}

	public void setLicenseState(String licenseState) {
		this.licenseState = licenseState;
	}

	/**
	 * 
	 * @return The ownerName
	 */
	public String getOwnerName() {
		return ownerName;
	}

	/**
	 * 
	 * @param ownerName
	 *            The ownerName
	 */
	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	/**
	 * 
	 * @return The ownerAddress
	 */
	public String getOwnerAddress() {
		return ownerAddress;
	}

	/**
	 * 
	 * @param ownerAddress
	 *            The ownerAddress
	 */
	public void setOwnerAddress(String ownerAddress) {
		this.ownerAddress = ownerAddress;
	}

	/**
	 * 
	 * @return The ownerAddressImageByte
	 */
	public String getOwnerAddressImageByte() {
		return ownerAddressImageByte;
	}

	/**
	 * 
	 * @param ownerAddressImageByte
	 *            The ownerAddressImageByte
	 */
	public void setOwnerAddressImageByte(String ownerAddressImageByte) {
		this.ownerAddressImageByte = ownerAddressImageByte;
	}

	/**
	 * 
	 * @return The phoneNo
	 */
	public String getPhoneNo() {
		return phoneNo;
	}

	/**
	 * 
	 * @param phoneNo
	 *            The phoneNo
	 */
	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	/**
	 * 
	 * @return The insurance
	 */
	public String getInsurance() {
		return insurance;
	}

	/**
	 * 
	 * @param insurance
	 *            The insurance
	 */
	public void setInsurance(String insurance) {
		this.insurance = insurance;
	}

	/**
	 * 
	 * @return The policyNo
	 */
	public String getPolicyNo() {
		return policyNo;
	}

	/**
	 * 
	 * @param policyNo
	 *            The policyNo
	 */
	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}

	public String getRearImageByte() {
		return rearImageByte;
	}

	public void setRearImageByte(String rearImageByte) {
		this.rearImageByte = rearImageByte;
	}

	public String getFrontImageByte() {
		return frontImageByte;
	}

	public void setFrontImageByte(String frontImageByte) {
		this.frontImageByte = frontImageByte;
	}
	

	public String getLeftImageByte() {
		return leftImageByte;
	}

	public void setLeftImageByte(String leftImageByte) {
		this.leftImageByte = leftImageByte;
	}

	public String getRightImageByte() {
		return rightImageByte;
	}

	public void setRightImageByte(String rightImageByte) {
		this.rightImageByte = rightImageByte;
	}

	public String getPolicyImageByte() {
		return policyImageByte;
	}

	public void setPolicyImageByte(String policyImageByte) {
		this.policyImageByte = policyImageByte;
	}

    /**
     * These driver contact fields and the ones after them reach JSON and Java serialization, but
     * writeToParcel does not write them.
     */
    public String getDriverCity() {
        return driverCity;
    }

    public void setDriverCity(String driverCity) {
        this.driverCity = driverCity;
    }

    public String getDriverState() {
        return driverState;
    }

    public void setDriverState(String driverState) {
        this.driverState = driverState;
    }

    public String getDriverZip() {
        return driverZip;
    }

    public void setDriverZip(String driverZip) {
        this.driverZip = driverZip;
    }

    public String getDriverEmail() {
        return driverEmail;
    }

    public void setDriverEmail(String driverEmail) {
        this.driverEmail = driverEmail;
    }

    public String getLicensePlateState() {
        return licensePlateState;
    }

    public void setLicensePlateState(String licensePlateState) {
        this.licensePlateState = licensePlateState;
    }

    public String getExpDate() {
        return expDate;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    /**
     * Stored apart from phoneNo under the key PHONENO1, so setting one never changes the other.
     */
    public String getPhoneNo1() {
        return phoneNo1;
    }

    public void setPhoneNo1(String phoneNo1) {
        this.phoneNo1 = phoneNo1;
    }
}
