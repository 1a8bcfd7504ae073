/*
 * Holds the ResponseHeader data plus the ListOfAutoFillValues list parsed from LISTAUTOFILLVALUE.
 */
package com.ralvarix.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AutoFillResponse extends ResponseHeader {

    @SerializedName("LISTAUTOFILLVALUE")
    private List<ListOfAutoFillValues> listOfAutoFillValues ;

    public AutoFillResponse() {
        // Starting with an empty list means a new object returns an empty list, not null. The same
        // holds when Gson builds the object through this constructor from JSON without the key.
        listOfAutoFillValues = new ArrayList<>();
    }

    public List<ListOfAutoFillValues> getListOfAutoFillValues() {
        return listOfAutoFillValues;
    }

    public void setListOfAutoFillValues(List<ListOfAutoFillValues> listOfAutoFillValues) {
        this.listOfAutoFillValues = listOfAutoFillValues;
    }
}
