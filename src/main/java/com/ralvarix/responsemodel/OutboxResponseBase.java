/*
 * Wrapper that lets Gson unwrap an outbox page nested under the case-sensitive key OutboxRespone;
 * the field stays null if that exact key is absent.
 */
package com.ralvarix.responsemodel;

import com.google.gson.annotations.SerializedName;

public class OutboxResponseBase {

    @SerializedName("OutboxRespone")
    private OutboxResponse outboxRespone;

    public OutboxResponse getOutboxRespone() {
        return outboxRespone;
    }

    public void setOutboxRespone(OutboxResponse outboxRespone) {
        this.outboxRespone = outboxRespone;
    }
}
