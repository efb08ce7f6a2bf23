/*
 * Parcelable.Creator for WzLocation. Its newArray returns an array of the requested size with
 * every slot null, for the Parcel machinery to fill.
 */
package com.tallano.location;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * SDK提供的WzLocationCreator类
 */
public final class WzLocationCreator implements Parcelable.Creator<WzLocation> {


    @Override
    public WzLocation createFromParcel(Parcel source) {
        return null;
    }

    @Override
    public WzLocation[] newArray(int size) {
        return new WzLocation[size];

    }


}
