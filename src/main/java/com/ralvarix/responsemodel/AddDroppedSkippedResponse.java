/*
 * Carries the server's reply for one car: assignment, car and load numbers, processed time, VIN
 * and an OEM flag, alongside what ResponseHeader holds. Gson parses it from upper-case keys, and
 * it moves through Parcels. The Parcel constructor and writeToParcel must keep the same six-field
 * order, since values are read back by position.
 */
package com.ralvarix.responsemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddDroppedSkippedResponse extends ResponseHeader implements Serializable, Parcelable {

    @SerializedName("ASSIGNMENTID")
    @Expose
    private int assignmentId;
    @SerializedName("CARID")
    @Expose
    private int carId;
    @SerializedName("LOADNUMBER")
    @Expose
    private int loadNumber;
    @SerializedName("PROCESSEDTIME")
    @Expose
    private String processedTime;
    @SerializedName("ISOEM")
    private boolean isOem;
    @SerializedName("VIN")
    @Expose
    private String vin;


    /**
     * Reads three ints, two strings and the flag byte, in exactly the order writeToParcel writes
     * them.
     */
    protected AddDroppedSkippedResponse(Parcel in) {
        assignmentId = in.readInt();
        carId = in.readInt();
        loadNumber = in.readInt();
        processedTime = in.readString();
        vin = in.readString();
        isOem = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(assignmentId);
        dest.writeInt(carId);
        dest.writeInt(loadNumber);
        // writeString accepts null and readString returns it as null, so a missing time or VIN
        // survives the round trip.
        dest.writeString(processedTime);
        dest.writeString(vin);
        // The flag travels as byte 1 or 0; the constructor treats any non-zero byte as true.
        dest.writeByte((byte) (isOem ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AddDroppedSkippedResponse> CREATOR = new Creator<AddDroppedSkippedResponse>() {
        @Override
        public AddDroppedSkippedResponse createFromParcel(Parcel in) {
            return new AddDroppedSkippedResponse(in);
        }

        @Override
        public AddDroppedSkippedResponse[] newArray(int size) {
            return new AddDroppedSkippedResponse[size];
        }
    };

    public int getAssignmentId() {
        return assignmentId;
    }

    public void setAssignmentId(int assignmentId) {
        this.assignmentId = assignmentId;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public int getLoadNumber() {
        return loadNumber;
    }

    public void setLoadNumber(int loadNumber) {
        this.loadNumber = loadNumber;
    }

    public String getProcessedTime() {
        return processedTime;
    }

    public void setProcessedTime(String processedTime) {
        this.processedTime = processedTime;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public boolean isOem() {
        return isOem;
    }

    public void setOem(boolean oem) {
        isOem = oem;
    }
}
