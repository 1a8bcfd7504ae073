/*
 * One manifest entry with no Gson keys, because it goes to XML rather than JSON.
 * XmlConfigFormatter writes its three values as the NAME, TYPE and FILENAME attributes of one
 * CONFIG element.
 */
package com.ralvarix.requestmodel;

/**
 * One file listed in the log-upload manifest that XmlConfigFormatter writes.
 */
public class XmlConfigReq {

	private String configName;
	private String configType;
	private String fileName;

	public String getConfigName() {
		return configName;
	}

	public void setConfigName(String configName) {
		this.configName = configName;
	}

	public String getConfigType() {
		return configType;
	}

	public void setConfigType(String configType) {
		this.configType = configType;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
}
