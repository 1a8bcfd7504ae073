/*
 * Wraps the server's OEM version info found under the OEMVERSIONINFO key, reusing the request-side
 * OEMVersionInfoReq type for its shape. The field stays null if the key is absent.
 */
package com.ralvarix.responsemodel;

import com.ralvarix.requestmodel.OEMVersionInfoReq;
import com.google.gson.annotations.SerializedName;

public class PostLoginDataVersionInfo {

    @SerializedName("OEMVERSIONINFO")
    private OEMVersionInfoReq serverOEMVersionInfo;

    public OEMVersionInfoReq getServerOEMVersionInfo() {
        return serverOEMVersionInfo;
    }

    public void setServerOEMVersionInfo(OEMVersionInfoReq serverOEMVersionInfo) {
        this.serverOEMVersionInfo = serverOEMVersionInfo;
    }
}
