/*
 * Wraps a single AddDropSkipLog under the JSON key AddDropSkipLog, so a request body is one outer
 * object around the log entry, and passes that entry through Parcels as a nested Parcelable.
 */
package com.ralvarix.requestmodel.addskippeddropped;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddDroppedSkippedRequestBase implements Serializable, Parcelable {

    private final static long serialVersionUID = -2647499100915391014L;
    @SerializedName("AddDropSkipLog")
    @Expose
    private AddDropSkipLog addDropSkipLog;

    /**
     * @return The addDropSkipLog
     */
    public AddDropSkipLog getAddDropSkipLog() {
        return addDropSkipLog;
    }

    /**
     * @param addDropSkipLog The AddDropSkipLog
     */
    public void setAddDropSkipLog(AddDropSkipLog addDropSkipLog) {
        this.addDropSkipLog = addDropSkipLog;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag and the log's class name, then calls the log's own
        // writeToParcel; a null log is written as a null marker.
        dest.writeValue(addDropSkipLog);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AddDroppedSkippedRequestBase> CREATOR = new Creator<AddDroppedSkippedRequestBase>() {

        @Override
        public AddDroppedSkippedRequestBase createFromParcel(Parcel in) {
            AddDroppedSkippedRequestBase instance = new AddDroppedSkippedRequestBase();
            // AddDropSkipLog's class loader lets readValue find that class's CREATOR; a null
            // marker reads back as null.
            instance.addDropSkipLog = (AddDropSkipLog) in.readValue((AddDropSkipLog.class.getClassLoader()));
            return instance;
        }

        @Override
        public AddDroppedSkippedRequestBase[] newArray(int size) {
            return new AddDroppedSkippedRequestBase[size];
        }

    };
}
