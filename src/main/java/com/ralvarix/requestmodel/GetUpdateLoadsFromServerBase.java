/*
 * Wraps a GetUpdateLoadsFromServer under the AssignmentLoad key, giving Gson an outer object whose
 * only member is the nested assignment number and load-number list.
 */
package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

public class GetUpdateLoadsFromServerBase {

	@SerializedName("AssignmentLoad")
	private GetUpdateLoadsFromServer getUpdateLoadsFromServer;

	/**
	 * @return the getUpdateLoadsFromServer
	 */
	public GetUpdateLoadsFromServer getGetUpdateLoadsFromServer() {
		return getUpdateLoadsFromServer;
	}

	/**
	 * @param getUpdateLoadsFromServer the getUpdateLoadsFromServer to set
	 */
	public void setGetUpdateLoadsFromServer(
			GetUpdateLoadsFromServer getUpdateLoadsFromServer) {
		this.getUpdateLoadsFromServer = getUpdateLoadsFromServer;
	}
}
