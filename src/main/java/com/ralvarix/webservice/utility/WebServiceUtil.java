/*
 * Hands out one shared DefaultHttpClient created on first call; the method is synchronized so
 * concurrent first calls cannot create two.
 */
package com.ralvarix.webservice.utility;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * A wrapper class for getting the httpclient.
 *
 */
public class WebServiceUtil {

    private static DefaultHttpClient mClient = null;

    public static synchronized DefaultHttpClient getThreadSafeClient() {
       if (mClient != null) {
          return mClient;
       }
       mClient = new DefaultHttpClient();
       return mClient;
    }
}
