// Stand-in for com.zaaach.citypicker.adapter.OnPickListener of the CityPicker fork the app uses (onLocate tells whether the user tapped).
package com.zaaach.citypicker.adapter;

import com.zaaach.citypicker.model.City;

public interface OnPickListener {
    void onPick(int position, City data);

    void onLocate(boolean isClick);

    void onCancel();
}
