/*
 * Holds one car record for a transport order as a plain data object, with vehicle details, origin
 * and destination contact and schedule data, inspection and damage flags, and nested photo, damage
 * and question objects. Gson fills it from a JSON payload by matching the upper-case keys in the
 * SerializedName annotations straight onto fields, so the getters and setters play no part in that
 * mapping. The class is also Java-serializable, so instances can be written out and read back
 * whole. Car identity is the VIN alone: equals and hashCode both trim it and ignore case, so two
 * records with the same VIN count as the same car whatever their other fields hold.
 */
package com.ralvarix.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson creates instances through the implicit no-arg constructor, so the field initializers below
 * run first and keep their values for any key the payload leaves out. Fields with no initializer
 * fall back to Java defaults: null for strings and objects, 0 for numbers and false for flags.
 */
public class Car implements Serializable {

    /**
     * Fixed stream identifier for Java serialization; changing it makes objects written with the
     * old value fail to deserialize into this class.
     */
    private static final long serialVersionUID = -968447469890257271L;
    /**
     * Each annotation key is matched exactly as written, so renaming a Java field leaves the JSON
     * mapping unchanged, while editing a key string breaks it.
     */
    @SerializedName(value = "REMARK")
    private String reMark;
    /**
     * Primitive int, so a missing CAR_ID reads as 0; equals and hashCode never use it.
     */
    @SerializedName(value = "CAR_ID")
    private int carId;
    /**
     * The only field that equals and hashCode read, which makes it the car's identity key in sets
     * and maps.
     */
    @SerializedName(value = "VIN")
    private String vin;
    @SerializedName(value = "MODEL")
    private String model;
    @SerializedName(value = "MAKE")
    private String make;
    /**
     * Year, like weight, height and length below, is kept as text and is never parsed in this
     * class.
     */
    @SerializedName(value = "YEAR")
    private String year;
    @SerializedName(value = "COLOR")
    private String color;
    /**
     * Double price with no currency or rounding applied here; a missing PRICE reads as 0.0.
     */
    @SerializedName(value = "PRICE")
    private double price;
    @SerializedName(value = "COMMONID")
    private String commonId;
    @SerializedName(value = "CARREF")
    private String carRef;
    @SerializedName(value = "DESTINATION")
    private String destination;
    @SerializedName(value = "DESTINATIONNAME")
    private String destinationName;
    @SerializedName(value = "DESTINATIONREF")
    private String destinationRef;
    @SerializedName(value = "DESTINATIONADDRESS1")
    private String destinationAddress1;
    @SerializedName(value = "DESTINATIONADDRESS2")
    private String destinationAddress2;
    @SerializedName(value = "DESTINATIONCITY")
    private String destinationCity;
    @SerializedName(value = "DESTINATIONSTATE")
    private String destinationState;
    @SerializedName(value = "DESTINATIONZIP")
    private String destinationZip;
    @SerializedName(value = "DESTINATIONTEL")
    private String destinationTel;
    @SerializedName(value = "DESTINATIONCONTACTNAME")
    private String destinationContactName;
    @SerializedName(value = "DESTINATIONCONTACTPHONE")
    private String destinationContactPhone;
    @SerializedName(value = "DESTINATIONREMARKS")
    private String destinationRemark;
    @SerializedName(value = "DESTINATIONLOCATIONINSTRUCTIONS")
    private String destinationLocationInstructions;
    @SerializedName(value = "ORIGINREF")
    private String originRef;
    @SerializedName(value = "ORIGINNAME")
    private String originName;
    @SerializedName(value = "ORIGINADDRESS1")
    private String originAddress1;
    @SerializedName(value = "ORIGINADDRESS2")
    private String originAddress2;
    @SerializedName(value = "ORIGINCITY")
    private String originCity;
    @SerializedName(value = "ORIGINSTATE")
    private String originState;
    @SerializedName(value = "ORIGINZIP")
    private String originZip;
    @SerializedName(value = "ORIGINTEL")
    private String originTel;
    @SerializedName(value = "ORIGINCONTACTNAME")
    private String originContactName;
    @SerializedName(value = "ORIGINCONTACTPHONE")
    private String originContactPhone;
    @SerializedName(value = "ORIGINREMARKS")
    private String originRemark;
    @SerializedName(value = "ORIGININSTRUCTION")
    private String originInstruction;
    @SerializedName(value = "ORIGINLOCATIONINSTRUCTIONS")
    private String originLocationInstructions;
    @SerializedName(value = "NEWVIN")
    private String newVin;
    /**
     * Integer fields, not booleans, so any value the payload sends is kept as is; absent keys give
     * 0.
     */
    @SerializedName(value = "DELIVER")
    private int deliver;
    @SerializedName(value = "PICKUP")
    private int pickUp;
    /**
     * Gson binds to the field name, so the accessor pair isOem and setOem does not change which
     * key fills it.
     */
    @SerializedName(value = "ISOEM")
    private boolean isOem;
    @SerializedName(value = "OTHER")
    private String other;
    @SerializedName(value = "SPLITNUMBER")
    private int splitNumber;
    @SerializedName(value = "DESTINATION_SPECIAL_INSTRUCTION")
    private String destinationSpecialInstruction;
    /**
     * The key is spelled as shown here and must match the payload exactly; the field name has no
     * effect on binding.
     */
    @SerializedName(value = "ORIGN_SPECIAL_INSTRUCTION")
    private String originSpecialInstruction;
    @SerializedName(value = "TOBEDROPPED")
    private boolean isToBeDropped;
    @SerializedName(value = "IMAGE_INSPECTION_LEVEL")
    private int imageInspectionLevel;
    @SerializedName(value = "ISADDEDBYDRIVER")
    private boolean isAddedByDriver;
    @SerializedName(value = "ISSCANNEDTOLOADORIG")
    private boolean isScannedToLoadOrig;
    @SerializedName(value = "ISSCANNEDTOLOADDEST")
    private boolean isScannedToLoadDest;
    /**
     * The payload key has no IS prefix, although the field and its accessors do.
     */
    @SerializedName(value = "OEMGATEPASS")
    private boolean isOEMGatePass;
    @SerializedName(value = "DELIVEREDSUBJTOINSPECTION")
    private boolean isDeliveredSubToInspection;

    /**
     * The initializer gives 3 whenever DAMAGE_PHOTO_COUNT is missing; a key that is present, even
     * one carrying 0, replaces it.
     */
    @SerializedName(value = "DAMAGE_PHOTO_COUNT")
    private int damagePhotoMaxCount = 3;// default added
    @SerializedName(value = "ISFLEETCAR")
    private boolean isFleetCar;
    @SerializedName(value = "BODY")
    private String body;
    @SerializedName(value = "NOOFDOORS")
    private String noOfDoors;
    @SerializedName(value = "VASCORDAMAGE")
    private String vascorDamage;
    /**
     * The key is singular while the field and its accessors are plural; only the key string
     * decides the binding.
     */
    @SerializedName(value = "SHIPWITHDAMAGE")
    private String shipWithDamages;
    @SerializedName(value = "BODY_REF")
    private String bodyRef;
    /**
     * Dimensions are kept as strings, so callers must parse them before using them as numbers.
     */
    @SerializedName(value = "WEIGHT")
    private String weight;
    @SerializedName(value = "HEIGHT")
    private String height;
    @SerializedName(value = "LENGTH")
    private String length;
    // Car on array locations , max size is 4
    @SerializedName(value = "ISORIGININSPECTED")
    private boolean[] isOriginInspected = new boolean[4];
    /**
     * Destination inspection is one flag, unlike the origin flags, which are a boolean array.
     */
    @SerializedName(value = "ISDESTINATIONINSPECTED")
    private boolean isDestinationInspected;
    /**
     * Stored exactly as received, with no date parsing or time zone handling in this class.
     */
    @SerializedName(value = "INSPECTEDDATETIME")
    private String inspectedDateTime;
    /**
     * The day and hour window fields that follow are all raw strings, one per origin or
     * destination bound, with no check that from comes before to.
     */
    @SerializedName(value = "ORIGINFROMDAYS")
    private String originFromDays;
    @SerializedName(value = "DESTINATIONFROMDAYS")
    private String destinationFromDays;
    @SerializedName(value = "ORIGINTODAYS")
    private String originTodays;
    @SerializedName(value = "DESTINATIONTODAYS")
    private String destinationTodays;
    @SerializedName(value = "ORIGINPICKUPHOURSFROM")
    private String originPickUpHoursFrom;
    @SerializedName(value = "DESTINATIONPICKUPHOURSFROM")
    private String destinationPickUpHoursFrom;
    @SerializedName(value = "ORIGINPICKUPHOURSTO")
    private String originPickUpHoursTo;
    @SerializedName(value = "DESTINATIONPICKUPHOURSTO")
    private String destinationPickUpHoursTo;
    /**
     * The field and its accessors are spelled originDelvery, but the key is
     * ORIGINDELIVERYHOURSFROM; code elsewhere has to call the accessors by this spelling.
     */
    @SerializedName(value = "ORIGINDELIVERYHOURSFROM")
    private String originDelveryHoursFrom;
    @SerializedName(value = "DESTINATIONDELIVERYHOURSFROM")
    private String destinationDeliveryHoursFrom;
    @SerializedName(value = "ORIGINDELIVERYHOURSTO")
    private String originDeliveryHoursTo;
    @SerializedName(value = "DESTINATIONDELIVERYHOURSTO")
    private String destinationDeliveryHoursTo;

    /**
     * Four separate int fields, each bound to its own key and defaulting to 0 when the key is
     * absent.
     */
    @SerializedName(value = "DR_ASS1")
    private int drAss1;
    @SerializedName(value = "DR_ASS2")
    private int drAss2;
    @SerializedName(value = "DR_ASS3")
    private int drAss3;
    @SerializedName(value = "DR_ASS4")
    private int drAss4;
    /**
     * Nested objects stay null when their keys are missing. Java serialization of a Car holding a
     * non-null one needs that type to be Serializable too.
     */
    @SerializedName(value = "ORIGINPHOTOS")
    private CarPhotos originPhotos;
    @SerializedName(value = "DESTINATIONPHOTOS")
    private CarPhotos destinationPhotos;
    @SerializedName(value = "RATE_TYPE")
    private String rateType;
    /**
     * Position is an int, so a missing key reads as 0.
     */
    @SerializedName(value = "CARLOADPOSITION")
    private int carLoadPosition;
    @SerializedName(value = "LOADRECOMANDATION")
    private String loadRecomandation;
    @SerializedName(value = "LOADDIRECTION")
    private String loadDirection;
    /**
     * The explicit false is the same as the Java default; the initializer changes nothing.
     */
    @SerializedName(value = "IS_DAMAGEPHOTO_MANDATORY")
    private boolean isDamagePhotoRequired = false;
    /**
     * Damage details come in two separate objects, this one and the OEM one below, each filled
     * from its own key; nothing here keeps them consistent with isOem.
     */
    @SerializedName(value = "CARDAMAGEOBJECT")
    private CarNonOEM carDamageObject;
    @SerializedName(value = "CARDRINSP")
    private CarDRInspection carDrInsp;
    @SerializedName(value = "CARQUEST")
    private CarQuestions carQuest;
    @SerializedName(value = "CARDAMAGEOEMOBJECT")
    private CarOEM carOEMDamageDetails;
    @SerializedName(value = "OEMNOTES")
    private String oemNotes;

    /**
     * The accessors that follow only read or assign their field, with no validation, copying or
     * derived logic.
     */
    public String getOemNotes() {
        return oemNotes;
    }

    public void setOemNotes(String oemNotes) {
        this.oemNotes = oemNotes;
    }

    public boolean isOEMGatePass() {
        return isOEMGatePass;
    }

    /**
     * The parameter begins with a capital letter but is assigned straight to the isOEMGatePass
     * field.
     */
    public void setOEMGatePass(boolean OEMGatePass) {
        isOEMGatePass = OEMGatePass;
    }

    public boolean isDamagePhotoRequired() {
        return isDamagePhotoRequired;
    }

    public void setDamagePhotoRequired(boolean isDamagePhotoRequired) {
        this.isDamagePhotoRequired = isDamagePhotoRequired;
    }

    public CarOEM getCarOEMDamageDetails() {
        return carOEMDamageDetails;
    }

    public void setCarOEMDamageDetails(CarOEM carOEMDamageDetails) {
        this.carOEMDamageDetails = carOEMDamageDetails;
    }

    public int getDrAss1() {
        return drAss1;
    }

    public void setDrAss1(int drAss1) {
        this.drAss1 = drAss1;
    }

    public int getDrAss2() {
        return drAss2;
    }

    public void setDrAss2(int drAss2) {
        this.drAss2 = drAss2;
    }

    public int getDrAss3() {
        return drAss3;
    }

    public void setDrAss3(int drAss3) {
        this.drAss3 = drAss3;
    }

    public int getDrAss4() {
        return drAss4;
    }

    public void setDrAss4(int drAss4) {
        this.drAss4 = drAss4;
    }

    public String getRateType() {
        return rateType;
    }

    public void setRateType(String rateType) {
        this.rateType = rateType;
    }

    public int getCarLoadPosition() {
        return carLoadPosition;
    }

    public void setCarLoadPosition(int carLoadPosition) {
        this.carLoadPosition = carLoadPosition;
    }

    public String getLoadDirection() {
        return loadDirection;
    }

    public void setLoadDirection(String loadDirection) {
        this.loadDirection = loadDirection;
    }

    public int getImageInspectionLevel() {
        return imageInspectionLevel;
    }

    public void setImageInspectionLevel(int imageInspectionLevel) {
        this.imageInspectionLevel = imageInspectionLevel;
    }

    public String getOriginSpecialInstruction() {
        return originSpecialInstruction;
    }

    public void setOriginSpecialInstruction(String originSpecialInstruction) {
        this.originSpecialInstruction = originSpecialInstruction;
    }

    public String getDestinationSpecialInstruction() {
        return destinationSpecialInstruction;
    }

    public void setDestinationSpecialInstruction(
            String destinationSpecialInstruction) {
        this.destinationSpecialInstruction = destinationSpecialInstruction;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getVin() {
        return vin;
    }

    /**
     * Changing the VIN changes hashCode and equals, so a Car stored in a HashSet or used as a
     * HashMap key must not have its VIN changed while it is stored there, or lookups will stop
     * finding it.
     */
    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getLoadRecomandation() {
        return loadRecomandation;
    }

    public void setLoadRecomandation(String loadRecomandation) {
        this.loadRecomandation = loadRecomandation;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getMake() {
        return make;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getNoOfDoors() {
        return noOfDoors;
    }

    public void setNoOfDoors(String noOfDoors) {
        this.noOfDoors = noOfDoors;
    }

    public boolean isFleetCar() {
        return isFleetCar;
    }

    public void setFleetCar(boolean isFleetCar) {
        this.isFleetCar = isFleetCar;
    }

    public String getCommonId() {
        return commonId;
    }

    public void setCommonId(String commonId) {
        this.commonId = commonId;
    }

    /**
     * The replacement VIN has no part in equality; only vin is compared.
     */
    public String getNewVin() {
        return newVin;
    }

    public void setNewVin(String newVin) {
        this.newVin = newVin;
    }

    public CarDRInspection getCarDrInsp() {
        return carDrInsp;
    }

    public void setCarDrInsp(CarDRInspection carDrInsp) {
        this.carDrInsp = carDrInsp;
    }

    public CarPhotos getOriginPhotos() {
        return originPhotos;
    }

    public void setOriginPhotos(CarPhotos originPhotos) {
        this.originPhotos = originPhotos;
    }

    public CarPhotos getDestinationPhotos() {
        return destinationPhotos;
    }

    public void setDestinationPhotos(CarPhotos destinationPhotos) {
        this.destinationPhotos = destinationPhotos;
    }

    public String getCarRef() {
        return carRef;
    }

    public void setCarRef(String carRef) {
        this.carRef = carRef;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public double getPrice() {
        return price;
    }

    /**
     * Stores the value unchanged, including negative numbers or NaN.
     */
    public void setPrice(double price) {
        this.price = price;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public boolean isOem() {
        return isOem;
    }

    public void setOem(boolean isOem) {
        this.isOem = isOem;
    }

    public String getReMark() {
        return reMark;
    }

    public void setReMark(String reMark) {
        this.reMark = reMark;
    }

    public int getPickUp() {
        return pickUp;
    }

    public void setPickUp(int pickUp) {
        this.pickUp = pickUp;
    }

    public int getDeliver() {
        return deliver;
    }

    public void setDeliver(int deliver) {
        this.deliver = deliver;
    }

    public String getOriginInstruction() {
        return originInstruction;
    }

    public void setOriginInstruction(String originInstruction) {
        this.originInstruction = originInstruction;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getOriginName() {
        return originName;
    }

    public void setOriginName(String originName) {
        this.originName = originName;
    }

    public String getOriginRef() {
        return originRef;
    }

    public void setOriginRef(String originRef) {
        this.originRef = originRef;
    }

    public String getOriginRemark() {
        return originRemark;
    }

    public void setOriginRemark(String originRemark) {
        this.originRemark = originRemark;
    }

    public String getOriginAddress1() {
        return originAddress1;
    }

    public void setOriginAddress1(String originAddress1) {
        this.originAddress1 = originAddress1;
    }

    public String getOriginAddress2() {
        return originAddress2;
    }

    public void setOriginAddress2(String originAddress2) {
        this.originAddress2 = originAddress2;
    }

    public String getOriginCity() {
        return originCity;
    }

    public void setOriginCity(String originCity) {
        this.originCity = originCity;
    }

    public String getOriginState() {
        return originState;
    }

    public void setOriginState(String originState) {
        this.originState = originState;
    }

    public String getOriginZip() {
        return originZip;
    }

    public void setOriginZip(String originZip) {
        this.originZip = originZip;
    }

    public String getOriginTel() {
        return originTel;
    }

    public void setOriginTel(String originTel) {
        this.originTel = originTel;
    }

    public String getOriginContactName() {
        return originContactName;
    }

    public void setOriginContactName(String originContactName) {
        this.originContactName = originContactName;
    }

    public String getOriginContactPhone() {
        return originContactPhone;
    }

    public void setOriginContactPhone(String originContactPhone) {
        this.originContactPhone = originContactPhone;
    }

    public String getOriginLocationInstructions() {
        return originLocationInstructions;
    }

    public void setOriginLocationInstructions(String originLocationInstructions) {
        this.originLocationInstructions = originLocationInstructions;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    public String getDestinationRef() {
        return destinationRef;
    }

    public String getDestinationRemark() {
        return destinationRemark;
    }

    public void setDestinationRemark(String destinationRemark) {
        this.destinationRemark = destinationRemark;
    }

    public void setDestinationRef(String destinationRef) {
        this.destinationRef = destinationRef;
    }

    public String getDestinationAddress1() {
        return destinationAddress1;
    }

    public void setDestinationAddress1(String destinationAddress1) {
        this.destinationAddress1 = destinationAddress1;
    }

    public String getDestinationAddress2() {
        return destinationAddress2;
    }

    public void setDestinationAddress2(String destinationAddress2) {
        this.destinationAddress2 = destinationAddress2;
    }

    public String getDestinationCity() {
        return destinationCity;
    }

    public void setDestinationCity(String destinationCity) {
        this.destinationCity = destinationCity;
    }

    public String getDestinationState() {
        return destinationState;
    }

    public void setDestinationState(String destinationState) {
        this.destinationState = destinationState;
    }

    public String getDestinationZip() {
        return destinationZip;
    }

    public void setDestinationZip(String destinationZip) {
        this.destinationZip = destinationZip;
    }

    public String getDestinationTel() {
        return destinationTel;
    }

    public void setDestinationTel(String destinationTel) {
        this.destinationTel = destinationTel;
    }

    public String getDestinationContactName() {
        return destinationContactName;
    }

    public void setDestinationContactName(String destinationContactName) {
        this.destinationContactName = destinationContactName;
    }

    public String getDestinationContactPhone() {
        return destinationContactPhone;
    }

    public void setDestinationContactPhone(String destinationContactPhone) {
        this.destinationContactPhone = destinationContactPhone;
    }

    public String getDestinationLocationInstructions() {
        return destinationLocationInstructions;
    }

    public void setDestinationLocationInstructions(
            String destinationLocationInstructions) {
        this.destinationLocationInstructions = destinationLocationInstructions;
    }

    public CarQuestions getCarQuest() {
        return carQuest;
    }

    public void setCarQuest(CarQuestions carQuest) {
        this.carQuest = carQuest;
    }

    /**
     * The split number is an int kept as received.
     */
    public int getSplitNumber() {
        return splitNumber;
    }

    public void setSplitNumber(int splitNumber) {
        this.splitNumber = splitNumber;
    }

    /**
     * Returns the stored array itself, not a copy, so writes through the result change this car's
     * flags directly.
     */
    public boolean[] getIsOriginInspected() {
        return isOriginInspected;
    }

    /**
     * Stores the caller's array reference as given, so its length may differ from the four slots
     * set up by the initializer, and it may be null.
     */
    public void setIsOriginInspected(boolean[] isOriginInspected) {
        this.isOriginInspected = isOriginInspected;
    }

    /**
     * Boolean getter for a single flag, unlike getIsOriginInspected, which returns an array.
     */
    public boolean isDestinationInspected() {
        return isDestinationInspected;
    }

    public void setDestinationInspected(boolean isDestinationInspected) {
        this.isDestinationInspected = isDestinationInspected;
    }

    public boolean isAddedByDriver() {
        return isAddedByDriver;
    }

    public void setAddedByDriver(boolean isAddedByDriver) {
        this.isAddedByDriver = isAddedByDriver;
    }

    public boolean isToBeDropped() {
        return isToBeDropped;
    }

    public void setToBeDropped(boolean isToBeDropped) {
        this.isToBeDropped = isToBeDropped;
    }

    public boolean isScannedToLoadOrig() {
        return isScannedToLoadOrig;
    }

    public void setScannedToLoadOrig(boolean isScannedToLoadOrig) {
        this.isScannedToLoadOrig = isScannedToLoadOrig;
    }

    public boolean isScannedToLoadDest() {
        return isScannedToLoadDest;
    }

    public void setScannedToLoadDest(boolean isScannedToLoadDest) {
        this.isScannedToLoadDest = isScannedToLoadDest;
    }

    public boolean isDeliveredSubToInspection() {
        return isDeliveredSubToInspection;
    }

    public void setDeliveredSubToInspection(boolean isDeliveredSubToInspection) {
        this.isDeliveredSubToInspection = isDeliveredSubToInspection;
    }

    public CarNonOEM getCarDamageObject() {
        return carDamageObject;
    }

    public void setCarDamageObject(CarNonOEM carDamageObject) {
        this.carDamageObject = carDamageObject;
    }

    public String getOriginFromDays() {
        return originFromDays;
    }

    public void setOriginFromDays(String originFromDays) {
        this.originFromDays = originFromDays;
    }

    public String getDestinationFromDays() {
        return destinationFromDays;
    }

    public void setDestinationFromDays(String destinationFromDays) {
        this.destinationFromDays = destinationFromDays;
    }

    public String getOriginTodays() {
        return originTodays;
    }

    public void setOriginTodays(String originTodays) {
        this.originTodays = originTodays;
    }

    public String getDestinationTodays() {
        return destinationTodays;
    }

    public void setDestinationTodays(String destinationTodays) {
        this.destinationTodays = destinationTodays;
    }

    public String getOriginPickUpHoursFrom() {
        return originPickUpHoursFrom;
    }

    public void setOriginPickUpHoursFrom(String originPickUpHoursFrom) {
        this.originPickUpHoursFrom = originPickUpHoursFrom;
    }

    public String getDestinationPickUpHoursFrom() {
        return destinationPickUpHoursFrom;
    }

    public void setDestinationPickUpHoursFrom(String destinationPickUpHoursFrom) {
        this.destinationPickUpHoursFrom = destinationPickUpHoursFrom;
    }

    public String getOriginPickUpHoursTo() {
        return originPickUpHoursTo;
    }

    public void setOriginPickUpHoursTo(String originPickUpHoursTo) {
        this.originPickUpHoursTo = originPickUpHoursTo;
    }

    public String getDestinationPickUpHoursTo() {
        return destinationPickUpHoursTo;
    }

    public void setDestinationPickUpHoursTo(String destinationPickUpHoursTo) {
        this.destinationPickUpHoursTo = destinationPickUpHoursTo;
    }

    public String getOriginDelveryHoursFrom() {
        return originDelveryHoursFrom;
    }

    public void setOriginDelveryHoursFrom(String originDelveryHoursFrom) {
        this.originDelveryHoursFrom = originDelveryHoursFrom;
    }

    public String getDestinationDeliveryHoursFrom() {
        return destinationDeliveryHoursFrom;
    }

    public void setDestinationDeliveryHoursFrom(
            String destinationDeliveryHoursFrom) {
        this.destinationDeliveryHoursFrom = destinationDeliveryHoursFrom;
    }

    public String getOriginDeliveryHoursTo() {
        return originDeliveryHoursTo;
    }

    public void setOriginDeliveryHoursTo(String originDeliveryHoursTo) {
        this.originDeliveryHoursTo = originDeliveryHoursTo;
    }

    public String getDestinationDeliveryHoursTo() {
        return destinationDeliveryHoursTo;
    }

    public void setDestinationDeliveryHoursTo(String destinationDeliveryHoursTo) {
        this.destinationDeliveryHoursTo = destinationDeliveryHoursTo;
    }

    public String getInspectedDateTime() {
        return inspectedDateTime;
    }

    public void setInspectedDateTime(String inspectedDateTime) {
        this.inspectedDateTime = inspectedDateTime;
    }

    /**
     * Returns 3 unless the payload or a setter has provided another value.
     */
    public int getDamagePhotoMaxCount() {
        return damagePhotoMaxCount;
    }

    /**
     * No range check is made, so 0 or a negative count is stored as given.
     */
    public void setDamagePhotoMaxCount(int damagePhotoMaxCount) {
        this.damagePhotoMaxCount = damagePhotoMaxCount;
    }

    public String getBodyRef() {
        return bodyRef;
    }

    public void setBodyRef(String bodyRef) {
        this.bodyRef = bodyRef;
    }

    public String getShipWithDamages() {
        return shipWithDamages;
    }

    public void setShipWithDamages(String shipWithDamages) {
        this.shipWithDamages = shipWithDamages;
    }

    /**
     * Returned exactly as received from the VASCORDAMAGE key.
     */
    public String getVascorDamage() {
        return vascorDamage;
    }

    public void setVascorDamage(String vascorDamage) {
        this.vascorDamage = vascorDamage;
    }

    /**
     * This returns a value derived from the trimmed VIN, folded for case in the same way as
     * equals(). A null VIN hashes to 0.
     */
    @Override
    public int hashCode() {
        // Reads the VIN through the getter, the same way equals does, so a subclass that overrides
        // getVin changes both methods together.
        String key = getVin();
        // Every Car whose VIN is null falls into the same hash bucket.
        if (key == null)
            return 0;
        // Trimming matches the trim in equals, so " AB12 " and "AB12" give the same hash, as they
        // must when equals calls them equal.
        key = key.trim();
        // Uses the same 31-based rolling hash as String, applied to case-folded characters.
        int h = 0;
        for (int i = 0; i < key.length(); i++)
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(key.charAt(i)));
        // For long VINs the int arithmetic wraps on overflow, which is expected here; only
        // consistency with equals matters.
        return h;
    }

    @Override
    public boolean equals(Object o) {
        // Stays false unless the type check and the VIN comparison both pass.
        boolean result = false;
        // The instanceof test is false for null and passes for subclasses of Car as well.
        if (o != null && o instanceof Car) {
            Car car = (Car) o;
            // Compares only the trimmed VINs, ignoring case, so two records with different carId,
            // price or addresses but VINs "1abc " and "1ABC" are equal.
            if (car.getVin().trim()
                    .equalsIgnoreCase(this.getVin().trim()))
                result = true;
        }
        // The result is symmetric for two plain Car objects, since both sides are trimmed and
        // compared in the same way.
        return result;
    }


}
