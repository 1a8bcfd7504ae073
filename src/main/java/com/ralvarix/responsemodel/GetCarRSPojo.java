package com.ralvarix.responsemodel;

/**
 * Reply to the get-car request (type 26); only its header is read.
 */
public class GetCarRSPojo extends ResponseHeader {
}
