/*
 * Wraps one image string for a report's image list. It can travel through Gson under the IMAGEBYTE
 * key, through Java serialization, or through an Android Parcel. The Parcel path writes and reads
 * exactly one value, so writeToParcel and createFromParcel must change together if fields are
 * added.
 */
package com.ralvarix.requestmodel.accidentrequest;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccidentReportImage implements Serializable, Parcelable {

    public static final Parcelable.Creator<AccidentReportImage> CREATOR = new Parcelable.Creator<AccidentReportImage>() {


        @Override
        public AccidentReportImage createFromParcel(Parcel in) {
            AccidentReportImage instance = new AccidentReportImage();
            // readValue returns whatever writeValue stored, including null, so an unset image
            // stays null after a Parcel round trip.
            instance.imageByte = ((String) in.readValue((String.class.getClassLoader())));
            return instance;
        }

        @Override
        public AccidentReportImage[] newArray(int size) {
            return (new AccidentReportImage[size]);
        }

    };
    private final static long serialVersionUID = 443071629242413105L;
    @SerializedName("IMAGEBYTE")
    @Expose
    private String imageByte;

    public String getImageByte() {
        return imageByte;
    }

    public void setImageByte(String iMAGEBYTE) {
        this.imageByte = iMAGEBYTE;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the single tagged value that createFromParcel reads back; this is the only state
        // the Parcel form carries.
        dest.writeValue(imageByte);
    }

}
