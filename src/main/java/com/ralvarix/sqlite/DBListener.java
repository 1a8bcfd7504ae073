/*
 * Callback that receives a finished database task's result and action code.
 */
package com.ralvarix.sqlite;

public interface DBListener {
	
	 public void onDBReceived(Object result, int actionType);
}
