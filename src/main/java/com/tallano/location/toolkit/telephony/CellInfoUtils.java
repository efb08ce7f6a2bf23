/*
 * Converts Android cell observations into CellInfo2 tower records. toCellTower maps one platform
 * CellInfo according to its radio type. Both getAllCellInfo overloads pass every cell through it,
 * drop entries without usable identifiers and return the rest. The monitor-based overload also
 * appends one tower that applyNetworkState builds from the TelephonyStatusMonitor's legacy GSM or
 * CDMA data. getCellTower converts only the registered cell, and no state is kept between calls.
 */
package com.tallano.location.toolkit.telephony;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityNr;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.tallano.location.toolkit.model.CellInfo2;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("MissingPermission")
public final class CellInfoUtils {

    /**
     * Always returns a new CellInfo2. A null input or an unrecognised cell type leaves CellInfo2's
     * default field values, and on SDK 18 or lower the record is returned unfilled.
     */
    private static CellInfo2 toCellTower(CellInfo cellInfo) {
        CellInfo2 cellTower = new CellInfo2();
        if (Build.VERSION.SDK_INT <= 18) {
            return cellTower;
        }

        if (cellInfo != null) {
            if (cellInfo instanceof CellInfoGsm) {
                cellTower.radioType = "gsm";

                CellIdentityGsm identityGsm = ((CellInfoGsm) cellInfo).getCellIdentity();


                CellSignalStrengthGsm signalStrengthGsm = ((CellInfoGsm) cellInfo).getCellSignalStrength();
                // Every branch stores dBm, so towers of different radio types share one strength
                // scale.
                cellTower.signalStrength = signalStrengthGsm.getDbm();


                cellTower.mcc = identityGsm.getMcc();
                cellTower.mnc = identityGsm.getMnc();


                cellTower.lac = identityGsm.getLac();
                cellTower.cid = identityGsm.getCid();
            } else if (cellInfo instanceof CellInfoLte) {
                cellTower.radioType = "lte";

                CellIdentityLte identityLte = ((CellInfoLte) cellInfo).getCellIdentity();


                CellSignalStrengthLte signalStrengthLte = ((CellInfoLte) cellInfo).getCellSignalStrength();
                cellTower.signalStrength = signalStrengthLte.getDbm();
                cellTower.mcc = identityLte.getMcc();
                cellTower.mnc = identityLte.getMnc();


                // The LTE tracking area code goes into the lac slot and the cell identity into
                // cid, so consumers read them like GSM LAC and CID.
                cellTower.lac = identityLte.getTac();
                cellTower.cid = identityLte.getCi();
            } else if (cellInfo instanceof CellInfoCdma) {
                cellTower.radioType = "cdma";
                CellSignalStrengthCdma signalStrengthCdma = ((CellInfoCdma) cellInfo).getCellSignalStrength();
                cellTower.signalStrength = signalStrengthCdma.getDbm();
                CellIdentityCdma identityCdma = ((CellInfoCdma) cellInfo).getCellIdentity();

                // No MCC is read for CDMA: the system id fills mnc, the network id fills lac, the
                // base-station id fills cid, and mcc keeps its default.
                cellTower.mnc = identityCdma.getSystemId();
                cellTower.lac = identityCdma.getNetworkId();
                cellTower.cid = identityCdma.getBasestationId();
            } else if (Build.VERSION.SDK_INT >= 18) {
                if (cellInfo instanceof CellInfoWcdma) {
                    cellTower.radioType = "wcdma";
                    CellInfoWcdma wcdma = (CellInfoWcdma) cellInfo;
                    CellSignalStrengthWcdma wcdmaStrength = wcdma.getCellSignalStrength();
                    cellTower.signalStrength = wcdmaStrength.getDbm();
                    CellIdentityWcdma wcdmaIdentity = wcdma.getCellIdentity();
                    cellTower.mcc = wcdmaIdentity.getMcc();
                    cellTower.mnc = wcdmaIdentity.getMnc();
                    cellTower.lac = wcdmaIdentity.getLac();
                    cellTower.cid = wcdmaIdentity.getCid();
                } else if (Build.VERSION.SDK_INT >= 29) {
                    if (cellInfo instanceof CellInfoNr) {
                        cellTower.radioType = "Nr";
                        CellInfoNr cellInfoNr = (CellInfoNr) cellInfo;
                        cellTower.signalStrength = cellInfoNr.getCellSignalStrength().getDbm();
                        CellIdentityNr identityNr = (CellIdentityNr) cellInfoNr.getCellIdentity();
                        // NR exposes MCC and MNC only as strings; a null or empty string becomes
                        // 0, and any other value is parsed as a decimal long, so a non-numeric
                        // string would throw NumberFormatException.
                        cellTower.mnc = TextUtils.isEmpty(identityNr.getMncString()) ? 0L : Long.valueOf(identityNr.getMncString());
                        cellTower.mcc = TextUtils.isEmpty(identityNr.getMccString()) ? 0L : Long.valueOf(identityNr.getMccString());
                        // The NR cell identity goes into cid and the tracking area code into lac,
                        // as in the LTE branch.
                        cellTower.cid = identityNr.getNci();
                        cellTower.lac = identityNr.getTac();
                    }
                } else {
                    // Logged only for an unmatched type below SDK 29; from SDK 29 an unmatched
                    // type falls through without a log.
                    Log.i("TAG_SIMI", "cell not type");
                }
            }
        }

        return cellTower;
    }

    /**
     * With DefaultTelephonyStatusMonitor, the registered cell comes first in the input list, so it
     * also leads the result when it passes the filter.
     */
    public static List<CellInfo2> getAllCellInfo(Context ctx, TelephonyStatusMonitor telephonyStatusMonitor) {
        List<CellInfo2> towerList = new ArrayList<CellInfo2>();
        List<CellInfo> cellInfos = telephonyStatusMonitor.getAllCellInfo(ctx);
        if (cellInfos != null && cellInfos.size() > 0) {
            for (CellInfo cellInfoWrapper : cellInfos) {
                CellInfo2 cellTower = toCellTower(cellInfoWrapper);
                if (cellTower == null) {
                    continue;
                }
                // Integer.MAX_VALUE is the platform marker for an unavailable field. A tower is
                // kept only when mcc, mnc and cid are known, cid is non-zero, at least one of mcc,
                // mnc and lac is non-zero, and no equal tower (by CellInfo2's equals) is already
                // listed. Example: a cell with cid 0 is dropped whatever its other fields.
                if (cellTower.mcc != Integer.MAX_VALUE && cellTower.mnc != Integer.MAX_VALUE) {
                    if (cellTower.cid != 0 && cellTower.cid != Integer.MAX_VALUE) {
                        if ((cellTower.mcc != 0 || cellTower.mnc != 0 || cellTower.lac != 0) && !towerList.contains(cellTower)) {
                            towerList.add(cellTower);
                        }
                    }
                }
            }
        }

        // The legacy tower is appended after the filtered cells without those checks, including
        // the duplicate check. It is skipped when radioType is still null or empty, or holds the
        // text null.
        CellInfo2 cellTower = new CellInfo2();
        applyNetworkState(telephonyStatusMonitor, cellTower);
        if (!TextUtils.isEmpty(cellTower.radioType) && !"null".equals(cellTower.radioType)) {
            towerList.add(cellTower);
        }
        return towerList;
    }

    /**
     * When the monitor finds no registered cell, the result is a CellInfo2 with default fields
     * rather than null.
     */
    public static CellInfo2 getCellTower(Context ctx, TelephonyStatusMonitor telephonyStatusMonitor) {
        return toCellTower(telephonyStatusMonitor.getRegisteredCellInfo(ctx));
    }

    /**
     * Variant that takes a caller-held TelephonyManager: it applies the same unavailable and
     * zero-cid filter, but it has no mcc/mnc/lac zero check, no duplicate check and no
     * legacy-state fill.
     */
    @TargetApi(17)
    public static List<CellInfo2> getAllCellInfo(TelephonyManager tm) {
        List<CellInfo2> towerList = new ArrayList<CellInfo2>();
        List<CellInfo> cellInfos = tm.getAllCellInfo();
        if (cellInfos != null && cellInfos.size() > 0) {
            for (CellInfo cellInfo : cellInfos) {
                CellInfo2 cellTower = toCellTower((CellInfo) cellInfo);
                if (cellTower != null) {
                    if (cellTower.mcc != Integer.MAX_VALUE && cellTower.mnc != Integer.MAX_VALUE) {
                        if (cellTower.cid != 0 && cellTower.cid != Integer.MAX_VALUE) {
                            towerList.add(cellTower);
                        }
                    }
                }
            }
        }

        CellInfo2 cellTower = new CellInfo2();
        if (!TextUtils.isEmpty(cellTower.radioType) && !"null".equals(cellTower.radioType)) {
            towerList.add(cellTower);
        }
        return towerList;
    }


    /**
     * Fills cellTower in place from the monitor's network type. Any other type, or a null network
     * object, leaves cellTower unchanged. CDMA data is stored with mcc fixed at 0x1cc, the SID as
     * mnc, the NID as lac and the base-station id as cid.
     */
    private static void applyNetworkState(TelephonyStatusMonitor telephonyStatusMonitor, CellInfo2 cellTower) {
        int phoneType = telephonyStatusMonitor.getNetworkType();
        if (phoneType == TelephonyStatusMonitor.PHONE_TYPE_CDMA) {
            final CdmaNetwork cdmaNetwork = telephonyStatusMonitor.getCdmaNetwork();
            if (cdmaNetwork != null) {
                cellTower.radioType = "cdma";
                cellTower.signalStrength = cdmaNetwork.getSignalStrength();
                cellTower.mcc = 0x1cc;
                cellTower.mnc = cdmaNetwork.getSID();
                cellTower.lac = cdmaNetwork.getNID();
                cellTower.cid = cdmaNetwork.getCellID();
            }
        } else if (phoneType == TelephonyStatusMonitor.PHONE_TYPE_GSM) {
            final GsmNetwork gsmNetwork = telephonyStatusMonitor.getGsmNetwork();
            if (gsmNetwork != null) {
                cellTower.radioType = "gsm";
                cellTower.signalStrength = gsmNetwork.getSignalStrength();
                cellTower.mcc = gsmNetwork.getMCC();
                cellTower.mnc = gsmNetwork.getMNC();
                cellTower.lac = gsmNetwork.getLAC();
                cellTower.cid = gsmNetwork.getCellID();
            }
        } else if (phoneType == 13) {
            final CdmaNetwork cdmaNetwork = telephonyStatusMonitor.getCdmaNetwork();
            if (cdmaNetwork != null) {
                cellTower.radioType = "lte";
                cellTower.signalStrength = cdmaNetwork.getSignalStrength();
                cellTower.mcc = 0x1cc;
                cellTower.mnc = cdmaNetwork.getSID();
                cellTower.lac = cdmaNetwork.getNID();
                cellTower.cid = cdmaNetwork.getCellID();
            }
        }
    }
}
