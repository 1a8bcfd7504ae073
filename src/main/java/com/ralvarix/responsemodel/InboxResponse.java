/*
 * One page of inbox messages from the server: the INBOXLIST entries plus paging counters (page
 * number, total records, max pages, first and last record), on top of ResponseHeader. Nothing here
 * checks that the counters agree with the size of the list; they are stored exactly as sent, and
 * any missing key leaves 0.
 */
package com.ralvarix.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InboxResponse extends ResponseHeader {

	@SerializedName("INBOXLIST")
	private ArrayList<InboxResponseList> inboxList;

	@SerializedName("PAGENUMBER")
	private int pageNo;

	@SerializedName("TOTALRECORDS")
	private int totalMessageRecords;

	@SerializedName("MAXPAGES")
	private int maxPages;
	
	@SerializedName("FIRSTRECORD")
	private int firstRecords;
	
	/**
	 * Gson binds this by the annotation, not by the field name, so the field can be renamed
	 * without affecting parsing as long as LASTRECORD stays.
	 */
	@SerializedName("LASTRECORD")
	private int lasetRecords;

	public ArrayList<InboxResponseList> getInboxList() {
		return inboxList;
	}

	public void setInboxList(ArrayList<InboxResponseList> inboxList) {
		this.inboxList = inboxList;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getTotalMessageRecords() {
		return totalMessageRecords;
	}

	public void setTotalMessageRecords(int totalMessageRecords) {
		this.totalMessageRecords = totalMessageRecords;
	}

	public int getMaxPages() {
		return maxPages;
	}

	public void setMaxPages(int maxPages) {
		this.maxPages = maxPages;
	}

	public int getFirstRecords() {
		return firstRecords;
	}

	public void setFirstRecords(int firstRecords) {
		this.firstRecords = firstRecords;
	}

	public int getLasetRecords() {
		return lasetRecords;
	}

	public void setLasetRecords(int lasetRecords) {
		this.lasetRecords = lasetRecords;
	}




}
