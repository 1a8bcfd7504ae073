package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

/**
 * 	@category Model class for Request parameters for Delete all messages
 */
public class MessageDeleteAllRequestBase {

	/**
	 * The body is nested under the "DeleteAllRequest" key; a null body is omitted by default.
	 */
	@SerializedName("DeleteAllRequest")
	private DeleteAllRequest deleteAllRequest;

	/**
	 * @return the deleteAllRequest
	 */
	public DeleteAllRequest getDeleteAllRequest() {
		return deleteAllRequest;
	}

	/**
	 * @param deleteAllRequest the deleteAllRequest to set
	 */
	public void setDeleteAllRequest(DeleteAllRequest deleteAllRequest) {
		this.deleteAllRequest = deleteAllRequest;
	}
	
}
