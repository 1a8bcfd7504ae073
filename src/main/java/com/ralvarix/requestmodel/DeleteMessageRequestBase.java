package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Wrapper that nests the delete body under the "DeleteMessageRequest" key.
 */
public class DeleteMessageRequestBase {

	/**
	 * Gson nests the delete body under this key, and the field name never appears in the JSON.
	 */
	@SerializedName("DeleteMessageRequest")
	private DeleteMessageRequest deleteMessageRequest;

	public void setDeleteMessageRequest(DeleteMessageRequest deleteMessageRequest) {
		this.deleteMessageRequest = deleteMessageRequest;
	}
}
