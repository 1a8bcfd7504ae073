/*
 * Converts a SignalStrength snapshot into a 0-100 figure and maps TelephonyManager network-type
 * codes to short labels. The constructor keeps the snapshot it is given, and getSignalThreshold
 * reads only that, so each new reading needs a new instance. getNetworkTypeString is static and
 * needs no instance at all.
 */
package com.ralvarix;

import android.content.Context;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

/**
 * Mobile signal strength as a percentage, and the names of the mobile network types.
 */
public class SignalStrengthController {

    /**
     * The GSM reading uses this value when the strength is unknown; without the check it would be
     * clamped to 31 and reported as 100%.
     */
    private static final int GSM_SIGNAL_UNKNOWN = 99;
    /**
     * Top of the GSM ASU range, used as both the clamp and the divisor.
     */
    private static final int GSM_SIGNAL_MAX = 31;
    /**
     * Highest value getLevel returns, so level 4 maps to 100.
     */
    private static final int LEVEL_MAX = 4;

    private final SignalStrength mSignalStrength;

    public SignalStrengthController(Context context, SignalStrength signalStrength) {
        mSignalStrength = signalStrength;
    }

    /**
     * Percent of full strength: from the GSM ASU (0-31) when the radio reports one, else from the
     * platform's signal level (0-4).
     */
    public int getSignalThreshold() {
        // Read before the isGsm test; a negative or unknown value sends the method to the level
        // path instead.
        int asu = mSignalStrength.getGsmSignalStrength();
        if (mSignalStrength.isGsm() && asu >= 0 && asu != GSM_SIGNAL_UNKNOWN) {
            // Integer division truncates, e.g. ASU 20 gives 20*100/31 = 2000/31 = 64, and ASU 31
            // gives 100.
            return Math.min(asu, GSM_SIGNAL_MAX) * 100 / GSM_SIGNAL_MAX;
        }
        // E.g. level 3 gives 300/4 = 75, and level 0 gives 0.
        return mSignalStrength.getLevel() * 100 / LEVEL_MAX;
    }

    /**
     * Any code not listed below, including NETWORK_TYPE_UNKNOWN, yields "UNKNOWN".
     */
    public static String getNetworkTypeString(int networkType) {
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS: return "GPRS";
            case TelephonyManager.NETWORK_TYPE_EDGE: return "EDGE";
            case TelephonyManager.NETWORK_TYPE_UMTS: return "UMTS";
            case TelephonyManager.NETWORK_TYPE_CDMA: return "CDMA";
            case TelephonyManager.NETWORK_TYPE_EVDO_0: return "EVDO_0";
            case TelephonyManager.NETWORK_TYPE_EVDO_A: return "EVDO_A";
            case TelephonyManager.NETWORK_TYPE_1xRTT: return "1xRTT";
            case TelephonyManager.NETWORK_TYPE_HSDPA: return "HSDPA";
            case TelephonyManager.NETWORK_TYPE_HSUPA: return "HSUPA";
            case TelephonyManager.NETWORK_TYPE_HSPA: return "HSPA";
            case TelephonyManager.NETWORK_TYPE_IDEN: return "IDEN";
            case TelephonyManager.NETWORK_TYPE_EVDO_B: return "EVDO_B";
            case TelephonyManager.NETWORK_TYPE_LTE: return "LTE";
            case TelephonyManager.NETWORK_TYPE_EHRPD: return "EHRPD";
            case TelephonyManager.NETWORK_TYPE_HSPAP: return "HSPAP";
            case TelephonyManager.NETWORK_TYPE_GSM: return "GSM";
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA: return "TD_SCDMA";
            case TelephonyManager.NETWORK_TYPE_IWLAN: return "IWLAN";
            case TelephonyManager.NETWORK_TYPE_NR: return "NR";
            default: return "UNKNOWN";
        }
    }
}
