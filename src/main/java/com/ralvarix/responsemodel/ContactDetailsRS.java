/*
 * Response holding a list of ContactDetails under the LISTCONTACTS key, on top of the
 * ResponseHeader fields.
 */
package com.ralvarix.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ContactDetailsRS extends ResponseHeader implements Serializable {
	/**
	 * Null, not empty, when LISTCONTACTS is absent.
	 */
	@SerializedName("LISTCONTACTS")
	private List<ContactDetails> contactDetailsList;

	public void setContactDetailsList(List<ContactDetails> contactDetailsList) {
		this.contactDetailsList = contactDetailsList;
	}

	public List<ContactDetails> getContactDetailsList() {
		return contactDetailsList;
	}
	
}
