/*
 * Read-only holder for one CDMA cell's system, network and base-station ids plus a signal
 * strength, built by the monitor and read by CellInfoUtils.
 */
package com.tallano.location.toolkit.telephony;

public final class CdmaNetwork {
    private int systemId;
    private int baseStationId;
    private int networkId;
    private int signalStrength;

    /**
     * Arguments run system, network, base station, strength, unlike the field order; getCellID
     * returns the base-station id.
     */
    public CdmaNetwork(int systemId, int networkId, int bsId, int ss) {
        this.systemId = systemId;
        this.networkId = networkId;
        this.baseStationId = bsId;
        this.signalStrength = ss;
    }

    public int getCellID() {
        return baseStationId;
    }

    public int getNID() {
        return networkId;
    }

    public int getSID() {
        return systemId;
    }

    public int getSignalStrength() {
        return signalStrength;
    }
}
