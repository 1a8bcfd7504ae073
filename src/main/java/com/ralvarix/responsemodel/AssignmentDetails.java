/*
 * Holds the LoadDetail list that Gson parses from the ASSIGNMENTDETAIL key, next to the
 * ResponseHeader data.
 */
package com.ralvarix.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AssignmentDetails extends ResponseHeader implements Serializable {

    @SerializedName("ASSIGNMENTDETAIL")
    private List<LoadDetail> assignmentDetail;

    public List<LoadDetail> getAssignmentDetail() {
        return assignmentDetail;
    }

    public void setAssignmentDetail(List<LoadDetail> assignmentDetail) {
        this.assignmentDetail = assignmentDetail;
    }

    @Override
    public String toString() {
        // The text is the list's own toString: the elements' strings in brackets.
        return assignmentDetail.toString();
    }
}
