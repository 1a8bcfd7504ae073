/*
 * Holds fixed English message strings for an accident report, one prompt per text field, photo,
 * drawing or signature that can be left empty, plus the two status words Skip and Success. The
 * prompts fall into groups by prefix: vehicle and driver details, vehicle photos, witnesses,
 * accident data, investigation, medical treatment, and load details such as truck, trailer and
 * terminal. All are static final String literals, so they are compile-time constants whose text is
 * inlined into any class that uses them, and a change needs those classes recompiled.
 */
package com.ralvarix.constants;

public class AccidentConstants {

    /**
     * Status words matched as text; equals is case-sensitive, so skip or SUCCESS would not match
     * these values.
     */
    public static final String SKIP = "Skip";
    public static final String SUCCESS = "Success";

    public static final String ALL_FIELD_EMPTY = "Al field is empty. Please fill all values";
    public static final String DATE_FIELD_EMPTY = "Please enter accident date";
    /**
     * The suffix and the message number differ: ADDRESS1 carries the address 2 prompt and the
     * unsuffixed ADDRESS the address 1 prompt, and the two phone constants below follow the same
     * pattern.
     */
    public static final String VEHICLE_DRIVER_ADDRESS1_EMPTY = "Please enter driver address 2";
    public static final String VEHICLE_DRIVER_ADDRESS_EMPTY = "Please enter driver address 1";
    /**
     * Several constants share identical text, such as this one and WITNESSES_CITY_FIELD_EMPTY, the
     * driver and witness state and zip pairs, DATE_FIELD_EMPTY and ACCIDENT_DATA_DATE_EMPTY, and
     * VEHICLE_DRIVER_NAME_EMPTY and DRIVER_NAME_FIELD_EMPTY; equal literals are interned, so
     * comparing a message, even with ==, cannot tell which field it came from.
     */
    public static final String VEHICLE_DRIVER_CITY_EMPTY = "Please enter city";
    public static final String VEHICLE_DRIVER_STATE_EMPTY = "Please enter state";
    public static final String VEHICLE_DRIVER_ZIP_EMPTY = "Please enter zip";
    public static final String VEHICLE_PHONE_NO_EMPTY = "Please enter phone number 1";
    public static final String VEHICLE_PHONE_NO1_EMPTY = "Please enter phone number 2";
    public static final String VEHICLE_DRIVER_EMAIL_EMPTY = "Please enter email address";
    public static final String VEHICLE_DRIVER_NAME_EMPTY = "Please enter driver name";
    public static final String VEHICLE_LICENSE_STATE_EMPTY = "Please enter license state";
    public static final String VEHICLE_LICENSE_PLATE_EMPTY = "Please enter license number";
    public static final String VEHICLE_VIN_EMPTY = "Please enter vehicle vin";
    public static final String VEHICLE_MAKE_EMPTY = "Please enter vehicle make";
    public static final String VEHICLE_MODEL_EMPTY = "Please enter vehicle model";
    public static final String VEHICLE_YEAR_EMPTY = "Please enter vehicle year";
    public static final String VEHICLE_TYPE_EMPTY = "Please enter vehicle type";
    public static final String VEHICLE_OWNER_NAME_EMPTY = "Please enter owner name";
    public static final String VEHICLE_REG_ADDRESS_EMPTY = "Please enter owner address";
    public static final String VEHICLE_INSURANCE_NO_EMPTY = "Please enter insurance number";
    public static final String VEHICLE_POLICY_NO_EMPTY = "Please enter policy number";
    public static final String VEHICLE_LICENSE_EXP_DATE_EMPTY = "Please enter license expiry date";
    public static final String VEHICLE_MECHANICAL_DESCRIPTION_EMPTY = "Please enter mechanical description";
    /**
     * Photo prompts cover the four vehicle sides, front, right, left and rear, then three document
     * shots, and the driver image prompt asks for the license photo.
     */
    public static final String VEHICLE_FRONT_PHOTO_EMPTY = "Please take front side photo";
    public static final String VEHICLE_RIGHT_PHOTO_EMPTY = "Please take right side photo";
    public static final String VEHICLE_LEFT_PHOTO_EMPTY = "Please take left side photo";
    public static final String VEHICLE_REAR_PHOTO_EMPTY = "Please take rear side photo";
    public static final String VEHICLE_POLICY_NO_PHOTO_EMPTY = "Please take policy photo";
    public static final String VEHICLE_REG_ADDRESS_PHOTO_EMPTY = "Please take registration address photo";
    public static final String VEHICLE_DRIVER_ADDRESS_PHOTO_EMPTY = "Please take driver address photo";
    public static final String VEHICLE_DRIVER_IMAGE_EMPTY = "Please take driver license photo";
    /**
     * Witness prompts do not contain the word witness, so their text alone does not say which
     * section produced them.
     */
    public static final String WITNESSES_NAME_FIELD_EMPTY = "Please enter name";
    public static final String WITNESSES_ADDRESS_FIELD_EMPTY = "Please enter address";
    public static final String WITNESSES_CITY_FIELD_EMPTY = "Please enter city";
    public static final String WITNESSES_STATE_FIELD_EMPTY = "Please enter state";
    public static final String WITNESSES_ZIP_FIELD_EMPTY = "Please enter zip";
    public static final String WITNESSES_PHONE_NUMBER_FIELD_EMPTY = "Please phone number";
    public static final String ACCIDENT_DATA_TIME_EMPTY = "Please enter accident time";
    public static final String ACCIDENT_DATA_LANDMARK_EMPTY = "Please enter accident landmark";
    public static final String ACCIDENT_DATA_ADDRESS_EMPTY = "Please enter accident address";
    public static final String ACCIDENT_DATA_CITY_EMPTY = "Please enter accident city";
    public static final String ACCIDENT_DATA_STATE_EMPTY = "Please enter accident state";
    public static final String ACCIDENT_DATA_ZIP_EMPTY = "Please enter zip code";
    public static final String ACCIDENT_DATA_DATE_EMPTY = "Please enter accident date";
    public static final String ACCIDENT_DATA_ROADWAY_EMPTY = "Please enter accident roadway";
    public static final String ACCIDENT_DIAGRAM_EMPTY = "Please draw something about accident";
    /**
     * Ends with a trailing space that is part of the constant's value.
     */
    public static final String ACCIDENT_EMPTY_SIGNATURE = "Please Sign ";
    public static final String ACCIDENT_DESCRIPTION_EMPTY = "Please fill any accident description";
    public static final String ACCIDENT_IMAGE_EMPTY = "Please take accident images";
    /**
     * Investigation group: department, badge, officer, charge and persons cited or arrested; this
     * first constant is spelled ACIDENT and must be referenced with that spelling.
     */
    public static final String ACIDENT_INVESTIGATION_DEPARTMENT_EMPTY = "Please enter department";
    public static final String ACCIDENT_INVESTIGATION_BADGE_EMPTY = "Please enter badge";
    public static final String ACCIDENT_INVESTIGATION_OFFICER_EMPTY = "Please enter officer";
    public static final String ACCIDENT_INVESTIGATION_CHARGED_EMPTY = "Please enter charge";
    public static final String ACCIDENT_INVESTIGATION_ARRESTED_EMPTY = "Please enter List persons cited or arrested";
    public static final String ACCIDENT_DATA_NAME_EMPTY = "Please enter person name";
    public static final String ACCIDENT_DATA_MEDICAL_TREATMENT_EMPTY = "Please enter medical treatment";
    public static final String ACCIDENT_DATA_MEDICAL_TREATMENT_HE_SHE_EMPTY = "Please enter medical treatment place";
    /**
     * These two medical treatment prompts ask for front and rear scene photos rather than vehicle
     * sides.
     */
    public static final String ACCIDENT_DATA_MEDICAL_TREATMENT_FRONT_PHOTO_EMPTY = "Please take front scene photo";
    public static final String ACCIDENT_DATA_MEDICAL_TREATMENT_REAR_PHOTO_EMPTY = "Please take rear scene photo";
    /**
     * Load-level prompts for driver, location, trailer, truck or tractor and terminal; the truck
     * message keeps the slash in Truck/Tractor.
     */
    public static final String DRIVER_NAME_FIELD_EMPTY = "Please enter driver name";
    public static final String LOCATION_FIELD_EMPTY = "Please enter accident location";
    public static final String TRAILER_FIELD_EMPTY = "Please enter trailer number";
    public static final String TRUCK_FIELD_EMPTY = "Please enter Truck/Tractor number";
    public static final String TERMINAL_FIELD_EMPTY = "Please enter terminal";
}
