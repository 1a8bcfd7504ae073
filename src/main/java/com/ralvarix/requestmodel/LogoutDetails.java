package com.ralvarix.requestmodel;

/**
 * Body of the log-off request (type 52); the app sets nothing in it.
 */
public class LogoutDetails {
}
