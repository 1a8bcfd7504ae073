/*
 * Plain holder for the origin, destination and customer references and an OEM flag of a car to
 * add, with only getters and setters.
 */
package com.ralvarix.datamodel;

public class AddCarDetails {
	
	private String originRef;
	private String destinationRef;
	private String custRef;
	/**
	 * Exposed as isOem() and setOem(), the usual bean naming for a boolean.
	 */
	private boolean isOem;
	
	public String getOriginRef() {
		return originRef;
	}
	public void setOriginRef(String originRef) {
		this.originRef = originRef;
	}
	public String getDestinationRef() {
		return destinationRef;
	}
	public void setDestinationRef(String destinationRef) {
		this.destinationRef = destinationRef;
	}
	public String getCustRef() {
		return custRef;
	}
	public void setCustRef(String custRef) {
		this.custRef = custRef;
	}
	public boolean isOem() {
		return isOem;
	}
	public void setOem(boolean isOem) {
		this.isOem = isOem;
	}
	

}
