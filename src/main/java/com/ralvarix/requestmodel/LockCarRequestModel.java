package com.ralvarix.requestmodel;

/**
 * Body of the lock-VIN request (type 47); the app sets nothing in it.
 */
public class LockCarRequestModel {
}
