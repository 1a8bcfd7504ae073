package com.ralvarix.datamodel;

import java.util.LinkedHashMap;

/**
 * 
 * The data model for uploading configuration attributes.
 *
 */
public class UploadConfigDataModel {
	// Configuration tag and attribute names
	public static final String TOP_CONFIGURATION_TAG="Configuration";
	/**
	 * Tag and attribute names used when building the configuration upload.
	 */
	public static final String CONFIG_START_TAG="Config";
	public static final String CONFIG_ATTRIBUTE_TYPE = "Type";
	public static final String CONFIG_ATTRIBUTE_NAME = "Name";
	
	// Key value pair of Attribute is stored inside the map
	private LinkedHashMap<String,String> attributeData;
	
	// The tab value is stored
	private String tabValue;
	
	public UploadConfigDataModel(){
		
	}
        
	/**
	 * @return the attributeData
	 */
	public LinkedHashMap<String, String> getAttributeData() {
		return attributeData;
	}
	
	/**
	 * @param attributeData the attributeData to set
	 */
	public void setAttributeData(LinkedHashMap<String, String> attributeData) {
		this.attributeData = attributeData;
	}
	
	/**
	 * @return the tabValue
	 */
	public String getTabValue() {
		return tabValue;
	}
	
	/**
	 * @param tabValue the tabValue to set
	 */
	public void setTabValue(String tabValue) {
		this.tabValue = tabValue;
	}
}
