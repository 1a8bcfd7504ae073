/*
 * Carries a whole accident report as one object: driver, vehicle, place, police, citation, defect
 * and description fields, plus nested lists of vehicles, witnesses, images, medical entries and
 * injured persons. Gson maps these under upper-case JSON keys. The same object can be handed
 * between Android components as a Parcelable and implements Serializable. The Parcel form covers
 * only the fields that writeToParcel writes, in a fixed order that createFromParcel reads back one
 * for one. The accessors are pass-through getters and setters with no checks, and they store and
 * return lists by reference.
 */
package com.ralvarix.requestmodel.accidentrequest;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AccidentReportRequest implements Serializable, Parcelable {

    /**
     * Rebuilds a report by reading values in exactly the order writeToParcel wrote them. Each
     * readValue consumes the next tagged value, so one missing or swapped read shifts every later
     * field onto the wrong data. That can end in a ClassCastException, for example when a Boolean
     * lands where a String cast is expected.
     */
    public static final Parcelable.Creator<AccidentReportRequest> CREATOR = new Parcelable.Creator<AccidentReportRequest>() {


        @Override
        public AccidentReportRequest createFromParcel(Parcel in) {
            // Starts from a no-arg instance, so every field not read below keeps its default. That
            // is null for ref, the diagram and signature images and the medical and injured lists;
            // false for the no-witness, solo-incident and killed flags; and 0.0 for latitude and
            // longitude.
            AccidentReportRequest instance = new AccidentReportRequest();
            instance.driverName = ((String) in.readValue((String.class.getClassLoader())));
            instance.type = ((String) in.readValue((String.class.getClassLoader())));
            instance.carrierName = ((String) in.readValue((String.class.getClassLoader())));
            instance.accidentDate = ((String) in.readValue((String.class.getClassLoader())));
            instance.terminal = ((String) in.readValue((String.class.getClassLoader())));
            instance.truckNo = ((String) in.readValue((String.class.getClassLoader())));
            instance.trailerNo = ((String) in.readValue((String.class.getClassLoader())));
            instance.accidentLocation = ((String) in.readValue((String.class.getClassLoader())));
            instance.accidentDataDate = ((String) in.readValue((String.class.getClassLoader())));
            instance.accidentDataTime = ((String) in.readValue((String.class.getClassLoader())));
            instance.accidentDataAddress = ((String) in.readValue((String.class.getClassLoader())));
            instance.accidentDataAddress2 = ((String) in.readValue((String.class.getClassLoader())));
            instance.accidentDataCity = ((String) in.readValue((String.class.getClassLoader())));
            instance.accidentDataZip = ((String) in.readValue((String.class.getClassLoader())));
            instance.accidentDataState = ((String) in.readValue((String.class.getClassLoader())));
            instance.accidentDataRoadway = ((String) in.readValue((String.class.getClassLoader())));
            instance.accidentDataLandmark = ((String) in.readValue((String.class.getClassLoader())));
            // The flag was written as a boxed Boolean, so this cast matches. Unboxing into the
            // primitive field cannot meet null, because a primitive was always written.
            instance.isMedicalTreatment = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
            instance.isInvestigation = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
            instance.department = ((String) in.readValue((String.class.getClassLoader())));
            instance.badgeNo = ((String) in.readValue((String.class.getClassLoader())));
            instance.investicationOfficer = ((String) in.readValue((String.class.getClassLoader())));
            instance.isCitationIssue = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
            instance.citedName = ((String) in.readValue((String.class.getClassLoader())));
            instance.charges = ((String) in.readValue((String.class.getClassLoader())));
            instance.isMechanicalDefects = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
            instance.mechanicalDescription = ((String) in.readValue((String.class.getClassLoader())));
            instance.isWearBelts = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
            instance.accidentDescription = ((String) in.readValue((String.class.getClassLoader())));
            // the lists start out null, so they are read as new lists (null stays null)
            instance.accidentReportVehicleInfoList = in.readArrayList((AccidentReportVehicleInfo.class.getClassLoader()));
            instance.accidentReportWitnessList = in.readArrayList((AccidentReportWitness.class.getClassLoader()));
            // readArrayList uses this loader to resolve each element's class, so
            // AccidentReportImage elements come back through its own CREATOR.
            instance.accidentReportImageList = in.readArrayList((AccidentReportImage.class.getClassLoader()));
            return instance;
        }

        @Override
        public AccidentReportRequest[] newArray(int size) {
            return (new AccidentReportRequest[size]);
        }

    };
    /**
     * Java serialization accepts a stored or sent copy only while this value matches the one it
     * was written with.
     */
    private final static long serialVersionUID = 1630133694215008387L;
    /**
     * Set only through setRef or Gson, and left out of the Parcel form, so a parceled copy returns
     * null from getRef.
     */
    @SerializedName("REF")
    @Expose
    private String ref;
    @SerializedName("DRIVERNAME")
    @Expose
    private String driverName;
    @SerializedName("TYPE")
    @Expose
    private String type;
    @SerializedName("CARRIERNAME")
    @Expose
    private String carrierName;
    @SerializedName("ACCIDENTDATE")
    @Expose
    private String accidentDate;
    @SerializedName("TERMINAL")
    @Expose
    private String terminal;
    @SerializedName("TRUCKNO")
    @Expose
    private String truckNo;
    @SerializedName("TRAILERNO")
    @Expose
    private String trailerNo;
    @SerializedName("ACCIDENTLOCATION")
    @Expose
    private String accidentLocation;
    @SerializedName("ACCIDENTDATADATE")
    @Expose
    private String accidentDataDate;
    @SerializedName("ACCIDENTDATATIME")
    @Expose
    private String accidentDataTime;
    @SerializedName("ACCIDENTDATAADDRESS")
    @Expose
    private String accidentDataAddress;
    @SerializedName("ACCIDENTDATAADDRESS2")
    @Expose
    private String accidentDataAddress2;
    @SerializedName("ACCIDENTDATACITY")
    @Expose
    private String accidentDataCity;
    @SerializedName("ACCIDENTDATAZIP")
    @Expose
    private String accidentDataZip;
    @SerializedName("ACCIDENTDATASTATE")
    @Expose
    private String accidentDataState;
    @SerializedName("ACCIDENTDATAROADWAY")
    @Expose
    private String accidentDataRoadway;
    @SerializedName("ACCIDENTDATALANDMARK")
    @Expose
    private String accidentDataLandmark;
    /**
     * These three flags are primitives, so JSON without their keys parses to false. None of them
     * is written to the Parcel, so a parceled copy also reads false.
     */
    @SerializedName("ISNOWITNESSES")
    @Expose
    private boolean isNoWitnesses;
    @SerializedName("ISSOLOINCIDENT")
    @Expose
    private boolean isSoloIncident;
    /**
     * The key is ISPERSONKILLEDORINJURED, while the field and accessors use Killed; only the key
     * matters to Gson.
     */
    @SerializedName("ISPERSONKILLEDORINJURED")
    @Expose
    private boolean isKilled;
    @SerializedName("ISMEDICALTREATMENT")
    @Expose
    private boolean isMedicalTreatment;
    /**
     * The keys ISINVESTICATION and INVESTICATIONOFFICER must match the other side's JSON exactly,
     * whatever the field names say.
     */
    @SerializedName("ISINVESTICATION")
    @Expose
    private boolean isInvestigation;
    @SerializedName("DEPARTMENT")
    @Expose
    private String department;
    @SerializedName("BADGENO")
    @Expose
    private String badgeNo;
    @SerializedName("INVESTICATIONOFFICER")
    @Expose
    private String investicationOfficer;
    /**
     * When ISCITATIONISSUE is false nothing here clears citedName or charges, so the flag and the
     * two strings are set and stored independently.
     */
    @SerializedName("ISCITATIONISSUE")
    @Expose
    private boolean isCitationIssue;
    @SerializedName("CITEDNAME")
    @Expose
    private String citedName;
    @SerializedName("CHARGES")
    @Expose
    private String charges;
    @SerializedName("ISMECHANICALDEFECTS")
    @Expose
    private boolean isMechanicalDefects;
    @SerializedName("MECHANICALDESCRIPTION")
    @Expose
    private String mechanicalDescription;
    @SerializedName("ISWEARBELTS")
    @Expose
    private boolean isWearBelts;
    @SerializedName("ACCIDENTDESCRIPTION")
    @Expose
    private String accidentDescription;

    /**
     * The diagram and signature image strings travel only through Gson or Java serialization; a
     * parceled copy returns null for both.
     */
    @SerializedName("DIAGRAMIMAGEBYTE")
    @Expose
    private String diagramImageByte;

    @SerializedName("SIGNIMAGEBYTE")
    @Expose
    private String signImageByte;

    /**
     * Filled from the JSON array under ACCIDENTREPORTMEDICAL, one AccidentPersonDetails per
     * element. It stays null when the key is absent, so callers must check for null before
     * iterating.
     */
    @SerializedName("ACCIDENTREPORTMEDICAL")
    @Expose
    private List<AccidentPersonDetails> accidentPersonDetails = null;

    @SerializedName("ACCIDENTREPORTVEHICLEINFO")
    @Expose
    private List<AccidentReportVehicleInfo> accidentReportVehicleInfoList = null;
    @SerializedName("ACCIDENTREPORTWITNESSINFO")
    @Expose
    private List<AccidentReportWitness> accidentReportWitnessList = null;
    /**
     * The only list whose element type is shown to be Parcelable; its elements survive the Parcel
     * through AccidentReportImage's writeToParcel and CREATOR.
     */
    @SerializedName("ACCIDENTREPORTIMAGE")
    @Expose
    private List<AccidentReportImage> accidentReportImageList = null;

    /**
     * Under ACCIDENTREPORTINJURED each element carries one name and one killed-or-injured flag.
     * Like the medical list, it is not written to the Parcel.
     */
    @SerializedName("ACCIDENTREPORTINJURED")
    @Expose
    private List<AccidentPersonKilledDetails> personKilledList = null;

    @SerializedName("LATITUDE")
    private double latitude = 0.0;
    @SerializedName("LONGITUDE")
    private double longitude = 0.0;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(driverName);
        dest.writeValue(type);
        dest.writeValue(carrierName);
        dest.writeValue(accidentDate);
        dest.writeValue(terminal);
        dest.writeValue(truckNo);
        dest.writeValue(trailerNo);
        dest.writeValue(accidentLocation);
        dest.writeValue(accidentDataDate);
        dest.writeValue(accidentDataTime);
        dest.writeValue(accidentDataAddress);
        dest.writeValue(accidentDataAddress2);
        dest.writeValue(accidentDataCity);
        dest.writeValue(accidentDataZip);
        dest.writeValue(accidentDataState);
        dest.writeValue(accidentDataRoadway);
        dest.writeValue(accidentDataLandmark);
        // writeValue boxes each primitive flag to Boolean and records a type tag, which lets
        // readValue return a Boolean for the cast on the reading side.
        dest.writeValue(isMedicalTreatment);
        dest.writeValue(isInvestigation);
        dest.writeValue(department);
        dest.writeValue(badgeNo);
        dest.writeValue(investicationOfficer);
        dest.writeValue(isCitationIssue);
        dest.writeValue(citedName);
        dest.writeValue(charges);
        dest.writeValue(isMechanicalDefects);
        dest.writeValue(mechanicalDescription);
        dest.writeValue(isWearBelts);
        dest.writeValue(accidentDescription);
        // writeList stores a null list as null, and otherwise writes each element with writeValue.
        // The elements must therefore be types a Parcel can hold, and the order of these three
        // writes must match the three readArrayList calls.
        dest.writeList(accidentReportVehicleInfoList);
        dest.writeList(accidentReportWitnessList);
        dest.writeList(accidentReportImageList);
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public String getAccidentDate() {
        return accidentDate;
    }

    public void setAccidentDate(String accidentDate) {
        this.accidentDate = accidentDate;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public String getTruckNo() {
        return truckNo;
    }

    public void setTruckNo(String truckNo) {
        this.truckNo = truckNo;
    }

    public String getTrailerNo() {
        return trailerNo;
    }

    public void setTrailerNo(String trailerNo) {
        this.trailerNo = trailerNo;
    }

    public String getAccidentLocation() {
        return accidentLocation;
    }

    public void setAccidentLocation(String accidentLocation) {
        this.accidentLocation = accidentLocation;
    }

    public String getAccidentDataDate() {
        return accidentDataDate;
    }

    public void setAccidentDataDate(String accidentDataDate) {
        this.accidentDataDate = accidentDataDate;
    }

    public String getAccidentDataTime() {
        return accidentDataTime;
    }

    public void setAccidentDataTime(String accidentDataTime) {
        this.accidentDataTime = accidentDataTime;
    }

    public String getAccidentDataAddress() {
        return accidentDataAddress;
    }

    public void setAccidentDataAddress(String accidentDataAddress) {
        this.accidentDataAddress = accidentDataAddress;
    }

    public String getAccidentDataAddress2() {
        return accidentDataAddress2;
    }

    public void setAccidentDataAddress2(String accidentDataAddress2) {
        this.accidentDataAddress2 = accidentDataAddress2;
    }

    public String getAccidentDataCity() {
        return accidentDataCity;
    }

    public void setAccidentDataCity(String accidentDataCity) {
        this.accidentDataCity = accidentDataCity;
    }

    public String getAccidentDataZip() {
        return accidentDataZip;
    }

    public void setAccidentDataZip(String accidentDataZip) {
        this.accidentDataZip = accidentDataZip;
    }

    public String getAccidentDataState() {
        return accidentDataState;
    }

    public void setAccidentDataState(String accidentDataState) {
        this.accidentDataState = accidentDataState;
    }

    public String getAccidentDataRoadway() {
        return accidentDataRoadway;
    }

    public void setAccidentDataRoadway(String accidentDataRoadway) {
        this.accidentDataRoadway = accidentDataRoadway;
    }

    public String getAccidentDataLandmark() {
        return accidentDataLandmark;
    }

    public void setAccidentDataLandmark(String accidentDataLandmark) {
        this.accidentDataLandmark = accidentDataLandmark;
    }

    /**
     * Reflects the ISPERSONKILLEDORINJURED key. The per-person details live separately in
     * personKilledList, and nothing here keeps the two consistent.
     */
    public boolean isKilled() {
        return isKilled;
    }

    public void setKilled(boolean killed) {
        isKilled = killed;
    }

    /**
     * Most flags use get rather than is for their getters. Gson works on fields, not accessors, so
     * these names only matter to Java callers.
     */
    public boolean getMedicalTreatment() {
        return isMedicalTreatment;
    }

    public void setMedicalTreatment(boolean medicalTreatment) {
        isMedicalTreatment = medicalTreatment;
    }

    public boolean getInvestigation() {
        return isInvestigation;
    }

    public void setInvestigation(boolean investigation) {
        isInvestigation = investigation;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getBadgeNo() {
        return badgeNo;
    }

    public void setBadgeNo(String badgeNo) {
        this.badgeNo = badgeNo;
    }

    public String getInvesticationOfficer() {
        return investicationOfficer;
    }

    public void setInvesticationOfficer(String investicationOfficer) {
        this.investicationOfficer = investicationOfficer;
    }

    public boolean getCitationIssue() {
        return isCitationIssue;
    }

    public void setCitationIssue(boolean citationIssue) {
        isCitationIssue = citationIssue;
    }

    public String getCitedName() {
        return citedName;
    }

    public void setCitedName(String citedName) {
        this.citedName = citedName;
    }

    public String getCharges() {
        return charges;
    }

    public void setCharges(String charges) {
        this.charges = charges;
    }

    public boolean getMechanicalDefects() {
        return isMechanicalDefects;
    }

    public void setMechanicalDefects(boolean mechanicalDefects) {
        isMechanicalDefects = mechanicalDefects;
    }

    public String getMechanicalDescription() {
        return mechanicalDescription;
    }

    public void setMechanicalDescription(String mechanicalDescription) {
        this.mechanicalDescription = mechanicalDescription;
    }

    public boolean getWearBelts() {
        return isWearBelts;
    }

    public void setWearBelts(boolean wearBelts) {
        isWearBelts = wearBelts;
    }

    public boolean getNoWitnesses() {
        return isNoWitnesses;
    }

    public void setNoWitnesses(boolean noWitnesses) {
        isNoWitnesses = noWitnesses;
    }

    public boolean getSoloIncident() {
        return isSoloIncident;
    }

    public void setSoloIncident(boolean soloIncident) {
        isSoloIncident = soloIncident;
    }

    public String getAccidentDescription() {
        return accidentDescription;
    }

    public void setAccidentDescription(String accidentDescription) {
        this.accidentDescription = accidentDescription;
    }

    public String getDiagramImageByte() {
        return diagramImageByte;
    }

    public void setDiagramImageByte(String diagramImageByte) {
        this.diagramImageByte = diagramImageByte;
    }

    public String getSignImageByte() {
        return signImageByte;
    }

    public void setSignImageByte(String signImageByte) {
        this.signImageByte = signImageByte;
    }

    /**
     * Returns the stored list itself, so a caller that adds to it changes this report. It is null
     * unless a list was set, parsed, or read back non-null from a Parcel.
     */
    public List<AccidentReportVehicleInfo> getAccidentReportVehicleInfoList() {
        return accidentReportVehicleInfoList;
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show up here and in the
     * next serialization or parcel write.
     */
    public void setAccidentReportVehicleInfoList(List<AccidentReportVehicleInfo> accidentReportVehicleInfoList) {
        this.accidentReportVehicleInfoList = accidentReportVehicleInfoList;
    }

    public List<AccidentReportWitness> getAccidentReportWitnessList() {
        return accidentReportWitnessList;
    }

    public void setAccidentReportWitnessList(List<AccidentReportWitness> accidentReportWitnessList) {
        this.accidentReportWitnessList = accidentReportWitnessList;
    }

    public List<AccidentReportImage> getAccidentReportImageList() {
        return accidentReportImageList;
    }

    public void setAccidentReportImageList(List<AccidentReportImage> accidentReportImageList) {
        this.accidentReportImageList = accidentReportImageList;
    }

    /**
     * Returns the live medical list or null; unlike the vehicle, witness and image lists, it is
     * lost when the report goes through a Parcel.
     */
    public List<AccidentPersonDetails> getAccidentPersonDetails() {
        return accidentPersonDetails;
    }

    public void setAccidentPersonDetails(List<AccidentPersonDetails> accidentPersonDetails) {
        this.accidentPersonDetails = accidentPersonDetails;
    }

    /**
     * Returns 0.0 unless set or parsed, which looks the same as a real coordinate of 0.0; the
     * setter does not check the range.
     */
    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Backs ACCIDENTREPORTINJURED and is returned by reference. A parceled copy returns null here,
     * because writeToParcel skips this list.
     */
    public List<AccidentPersonKilledDetails> getPersonKilledList() {
        return personKilledList;
    }

    public void setPersonKilledList(List<AccidentPersonKilledDetails> personKilledList) {
        this.personKilledList = personKilledList;
    }
}
