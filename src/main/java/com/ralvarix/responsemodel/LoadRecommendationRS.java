/*
 * Response type that adds the list of recommended cars to whatever ResponseHeader carries.
 */
package com.ralvarix.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoadRecommendationRS extends ResponseHeader{

	/**
	 * Null when the JSON lacks this key; an empty JSON array gives an empty list.
	 */
	@SerializedName("LOADRECOMMENDATIONDETAILS")
	private	List<LoadRecommendationDetails> loadRecommendationDetails;

	public void setLoadRecommendationDetails(
			List<LoadRecommendationDetails> loadRecommendationDetails) {
		this.loadRecommendationDetails = loadRecommendationDetails;
	}

	public List<LoadRecommendationDetails> getLoadRecommendationDetails() {
		return loadRecommendationDetails;
	}
}
