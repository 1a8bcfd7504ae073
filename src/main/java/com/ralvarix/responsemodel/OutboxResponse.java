/*
 * One page of outbox messages returned by the server: the message rows plus paging data, namely
 * page count, current page, total records and the first and last record positions on this page.
 * Because it extends ResponseHeader, Gson reads the fields that class declares from the same JSON
 * object.
 */
package com.ralvarix.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OutboxResponse extends ResponseHeader {

    @SerializedName("OUTBOXLIST")
    private ArrayList<OutboxResponseList> outboxList;

    /**
     * Every paging value is a primitive int, so a missing key reads as 0; a max page or page
     * number of 0 may therefore mean the key was absent rather than an empty outbox.
     */
    @SerializedName("OUTBOXMAXPAGES")
    private int outboxMaxPage;

    @SerializedName("OUTBOXPAGENUMBER")
    private int outboxPageNumber;

    @SerializedName("OUTBOXTOTALRECORDS")
    private int outboxTotalRecords;

    @SerializedName("OUTBOXLASTRECORD")
    private int outboxLastRecords;

    @SerializedName("OUTBOXFIRSTRECORD")
    private int outboxFirstRecords;

    public ArrayList<OutboxResponseList> getOutboxList() {
        return outboxList;
    }

    public void setOutboxList(ArrayList<OutboxResponseList> outboxList) {
        this.outboxList = outboxList;
    }

    public int getOutboxMaxPage() {
        return outboxMaxPage;
    }

    public void setOutboxMaxPage(int outboxMaxPage) {
        this.outboxMaxPage = outboxMaxPage;
    }

    public int getOutboxPageNumber() {
        return outboxPageNumber;
    }

    public void setOutboxPageNumber(int outboxPageNumber) {
        this.outboxPageNumber = outboxPageNumber;
    }

    public int getOutboxTotalRecords() {
        return outboxTotalRecords;
    }

    public void setOutboxTotalRecords(int outboxTotalRecords) {
        this.outboxTotalRecords = outboxTotalRecords;
    }

    public int getOutboxLastRecords() {
        return outboxLastRecords;
    }

    public void setOutboxLastRecords(int outboxLastRecords) {
        this.outboxLastRecords = outboxLastRecords;
    }

    public int getOutboxFirstRecords() {
        return outboxFirstRecords;
    }

    public void setOutboxFirstRecords(int outboxFirstRecords) {
        this.outboxFirstRecords = outboxFirstRecords;
    }
}
