// Stand-in for com.zaaach.citypicker.CityPicker in the fork the app uses: the city list comes from the app
// (setAllCities / updateAllCities, with a message row when there is none) instead of the library's database.
// show() opens a full-screen dialog with the located city and the cities; a picked row is reported through OnPickListener.
package com.zaaach.citypicker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.LocalCityItem;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.List;

public class CityPicker {
    private static final String TAG = "CityPicker";
    /** LocateState.SUCCESS; any other state passed to locateComplete means locating failed. */
    private static final int LOCATE_SUCCESS = 132, LOCATING = 123;
    private final FragmentActivity mActivity;
    private boolean mEnableAnim;
    private int mAnimStyle;
    private LocatedCity mLocation;
    private List<? extends City> mHotCities;
    private List<LocalCityItem> mAllCities;
    private String mMessage;
    private OnPickListener mListener;

    private CityPicker(FragmentActivity activity) {
        mActivity = activity;
    }

    public static CityPicker from(FragmentActivity activity) {
        return new CityPicker(activity);
    }

    public CityPicker enableAnimation(boolean enable) {
        mEnableAnim = enable;
        return this;
    }

    public CityPicker setAnimationStyle(int animStyle) {
        mAnimStyle = animStyle;
        return this;
    }

    public CityPicker setLocatedCity(LocatedCity location) {
        mLocation = location;
        return this;
    }

    public CityPicker setHotCities(List<? extends City> hotCities) {
        mHotCities = hotCities;
        return this;
    }

    public CityPicker setAllCities(List<LocalCityItem> cities) {
        mAllCities = cities;
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        mListener = listener;
        CityPickerDialogFragment shown = getDialogFragment();
        if (shown != null) shown.listener = listener;
        return this;
    }

    /** The picker dialog currently added to the activity, or null. */
    public CityPickerDialogFragment getDialogFragment() {
        return (CityPickerDialogFragment) mActivity.getSupportFragmentManager().findFragmentByTag(TAG);
    }

    public void show() {
        FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
        CityPickerDialogFragment prev = getDialogFragment();
        if (prev != null) ft.remove(prev);
        CityPickerDialogFragment dialog = new CityPickerDialogFragment();
        dialog.enableAnim = mEnableAnim;
        dialog.animStyle = mAnimStyle;
        dialog.location = mLocation;
        dialog.locateState = mLocation != null ? LOCATE_SUCCESS : LOCATING;
        dialog.hotCities = mHotCities;
        dialog.allCities = mAllCities;
        dialog.message = mMessage;
        dialog.listener = mListener;
        dialog.show(ft, TAG);
    }

    public void locateComplete(LocatedCity location, int state) {
        CityPickerDialogFragment shown = getDialogFragment();
        if (shown == null) return;
        shown.location = location;
        shown.locateState = state;
        shown.showLocation();
    }

    /** New city list from the app; with none, message is shown as a row whose pick (a City without name) asks for a reload. */
    public void updateAllCities(List<LocalCityItem> cities, String message) {
        mAllCities = cities;
        mMessage = message;
        CityPickerDialogFragment shown = getDialogFragment();
        if (shown == null) return;
        shown.allCities = cities;
        shown.message = message;
        shown.showCities();
    }

    public static class CityPickerDialogFragment extends DialogFragment {
        OnPickListener listener;
        LocatedCity location;
        int locateState = LOCATING, animStyle;
        boolean enableAnim;
        List<? extends City> hotCities;
        List<LocalCityItem> allCities;
        String message;
        private final List<City> rows = new ArrayList<>();
        private TextView locationView;
        private ArrayAdapter<String> listAdapter;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setStyle(STYLE_NO_TITLE, 0);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Context c = requireContext();
            int pad = (int) (14 * c.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(c);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            TextView cancel = new TextView(c);
            cancel.setText("取消");
            cancel.setPadding(pad, pad, pad, pad);
            cancel.setOnClickListener(v -> {
                dismiss();
                if (listener != null) listener.onCancel();
            });
            root.addView(cancel);
            locationView = new TextView(c);
            locationView.setPadding(pad, pad, pad, pad);
            locationView.setOnClickListener(v -> onLocationClick());
            root.addView(locationView);
            ListView list = new ListView(c);
            listAdapter = new ArrayAdapter<>(c, android.R.layout.simple_list_item_1);
            list.setAdapter(listAdapter);
            list.setOnItemClickListener((parent, view, position, id) -> pick(position + 1, rows.get(position)));
            root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            showLocation();
            showCities();
            if (listener != null) listener.onLocate(false);
            return root;
        }

        @Override
        public void onStart() {
            super.onStart();
            Dialog dialog = getDialog();
            Window window = dialog == null ? null : dialog.getWindow();
            if (window == null) return;
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (enableAnim) window.setWindowAnimations(animStyle);
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            super.onCancel(dialog);
            if (listener != null) listener.onCancel();
        }

        void showLocation() {
            if (locationView == null) return;
            locationView.setText(locateState == LOCATE_SUCCESS && location != null ? "当前定位：" + location.getName()
                    : locateState == LOCATING ? "正在定位..." : "定位失败，点击重新定位");
        }

        void showCities() {
            if (listAdapter == null) return;
            rows.clear();
            List<String> names = new ArrayList<>();
            if (hotCities != null) rows.addAll(hotCities);
            if (allCities != null) for (LocalCityItem item : allCities) rows.add(new City(item.name, "", "", item.code));
            for (City city : rows) names.add(city.getName());
            if (rows.isEmpty() && message != null && !message.isEmpty()) {
                rows.add(new City("", "", "", ""));
                names.add(message);
            }
            listAdapter.clear();
            listAdapter.addAll(names);
        }

        private void onLocationClick() {
            if (locateState == LOCATE_SUCCESS && location != null) {
                City picked = location;
                if (allCities != null && location.getName() != null) {
                    for (LocalCityItem item : allCities) {
                        if (item.name.contains(location.getName())) {
                            picked = new City(item.name, location.getProvince(), "", item.code);
                            break;
                        }
                    }
                }
                pick(0, picked);
            } else {
                locateState = LOCATING;
                showLocation();
                if (listener != null) listener.onLocate(true);
            }
        }

        private void pick(int position, City city) {
            dismiss();
            if (listener != null) listener.onPick(position, city);
        }
    }
}
