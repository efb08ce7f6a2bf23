/*
 * Lets the user pick an address from a map, a search box and a result list, and sends the chosen
 * address to event bus subscribers. When the map is ready, permissions are requested; if they are
 * granted, one location fix fills the list through doSearchPoiByInfo. After that, every camera
 * stop triggers a reverse geocode request (doSearchPoi → vzReverseRes), and typed text triggers a
 * keyword search (doSearchByKeyWord → vzPoiRes). Every result path ends in setBaseAdapter. The
 * visibility of tvCancel acts as a mode flag shared by most methods: visible while the
 * keyboard-driven search mode is active, gone while browsing the map. curPosition and
 * selectGpsBean hold the current choice, which the confirm button checks before posting
 * selectGpsBean and finishing.
 */
package com.lanvalor.ywb.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.model.LocationGpsBean;
import app.ui.dialog.base.CommonDialog;
import app.util.HighlightUtil;
import app.util.KeyboardUtil;
import app.util.MapNavigator;
import app.util.TagLibLog;
import mapsdk.model.LatLng;
import mapsdk.model.Marker;
import mapsdk.model.MarkerOptions;

import com.blankj.utilcode.util.PermissionUtils;
import com.lanvalor.ywb.AppConfig;
import com.lanvalor.ywb.R;
import com.lanvalor.ywb.network.impl.VzPoiListImpl;
import com.lanvalor.ywb.network.impl.VzReverseListImpl;
import com.lanvalor.ywb.network.res.VzPoiSearchRes;
import com.lanvalor.ywb.network.res.VzReverse;
import com.lanvalor.ywb.network.view.home.VzPoiListView;
import com.lanvalor.ywb.network.view.home.VzReverseListView;
import com.lanvalor.ywb.util.KeyboardChangeListener;
import com.lanvalor.ywb.view.BaseRecyclerAdapter;
import com.lanvalor.ywb.view.RecyclerViewHolder;
import com.lanvalor.ywb.view.XRecyclerViewHelper;
import com.lanvalor.ywb.view.XXRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.tallano.location.WzException;
import com.tallano.location.WzLocation;
import com.tallano.location.WzLocationClient;
import com.tallano.location.WzLocationClientOption;
import com.tallano.location.WzLocationListener;
import com.tallano.location.WzLocationMode;
import com.tallano.location.WzPlace;
import com.wz.location.map.Map;
import com.wz.location.map.view.WZMap;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is its own callback target for list paging, map readiness, location fixes and both
 * network presenters, so every async result comes back into the methods below on this instance.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class SelectLocationActivity extends BaseActivity implements XRecyclerViewHelper.LoadingListener, Map.MapReadyListener, WzLocationListener, VzReverseListView, VzPoiListView {

    @BindView(R.id.wzMapView)
    public WZMap wzMap;
    @BindView(R.id.appbar_location)
    public AppBarLayout appBarLayoutHome;
    @BindView(R.id.bar_load)
    public ProgressBar barLoad;
    @BindView(R.id.recyclerViewPharmacy)
    public XXRecyclerView recyclerViewPharmacy;
    @BindView(R.id.et_input_content)
    public EditText etInputContent;
    @BindView(R.id.fly_map)
    public RelativeLayout frameLayout;
    @BindView(R.id.iv_map_center)
    public ImageView ivMapCenter;
    @BindView(R.id.tv_search_tip)
    public TextView tvSearchTip;
    // Reverse geocode presenter; its answers arrive in vzReverseRes.
    private VzReverseListImpl vzReverseList;
    // Keyword search presenter; its answers arrive in vzPoiRes.
    private VzPoiListImpl vzPoiList;
    private BaseRecyclerAdapter adapter;
    private XRecyclerViewHelper mXRecyclerViewHelper;
    private boolean isMaoReady = false;
    // Copied into the list helper's minCount in initView.
    private int pageSize = 20;
    // Zoom level used both when showing the user's fix and when jumping to the fixed start
    // coordinate.
    private float zoom = 14;//地图界面缩放程度
    private boolean mIsCurrSearchAction = false;
    //选择的哪一个位置
    private int curPosition = -1;
    //当前定位
    private WzLocation curLocation;
    private WzLocationClient wzLocationClient;
    // Zero means no fix has been received yet, which the cancel button uses to choose between
    // recentering and starting a new location request.
    private double userLatitude;
    private double userLongitude;
    private String mCity;
    private Bitmap markerBitmap;
    private Marker mMarker;
    private Bitmap mapIndicator;
    // All five permissions are requested together, and location starts only if none is denied.
    private String[] permissions = {
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_WIFI_STATE,
    };
    private WzLocationClientOption clientOption;
    // Below API 23 this limits the request to one attempt; on API 23 and above requestPermission
    // requests on every call.
    private boolean isPermissionRequested;
    private CommonDialog commonDialog;
    // 1 means denied but askable again, 2 means denied forever; the dialog reads it at click time
    // to choose between asking again and opening settings.
    private int type = 1;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    private KeyboardChangeListener changeListener;
    @BindView(R.id.iv_clear)
    public ImageView ivClear;
    // Last map center a search was made for; the camera-end listener skips a search when the new
    // center equals it exactly.
    private LatLng mapCenterLatLng;
    // Confirm only proceeds when this bean still matches the list entry at curPosition.
    private LocationGpsBean selectGpsBean;
    // Set by the keyboard listener so the scroll listener hides the keyboard only while it is
    // shown.
    private boolean isShowKey;
    // One watcher instance, so each edit, including programmatic setText calls, runs its search or
    // clear logic.
    private SearchTextWatcher mMyTextWatcher = new SearchTextWatcher();

    @Override
    public void initPresenter() {
        vzReverseList = new VzReverseListImpl(this);
        vzPoiList = new VzPoiListImpl(this);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void initView() {
        setBarTitle("详细地址");
        setBarRightTxt("确定");
        setBarRightTxtColor(Color.parseColor("#0A5FE0"));
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayoutHome.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
        // Dragging is disabled, so the app bar expands or collapses only through the setExpanded
        // calls in this class.
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return false;
            }
        });
        //recyclerView
        adapter = new BaseRecyclerAdapter<LocationGpsBean>(recyclerViewPharmacy, this) {
            @Override
            public void conner(RecyclerViewHolder holder, LocationGpsBean entity) {
                // Highlighting is applied only when there is search text; otherwise the plain name
                // and address are shown.
                String inputContent = etInputContent.getText().toString().trim();
                holder.setText(R.id.tv_park_name, inputContent.isEmpty() ? entity.blackName : HighlightUtil.highlight(entity.blackName, inputContent));
                holder.setText(R.id.tv_park_addr, inputContent.isEmpty() ? entity.address : HighlightUtil.highlight(entity.address, inputContent));
                // The check icon is shown only on the row whose position equals curPosition.
                holder.setViewVisible(R.id.iv_select, curPosition == holder.getAutoPosition());
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_location_list;
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position, @NonNull List<Object> payloads) {
                // A full bind runs when there is no payload; the payload strings sent by
                // setSelectP only toggle the check icon and leave the text as it is.
                if (payloads.isEmpty()) {
                    super.onBindViewHolder(holder, position, payloads);
                } else {
                    // If several payloads were merged for one row, the last one decides the icon's
                    // state.
                    for (Object payload : payloads) {
                        String payloadString = String.valueOf(payload);
                        if (payloadString.equals("selectStatus0")) {
                            holder.setViewVisible(R.id.iv_select, false);
                        } else if (payloadString.equals("selectStatus1")) {
                            holder.setViewVisible(R.id.iv_select, true);
                        }
                    }
                }
            }
        };
        recyclerViewPharmacy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Starting to drag the list while the keyboard is up closes the keyboard.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && isShowKey) {
                    isShowKey = false;
                    KeyboardUtil.hideKeyboard(SelectLocationActivity.this);
                }
            }
        });
        mXRecyclerViewHelper = new XRecyclerViewHelper<>(recyclerViewPharmacy)
                .setupVertical(adapter, null, false, false, this);
        //set page size
        mXRecyclerViewHelper.minCount = pageSize;
        adapter.setOnItemClickListener((entity, position) -> {
            KeyboardUtil.hideKeyboard(this);
            setSelectP(position);
        });
        etInputContent.addTextChangedListener(mMyTextWatcher);
        // Returning true consumes every editor action, including actions other than search and
        // done.
        etInputContent.setOnEditorActionListener((v, actionId, event) -> {
            /*判断是否是搜索或完成键*/
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                /*隐藏软键盘*/
                KeyboardUtil.hideKeyboard(SelectLocationActivity.this);
                appBarLayoutHome.setExpanded(true);
                boolean trim = etInputContent.getText().toString().trim().isEmpty();
                // An empty or blank query sends no request; the text watcher has already cleared
                // the list for that case.
                if (!trim) doSearchByKeyWord(etInputContent.getText().toString().trim());
            }
            return true;
        });
        // Showing the keyboard enters search mode and hiding it only clears focus; search mode is
        // left only through the cancel button.
        changeListener = KeyboardChangeListener.create(this, new KeyboardChangeListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardHide(int height) {
                isShowKey = false;
                KeyboardUtil.clearFocus(etInputContent);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void keyBoardShow(int height) {
                isShowKey = true;
                // Making tvCancel visible here switches doSearchPoi, doCenterMarker and
                // setBaseAdapter into their search-mode branches.
                appBarLayoutHome.setExpanded(false);
                KeyboardUtil.showKeyboard(etInputContent);
                tvSearchTip.setVisibility(View.GONE);
                etInputContent.setHint("搜索地点");
                etInputContent.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_home_search, 0, 0, 0);
                tvCancel.setVisibility(View.VISIBLE);
                // Entering search mode with no text clears the list and the selection, and removes
                // any marker.
                if (etInputContent.getText().toString().trim().isEmpty())
                    clearDataAndMarkerCenter(true);
            }
        });
        //初始化地图
        wzMap.setMapReadyListener(this);
        //初始化定位icon
        if (mapIndicator == null) {
            mapIndicator = BitmapFactory.decodeResource(getResources(), R.mipmap.yh_usercenter_map_indicator);
        }
        wzMap.updateLocIcon(mapIndicator);
        // Any camera movement leaves the typing state and scrolls the list back to the chosen row,
        // if there is one.
        wzMap.addOnCameraMoveStartListener(() -> {
            TagLibLog.debug("aaaaa onCameraMoveStart");
            appBarLayoutHome.setExpanded(true);
            KeyboardUtil.hideKeyboard(this);
            KeyboardUtil.clearFocus(etInputContent);
            if (curPosition != -1)
                recyclerViewPharmacy.smoothScrollToPosition(curPosition);
        });
        wzMap.addOnCameraMoveEndListener(() -> {
            LatLng curCenterLatLng = wzMap.getCenterLocation();
            // The coordinates are compared for exact equality, so a center set in
            // onLocationReceived suppresses a second search for the same point.
            if (mapCenterLatLng != null && mapCenterLatLng.lat == curCenterLatLng.lat && mapCenterLatLng.lon == curCenterLatLng.lon)
                return;
            mapCenterLatLng = wzMap.getCenterLocation();
            // isFirst is true only in browse mode, and only then is the list cleared before the
            // reverse geocode request.
            doSearchPoi(mapCenterLatLng, tvCancel.getVisibility() == View.GONE);
        });
    }

    // Drops the selection, optionally clears the list, and resets the map marks to their state for
    // the current mode.
    private void clearDataAndMarkerCenter(boolean isData) {
        resetSelectBean(isData);
        doCenterMarker(false, null);
    }

    // The old marker is always removed and the center pin hidden first. Browse mode then shows the
    // center pin again. Search mode adds a marker only when isData is true and the point has
    // nonzero lat and lon, so a point with lat 0 gets no marker.
    private void doCenterMarker(boolean isData, LatLng pt) {
        if (mMarker != null) mMarker.remove();
        ivMapCenter.setVisibility(View.GONE);
        if (tvCancel.getVisibility() == View.GONE) {//收起键盘状态
            ivMapCenter.setVisibility(View.VISIBLE);
        } else if (isData && pt != null && pt.lat != 0 && pt.lon != 0) {//搜索结果
            // The marker bitmap is decoded on first use and reused for later markers.
            if (markerBitmap == null) {
                markerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.location_origin_point);
            }
            MarkerOptions markerOptions = new MarkerOptions().position(pt).title("title").snippet("经纬度").icon(markerBitmap).visible(true);
            markerOptions.draggable(false);
            mMarker = wzMap.addMarker(markerOptions);
        }
    }

    // Clears the list and selection, then sends a keyword request with a city hint. When the query
    // has text before its first "市", that prefix including "市" is the city: "AB市CD" gives "AB市".
    // Otherwise the city comes from the last fix or AppConfig.defaultCity.
    private void doSearchByKeyWord(String keyWord) {
        resetSelectBean(true);
        TagLibLog.debug("aaaaa doSearchByKeyWord mCity=" + mCity + ";pageNum=" + (mXRecyclerViewHelper.getCurrentPageNumber() - 1) + ";searchInput=" + keyWord + ";isLoadMore=" + mXRecyclerViewHelper.isLoadingMoreFlag());
        if (keyWord.contains("市") && keyWord.indexOf("市") > 0) {
            String substring = keyWord.substring(0, keyWord.indexOf("市") + 1);
            vzPoiList.registerStep(true, keyWord, substring);
        } else {
            String city = mCity != null ? mCity : AppConfig.defaultCity;
            vzPoiList.registerStep(true, keyWord, city);
        }
    }

    // Sends a reverse geocode request for pt, answered in vzReverseRes. The optional reset runs
    // before the guard, so a search-mode call with isFirst true still clears the list without
    // sending any request.
    private void doSearchPoi(LatLng pt, boolean isFirst) {
        if (isFirst) resetSelectBean(true);
        TagLibLog.debug("aaaaa doGeoCodeSearchPoi");
        if (tvCancel.getVisibility() == View.VISIBLE || pt == null) return;
        TagLibLog.debug("aaaaa doGeoCodeSearchPoi latLng" + pt.lat + ";" + pt.lon + ";mCity=" + mCity + ";pageNum=" + (mXRecyclerViewHelper.getCurrentPageNumber() - 1) + ";isLoadMore=" + mXRecyclerViewHelper.isLoadingMoreFlag() + ";keyword=" + etInputContent.getText().toString().trim());
        vzReverseList.registerStep(true, pt.lat, pt.lon);
    }

    // Turns a location fix into a one-entry list without a network request. The entry's name is
    // the first nearby place, or district plus township when there are no nearby places.
    private void doSearchPoiByInfo(WzLocation reverseGeoCodeResult, boolean isFirst) {
        if (isFirst) resetSelectBean(true);
        TagLibLog.debug("aaaaa doSearchPoiByInfo");
        if (tvCancel.getVisibility() == View.VISIBLE || reverseGeoCodeResult == null)
            return;
        // The fix itself is the result, so any loading indicator is closed here.
        loadingDismiss();
        String province = reverseGeoCodeResult.getProvince();
        String city = reverseGeoCodeResult.getCity();
        String district = reverseGeoCodeResult.getDistrict();
        List<LocationGpsBean> addressList = new ArrayList<>();
        LocationGpsBean gpsBean = new LocationGpsBean();
        String blackName;
        if (reverseGeoCodeResult.getNearbyPlaces() != null && reverseGeoCodeResult.getNearbyPlaces().size() > 0) {
            blackName = ((WzPlace) reverseGeoCodeResult.getNearbyPlaces().get(0)).getName();
        } else {
            blackName = district + reverseGeoCodeResult.getTownship();
        }
        gpsBean.blackName = blackName;
        gpsBean.address = reverseGeoCodeResult.getAddress();
        gpsBean.uId = reverseGeoCodeResult.getId();
        LatLng locationLatLng = new LatLng(reverseGeoCodeResult.getLatitude(), reverseGeoCodeResult.getLongitude());
        gpsBean.pt = locationLatLng;
        // The city, province and detail fields receive the province, city and district names; the
        // other two result handlers use the same mapping, and confirm requires all three to be
        // non-empty.
        gpsBean.city = province;
        gpsBean.province = city;
        gpsBean.detail = district;
        addressList.add(gpsBean);
        setBaseAdapter(addressList, province, city, district);
    }

    // Extends the base dismissal by also hiding this screen's progress bar, with a guard for when
    // the bar is not bound.
    @Override
    public void loadingDismiss() {
        super.loadingDismiss();
        if (barLoad != null) barLoad.setVisibility(View.GONE);
    }

    @OnClick({R.id.tv_right_bar, R.id.tv_cancel, R.id.btn_retry_location, R.id.iv_clear})
    public void onClick(View v) {
        int i = v.getId();
        // Leaves search mode. tvCancel is hidden before clearDataAndMarkerCenter and doSearchPoi
        // run, so those calls take their browse-mode branches: the center pin shows and the
        // reverse search is not blocked.
        if (i == R.id.tv_cancel) {
            //hide键盘
            KeyboardUtil.hideKeyboard(this);
            appBarLayoutHome.setExpanded(true);
            doCenterMarker(false, null);
            tvCancel.setVisibility(View.GONE);
            tvSearchTip.setVisibility(View.VISIBLE);
            resetEditText();
            clearDataAndMarkerCenter(true);
            if (wzLocationClient != null) {
                // With a stored fix, the map recenters there and that point is searched. With a
                // client but no fix, a new location request is started. Without a client, which
                // happens when location was never initialized, the current map center is searched.
                if (userLatitude != 0) {
                    moveToCenter();
                    doSearchPoi(new LatLng(userLatitude, userLongitude), false);
                } else {
                    wzLocationClient.startLocation(this);
                }
            } else {
                doSearchPoi(wzMap.getCenterLocation(), false);
            }
        } else if (i == R.id.tv_right_bar) {
            // Rejects confirm when there is no list, no choice, or a curPosition past the end of
            // the data.
            if (adapter == null || adapter.getDataList().size() == 0 || selectGpsBean == null || curPosition == -1 || adapter.getDataList().size() <= curPosition) {
                showShortToast("请选择一个地址");
                return;
            }
            LocationGpsBean tempLoc = (LocationGpsBean) adapter.getDataList().get(curPosition);
            // The stored selection must still match the entry at curPosition by address, uId and
            // name, and must have a point and a non-empty uId. This catches a list that was
            // replaced after the choice was made.
            if (!(tempLoc.address.equals(selectGpsBean.getAddress()) && selectGpsBean.pt != null && !TextUtils.isEmpty(selectGpsBean.getUId()) && selectGpsBean.getUId().equals(tempLoc.uId) && tempLoc.blackName.equals(selectGpsBean.getBlackName()))) {
                showShortToast("请选择一个地址");
                return;
            }
            if (TextUtils.isEmpty(selectGpsBean.city) || TextUtils.isEmpty(selectGpsBean.province) || TextUtils.isEmpty(selectGpsBean.detail)) {
                showShortToast("省市区数据异常");
                return;
            }
            // Delivers the chosen bean to event bus subscribers and closes the screen.
            EventBus.getDefault().post(selectGpsBean);
            finish();
        } else if (i == R.id.btn_retry_location) {
            // Moves the map to the same fixed coordinate and zoom used in onMapReady; no new
            // location request is started.
            wzMap.animateMapStatus(39.904989, 116.405285);
            wzMap.animateZoom(zoom);
        } else if (i == R.id.iv_clear) {
            // Emptying the text makes SearchTextWatcher clear the list and hide this button.
            etInputContent.setText("");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map view gets every activity lifecycle call forwarded, starting with the saved state
        // here.
        wzMap.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Both bitmaps are recycled, and the map is released and set to null so later null checks
        // skip it.
        if (markerBitmap != null) markerBitmap.recycle();
        if (mapIndicator != null) mapIndicator.recycle();
        if (wzLocationClient != null) {
            wzLocationClient.stopLocation();
            wzLocationClient.onDestroy();
        }
        if (wzMap != null) {
            wzMap.onDestroy();
            wzMap = null;
        }
        if (changeListener != null) changeListener.unregister();
        super.onDestroy();
    }

    @Override
    public void onLoadMore() {
        TagLibLog.debug("aaaaa onLoadMore keyword=" + etInputContent.getText().toString().trim() + ";mCity=" + mCity + ";pageNum=" + (mXRecyclerViewHelper.getCurrentPageNumber() - 1) + ";isLoadMore=" + mXRecyclerViewHelper.isLoadingMoreFlag());
        tvCancel.getVisibility();
    }

    @Override
    public void onLocationError(WzException wzException) {
        // The toast shows the error message followed directly by the error code.
        String serviceError = wzException.getErrorMessage() + wzException.getErrorCode();
        showShortToast("数据异常：" + serviceError);
    }

    @Override
    public void onLocationReceived(WzLocation wzLocation) {
        // Fixes that arrive after onDestroy has cleared the map are ignored.
        if (wzLocation != null && wzMap != null) {
            // A fix with the same coordinates as the previous one is dropped, so the list is not
            // rebuilt.
            if (curLocation != null && curLocation.getLongitude() == wzLocation.getLongitude() && curLocation.getLatitude() == wzLocation.getLatitude()) {
                TagLibLog.debug("aaaaa onLocationReceived equal");
                return;
            }
            curLocation = wzLocation;
            userLatitude = wzLocation.getLatitude();
            userLongitude = wzLocation.getLongitude();
            mCity = wzLocation.getCity();
            wzMap.showMyLocation(wzLocation.getLongitude(), wzLocation.getLatitude(), zoom);
            // Recording the center prevents the following camera-end event from sending a reverse
            // search for the point just filled from the fix.
            mapCenterLatLng = new LatLng(userLatitude, userLongitude);
            doSearchPoiByInfo(wzLocation, true);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        wzMap.onLowMemory();
    }

    @Override
    public void onMapReady() {
        // The permission request leads to the first location fix; meanwhile the map jumps to a
        // fixed coordinate.
        isMaoReady = true;
        requestPermission();
        wzMap.animateMapStatus(39.904989, 116.405285);
        wzMap.animateZoom(zoom);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (wzMap != null) wzMap.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wzMap != null) wzMap.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        wzMap.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        wzMap.onStop();
    }

    @Override
    public void showError(String errorMsg, Class u) {
        // Presenter errors are shown only as a toast; the list state is left unchanged.
        showShortToast(errorMsg);
    }

    @Override
    public void showLoading() {
        // Turned off again by loadingDismiss, which every result handler calls.
        barLoad.setVisibility(View.VISIBLE);
    }

    @SuppressLint("SetTextI18n")
    private void setBaseAdapter(List<LocationGpsBean> addressList, String location, String mCity, String keyWord) {
        if (addressList == null || addressList.size() <= 0) {
            //刷新页面
            mXRecyclerViewHelper.finishRefreshOnly();
            mXRecyclerViewHelper.setNoMore(true);
            return;
        }
        if (mIsCurrSearchAction) searchFirstForCenter(addressList.get(0).pt);
        if (tvCancel.getVisibility() == View.GONE) {//收起键盘状态
            if (mXRecyclerViewHelper.getCurrentPageNumber() == 1) {
                curPosition = 0;
                selectGpsBean = addressList.get(0);
            }
            // With a null point this only shows the center pin in browse mode and never places a
            // marker.
            doCenterMarker(true, null);
        }
        mXRecyclerViewHelper.bindData(addressList);
        mIsCurrSearchAction = false;
    }

    private void moveToCenter() {
        wzMap.animateMapStatus(userLatitude, userLongitude);
    }

    private void searchFirstForCenter(LatLng pt) {
        wzMap.animateMapStatus(pt.lat, pt.lon);
    }

    // The data index is offset by one when the adapter is notified, for both the old and the new
    // row. The map then recenters on the chosen point, and a marker is added only in search mode.
    private void setSelectP(int position) {
        if (curPosition != -1) adapter.notifyItemChanged(curPosition + 1, "selectStatus0");
        selectGpsBean = (LocationGpsBean) adapter.getDataList().get(position);
        curPosition = position;
        adapter.notifyItemChanged(position + 1, "selectStatus1");
        recyclerViewPharmacy.smoothScrollToPosition(position);
        searchFirstForCenter(selectGpsBean.getPt());
        doCenterMarker(true, selectGpsBean.getPt());
    }

    // Creates the client if needed and asks for a fix; it does nothing when creation failed.
    private void initLoc() {
        initLocationClient();
        if (wzLocationClient != null) wzLocationClient.startLocation(this);
    }

    // The client is created once and reused. Its options ask for a single fast, high-accuracy fix
    // with an address, in GCJ-02 coordinates, with a 2000 ms interval. If the constructor throws,
    // the client stays null, and every caller checks for that.
    private void initLocationClient() {
        if (wzLocationClient != null) return;
        clientOption = new WzLocationClientOption();
        //快速定位
        clientOption.setFastLocation(true);
        //定位成功后，不再返回位置信息
        clientOption.setOnceLocate(true);
        //设置定位间隔
        clientOption.setInterval(2000);
        //设置获取精确位置
        clientOption.setNeedPosition(true);
        //设置定位方式为高精定位
        clientOption.setLocationMode(WzLocationMode.HIGHT_ACCURACY);
        //返回rgc逆地理定位结果
        clientOption.setNeedAddress(true);
        //定位SDK的坐标系
        clientOption.setCoordinateType("gcj02");
        //定位对象
        try {
            wzLocationClient = new WzLocationClient(this, clientOption);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Removes the search hint, text and icon that keyBoardShow added; clearing the text also fires
    // the text watcher.
    private void resetEditText() {
        etInputContent.setHint("");
        etInputContent.setText("");
        etInputContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    // isData decides whether the list is cleared as well; the selection is always dropped.
    private void resetSelectBean(boolean isData) {
        if (isData)
            mXRecyclerViewHelper.clearData();
        curPosition = -1;
        selectGpsBean = null;
    }

    // Each edit either clears the list, when the trimmed text is empty, or sends a new keyword
    // search right away.
    public class SearchTextWatcher implements TextWatcher {
        private SearchTextWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (etInputContent.getText().toString().trim().isEmpty()) {
                clearDataAndMarkerCenter(true);
                ivClear.setVisibility(View.GONE);
            } else {
                ivClear.setVisibility(View.VISIBLE);
                doSearchByKeyWord(etInputContent.getText().toString().trim());
            }
        }
    }

    /**
     * 请求权限
     */
    @SuppressLint("CheckResult")
    private void requestPermission() {
        // On API 23 and above this condition is always true, so each call requests again. The
        // callback starts location only when nothing is denied, and otherwise shows the dialog
        // with type 1 for denied or type 2 for denied forever.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M || !isPermissionRequested) {
            isPermissionRequested = true;
            PermissionUtils.permission(permissions)
                    .callback((isAllGranted, granted, deniedForever, denied) -> {
                        if (denied.isEmpty() && deniedForever.isEmpty()) {
                            initLoc();
                        } else if (deniedForever.isEmpty()) {
                            showTipDialog(1);
                        } else {
                            showTipDialog(2);
                        }
                    })
                    .request();
        }
    }

    // The dialog is built once and reused; the type field is updated before it is shown, so the
    // buttons act on the latest denial kind.
    private void showTipDialog(int type) {
        this.type = type;
        if (commonDialog == null) {
            commonDialog = new CommonDialog(this, "在使用定位时需要申请以下权限", "需要申请以下权限：\n定位权限，用于定位功能") {
                @Override
                public void onLeftCallback() {
                    // Declining in browse mode with an empty list falls back to a keyword search
                    // for the known or default city name.
                    if (tvCancel.getVisibility() == View.GONE && adapter != null && adapter.getDataList().size() == 0)
                        doSearchByKeyWord(mCity != null ? mCity : AppConfig.defaultCity);
                }

                @Override
                public void onRightCallback() {
                    if (SelectLocationActivity.this.type == 1) {
                        // The flag is reset before asking again, so API levels below 23 also
                        // repeat the request.
                        isPermissionRequested = false;
                        requestPermission();
                    } else {
                        MapNavigator.openNavigationSettings(SelectLocationActivity.this, String.format("请到应用设置权限页面打开%s权限，继续使用",
                                "定位权限"));
                    }
                }
            };
        }
        commonDialog.show();
        // The right button text is set after show on every call, because the dialog is reused.
        commonDialog.setRightButtonText(SelectLocationActivity.this.type == 1 ? "确认" : "去设置");
    }

    // Each keyword result becomes one list entry; an empty or null result ends the refresh and
    // marks the list as having no more pages.
    @Override
    public void vzPoiRes(List<VzPoiSearchRes> result) {
        loadingDismiss();
        if (result == null || result.size() == 0) {
            mXRecyclerViewHelper.finishRefreshOnly();
            mXRecyclerViewHelper.setNoMore(true);
            return;
        }
        List<LocationGpsBean> addressList = new ArrayList<>();
        for (VzPoiSearchRes res : result) {
            LocationGpsBean gpsBean = new LocationGpsBean();
            gpsBean.blackName = res.name;
            gpsBean.address = res.address.name;
            gpsBean.uId = res.id;
            //地点坐标，格式为"先经度后纬度"
            String[] strings = res.geoPoint.split(",");
            LatLng locationLatLng = new LatLng(Double.valueOf(strings[1]), Double.valueOf(strings[0]));
            gpsBean.pt = locationLatLng;
            //您所在的省或直辖市
            gpsBean.city = res.address.getNameByType("Province");
            //您所在的地级市
            gpsBean.province = res.address.getNameByType("City");
            //您所在的区县级行政区
            gpsBean.detail = res.address.getNameByType("District");
            addressList.add(gpsBean);
        }
        setBaseAdapter(addressList, "", "", "");
    }

    // A reverse geocode answer always yields a single entry, built from the place name, the
    // address and the lowercase region type keys.
    @Override
    public void vzReverseRes(VzReverse.res result) {
        loadingDismiss();
        // A missing location or address is treated like an empty result.
        if (result == null || result.location == null || result.location.address == null) {
            mXRecyclerViewHelper.finishRefreshOnly();
            mXRecyclerViewHelper.setNoMore(true);
            return;
        }
        String city = result.location.address.getNameByType("province");
        String addressDetail = result.location.address.getNameByType("city");
        String district = result.location.address.getNameByType("district");
        List<LocationGpsBean> addressList = new ArrayList<>();
        LocationGpsBean gpsBean = new LocationGpsBean();
        gpsBean.blackName = result.location.place.name;
        gpsBean.address = result.location.address.name;
        gpsBean.uId = result.id;
        LatLng locationLatLng = new LatLng(result.location.position.point.latitude, result.location.position.point.longitude);
        gpsBean.pt = locationLatLng;
        gpsBean.city = city;
        gpsBean.province = addressDetail;
        gpsBean.detail = district;
        addressList.add(gpsBean);
        setBaseAdapter(addressList, city, addressDetail, district);
    }

    @Override
    public void hideLoading(Class u) {
        loadingDismiss();
    }

    @Override
    public void showLoading(Class u) {
        showLoading();
    }

    @Override
    public int getLayoutId() {
        // This layout holds every view bound above.
        return R.layout.activity_vz_webview;
    }

    @Override
    public void onRefresh() {

    }
}
