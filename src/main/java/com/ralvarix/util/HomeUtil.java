/*
 * Static helpers that build the assignment request and write an XML upload manifest for whichever
 * crash, screenshot and app-log files exist. They also keep the app version and four
 * reference-data version numbers in one private SharedPreferences file. Objects can be saved,
 * loaded and deleted as serialized files in app-private storage. updateOemVersionInfoDetails
 * copies the versions from downloaded details through the update* setters, and
 * updateReqOemDataDetails fills the gaps in a new model from the previous one.
 * getMotivationalMessage cycles through a string array using an index that Utility stores.
 */
package com.ralvarix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.ralvarix.R;
import com.ralvarix.datamodel.OEMModel;
import com.ralvarix.requestmodel.AssignmentDetailsRequest;
import com.ralvarix.requestmodel.AssignmentDetailsRequestPOJO;
import com.ralvarix.requestmodel.XmlConfigFormatter;
import com.ralvarix.requestmodel.XmlConfigReq;
import com.ralvarix.responsemodel.OEMDataDetails;
import com.tallania.log.LogUtilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class HomeUtil {
    public static AssignmentDetailsRequestPOJO getAssignmentDetailsRequestPojo(String driverRef, String type) {
        AssignmentDetailsRequestPOJO assignmentDetailsRequestPOJO = new AssignmentDetailsRequestPOJO();
        AssignmentDetailsRequest assignmentDetailsRequest = new AssignmentDetailsRequest();
        assignmentDetailsRequest.setDriverRef(driverRef);
        assignmentDetailsRequest.setType(type);
        assignmentDetailsRequestPOJO.setGetAssignment(assignmentDetailsRequest);
        return assignmentDetailsRequestPOJO;
    }

    public static boolean createXmlFile(String driverName) {
        boolean isNeedUploadZip = false;
        // A null or empty name returns false at once, without checking any file or writing XML.
        if (driverName == null || driverName.isEmpty()) return isNeedUploadZip;
        XmlConfigFormatter configFormatter = new XmlConfigFormatter();
        List<XmlConfigReq> reqs = new ArrayList<>();
        File crashFile = new File(LogUtilities.getSDCardPathToSaveCrash() + File.separator + driverName);
        if (crashFile.exists()) {
            // split takes a regular expression, so the dot matches any character. For
            // "driver1.txt" the first piece is "driver1".
            reqs.add(getConfigReq("LOGFILE", "text/plain", driverName.split(".txt")[0]));
            isNeedUploadZip = true;
        }
        File screenshotFile = new File(LogUtilities.getSDCardPathToSaveCrash() + File.separator + "screenshot.txt");
        if (screenshotFile.exists()) {
            reqs.add(getConfigReq("SCREENSHOTS", "zip", "screenshot"));
            isNeedUploadZip = true;
        }
        File patlogFile = new File(LogUtilities.getSDCardPathToSaveCrash() + File.separator + "patlog.txt");
        // Unlike the crash and screenshot files, the app log also has to be non-empty before it is
        // listed.
        if (patlogFile.exists() && patlogFile.length() > 0) {
            isNeedUploadZip = true;
            reqs.add(getConfigReq("APPLOGFILE", "text/plain", "patlog"));
        }
        // The manifest is written only when at least one file was found. When nothing was found,
        // the method returns false and no XML is produced.
        if (isNeedUploadZip) {
            configFormatter.writeXml(reqs);
        }
        return isNeedUploadZip;
    }

    private static XmlConfigReq getConfigReq(String configName, String type, String fileName) {
        XmlConfigReq configReq = new XmlConfigReq();
        configReq.setConfigName(configName);
        configReq.setConfigType(type);
        configReq.setFileName(fileName);
        return configReq;
    }

    public static String getAppVersion(Context mContext) {
        // Every version getter and setter below uses this same preferences file, named by a
        // resource string. When the key is absent, the app version defaults to "0.0" and the float
        // versions default to 0.0f.
        SharedPreferences localStorage = mContext.getSharedPreferences(mContext.getResources().getString(R.string.local_storage_file_identifier_key), Context.MODE_PRIVATE);
        return localStorage.getString(mContext.getResources().getString(R.string.app_version_key),
                "0.0");
    }
    public static void updateAppVersion(Context mContext, String appVersion) {
        SharedPreferences localStorage = mContext.getSharedPreferences(mContext.getResources().getString(R.string.local_storage_file_identifier_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = localStorage.edit();
        editor.putString(mContext.getResources().getString(R.string.app_version_key), appVersion);
        // commit() writes synchronously; its boolean result is ignored here and in the other
        // setters.
        editor.commit();
    }
    public static float getCarTypeViewVersion(Context mContext) {
        SharedPreferences localStorage = mContext.getSharedPreferences(mContext.getResources().getString(R.string.local_storage_file_identifier_key), Context.MODE_PRIVATE);
        return localStorage.getFloat(mContext.getResources().getString(R.string.oem_cartype_view_version_key),
                0.0f);
    }

    public static void updateCarTypeViewVersion(Context mContext, float oemCarTypeViewVersion) {
        SharedPreferences localStorage = mContext.getSharedPreferences(mContext.getResources().getString(R.string.local_storage_file_identifier_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = localStorage.edit();
        editor.putFloat(mContext.getResources().getString(R.string.oem_cartype_view_version_key)
                , oemCarTypeViewVersion);
        editor.commit();
    }
    public static float getCarTypeVersion(Context mContext) {
        SharedPreferences localStorage = mContext.getSharedPreferences(mContext.getResources().getString(R.string.local_storage_file_identifier_key), Context.MODE_PRIVATE);
        return localStorage.getFloat(mContext.getResources().getString(R.string.cartype_version_key),
                0.0f);
    }
    public static void updateCarTypeVersion(Context mContext, float oemCarTypeVersion) {
        SharedPreferences localStorage = mContext.getSharedPreferences(mContext.getResources().getString(R.string.local_storage_file_identifier_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = localStorage.edit();
        editor.putFloat(mContext.getResources().getString(R.string.cartype_version_key)
                , oemCarTypeVersion);
        editor.commit();
    }
    public static float getDamageTypeVersion(Context mContext) {
        SharedPreferences localStorage = mContext.getSharedPreferences(mContext.getResources().getString(R.string.local_storage_file_identifier_key), Context.MODE_PRIVATE);
        return localStorage.getFloat(mContext.getResources().getString(R.string.oem_damage_type_version_key),
                0.0f);
    }
    public static void updateDamageTypeVersion(Context mContext, float oemDamageTypeViewVersion) {
        SharedPreferences localStorage = mContext.getSharedPreferences(mContext.getResources().getString(R.string.local_storage_file_identifier_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = localStorage.edit();
        editor.putFloat(mContext.getResources().getString(R.string.oem_damage_type_version_key)
                , oemDamageTypeViewVersion);
        editor.commit();
    }
    public static float getDamageSeverityVersion(Context mContext) {
        SharedPreferences localStorage = mContext.getSharedPreferences(mContext.getResources().getString(R.string.local_storage_file_identifier_key), Context.MODE_PRIVATE);
        return localStorage.getFloat(mContext.getResources().getString(R.string.oem_damage_severity_version_key),
                0.0f);
    }
    public static void updateDamageSeverityVersion(Context mContext, float oemDamageSeverityVersion) {
        SharedPreferences localStorage = mContext.getSharedPreferences(mContext.getResources().getString(R.string.local_storage_file_identifier_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = localStorage.edit();
        editor.putFloat(mContext.getResources().getString(R.string.oem_damage_severity_version_key)
                , oemDamageSeverityVersion);
        editor.commit();
    }

    public static void updateOEMDetails(Context mContext, String filename,Object content) {
        try {
            // The old file is deleted before writing. Because IO exceptions are swallowed, a
            // failed write leaves no file, and a later getOEMDetails then returns null.
            boolean value = mContext.deleteFile(filename);
            MLog.e("","value "+value);
            FileOutputStream fos = mContext.openFileOutput(filename, Context.MODE_PRIVATE);
            // content must be Serializable. If it is not, writeObject throws
            // NotSerializableException, an IOException that the catch below absorbs.
            ObjectOutputStream objectWriter = new ObjectOutputStream(fos);
            objectWriter.writeObject(content);
            objectWriter.flush();
            objectWriter.close();
            fos.close();
        } catch (FileNotFoundException fnf) {
        } catch (IOException e) {
        }
    }

    /**
     * Returns null when the file is missing, unreadable or holds an unknown class. Otherwise it
     * returns the stored object, which the caller must cast.
     */
    public static Object getOEMDetails(Context mContext,String filename) {
        Object oemObj = null;
        try {
            FileInputStream fis = mContext.openFileInput(filename);
            ObjectInputStream objectReader = new ObjectInputStream(fis);
            oemObj =  objectReader.readObject();
            objectReader.close();
            fis.close();
        } catch (FileNotFoundException e) {
        } catch (IOException | ClassNotFoundException e) {
        }
        return oemObj;
    }

    public static void deleteOEMDetails(Context mContext, String filename) {
        // getFileStreamPath resolves the name inside the app's private files directory. The result
        // of delete() is ignored, so a missing file is not an error.
        File file = mContext.getFileStreamPath(filename);
        if(file != null) {
            file.delete();
        }
    }

    /**
     * A null details object changes nothing. Each category version is written only when its
     * section is present, so absent sections keep their previously stored version.
     */
    public static void updateOemVersionInfoDetails(Context mContext, OEMDataDetails oemDataDetails) {
        if(oemDataDetails != null)
        {
            if(oemDataDetails.getCarTypeDetails() != null)
                updateCarTypeVersion(mContext,oemDataDetails.getCarTypeDetails().getCarTypeDetailsVersion());
            if(oemDataDetails.getOemCarTypeViewDetails() != null)
                updateCarTypeViewVersion(mContext, oemDataDetails.getOemCarTypeViewDetails().getOemCarTypeViewVersion());
            if(oemDataDetails.getOemDamageSeverityDetails() != null)
                updateDamageSeverityVersion(mContext,oemDataDetails.getOemDamageSeverityDetails().getOemDamageSeverityTypeVersion());
            if(oemDataDetails.getDamageTypeDetails() != null)
                updateDamageTypeVersion(mContext,oemDataDetails.getDamageTypeDetails().getDamageTypeDetailsVersion());

            // The app version is stored only when details were supplied, at the same time as the
            // category versions.
            updateAppVersion(mContext, Utility.checkVersionInfo(mContext));
        }
    }

    /**
     * Only fields that are null in the new model are copied from oldData. oldData must therefore
     * be non-null whenever any of those fields is null, or a NullPointerException follows.
     */
    public static void updateReqOemDataDetails(OEMModel oldData, OEMModel oemDataModel) {
        if(oemDataModel != null)
        {
            if(oemDataModel.getOemCarTypeViewHolder() == null)
            {
                oemDataModel.setOemCarTypeViewHolder(oldData.getOemCarTypeViewHolder());
            }
            if(oemDataModel.getOemCarTypeInfo() == null)
            {
                oemDataModel.setOemCarTypeInfo(oldData.getOemCarTypeInfo());
            }
            if(oemDataModel.getOemCarViewInfo() == null)
            {
                oemDataModel.setOemCarViewInfo(oldData.getOemCarViewInfo());
            }
            if(oemDataModel.getOemDamageTypeInfo() == null)
            {
                oemDataModel.setOemDamageTypeInfo(oldData.getOemDamageTypeInfo());
            }
            if(oemDataModel.getOemDamageSeverityInfo() == null)
            {
                oemDataModel.setOemDamageSeverityInfo(oldData.getOemDamageSeverityInfo());
            }
            // The default car code and type are copied together, but only on the code's nullness.
            // A non-null code with a null type keeps the null type.
            if(oemDataModel.getDefaultCarCode() == null)
            {
                oemDataModel.setDefaultCarCode(oldData.getDefaultCarCode());
                oemDataModel.setDefaultCarType(oldData.getDefaultCarType());
            }
        }
    }
    public static String getMotivationalMessage(Context mContext)
    {
        String []motivationalArray = mContext.getResources().getStringArray(R.array.motivational_messages);
        int motivationalLength = motivationalArray.length;
        int index = Utility.getRandomMesgIndex(mContext);
        Log.d("mov", "motivational msg :" + index);
       // An out-of-range stored index falls back to the first message.
       if(index < 0)
           index = 0;
        else if (index >= motivationalLength)
            index = 0;
        String movtivationalMsg = motivationalArray[index];
        // The index after the one shown is stored. With 3 messages, a stored 2 shows item 2 and
        // saves 3; the next call sees 3 ≥ 3 and restarts at 0.
        Utility.updateRandomMesgIndex(mContext, ++index);
        return movtivationalMsg;
    }

}
