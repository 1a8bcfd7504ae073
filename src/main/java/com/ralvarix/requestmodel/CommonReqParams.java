package com.ralvarix.requestmodel;

/**
 * Base of the request bodies; sent on its own (mutex, company) it is an empty body.
 */
public class CommonReqParams {
}
