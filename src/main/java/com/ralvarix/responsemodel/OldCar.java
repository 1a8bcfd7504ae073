/*
 * Holds one car record as it travels in JSON, letting Gson fill and write every field by
 * reflection through the key named in each @SerializedName, while the getters and setters give the
 * rest of the program plain read and write access. No method checks, converts or links values:
 * each accessor touches exactly its own field, so whatever the JSON carried, including null, is
 * what callers see. Boxed types keep a missing key apart from zero or false, and the Object-typed
 * fields keep whatever generic shape Gson builds for them. Instances are mutable and
 * unsynchronized, so one thread should fill an instance before others read it.
 */
package com.ralvarix.responsemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Declares no constructor, so the implicit no-arg constructor exists; Gson can call it, which
 * means field initializers run before the JSON values are written in, and a key absent from the
 * JSON leaves the initial value in place.
 */
public class OldCar {

    @SerializedName("BODY")
    @Expose
    private String BODY;
    /**
     * The JSON key BODY_REF has an underscore that the field name drops, so the annotation is the
     * only link between them; editing either spelling in the annotation silently stops this field
     * from being filled.
     */
    @SerializedName("BODY_REF")
    @Expose
    private String BODYREF;
    /**
     * Declared as Object, so Gson gives no typed parsing here: a JSON object comes back as a map,
     * an array as a list, a number as a Double and text as a String, and callers must test the
     * runtime type before casting.
     */
    @SerializedName("CARDAMAGEOBJECT")
    @Expose
    private Object CARDAMAGEOBJECT;
    /**
     * Unlike the Object fields beside it, this one is parsed into the CarOEM type, so Gson fills
     * it using that class's own field annotations; a mismatched JSON shape for this key makes the
     * whole parse fail rather than just this field.
     */
    @SerializedName("CARDAMAGEOEMOBJECT")
    @Expose
    private CarOEM CARDAMAGEOEMOBJECT;
    /**
     * Typed as Object like CARDAMAGEOBJECT, so its content keeps Gson's generic map, list, number
     * or string form.
     */
    @SerializedName("CARDRINSP")
    @Expose
    private Object CARDRINSP;
    /**
     * Boxed Integer: a missing key or JSON null leaves null, and auto-unboxing that null into an
     * int throws NullPointerException; a fractional value such as 2.5 fails the whole parse
     * because Gson reads this type as a whole number.
     */
    @SerializedName("CARLOADPOSITION")
    @Expose
    private Integer CARLOADPOSITION;
    /**
     * Another Object field, so whatever structure the key holds arrives uninterpreted.
     */
    @SerializedName("CARQUEST")
    @Expose
    private Object CARQUEST;
    @SerializedName("CARREF")
    @Expose
    private String CARREF;
    /**
     * Filled from the key CAR_ID, with the underscore dropped in the field name; being boxed, it
     * is null when the key is absent, so it cannot be used as a map key or compared with ==
     * without first checking for null.
     */
    @SerializedName("CAR_ID")
    @Expose
    private Integer CARID;
    @SerializedName("COLOR")
    @Expose
    private String COLOR;
    @SerializedName("COMMONID")
    @Expose
    private String COMMONID;
    /**
     * Read from DAMAGE_PHOTO_COUNT; nothing here compares it with any photo field, so the count
     * and the photo content can disagree.
     */
    @SerializedName("DAMAGE_PHOTO_COUNT")
    @Expose
    private Integer DAMAGEPHOTOCOUNT;
    /**
     * Kept as a boxed Integer with no range check, so any whole number or null that the JSON holds
     * is stored as is.
     */
    @SerializedName("DELIVER")
    @Expose
    private Integer DELIVER;
    /**
     * Boxed Boolean gives three states: true, false, and null when the key is missing, which
     * callers must handle before using it in a condition.
     */
    @SerializedName("DELIVEREDSUBJTOINSPECTION")
    @Expose
    private Boolean DELIVEREDSUBJTOINSPECTION;
    /**
     * String fields take their text straight from JSON; when a number arrives for one of them Gson
     * reads it as text, so 12 becomes "12", and no trimming or format check is done anywhere in
     * this class.
     */
    @SerializedName("DESTINATION")
    @Expose
    private String DESTINATION;
    /**
     * The destination address is split over two plain string fields that nothing joins; a caller
     * that builds a full address must handle either part being null.
     */
    @SerializedName("DESTINATIONADDRESS1")
    @Expose
    private String DESTINATIONADDRESS1;
    @SerializedName("DESTINATIONADDRESS2")
    @Expose
    private String DESTINATIONADDRESS2;
    @SerializedName("DESTINATIONCITY")
    @Expose
    private String DESTINATIONCITY;
    @SerializedName("DESTINATIONCONTACTNAME")
    @Expose
    private String DESTINATIONCONTACTNAME;
    @SerializedName("DESTINATIONCONTACTPHONE")
    @Expose
    private String DESTINATIONCONTACTPHONE;
    /**
     * Opening hours are kept as unparsed strings, so any time arithmetic or comparison has to
     * parse them first, and the format is whatever the JSON sent.
     */
    @SerializedName("DESTINATIONDELIVERYHOURSFROM")
    @Expose
    private String DESTINATIONDELIVERYHOURSFROM;
    @SerializedName("DESTINATIONDELIVERYHOURSTO")
    @Expose
    private String DESTINATIONDELIVERYHOURSTO;
    /**
     * Day ranges are also raw strings, paired with DESTINATIONTODAYS further down; nothing checks
     * that the pair is consistent.
     */
    @SerializedName("DESTINATIONFROMDAYS")
    @Expose
    private String DESTINATIONFROMDAYS;
    @SerializedName("DESTINATIONLOCATIONINSTRUCTIONS")
    @Expose
    private String DESTINATIONLOCATIONINSTRUCTIONS;
    @SerializedName("DESTINATIONNAME")
    @Expose
    private String DESTINATIONNAME;
    /**
     * Photo data is left as a generic Object, so a JSON array here becomes a list whose elements
     * must be inspected before use.
     */
    @SerializedName("DESTINATIONPHOTOS")
    @Expose
    private Object DESTINATIONPHOTOS;
    @SerializedName("DESTINATIONPICKUPHOURSFROM")
    @Expose
    private String DESTINATIONPICKUPHOURSFROM;
    @SerializedName("DESTINATIONPICKUPHOURSTO")
    @Expose
    private String DESTINATIONPICKUPHOURSTO;
    /**
     * The key has underscores, DESTINATION_SPECIAL_INSTRUCTION, while the field name does not; the
     * accessors for this field sit after the ZIP accessors rather than in field order.
     */
    @SerializedName("DESTINATION_SPECIAL_INSTRUCTION")
    @Expose
    private String DESTINATIONSPECIALINSTRUCTION;
    @SerializedName("DESTINATIONSTATE")
    @Expose
    private String DESTINATIONSTATE;
    @SerializedName("DESTINATIONTEL")
    @Expose
    private String DESTINATIONTEL;
    @SerializedName("DESTINATIONTODAYS")
    @Expose
    private String DESTINATIONTODAYS;
    @SerializedName("DESTINATIONZIP")
    @Expose
    private String DESTINATIONZIP;
    /**
     * These four fields come from the keys DR_ASS1 through DR_ASS4; each is an independent boxed
     * Integer and may be null on its own.
     */
    @SerializedName("DR_ASS1")
    @Expose
    private Integer DRASS1;
    @SerializedName("DR_ASS2")
    @Expose
    private Integer DRASS2;
    @SerializedName("DR_ASS3")
    @Expose
    private Integer DRASS3;
    @SerializedName("DR_ASS4")
    @Expose
    private Integer DRASS4;
    /**
     * Size values such as HEIGHT, LENGTH and WEIGHT are strings, so numeric use needs parsing,
     * which fails on null or on non-numeric text.
     */
    @SerializedName("HEIGHT")
    @Expose
    private String HEIGHT;
    /**
     * Read from IMAGE_INSPECTION_LEVEL as a whole number; nothing here limits which values are
     * allowed.
     */
    @SerializedName("IMAGE_INSPECTION_LEVEL")
    @Expose
    private Integer IMAGEINSPECTIONLEVEL;
    /**
     * No date parsing is applied: a JSON string stays a String and a number becomes a Double, so
     * callers must convert it themselves.
     */
    @SerializedName("INSPECTEDDATETIME")
    @Expose
    private Object INSPECTEDDATETIME;
    @SerializedName("ISADDEDBYDRIVER")
    @Expose
    private Boolean ISADDEDBYDRIVER;
    @SerializedName("ISDESTINATIONINSPECTED")
    @Expose
    private Boolean ISDESTINATIONINSPECTED;
    @SerializedName("ISFLEETCAR")
    @Expose
    private Boolean ISFLEETCAR;
    @SerializedName("ISOEM")
    @Expose
    private Boolean ISOEM;
    /**
     * Starts as an empty list, so a JSON without this key yields an empty list, not null; an
     * explicit JSON null does replace it with null, and a value that is not an array, such as a
     * bare true, makes Gson fail the whole parse.
     */
    @SerializedName("ISORIGININSPECTED")
    @Expose
    private List<Boolean> ISORIGININSPECTED = new ArrayList<Boolean>();
    /**
     * The scan flags for destination and origin are separate boxed Booleans; either may be null
     * independently of the other.
     */
    @SerializedName("ISSCANNEDTOLOADDEST")
    @Expose
    private Boolean ISSCANNEDTOLOADDEST;
    @SerializedName("ISSCANNEDTOLOADORIG")
    @Expose
    private Boolean ISSCANNEDTOLOADORIG;
    /**
     * Filled from IS_DAMAGEPHOTO_MANDATORY; nothing in this class enforces it against
     * DAMAGEPHOTOCOUNT or any photo field.
     */
    @SerializedName("IS_DAMAGEPHOTO_MANDATORY")
    @Expose
    private Boolean ISDAMAGEPHOTOMANDATORY;
    @SerializedName("LENGTH")
    @Expose
    private String LENGTH;
    @SerializedName("LOADDIRECTION")
    @Expose
    private String LOADDIRECTION;
    /**
     * Both the field and its key are spelled LOADRECOMANDATION, and the incoming JSON must use
     * that exact spelling for the value to be read.
     */
    @SerializedName("LOADRECOMANDATION")
    @Expose
    private String LOADRECOMANDATION;
    @SerializedName("MAKE")
    @Expose
    private String MAKE;
    @SerializedName("MODEL")
    @Expose
    private String MODEL;
    /**
     * NEWVIN and VIN are stored independently; nothing here copies one into the other or checks
     * that they differ.
     */
    @SerializedName("NEWVIN")
    @Expose
    private String NEWVIN;
    /**
     * Stored as text, so a count here needs parsing before any arithmetic.
     */
    @SerializedName("NOOFDOORS")
    @Expose
    private String NOOFDOORS;
    /**
     * The origin fields mirror the destination fields, except that origin alone has
     * ORIGININSTRUCTION and destination alone has the plain DESTINATION field.
     */
    @SerializedName("ORIGINADDRESS1")
    @Expose
    private String ORIGINADDRESS1;
    @SerializedName("ORIGINADDRESS2")
    @Expose
    private String ORIGINADDRESS2;
    @SerializedName("ORIGINCITY")
    @Expose
    private String ORIGINCITY;
    @SerializedName("ORIGINCONTACTNAME")
    @Expose
    private String ORIGINCONTACTNAME;
    @SerializedName("ORIGINCONTACTPHONE")
    @Expose
    private String ORIGINCONTACTPHONE;
    @SerializedName("ORIGINDELIVERYHOURSFROM")
    @Expose
    private String ORIGINDELIVERYHOURSFROM;
    @SerializedName("ORIGINDELIVERYHOURSTO")
    @Expose
    private String ORIGINDELIVERYHOURSTO;
    @SerializedName("ORIGINFROMDAYS")
    @Expose
    private String ORIGINFROMDAYS;
    /**
     * Kept alongside ORIGINLOCATIONINSTRUCTIONS and ORIGNSPECIALINSTRUCTION as a separate string;
     * the three are never combined.
     */
    @SerializedName("ORIGININSTRUCTION")
    @Expose
    private String ORIGININSTRUCTION;
    @SerializedName("ORIGINLOCATIONINSTRUCTIONS")
    @Expose
    private String ORIGINLOCATIONINSTRUCTIONS;
    @SerializedName("ORIGINNAME")
    @Expose
    private String ORIGINNAME;
    /**
     * Like DESTINATIONPHOTOS, this keeps the generic Object form that Gson produces for whatever
     * the key holds.
     */
    @SerializedName("ORIGINPHOTOS")
    @Expose
    private Object ORIGINPHOTOS;
    @SerializedName("ORIGINPICKUPHOURSFROM")
    @Expose
    private String ORIGINPICKUPHOURSFROM;
    @SerializedName("ORIGINPICKUPHOURSTO")
    @Expose
    private String ORIGINPICKUPHOURSTO;
    @SerializedName("ORIGINSTATE")
    @Expose
    private String ORIGINSTATE;
    @SerializedName("ORIGINTEL")
    @Expose
    private String ORIGINTEL;
    @SerializedName("ORIGINTODAYS")
    @Expose
    private String ORIGINTODAYS;
    @SerializedName("ORIGINZIP")
    @Expose
    private String ORIGINZIP;
    /**
     * The JSON key is spelled ORIGN_SPECIAL_INSTRUCTION, without the I, and must match that
     * exactly; the field name keeps the same spelling without underscores.
     */
    @SerializedName("ORIGN_SPECIAL_INSTRUCTION")
    @Expose
    private String ORIGNSPECIALINSTRUCTION;
    @SerializedName("OTHER")
    @Expose
    private String OTHER;
    /**
     * PICKUP and DELIVER are separate boxed Integers; nothing here relates their values.
     */
    @SerializedName("PICKUP")
    @Expose
    private Integer PICKUP;
    /**
     * PRICE is a whole-number Integer, so a JSON value with cents such as 125.50 fails the parse
     * instead of being rounded, and a missing key leaves null rather than 0.
     */
    @SerializedName("PRICE")
    @Expose
    private Integer PRICE;
    /**
     * Read from RATE_TYPE as free text; no set of allowed values is checked.
     */
    @SerializedName("RATE_TYPE")
    @Expose
    private String RATETYPE;
    @SerializedName("REMARK")
    @Expose
    private String REMARK;
    /**
     * A boxed Integer that is null when the key is absent.
     */
    @SerializedName("SPLITNUMBER")
    @Expose
    private Integer SPLITNUMBER;
    /**
     * A missing key leaves null, so a caller that needs false as the default must supply it.
     */
    @SerializedName("TOBEDROPPED")
    @Expose
    private Boolean TOBEDROPPED;
    /**
     * VIN is plain text with no length or character check in this class.
     */
    @SerializedName("VIN")
    @Expose
    private String VIN;
    @SerializedName("WEIGHT")
    @Expose
    private String WEIGHT;
    /**
     * YEAR is a string, so "2015" must be parsed before any numeric comparison, and it may be
     * null.
     */
    @SerializedName("YEAR")
    @Expose
    private String YEAR;

    /**
     * @return The BODY
     */
    public String getBODY() {
        // Returns the stored value with no default, so it can be null whenever the JSON lacked the
        // key.
        return BODY;
    }

    /**
     * @param BODY The BODY
     */
    public void setBODY(String BODY) {
        // Setters accept null; by default Gson leaves null fields out of the JSON it writes, so
        // clearing a field drops its key from the output instead of writing null.
        this.BODY = BODY;
    }

    /**
     * @return The BODYREF
     */
    public String getBODYREF() {
        return BODYREF;
    }

    /**
     * @param BODYREF The BODY_REF
     */
    public void setBODYREF(String BODYREF) {
        this.BODYREF = BODYREF;
    }

    /**
     * @return The CARDAMAGEOBJECT
     */
    public Object getCARDAMAGEOBJECT() {
        // Returns the generic structure Gson built, or whatever a caller last set; callers should
        // check the type with instanceof before casting.
        return CARDAMAGEOBJECT;
    }

    /**
     * @param CARDAMAGEOBJECT The CARDAMAGEOBJECT
     */
    public void setCARDAMAGEOBJECT(Object CARDAMAGEOBJECT) {
        this.CARDAMAGEOBJECT = CARDAMAGEOBJECT;
    }

    /**
     * @return The CARDAMAGEOEMOBJECT
     */
    public CarOEM getCARDAMAGEOEMOBJECT() {
        // Returns the held CarOEM reference itself, so changes made through it show up in this
        // object and in its next serialization.
        return CARDAMAGEOEMOBJECT;
    }

    /**
     * @param CARDAMAGEOEMOBJECT The CARDAMAGEOEMOBJECT
     */
    public void setCARDAMAGEOEMOBJECT(CarOEM CARDAMAGEOEMOBJECT) {
        this.CARDAMAGEOEMOBJECT = CARDAMAGEOEMOBJECT;
    }

    /**
     * @return The CARDRINSP
     */
    public Object getCARDRINSP() {
        return CARDRINSP;
    }

    /**
     * @param CARDRINSP The CARDRINSP
     */
    public void setCARDRINSP(Object CARDRINSP) {
        this.CARDRINSP = CARDRINSP;
    }

    /**
     * @return The CARLOADPOSITION
     */
    public Integer getCARLOADPOSITION() {
        // May return null; unboxing the result straight into an int throws NullPointerException.
        return CARLOADPOSITION;
    }

    /**
     * @param CARLOADPOSITION The CARLOADPOSITION
     */
    public void setCARLOADPOSITION(Integer CARLOADPOSITION) {
        this.CARLOADPOSITION = CARLOADPOSITION;
    }

    /**
     * @return The CARQUEST
     */
    public Object getCARQUEST() {
        return CARQUEST;
    }

    /**
     * @param CARQUEST The CARQUEST
     */
    public void setCARQUEST(Object CARQUEST) {
        this.CARQUEST = CARQUEST;
    }

    /**
     * @return The CARREF
     */
    public String getCARREF() {
        return CARREF;
    }

    /**
     * @param CARREF The CARREF
     */
    public void setCARREF(String CARREF) {
        this.CARREF = CARREF;
    }

    /**
     * @return The CARID
     */
    public Integer getCARID() {
        // Null when the JSON had no CAR_ID key, so a caller using this as an identity must check
        // for null first.
        return CARID;
    }

    /**
     * @param CARID The CAR_ID
     */
    public void setCARID(Integer CARID) {
        this.CARID = CARID;
    }

    /**
     * @return The COLOR
     */
    public String getCOLOR() {
        return COLOR;
    }

    /**
     * @param COLOR The COLOR
     */
    public void setCOLOR(String COLOR) {
        this.COLOR = COLOR;
    }

    /**
     * @return The COMMONID
     */
    public String getCOMMONID() {
        return COMMONID;
    }

    /**
     * @param COMMONID The COMMONID
     */
    public void setCOMMONID(String COMMONID) {
        this.COMMONID = COMMONID;
    }

    /**
     * @return The DAMAGEPHOTOCOUNT
     */
    public Integer getDAMAGEPHOTOCOUNT() {
        return DAMAGEPHOTOCOUNT;
    }

    /**
     * @param DAMAGEPHOTOCOUNT The DAMAGE_PHOTO_COUNT
     */
    public void setDAMAGEPHOTOCOUNT(Integer DAMAGEPHOTOCOUNT) {
        this.DAMAGEPHOTOCOUNT = DAMAGEPHOTOCOUNT;
    }

    /**
     * @return The DELIVER
     */
    public Integer getDELIVER() {
        return DELIVER;
    }

    /**
     * @param DELIVER The DELIVER
     */
    public void setDELIVER(Integer DELIVER) {
        this.DELIVER = DELIVER;
    }

    /**
     * @return The DELIVEREDSUBJTOINSPECTION
     */
    public Boolean getDELIVEREDSUBJTOINSPECTION() {
        // Writing if (getDELIVEREDSUBJTOINSPECTION()) throws NullPointerException when the value
        // is null; Boolean.TRUE.equals on the result treats null as false instead.
        return DELIVEREDSUBJTOINSPECTION;
    }

    /**
     * @param DELIVEREDSUBJTOINSPECTION The DELIVEREDSUBJTOINSPECTION
     */
    public void setDELIVEREDSUBJTOINSPECTION(Boolean DELIVEREDSUBJTOINSPECTION) {
        this.DELIVEREDSUBJTOINSPECTION = DELIVEREDSUBJTOINSPECTION;
    }

    /**
     * @return The DESTINATION
     */
    public String getDESTINATION() {
        return DESTINATION;
    }

    /**
     * @param DESTINATION The DESTINATION
     */
    public void setDESTINATION(String DESTINATION) {
        this.DESTINATION = DESTINATION;
    }

    /**
     * @return The DESTINATIONADDRESS1
     */
    public String getDESTINATIONADDRESS1() {
        return DESTINATIONADDRESS1;
    }

    /**
     * @param DESTINATIONADDRESS1 The DESTINATIONADDRESS1
     */
    public void setDESTINATIONADDRESS1(String DESTINATIONADDRESS1) {
        this.DESTINATIONADDRESS1 = DESTINATIONADDRESS1;
    }

    /**
     * @return The DESTINATIONADDRESS2
     */
    public String getDESTINATIONADDRESS2() {
        return DESTINATIONADDRESS2;
    }

    /**
     * @param DESTINATIONADDRESS2 The DESTINATIONADDRESS2
     */
    public void setDESTINATIONADDRESS2(String DESTINATIONADDRESS2) {
        this.DESTINATIONADDRESS2 = DESTINATIONADDRESS2;
    }

    /**
     * @return The DESTINATIONCITY
     */
    public String getDESTINATIONCITY() {
        return DESTINATIONCITY;
    }

    /**
     * @param DESTINATIONCITY The DESTINATIONCITY
     */
    public void setDESTINATIONCITY(String DESTINATIONCITY) {
        this.DESTINATIONCITY = DESTINATIONCITY;
    }

    /**
     * @return The DESTINATIONCONTACTNAME
     */
    public String getDESTINATIONCONTACTNAME() {
        return DESTINATIONCONTACTNAME;
    }

    /**
     * @param DESTINATIONCONTACTNAME The DESTINATIONCONTACTNAME
     */
    public void setDESTINATIONCONTACTNAME(String DESTINATIONCONTACTNAME) {
        this.DESTINATIONCONTACTNAME = DESTINATIONCONTACTNAME;
    }

    /**
     * @return The DESTINATIONCONTACTPHONE
     */
    public String getDESTINATIONCONTACTPHONE() {
        return DESTINATIONCONTACTPHONE;
    }

    /**
     * @param DESTINATIONCONTACTPHONE The DESTINATIONCONTACTPHONE
     */
    public void setDESTINATIONCONTACTPHONE(String DESTINATIONCONTACTPHONE) {
        this.DESTINATIONCONTACTPHONE = DESTINATIONCONTACTPHONE;
    }

    /**
     * @return The DESTINATIONDELIVERYHOURSFROM
     */
    public String getDESTINATIONDELIVERYHOURSFROM() {
        return DESTINATIONDELIVERYHOURSFROM;
    }

    /**
     * @param DESTINATIONDELIVERYHOURSFROM The DESTINATIONDELIVERYHOURSFROM
     */
    public void setDESTINATIONDELIVERYHOURSFROM(String DESTINATIONDELIVERYHOURSFROM) {
        this.DESTINATIONDELIVERYHOURSFROM = DESTINATIONDELIVERYHOURSFROM;
    }

    /**
     * @return The DESTINATIONDELIVERYHOURSTO
     */
    public String getDESTINATIONDELIVERYHOURSTO() {
        return DESTINATIONDELIVERYHOURSTO;
    }

    /**
     * @param DESTINATIONDELIVERYHOURSTO The DESTINATIONDELIVERYHOURSTO
     */
    public void setDESTINATIONDELIVERYHOURSTO(String DESTINATIONDELIVERYHOURSTO) {
        this.DESTINATIONDELIVERYHOURSTO = DESTINATIONDELIVERYHOURSTO;
    }

    /**
     * @return The DESTINATIONFROMDAYS
     */
    public String getDESTINATIONFROMDAYS() {
        return DESTINATIONFROMDAYS;
    }

    /**
     * @param DESTINATIONFROMDAYS The DESTINATIONFROMDAYS
     */
    public void setDESTINATIONFROMDAYS(String DESTINATIONFROMDAYS) {
        this.DESTINATIONFROMDAYS = DESTINATIONFROMDAYS;
    }

    /**
     * @return The DESTINATIONLOCATIONINSTRUCTIONS
     */
    public String getDESTINATIONLOCATIONINSTRUCTIONS() {
        return DESTINATIONLOCATIONINSTRUCTIONS;
    }

    /**
     * @param DESTINATIONLOCATIONINSTRUCTIONS The DESTINATIONLOCATIONINSTRUCTIONS
     */
    public void setDESTINATIONLOCATIONINSTRUCTIONS(String DESTINATIONLOCATIONINSTRUCTIONS) {
        this.DESTINATIONLOCATIONINSTRUCTIONS = DESTINATIONLOCATIONINSTRUCTIONS;
    }

    /**
     * @return The DESTINATIONNAME
     */
    public String getDESTINATIONNAME() {
        return DESTINATIONNAME;
    }

    /**
     * @param DESTINATIONNAME The DESTINATIONNAME
     */
    public void setDESTINATIONNAME(String DESTINATIONNAME) {
        this.DESTINATIONNAME = DESTINATIONNAME;
    }

    /**
     * @return The DESTINATIONPHOTOS
     */
    public Object getDESTINATIONPHOTOS() {
        // Returns the uninterpreted photo structure exactly as parsed or last set.
        return DESTINATIONPHOTOS;
    }

    /**
     * @param DESTINATIONPHOTOS The DESTINATIONPHOTOS
     */
    public void setDESTINATIONPHOTOS(Object DESTINATIONPHOTOS) {
        this.DESTINATIONPHOTOS = DESTINATIONPHOTOS;
    }

    /**
     * @return The DESTINATIONPICKUPHOURSFROM
     */
    public String getDESTINATIONPICKUPHOURSFROM() {
        return DESTINATIONPICKUPHOURSFROM;
    }

    /**
     * @param DESTINATIONPICKUPHOURSFROM The DESTINATIONPICKUPHOURSFROM
     */
    public void setDESTINATIONPICKUPHOURSFROM(String DESTINATIONPICKUPHOURSFROM) {
        this.DESTINATIONPICKUPHOURSFROM = DESTINATIONPICKUPHOURSFROM;
    }

    /**
     * @return The DESTINATIONPICKUPHOURSTO
     */
    public String getDESTINATIONPICKUPHOURSTO() {
        return DESTINATIONPICKUPHOURSTO;
    }

    /**
     * @param DESTINATIONPICKUPHOURSTO The DESTINATIONPICKUPHOURSTO
     */
    public void setDESTINATIONPICKUPHOURSTO(String DESTINATIONPICKUPHOURSTO) {
        this.DESTINATIONPICKUPHOURSTO = DESTINATIONPICKUPHOURSTO;
    }

    /**
     * @return The DESTINATIONSTATE
     */
    public String getDESTINATIONSTATE() {
        return DESTINATIONSTATE;
    }

    /**
     * @param DESTINATIONSTATE The DESTINATIONSTATE
     */
    public void setDESTINATIONSTATE(String DESTINATIONSTATE) {
        this.DESTINATIONSTATE = DESTINATIONSTATE;
    }

    /**
     * @return The DESTINATIONTEL
     */
    public String getDESTINATIONTEL() {
        return DESTINATIONTEL;
    }

    /**
     * @param DESTINATIONTEL The DESTINATIONTEL
     */
    public void setDESTINATIONTEL(String DESTINATIONTEL) {
        this.DESTINATIONTEL = DESTINATIONTEL;
    }

    /**
     * @return The DESTINATIONTODAYS
     */
    public String getDESTINATIONTODAYS() {
        return DESTINATIONTODAYS;
    }

    /**
     * @param DESTINATIONTODAYS The DESTINATIONTODAYS
     */
    public void setDESTINATIONTODAYS(String DESTINATIONTODAYS) {
        this.DESTINATIONTODAYS = DESTINATIONTODAYS;
    }

    /**
     * @return The DESTINATIONZIP
     */
    public String getDESTINATIONZIP() {
        return DESTINATIONZIP;
    }

    /**
     * @param DESTINATIONZIP The DESTINATIONZIP
     */
    public void setDESTINATIONZIP(String DESTINATIONZIP) {
        this.DESTINATIONZIP = DESTINATIONZIP;
    }

    /**
     * @return The DESTINATIONSPECIALINSTRUCTION
     */
    public String getDESTINATIONSPECIALINSTRUCTION() {
        // Returns the value read from DESTINATION_SPECIAL_INSTRUCTION, or null when that key was
        // absent.
        return DESTINATIONSPECIALINSTRUCTION;
    }

    /**
     * @param DESTINATIONSPECIALINSTRUCTION The DESTINATION_SPECIAL_INSTRUCTION
     */
    public void setDESTINATIONSPECIALINSTRUCTION(String DESTINATIONSPECIALINSTRUCTION) {
        this.DESTINATIONSPECIALINSTRUCTION = DESTINATIONSPECIALINSTRUCTION;
    }

    /**
     * @return The DRASS1
     */
    public Integer getDRASS1() {
        return DRASS1;
    }

    /**
     * @param DRASS1 The DR_ASS1
     */
    public void setDRASS1(Integer DRASS1) {
        this.DRASS1 = DRASS1;
    }

    /**
     * @return The DRASS2
     */
    public Integer getDRASS2() {
        return DRASS2;
    }

    /**
     * @param DRASS2 The DR_ASS2
     */
    public void setDRASS2(Integer DRASS2) {
        this.DRASS2 = DRASS2;
    }

    /**
     * @return The DRASS3
     */
    public Integer getDRASS3() {
        return DRASS3;
    }

    /**
     * @param DRASS3 The DR_ASS3
     */
    public void setDRASS3(Integer DRASS3) {
        this.DRASS3 = DRASS3;
    }

    /**
     * @return The DRASS4
     */
    public Integer getDRASS4() {
        return DRASS4;
    }

    /**
     * @param DRASS4 The DR_ASS4
     */
    public void setDRASS4(Integer DRASS4) {
        this.DRASS4 = DRASS4;
    }

    /**
     * @return The HEIGHT
     */
    public String getHEIGHT() {
        return HEIGHT;
    }

    /**
     * @param HEIGHT The HEIGHT
     */
    public void setHEIGHT(String HEIGHT) {
        this.HEIGHT = HEIGHT;
    }

    /**
     * @return The IMAGEINSPECTIONLEVEL
     */
    public Integer getIMAGEINSPECTIONLEVEL() {
        return IMAGEINSPECTIONLEVEL;
    }

    /**
     * @param IMAGEINSPECTIONLEVEL The IMAGE_INSPECTION_LEVEL
     */
    public void setIMAGEINSPECTIONLEVEL(Integer IMAGEINSPECTIONLEVEL) {
        this.IMAGEINSPECTIONLEVEL = IMAGEINSPECTIONLEVEL;
    }

    /**
     * @return The INSPECTEDDATETIME
     */
    public Object getINSPECTEDDATETIME() {
        // Returns the raw value with no date conversion, so its runtime type depends on what the
        // JSON held.
        return INSPECTEDDATETIME;
    }

    /**
     * @param INSPECTEDDATETIME The INSPECTEDDATETIME
     */
    public void setINSPECTEDDATETIME(Object INSPECTEDDATETIME) {
        this.INSPECTEDDATETIME = INSPECTEDDATETIME;
    }

    /**
     * @return The ISADDEDBYDRIVER
     */
    public Boolean getISADDEDBYDRIVER() {
        return ISADDEDBYDRIVER;
    }

    /**
     * @param ISADDEDBYDRIVER The ISADDEDBYDRIVER
     */
    public void setISADDEDBYDRIVER(Boolean ISADDEDBYDRIVER) {
        this.ISADDEDBYDRIVER = ISADDEDBYDRIVER;
    }

    /**
     * @return The ISDESTINATIONINSPECTED
     */
    public Boolean getISDESTINATIONINSPECTED() {
        return ISDESTINATIONINSPECTED;
    }

    /**
     * @param ISDESTINATIONINSPECTED The ISDESTINATIONINSPECTED
     */
    public void setISDESTINATIONINSPECTED(Boolean ISDESTINATIONINSPECTED) {
        this.ISDESTINATIONINSPECTED = ISDESTINATIONINSPECTED;
    }

    /**
     * @return The ISFLEETCAR
     */
    public Boolean getISFLEETCAR() {
        return ISFLEETCAR;
    }

    /**
     * @param ISFLEETCAR The ISFLEETCAR
     */
    public void setISFLEETCAR(Boolean ISFLEETCAR) {
        this.ISFLEETCAR = ISFLEETCAR;
    }

    /**
     * @return The ISOEM
     */
    public Boolean getISOEM() {
        return ISOEM;
    }

    /**
     * @param ISOEM The ISOEM
     */
    public void setISOEM(Boolean ISOEM) {
        this.ISOEM = ISOEM;
    }

    /**
     * @return The ISORIGININSPECTED
     */
    public List<Boolean> getISORIGININSPECTED() {
        // Returns the list itself, not a copy, so adding or removing elements through the result
        // changes this object; it returns null only after an explicit JSON null or a null setter
        // call.
        return ISORIGININSPECTED;
    }

    /**
     * @param ISORIGININSPECTED The ISORIGININSPECTED
     */
    public void setISORIGININSPECTED(List<Boolean> ISORIGININSPECTED) {
        // Stores the given list by reference, so later changes the caller makes to that list are
        // seen here; passing null removes the empty-list default.
        this.ISORIGININSPECTED = ISORIGININSPECTED;
    }

    /**
     * @return The ISSCANNEDTOLOADDEST
     */
    public Boolean getISSCANNEDTOLOADDEST() {
        return ISSCANNEDTOLOADDEST;
    }

    /**
     * @param ISSCANNEDTOLOADDEST The ISSCANNEDTOLOADDEST
     */
    public void setISSCANNEDTOLOADDEST(Boolean ISSCANNEDTOLOADDEST) {
        this.ISSCANNEDTOLOADDEST = ISSCANNEDTOLOADDEST;
    }

    /**
     * @return The ISSCANNEDTOLOADORIG
     */
    public Boolean getISSCANNEDTOLOADORIG() {
        return ISSCANNEDTOLOADORIG;
    }

    /**
     * @param ISSCANNEDTOLOADORIG The ISSCANNEDTOLOADORIG
     */
    public void setISSCANNEDTOLOADORIG(Boolean ISSCANNEDTOLOADORIG) {
        this.ISSCANNEDTOLOADORIG = ISSCANNEDTOLOADORIG;
    }

    /**
     * @return The ISDAMAGEPHOTOMANDATORY
     */
    public Boolean getISDAMAGEPHOTOMANDATORY() {
        return ISDAMAGEPHOTOMANDATORY;
    }

    /**
     * @param ISDAMAGEPHOTOMANDATORY The IS_DAMAGEPHOTO_MANDATORY
     */
    public void setISDAMAGEPHOTOMANDATORY(Boolean ISDAMAGEPHOTOMANDATORY) {
        this.ISDAMAGEPHOTOMANDATORY = ISDAMAGEPHOTOMANDATORY;
    }

    /**
     * @return The LENGTH
     */
    public String getLENGTH() {
        return LENGTH;
    }

    /**
     * @param LENGTH The LENGTH
     */
    public void setLENGTH(String LENGTH) {
        this.LENGTH = LENGTH;
    }

    /**
     * @return The LOADDIRECTION
     */
    public String getLOADDIRECTION() {
        return LOADDIRECTION;
    }

    /**
     * @param LOADDIRECTION The LOADDIRECTION
     */
    public void setLOADDIRECTION(String LOADDIRECTION) {
        this.LOADDIRECTION = LOADDIRECTION;
    }

    /**
     * @return The LOADRECOMANDATION
     */
    public String getLOADRECOMANDATION() {
        return LOADRECOMANDATION;
    }

    /**
     * @param LOADRECOMANDATION The LOADRECOMANDATION
     */
    public void setLOADRECOMANDATION(String LOADRECOMANDATION) {
        this.LOADRECOMANDATION = LOADRECOMANDATION;
    }

    /**
     * @return The MAKE
     */
    public String getMAKE() {
        return MAKE;
    }

    /**
     * @param MAKE The MAKE
     */
    public void setMAKE(String MAKE) {
        this.MAKE = MAKE;
    }

    /**
     * @return The MODEL
     */
    public String getMODEL() {
        return MODEL;
    }

    /**
     * @param MODEL The MODEL
     */
    public void setMODEL(String MODEL) {
        this.MODEL = MODEL;
    }

    /**
     * @return The NEWVIN
     */
    public String getNEWVIN() {
        // Returns NEWVIN on its own; no fallback to VIN is made when it is null.
        return NEWVIN;
    }

    /**
     * @param NEWVIN The NEWVIN
     */
    public void setNEWVIN(String NEWVIN) {
        this.NEWVIN = NEWVIN;
    }

    /**
     * @return The NOOFDOORS
     */
    public String getNOOFDOORS() {
        return NOOFDOORS;
    }

    /**
     * @param NOOFDOORS The NOOFDOORS
     */
    public void setNOOFDOORS(String NOOFDOORS) {
        this.NOOFDOORS = NOOFDOORS;
    }

    /**
     * @return The ORIGINADDRESS1
     */
    public String getORIGINADDRESS1() {
        return ORIGINADDRESS1;
    }

    /**
     * @param ORIGINADDRESS1 The ORIGINADDRESS1
     */
    public void setORIGINADDRESS1(String ORIGINADDRESS1) {
        this.ORIGINADDRESS1 = ORIGINADDRESS1;
    }

    /**
     * @return The ORIGINADDRESS2
     */
    public String getORIGINADDRESS2() {
        return ORIGINADDRESS2;
    }

    /**
     * @param ORIGINADDRESS2 The ORIGINADDRESS2
     */
    public void setORIGINADDRESS2(String ORIGINADDRESS2) {
        this.ORIGINADDRESS2 = ORIGINADDRESS2;
    }

    /**
     * @return The ORIGINCITY
     */
    public String getORIGINCITY() {
        return ORIGINCITY;
    }

    /**
     * @param ORIGINCITY The ORIGINCITY
     */
    public void setORIGINCITY(String ORIGINCITY) {
        this.ORIGINCITY = ORIGINCITY;
    }

    /**
     * @return The ORIGINCONTACTNAME
     */
    public String getORIGINCONTACTNAME() {
        return ORIGINCONTACTNAME;
    }

    /**
     * @param ORIGINCONTACTNAME The ORIGINCONTACTNAME
     */
    public void setORIGINCONTACTNAME(String ORIGINCONTACTNAME) {
        this.ORIGINCONTACTNAME = ORIGINCONTACTNAME;
    }

    /**
     * @return The ORIGINCONTACTPHONE
     */
    public String getORIGINCONTACTPHONE() {
        return ORIGINCONTACTPHONE;
    }

    /**
     * @param ORIGINCONTACTPHONE The ORIGINCONTACTPHONE
     */
    public void setORIGINCONTACTPHONE(String ORIGINCONTACTPHONE) {
        this.ORIGINCONTACTPHONE = ORIGINCONTACTPHONE;
    }

    /**
     * @return The ORIGINDELIVERYHOURSFROM
     */
    public String getORIGINDELIVERYHOURSFROM() {
        return ORIGINDELIVERYHOURSFROM;
    }

    /**
     * @param ORIGINDELIVERYHOURSFROM The ORIGINDELIVERYHOURSFROM
     */
    public void setORIGINDELIVERYHOURSFROM(String ORIGINDELIVERYHOURSFROM) {
        this.ORIGINDELIVERYHOURSFROM = ORIGINDELIVERYHOURSFROM;
    }

    /**
     * @return The ORIGINDELIVERYHOURSTO
     */
    public String getORIGINDELIVERYHOURSTO() {
        return ORIGINDELIVERYHOURSTO;
    }

    /**
     * @param ORIGINDELIVERYHOURSTO The ORIGINDELIVERYHOURSTO
     */
    public void setORIGINDELIVERYHOURSTO(String ORIGINDELIVERYHOURSTO) {
        this.ORIGINDELIVERYHOURSTO = ORIGINDELIVERYHOURSTO;
    }

    /**
     * @return The ORIGINFROMDAYS
     */
    public String getORIGINFROMDAYS() {
        return ORIGINFROMDAYS;
    }

    /**
     * @param ORIGINFROMDAYS The ORIGINFROMDAYS
     */
    public void setORIGINFROMDAYS(String ORIGINFROMDAYS) {
        this.ORIGINFROMDAYS = ORIGINFROMDAYS;
    }

    /**
     * @return The ORIGININSTRUCTION
     */
    public String getORIGININSTRUCTION() {
        return ORIGININSTRUCTION;
    }

    /**
     * @param ORIGININSTRUCTION The ORIGININSTRUCTION
     */
    public void setORIGININSTRUCTION(String ORIGININSTRUCTION) {
        this.ORIGININSTRUCTION = ORIGININSTRUCTION;
    }

    /**
     * @return The ORIGINLOCATIONINSTRUCTIONS
     */
    public String getORIGINLOCATIONINSTRUCTIONS() {
        return ORIGINLOCATIONINSTRUCTIONS;
    }

    /**
     * @param ORIGINLOCATIONINSTRUCTIONS The ORIGINLOCATIONINSTRUCTIONS
     */
    public void setORIGINLOCATIONINSTRUCTIONS(String ORIGINLOCATIONINSTRUCTIONS) {
        this.ORIGINLOCATIONINSTRUCTIONS = ORIGINLOCATIONINSTRUCTIONS;
    }

    /**
     * @return The ORIGINNAME
     */
    public String getORIGINNAME() {
        return ORIGINNAME;
    }

    /**
     * @param ORIGINNAME The ORIGINNAME
     */
    public void setORIGINNAME(String ORIGINNAME) {
        this.ORIGINNAME = ORIGINNAME;
    }

    /**
     * @return The ORIGINPHOTOS
     */
    public Object getORIGINPHOTOS() {
        // Returns the generic origin photo structure as Gson built it or as last set.
        return ORIGINPHOTOS;
    }

    /**
     * @param ORIGINPHOTOS The ORIGINPHOTOS
     */
    public void setORIGINPHOTOS(Object ORIGINPHOTOS) {
        this.ORIGINPHOTOS = ORIGINPHOTOS;
    }

    /**
     * @return The ORIGINPICKUPHOURSFROM
     */
    public String getORIGINPICKUPHOURSFROM() {
        return ORIGINPICKUPHOURSFROM;
    }

    /**
     * @param ORIGINPICKUPHOURSFROM The ORIGINPICKUPHOURSFROM
     */
    public void setORIGINPICKUPHOURSFROM(String ORIGINPICKUPHOURSFROM) {
        this.ORIGINPICKUPHOURSFROM = ORIGINPICKUPHOURSFROM;
    }

    /**
     * @return The ORIGINPICKUPHOURSTO
     */
    public String getORIGINPICKUPHOURSTO() {
        return ORIGINPICKUPHOURSTO;
    }

    /**
     * @param ORIGINPICKUPHOURSTO The ORIGINPICKUPHOURSTO
     */
    public void setORIGINPICKUPHOURSTO(String ORIGINPICKUPHOURSTO) {
        this.ORIGINPICKUPHOURSTO = ORIGINPICKUPHOURSTO;
    }

    /**
     * @return The ORIGINSTATE
     */
    public String getORIGINSTATE() {
        return ORIGINSTATE;
    }

    /**
     * @param ORIGINSTATE The ORIGINSTATE
     */
    public void setORIGINSTATE(String ORIGINSTATE) {
        this.ORIGINSTATE = ORIGINSTATE;
    }

    /**
     * @return The ORIGINTEL
     */
    public String getORIGINTEL() {
        return ORIGINTEL;
    }

    /**
     * @param ORIGINTEL The ORIGINTEL
     */
    public void setORIGINTEL(String ORIGINTEL) {
        this.ORIGINTEL = ORIGINTEL;
    }

    /**
     * @return The ORIGINTODAYS
     */
    public String getORIGINTODAYS() {
        return ORIGINTODAYS;
    }

    /**
     * @param ORIGINTODAYS The ORIGINTODAYS
     */
    public void setORIGINTODAYS(String ORIGINTODAYS) {
        this.ORIGINTODAYS = ORIGINTODAYS;
    }

    /**
     * @return The ORIGINZIP
     */
    public String getORIGINZIP() {
        return ORIGINZIP;
    }

    /**
     * @param ORIGINZIP The ORIGINZIP
     */
    public void setORIGINZIP(String ORIGINZIP) {
        this.ORIGINZIP = ORIGINZIP;
    }

    /**
     * @return The ORIGNSPECIALINSTRUCTION
     */
    public String getORIGNSPECIALINSTRUCTION() {
        // Returns the value read from the ORIGN_SPECIAL_INSTRUCTION key, keeping that spelling in
        // the method name.
        return ORIGNSPECIALINSTRUCTION;
    }

    /**
     * @param ORIGNSPECIALINSTRUCTION The ORIGN_SPECIAL_INSTRUCTION
     */
    public void setORIGNSPECIALINSTRUCTION(String ORIGNSPECIALINSTRUCTION) {
        this.ORIGNSPECIALINSTRUCTION = ORIGNSPECIALINSTRUCTION;
    }

    /**
     * @return The OTHER
     */
    public String getOTHER() {
        return OTHER;
    }

    /**
     * @param OTHER The OTHER
     */
    public void setOTHER(String OTHER) {
        this.OTHER = OTHER;
    }

    /**
     * @return The PICKUP
     */
    public Integer getPICKUP() {
        return PICKUP;
    }

    /**
     * @param PICKUP The PICKUP
     */
    public void setPICKUP(Integer PICKUP) {
        this.PICKUP = PICKUP;
    }

    /**
     * @return The PRICE
     */
    public Integer getPRICE() {
        // Returns the boxed PRICE, null when absent, so totals that unbox it must skip or default
        // null entries.
        return PRICE;
    }

    /**
     * @param PRICE The PRICE
     */
    public void setPRICE(Integer PRICE) {
        this.PRICE = PRICE;
    }

    /**
     * @return The RATETYPE
     */
    public String getRATETYPE() {
        return RATETYPE;
    }

    /**
     * @param RATETYPE The RATE_TYPE
     */
    public void setRATETYPE(String RATETYPE) {
        this.RATETYPE = RATETYPE;
    }

    /**
     * @return The REMARK
     */
    public String getREMARK() {
        return REMARK;
    }

    /**
     * @param REMARK The REMARK
     */
    public void setREMARK(String REMARK) {
        this.REMARK = REMARK;
    }

    /**
     * @return The SPLITNUMBER
     */
    public Integer getSPLITNUMBER() {
        return SPLITNUMBER;
    }

    /**
     * @param SPLITNUMBER The SPLITNUMBER
     */
    public void setSPLITNUMBER(Integer SPLITNUMBER) {
        this.SPLITNUMBER = SPLITNUMBER;
    }

    /**
     * @return The TOBEDROPPED
     */
    public Boolean getTOBEDROPPED() {
        return TOBEDROPPED;
    }

    /**
     * @param TOBEDROPPED The TOBEDROPPED
     */
    public void setTOBEDROPPED(Boolean TOBEDROPPED) {
        this.TOBEDROPPED = TOBEDROPPED;
    }

    /**
     * @return The VIN
     */
    public String getVIN() {
        // Returns the stored text exactly as received, so comparisons with it are case- and
        // space-sensitive.
        return VIN;
    }

    /**
     * @param VIN The VIN
     */
    public void setVIN(String VIN) {
        this.VIN = VIN;
    }

    /**
     * @return The WEIGHT
     */
    public String getWEIGHT() {
        return WEIGHT;
    }

    /**
     * @param WEIGHT The WEIGHT
     */
    public void setWEIGHT(String WEIGHT) {
        this.WEIGHT = WEIGHT;
    }

    /**
     * @return The YEAR
     */
    public String getYEAR() {
        return YEAR;
    }

    /**
     * @param YEAR The YEAR
     */
    public void setYEAR(String YEAR) {
        // Like every setter here, it stores the argument without validation, so any string or null
        // is accepted.
        this.YEAR = YEAR;
    }

}
