/*
 * Tracks the device's serving cell through TelephonyManager and a phone-state listener. The
 * constructor, or the first cell-list call, obtains the manager and registers
 * PalPhoneStateListener. At most once a second, that listener's signal callback re-reads the
 * legacy cell location into the CDMA or GSM id fields and stores a signal strength. getCdmaNetwork
 * and getGsmNetwork read those fields and refresh them once they are 15 seconds old, while
 * getAllCellInfo and getRegisteredCellInfo query the manager's cell list directly. On the
 * emulator, fixed CDMA values replace device data.
 */
package com.tallano.location.toolkit.telephony;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;

import com.tallano.location.toolkit.util.Logger;

import java.util.LinkedList;
import java.util.List;

@SuppressLint("MissingPermission")
public class DefaultTelephonyStatusMonitor implements TelephonyStatusMonitor {
    private List<NeighboringCellInfo> neighboringCells = new LinkedList<NeighboringCellInfo>();
    private TelephonyManager telephonyManager = null;
    /**
     * The CDMA ids here and the GSM fields below stay 0 until a refresh stores data; a refresh
     * that finds no location sets them to -1.
     */
    private int baseStationId = 0;
    private int systemId = 0;
    private int networkId = 0;
    private int cellId = 0;
    private int lac = 0;
    private int mcc = 0;
    private int mnc = 0;
    /**
     * Written by the listener: dBm for CDMA, the GSM signal value for GSM, and -1 for any other
     * type.
     */
    private int signalStrength = 0;
    /**
     * Time of the last refreshCellState, shared by both network getters; its start value of 0
     * makes the first getter call refresh.
     */
    private long lastUpdateTime = 0l;
    private boolean emulator = false;
    private long lastSignalTime = 0l;
    private boolean inService = false;
    private PalPhoneStateListener phoneStateListener = new PalPhoneStateListener(this);
    /**
     * Shared object behind getInstance; objects built with the public constructor are separate
     * from it.
     */
    private static DefaultTelephonyStatusMonitor instance;

    public DefaultTelephonyStatusMonitor(Context context) {

        // Any exception, such as one from a null context, is swallowed, which leaves
        // telephonyManager null and the emulator flag as already set.
        try {
            if ("google_sdk".equals(Build.PRODUCT) || "sdk".equals(Build.PRODUCT)) {
                emulator = true;
            }
            this.initialize(context.getApplicationContext());
        } catch (Exception e) {
        }
    }

    @Override
    public void clearState() {
    }

    /**
     * The first context wins, and later arguments are ignored once the instance exists.
     */
    public static synchronized DefaultTelephonyStatusMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new DefaultTelephonyStatusMonitor(context);
        }
        return instance;
    }

    @Override
    public List<CellInfo> getAllCellInfo(Context context) {
        List<CellInfo> lists = null;
        try {
            if (Build.VERSION.SDK_INT >= 17) {
                if (telephonyManager == null) {
                    initialize(context.getApplicationContext());
                }

                // If the manager is still null, this throws inside the try, which is logged and
                // leads to a null return.
                lists = telephonyManager.getAllCellInfo();
            }
        } catch (Exception e) {
            Logger.e("WzException", Log.getStackTraceString(e));
        }
        if (lists == null) {
            return null;
        }
        // Moves the first registered cell to index 0 in the list the manager returned, e.g. [A,
        // B(registered), C] becomes [B, A, C]; without a registered cell the order is unchanged.
        CellInfo registerMChile = null;
        for (CellInfo cellInfo : lists) {
            if (Build.VERSION.SDK_INT >= 17) {
                if (cellInfo.isRegistered()) {
                    registerMChile = cellInfo;
                    break;
                }
            }
        }
        if (registerMChile != null) {
            lists.remove(registerMChile);
            lists.add(0, registerMChile);
        }
        return lists;
    }

    public CdmaNetwork getCdmaNetwork() {
        // return an example cell for emulator debugging
        if (emulator) {
            return new CdmaNetwork(2, 0x37, 0x1691, -87);
        }
        if (getNetworkType() == PHONE_TYPE_CDMA) {
            // The first call always refreshes because lastUpdateTime starts at 0; after that, data
            // younger than 15000 ms is reused.
            if (System.currentTimeMillis() - lastUpdateTime >= 15000l) {
                refreshCellState();
            }

            // All-zero ids mean no refresh has stored data, so null is returned. After a refresh
            // that found no location the ids are -1, and a CdmaNetwork of -1s is returned instead.
            if (systemId == 0 && networkId == 0 && baseStationId == 0) {
                return null;
            }
            // Reads the strength from the getInstance object, which differs from this one when
            // this one was built directly. If no instance exists yet, one is built with a null
            // context and ends up without a manager.
            signalStrength = getInstance(null).getCellTowerSignalStrength();
            return new CdmaNetwork(systemId, networkId, baseStationId, signalStrength);
        } else {
            return null;
        }
    }

    @Override
    public int getCellTowerSignalStrength() {
        return signalStrength;
    }

    @Override
    public String getDeviceID() {
        // Falls back to an empty string only when the call throws, including when no manager was
        // obtained.
        String ret = "";
        try {
            ret = telephonyManager.getDeviceId();
        } catch (Exception e) {
        }
        return ret;
    }

    @Override
    public String getDeviceNumber() {
        String ret = "";
        try {
            ret = telephonyManager.getLine1Number();
        } catch (Exception e) {
        }
        return ret;
    }

    @Override
    public GsmNetwork getGsmNetwork() {

        if (getNetworkType() == PHONE_TYPE_GSM) {
            if (System.currentTimeMillis() - lastUpdateTime >= 15000l) {
                refreshCellState();
            }
            // Same zero and -1 rules as getCdmaNetwork, applied over all four GSM fields.
            if (mcc == 0 && mnc == 0 && lac == 0 && cellId == 0) {
                return null;
            }
            signalStrength = getInstance(null).getCellTowerSignalStrength();
            return new GsmNetwork(mcc, mnc, lac, cellId, signalStrength);
        } else {
            return null;
        }
    }

    @Override
    public int getNetworkType() {

        // report a CDMA network when running on the emulator
        if (emulator) {
            return PHONE_TYPE_CDMA;
        }
        // The type comes from the class of the legacy cell location. A GSM or CDMA location class
        // maps to its constant, and a missing manager, an exception or any other location gives
        // PHONE_TYPE_NONE.
        TelephonyManager tmp = telephonyManager;
        if (tmp != null) {
            CellLocation cellLocation = null;
            try {
                cellLocation = tmp.getCellLocation();
            } catch (Exception e) {
            }
            if (cellLocation != null) {
                if (GsmCellLocation.class.isInstance(cellLocation)) {
                    return PHONE_TYPE_GSM;
                }
                if (CdmaCellLocation.class.isInstance(cellLocation)) {
                    return PHONE_TYPE_CDMA;
                }
            }
        }

        return PHONE_TYPE_NONE;
    }

    @Override
    public CellInfo getRegisteredCellInfo(Context context) {
        // Returns the first registered cell in the manager's list; failures are swallowed without
        // logging and, like finding no registered cell, give null.
        List<CellInfo> lists = null;
        try {
            if (Build.VERSION.SDK_INT >= 17) {
                if (telephonyManager == null) {
                    initialize(context.getApplicationContext());
                }

                lists = telephonyManager.getAllCellInfo();
            }
        } catch (Exception e) {
        }

        if (lists == null) {
            return null;
        }

        for (CellInfo cellInfo : lists) {
            if (Build.VERSION.SDK_INT >= 17) {
                if (cellInfo.isRegistered()) {
                    return cellInfo;
                }
            }
        }
        return null;
    }

    public int getSignalStrength() {
        return this.signalStrength;
    }

    public boolean isNetworkLocationAllowed() {
        return true;
    }

    @Override
    public boolean isOnCall() {
        // Precondition: the manager must already be obtained, since this call is not guarded.
        return telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE;
    }

    public void registerTelePhone() {
        TelephonyManager tmp = telephonyManager;
        if (tmp != null) {
            PalPhoneStateListener tpl = phoneStateListener;
            if (tpl != null) {
                // Subscribes only to signal-strength and service-state changes; the signal
                // callback keeps the cached cell ids current.
                tmp.listen(tpl, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS | PhoneStateListener.LISTEN_SERVICE_STATE);
            }
        }
    }

    @Override
    public void startListen() {
        registerTelePhone();
    }

    @Override
    public synchronized void stop() {
        TelephonyManager tmp = telephonyManager;
        if (tmp != null) {
            PalPhoneStateListener tpl = phoneStateListener;
            if (tpl != null) {
                // LISTEN_NONE unsubscribes the listener, and the listener keeps its outer
                // reference.
                tmp.listen(tpl, PhoneStateListener.LISTEN_NONE);
            }
        }
    }

    private void initialize(Context context) {
        // Runs only while no manager is held, so this path registers the listener once.
        if (telephonyManager == null) {
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            this.registerTelePhone();
        }
    }

    private void refreshCellState() {
        // Without a manager, or on the emulator, nothing happens and lastUpdateTime stays
        // unchanged, so the getters retry on each call.
        if (telephonyManager != null && !emulator) {
            int phoneType = getNetworkType();
            switch (phoneType) {
                case PHONE_TYPE_CDMA:
                    // The cast relies on getNetworkType having just seen a CdmaCellLocation.
                    CdmaCellLocation cdmaLocation = (CdmaCellLocation) telephonyManager.getCellLocation();
                    if (cdmaLocation != null) {
                        baseStationId = cdmaLocation.getBaseStationId();
                        systemId = cdmaLocation.getSystemId();
                        networkId = cdmaLocation.getNetworkId();
                    } else {
                        baseStationId = -1;
                        systemId = -1;
                        networkId = -1;
                    }
                    break;
                case PHONE_TYPE_GSM:
                    GsmCellLocation gsmLocation = null;
                    try {
                        gsmLocation = (GsmCellLocation) telephonyManager.getCellLocation();
                    } catch (Exception e) {
                    }

                    if (gsmLocation != null) {
                        cellId = gsmLocation.getCid();
                        lac = gsmLocation.getLac();
                        // The operator string is split into three MCC digits and the remaining MNC
                        // digits, e.g. "12345" gives mcc 123 and mnc 45; a parse failure keeps the
                        // previous mcc and mnc.
                        String networkOperator = telephonyManager.getNetworkOperator();
                        if (networkOperator != null && networkOperator.length() > 0) {
                            try {
                                mcc = Integer.parseInt(networkOperator.substring(0, 3));
                                mnc = Integer.parseInt(networkOperator.substring(3));
                            } catch (NumberFormatException e) {
                            }
                        }
                    } else {
                        cellId = -1;
                        lac = -1;
                        mcc = -1;
                        mnc = -1;
                    }
                    break;
            }
            // Stamped for every network type, including PHONE_TYPE_NONE.
            lastUpdateTime = System.currentTimeMillis();
        }
    }

    public static class PalPhoneStateListener extends PhoneStateListener {
        /**
         * Back-reference to the monitor whose fields the callbacks write; destroy clears it so
         * that later signal callbacks return early.
         */
        public DefaultTelephonyStatusMonitor outer = null;

        public PalPhoneStateListener(DefaultTelephonyStatusMonitor outer) {
            this.outer = outer;
        }

        public void destroy() {
            this.outer = null;
        }

        @Override
        public void onServiceStateChanged(ServiceState serviceState) {
            outer.inService = (serviceState.getState() == ServiceState.STATE_IN_SERVICE);
        }

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            synchronized (this) {
                if (outer == null) {
                    return;
                }
                try {
                    long now = System.currentTimeMillis();
                    // throttle updates to at most one per second
                    if (now - outer.lastSignalTime > 1000l) {
                        // Example: callbacks at 5000 ms and 6200 ms are accepted, while one at
                        // 5800 ms is dropped because only 800 ms had passed.
                        outer.lastSignalTime = now;

                        // Refreshing here also resets lastUpdateTime, so while signals keep
                        // arriving the getters seldom refresh on their own.
                        outer.refreshCellState();

                        super.onSignalStrengthsChanged(signalStrength);
                        if (outer.getNetworkType() == PHONE_TYPE_CDMA) {
                            outer.signalStrength = signalStrength.getCdmaDbm();
                        } else if (outer.getNetworkType() == PHONE_TYPE_GSM) {
                            // This is the GSM signal value rather than dBm, so the unit of
                            // signalStrength depends on the network type.
                            outer.signalStrength = signalStrength.getGsmSignalStrength();
                        } else {
                            outer.signalStrength = -1;
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
