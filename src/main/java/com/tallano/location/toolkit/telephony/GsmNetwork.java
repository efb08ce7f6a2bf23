/*
 * Read-only holder for one GSM cell's MCC, MNC, LAC, cell id and signal strength, optionally
 * carrying a list of MNCs.
 */
package com.tallano.location.toolkit.telephony;

public final class GsmNetwork {
    private int mnc;

    private int mcc;

    private int lac;

    private int cellId;

    private int signalStrength;

    private int[] mncs;

    public GsmNetwork(int mcc, int mnc, int lac, int cellId, int ss) {
        this.mcc = mcc;
        this.mnc = mnc;
        this.lac = lac;
        this.cellId = cellId;
        this.signalStrength = ss;
    }

    /**
     * Takes mncs[0] as the primary MNC, so the array must be non-null and non-empty; the array
     * itself is stored and returned by getMNCs without copying.
     */
    public GsmNetwork(int mcc, int[] mncs, int lac, int cellId, int ss) {
        this(mcc, mncs[0], lac, cellId, ss);
        this.mncs = mncs;
    }

    public int getCellID() {
        return cellId;
    }

    public int getLAC() {
        return lac;
    }

    public int getMCC() {
        return mcc;
    }

    public int getMNC() {
        return mnc;
    }

    public int[] getMNCs() {
        return mncs;
    }

    public int getSignalStrength() {
        return signalStrength;
    }
}
