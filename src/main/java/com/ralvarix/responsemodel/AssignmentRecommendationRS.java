/*
 * Holds the ResponseHeader data plus the AssignmentRecommendationDetails list parsed from one JSON
 * key.
 */
package com.ralvarix.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AssignmentRecommendationRS extends ResponseHeader {

    public void setAssignmentRecommendationDetails(List<AssignmentRecommendationDetails> assignmentRecommendationDetails) {
        this.assignmentRecommendationDetails = assignmentRecommendationDetails;
    }

    public List<AssignmentRecommendationDetails> getAssignmentRecommendationDetails() {
        return assignmentRecommendationDetails;
    }

    /**
     * Gson matches this key exactly, so its spelling must stay as written; without that key in the
     * JSON, the list is null.
     */
    @SerializedName("ASSIGNMENTRECOMMONDATIONSDETAILS")
    private List<AssignmentRecommendationDetails> assignmentRecommendationDetails;
}
