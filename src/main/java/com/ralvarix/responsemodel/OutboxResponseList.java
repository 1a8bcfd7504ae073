/*
 * A single outbox message row: identifiers, sender and recipient, subject, body, priority flag,
 * and sent and opened dates, each read from its OUTBOX-prefixed JSON key. Despite the plural name
 * it holds one entry, and OutboxResponse keeps a list of these. It implements Serializable so a
 * row can be written whole with Java object serialization.
 */
package com.ralvarix.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OutboxResponseList implements Serializable {

    /**
     * Every field is a String, including identifiers, dates and the flag, so callers must parse
     * them before numeric comparison; absent keys leave null.
     */
    @SerializedName("OUTBOXCOMMUNICATORDETAILID")
    private String outboxCommunicatorDetailId;

    @SerializedName("OUTBOXFROMUSER")
    private String outboxFromUser;

    @SerializedName("OUTBOXMESSAGE")
    private String outboxMessage;

    @SerializedName("OUTBOXOPENEDDATE")
    private String outboxOpenDate;

    /**
     * Kept as raw text, so the accepted priority values are whatever the server sends; nothing
     * here checks them.
     */
    @SerializedName("OUTBOXPRIORITYFLAG")
    private String outboxPriorityFlag;

    /**
     * Dates are plain strings in the server's format, so sorting them as text orders correctly
     * only if that format sorts lexically.
     */
    @SerializedName("OUTBOXSENTDATE")
    private String outboxSentDate;

    @SerializedName("OUTBOXSENTFROMUSERID")
    private String outboxSentFromUserId;

    @SerializedName("OUTBOXSUBJECT")
    private String outboxSubject;

    @SerializedName("OUTBOXTOUSER")
    private String outboxToUser;

    /**
     * Getters hand back the strings exactly as received; this class does no trimming or parsing.
     */
    public String getOutboxCommunicatorDetailId() {
        return outboxCommunicatorDetailId;
    }

    public void setOutboxCommunicatorDetailId(String outboxCommunicatorDetailId) {
        this.outboxCommunicatorDetailId = outboxCommunicatorDetailId;
    }

    public String getOutboxFromUser() {
        return outboxFromUser;
    }

    public void setOutboxFromUser(String outboxFromUser) {
        this.outboxFromUser = outboxFromUser;
    }

    public String getOutboxMessage() {
        return outboxMessage;
    }

    public void setOutboxMessage(String outboxMessage) {
        this.outboxMessage = outboxMessage;
    }

    public String getOutboxOpenDate() {
        return outboxOpenDate;
    }

    public void setOutboxOpenDate(String outboxOpenDate) {
        this.outboxOpenDate = outboxOpenDate;
    }

    public String getOutboxPriorityFlag() {
        return outboxPriorityFlag;
    }

    public void setOutboxPriorityFlag(String outboxPriorityFlag) {
        this.outboxPriorityFlag = outboxPriorityFlag;
    }

    public String getOutboxSentDate() {
        return outboxSentDate;
    }

    public void setOutboxSentDate(String outboxSentDate) {
        this.outboxSentDate = outboxSentDate;
    }

    public String getOutboxSentFromUserId() {
        return outboxSentFromUserId;
    }

    public void setOutboxSentFromUserId(String outboxSentFromUserId) {
        this.outboxSentFromUserId = outboxSentFromUserId;
    }

    public String getOutboxSubject() {
        return outboxSubject;
    }

    public void setOutboxSubject(String outboxSubject) {
        this.outboxSubject = outboxSubject;
    }

    public String getOutboxToUser() {
        return outboxToUser;
    }

    public void setOutboxToUser(String outboxToUser) {
        this.outboxToUser = outboxToUser;
    }
}
