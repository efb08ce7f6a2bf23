/*
 * Contract for a source of serving-cell and device telephony data; DefaultTelephonyStatusMonitor
 * implements it and CellInfoUtils consumes it.
 */
package com.tallano.location.toolkit.telephony;

import android.content.Context;
import android.telephony.CellInfo;

import java.util.List;

public abstract interface TelephonyStatusMonitor {
    /**
     * getNetworkType reports these codes; CellInfoUtils builds a CDMA tower for 2, a GSM tower for
     * 1, and adds nothing for 0.
     */
    public static final int PHONE_TYPE_CDMA = 2;
    public static final int PHONE_TYPE_GSM = 1;
    public static final int PHONE_TYPE_NONE = 0;

    public abstract void clearState();

    public abstract List<CellInfo> getAllCellInfo(Context context);

    public abstract CdmaNetwork getCdmaNetwork();

    public abstract int getCellTowerSignalStrength();

    public abstract String getDeviceID();

    public abstract String getDeviceNumber();

    public abstract GsmNetwork getGsmNetwork();

    public abstract int getNetworkType();

    public abstract CellInfo getRegisteredCellInfo(Context context);

    public abstract boolean isNetworkLocationAllowed();

    public abstract boolean isOnCall();

    public abstract void startListen();

    public abstract void stop();
}
