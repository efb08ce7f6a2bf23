/*
 * Identifies a radio cell by mcc, mnc, lac, cid and radio type on top of a signal observation;
 * equals needs all five to match.
 */
package com.tallano.location.toolkit.model;

import android.text.TextUtils;

public class CellInfo2 extends SignalObservation {
	public long mcc = 0;// Mobile Country Code
	public long mnc = 0; // Mobile Network Code
	public long lac = 0; // Location Area Code
	public long cid = 0; // Cell Id
	public String radioType = "";

	@Override
	public boolean equals(Object o) {
		CellInfo2 cellInfo = (CellInfo2) o;
		return mcc == cellInfo.mcc && mnc == cellInfo.mnc && lac == cellInfo.lac
				&& cid == cellInfo.cid && radioType.equals(cellInfo.radioType);
	}

	public boolean isEmpty() {
		// Empty when the radio type is blank or mcc or mnc is 0; lac and cid are not checked.
		return TextUtils.isEmpty(radioType) || mcc == 0 || mnc == 0;
	}
}
