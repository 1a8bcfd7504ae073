/*
 * Holds one log entry for a car: car, driver, load and assignment numbers, VIN, reason text, type,
 * a skip flag and a damage code. Gson maps each field to an upper-case JSON key, and Android moves
 * the object between components as a Parcelable. writeToParcel and CREATOR.createFromParcel must
 * handle the nine fields in the same order, because a Parcel is read back by position, not by
 * name. The class is also Serializable, so it can go into an Intent or Bundle either way.
 */
package com.ralvarix.requestmodel.addskippeddropped;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddDropSkipLog implements Serializable, Parcelable {

    /**
     * The fixed serialVersionUID keeps older Java-serialized instances readable after edits; a
     * renamed field then loads at its default value.
     */
    private final static long serialVersionUID = -855622504187301359L;
    @SerializedName("CARID")
    @Expose
    private int carId;
    @SerializedName("NOADDREASON")
    @Expose
    private String noAddReason;
    @SerializedName("VIN")
    @Expose
    private String vin;
    @SerializedName("SKIP")
    @Expose
    private Boolean skip;
    @SerializedName("DRIVERID")
    @Expose
    private int driverId;
    @SerializedName("LOADNUMBER")
    @Expose
    private int loadNumber;
    @SerializedName("ASSIGNMENTID")
    @Expose
    private int assignmentId;
    @SerializedName("TYPE")
    @Expose
    private String type;
    @SerializedName("DAMAGEDCODE")
    private String damagedCode;

    /**
     * @return The carId
     */
    public int getCarId() {
        return carId;
    }

    /**
     * @param carid The carid
     */
    public void setCarId(int carid) {
        this.carId = carid;
    }

    /**
     * @return The noAddReason
     */
    public String getNoAddReason() {
        return noAddReason;
    }

    /**
     * @param noAddReason The NoAddReason
     */
    public void setNoAddReason(String noAddReason) {
        this.noAddReason = noAddReason;
    }

    /**
     * @return The skip
     */
    public Boolean getSkip() {
        return skip;
    }

    /**
     * @param skip The Skip
     */
    public void setSkip(Boolean skip) {
        this.skip = skip;
    }

    /**
     * @return The driverId
     */
    public int getDriverId() {
        return driverId;
    }

    /**
     * @param driverId The DriverId
     */
    public void setDriverId(int driverId) {
        this.driverId = driverId;
    }

    /**
     * @return The loadNumber
     */
    public int getLoadNumber() {
        return loadNumber;
    }

    /**
     * @param loadNumber The LoadNumber
     */
    public void setLoadNumber(int loadNumber) {
        this.loadNumber = loadNumber;
    }

    /**
     * @return The assignmentId
     */
    public int getAssignmentId() {
        return assignmentId;
    }

    /**
     * @param assignmentId The AssignmentId
     */
    public void setAssignmentId(int assignmentId) {
        this.assignmentId = assignmentId;
    }

    /**
     * @return The type
     */
    public String getType() {
        return type;
    }

    /**
     * @param type The Type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @return The vin
     */
    public String getVin() {
        return vin;
    }

    /**
     * @param vin The vin
     */
    public void setVin(String vin) {
        this.vin = vin;
    }

    /**
     * @return the damagedCode
     */
    public String getDamagedCode() {
        return damagedCode;
    }

    /**
     * @param damagedCode The damagedCode
     */
    public void setDamagedCode(String damagedCode) {
        this.damagedCode = damagedCode;
    }


    /**
     * Every field goes through writeValue, which writes a type tag before the value. The ints are
     * boxed, and a null String or null skip is recorded and comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(carId);
        dest.writeValue(noAddReason);
        dest.writeValue(vin);
        dest.writeValue(skip);
        dest.writeValue(driverId);
        dest.writeValue(loadNumber);
        dest.writeValue(assignmentId);
        dest.writeValue(type);
        dest.writeValue(damagedCode);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AddDropSkipLog> CREATOR = new Creator<AddDropSkipLog>() {

        @Override
        public AddDropSkipLog createFromParcel(Parcel in) {
            AddDropSkipLog instance = new AddDropSkipLog();
            // Reads must follow the write order exactly; for example, a carId of 42 was written as
            // a tagged Integer, comes back as an Object and is unboxed by the int cast.
            // int.class.getClassLoader() is null, which works because readValue needs no loader
            // for built-in types.
            instance.carId = (int) in.readValue((int.class.getClassLoader()));
            instance.noAddReason = (String) in.readValue(String.class.getClassLoader());
            instance.vin = (String) in.readValue(String.class.getClassLoader());
            instance.skip = (Boolean) in.readValue((Boolean.class.getClassLoader()));
            instance.driverId = (int) in.readValue((int.class.getClassLoader()));
            instance.loadNumber = (int) in.readValue((int.class.getClassLoader()));
            instance.assignmentId = (int) in.readValue((int.class.getClassLoader()));
            instance.type = (String) in.readValue(String.class.getClassLoader());
            instance.damagedCode = (String) in.readValue(String.class.getClassLoader());
            return instance;
        }

        @Override
        public AddDropSkipLog[] newArray(int size) {
            return new AddDropSkipLog[size];
        }

    };
}
