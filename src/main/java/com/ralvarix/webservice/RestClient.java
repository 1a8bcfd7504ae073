/*
 * Builds an HTTP request from a URL plus the headers and parameters collected by addParam and
 * addHeader, then passes it, with a listener and the request type, to a new AsynchronousSender.
 * GET puts the parameters in the query string. POST sends a parameter named jsonBody as the body.
 * POST_MULTIPART uploads the file at uploadFilePath as a form part named file. The header and
 * parameter lists persist across calls, so one client can run execute more than once with the same
 * values.
 */
package com.ralvarix.webservice;

import com.ralvarix.util.MLog;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpRequest;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

/**
 * Request types are "POST", "GET" etc.
 *
 */
public class RestClient {

    /**
     * Chooses which branch of execute builds the request.
     */
    public enum RequestMethod {
        GET, POST, PUT, POST_MULTIPART
    }

    /**
     * Not used to build the request; it is passed unchanged to each AsynchronousSender this client
     * creates.
     */
    private int mRequestType;

    private String mUrl;

    /**
     * Kept in insertion order, and duplicate names are added as separate headers.
     */
    private ArrayList<NameValuePair> mHeaders;

    /**
     * Kept in insertion order; a name equal to jsonBody, in any case, is handled specially by
     * every request method.
     */
    private ArrayList<NameValuePair> mParams;

    /**
     * Must be set before a POST_MULTIPART call, since new File with a null path throws
     * NullPointerException.
     */
    private String uploadFilePath;

    public void addParam(String name, String value) {
        mParams.add(new BasicNameValuePair(name, value));
    }

    public void addHeader(String name, String value) {
        mHeaders.add(new BasicNameValuePair(name, value));
    }

    /**
     * @param url
     *            Service url.
     * @param requestType
     *            Request type handed to the sender and its listener.
     */
    public RestClient(String url, int requestType) {
        this.mUrl = url;
        this.mRequestType = requestType;
        mHeaders = new ArrayList<NameValuePair>();
        mParams = new ArrayList<NameValuePair>();
    }

    public void execute(RequestMethod method, ResponseListener responseListener)
            throws Exception {
        switch (method) {
        // For get method params are added to the URL path, encoded and added
        // directly.
        case GET: {
            // add parameters
            String combinedParams = "";
            // An empty list adds nothing, not even the question mark.
            if (!mParams.isEmpty()) {
                combinedParams += "?";
                for (NameValuePair p : mParams) {
                    // A jsonBody value is appended raw, with no name and no URL encoding.
                    if (p.getName().equalsIgnoreCase("jsonBody")) {
                        combinedParams += p.getValue();
                    } else {
                        // URLEncoder uses form encoding, so a space becomes a plus sign; for
                        // example, a=1 and b=x y give ?a=1&b=x+y.
                        String paramString = p.getName() + "="
                                + URLEncoder.encode(p.getValue(), "UTF-8");
                        // A length above one means something already follows the question mark, so
                        // a separator is needed.
                        if (combinedParams.length() > 1) {
                            combinedParams += "&" + paramString;
                        } else {
                            combinedParams += paramString;
                        }
                    }
                }
            }

            // Application specific encoding.
            String reqUrl = (mUrl + combinedParams).replace("{", "%7B")
                    .replace("}", "%7D");
            // The brace replacement covers the whole URL, base included, so a raw jsonBody such as
            // {"a":1} is sent as %7B"a":1%7D.
            MLog.i("Url in Get", "Request params after encoding " + reqUrl);

            HttpRequest request = new HttpGet(reqUrl);

            // add headers
            for (NameValuePair h : mHeaders) {
                request.addHeader(h.getName(), h.getValue());
            }
            new AsynchronousSender(responseListener, mRequestType)
                    .execute(request);
            break;
        }
        // For Post method, params are added in the request body
        case POST: {

            MLog.d("", "Request params post " + this.mUrl);
            HttpPost mRequest = new HttpPost(mUrl);

            // add headers
            for (NameValuePair h : mHeaders) {
                mRequest.addHeader(h.getName(), h.getValue());
                MLog.d("", "Setting header :" + h.getName() + " = "
                        + h.getValue());

            }

            // add parameters
            for (NameValuePair p : mParams) {
                MLog.d("", "Setting param :" + p.getName() + " = " + p.getValue());
                // Only a jsonBody parameter reaches the POST body, as a UTF-8 string entity; other
                // parameters are only logged. With several jsonBody entries, the last one set
                // wins.
                if (p.getName().equalsIgnoreCase("jsonBody")) {
                    StringEntity se = new StringEntity(p.getValue(), HTTP.UTF_8);
                    mRequest.setEntity(se);
                }
            }

            MLog.i("URL", mRequest.toString());
            // A null listener is only logged, and the request is still sent.
            if (responseListener == null) {
                MLog.e("", " response Listener null");
            }
            new AsynchronousSender(responseListener, mRequestType)
                    .execute(mRequest);
            break;
        }
        case POST_MULTIPART: {

            MLog.d("", "Request params post " + this.mUrl);
            HttpPost mRequest = new HttpPost(mUrl);

            // add headers
            for (NameValuePair h : mHeaders) {
                mRequest.addHeader(h.getName(), h.getValue());
                MLog.d("", "Setting header :" + h.getName() + " = "
                        + h.getValue());
            }

            // add parameters
            for (NameValuePair p : mParams) {
                MLog.d("", "Setting param :" + p.getName() + " = " + p.getValue());
                MLog.writeToFile(" Request", " Request");
                if (p.getName().equalsIgnoreCase("jsonBody")) {
                    StringEntity se = new StringEntity(p.getValue(), HTTP.UTF_8);
                    mRequest.setEntity(se);
                }
            }
            File file = new File(uploadFilePath);
            FileBody fileBody = new FileBody(file);
            // The multipart entity is set after the parameter loop, so it becomes the request
            // body.
            MultipartEntity reqEntity = new MultipartEntity(
                    HttpMultipartMode.BROWSER_COMPATIBLE);
            reqEntity.addPart("file", fileBody);
            mRequest.setEntity(reqEntity);

            new AsynchronousSender(responseListener, mRequestType)
                    .execute(mRequest);
            break;
        }
        }
    }

    public String getUploadFilePath() {
        return uploadFilePath;
    }

    public void setUploadFilePath(String uploadFilePath) {
        this.uploadFilePath = uploadFilePath;
    }
}
