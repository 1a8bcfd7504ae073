/*
 * Callback that receives a parsed response, or null on failure, together with the request type
 * that produced it.
 */
package com.ralvarix.webservice;

public interface ResponseListener {
	public void onResponseReceived(Object response, int requestType);
}
