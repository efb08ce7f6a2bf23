/*
 * Shows a map for confirming a work order on site. It first gets a site's coordinates, either from
 * the intent or, when they are missing, from a park or charge detail request chosen by `type`. It
 * marks the site with a 2000 m circle, or with a marker when `isCircle` is false, and gets a
 * one-shot user fix once all permissions are granted. It then judges the user's position "正常"
 * (within 2000 m) or "异常" (farther). The confirm card posts the user's position, address and that
 * verdict as a `ContentBean` on EventBus and closes. Control runs `initPresenter` → `initView` →
 * `onMapReady` → `layoutLay` / `onLocationReceived` → `setIsRight`, which share the site and user
 * coordinate fields.
 */
package com.lanvalor.ywb.ui;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.model.bean.ContentBean;
import app.ui.dialog.base.CommonDialog;
import app.util.DeviceUtils;
import app.util.MapNavigator;
import app.util.TagLibLog;
import app.map.sdk.core.overlay.CircleOptions;
import app.map.sdk.core.overlay.LatLng;
import app.map.sdk.core.overlay.MarkerOptions;

import com.blankj.utilcode.util.PermissionUtils;
import com.lanvalor.ywb.R;
import com.lanvalor.ywb.network.impl.ChargeDetailDataImpl;
import com.lanvalor.ywb.network.impl.ParkDetailDataImpl;
import com.lanvalor.ywb.network.res.home1.ChargeDetail;
import com.lanvalor.ywb.network.res.home1.ParkDetail;
import com.lanvalor.ywb.network.view.home.ChargeDetailView;
import com.lanvalor.ywb.network.view.home.ParkDetailView;
import com.tallano.location.WzException;
import com.tallano.location.WzLocation;
import com.tallano.location.WzLocationClient;
import com.tallano.location.WzLocationClientOption;
import com.tallano.location.WzLocationListener;
import com.tallano.location.WzLocationMode;
import com.wz.location.map.Map;
import com.wz.location.map.view.WZMap;
import com.zyp.cardview.YcCardView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the view for both detail presenters, the map-ready listener and the location listener,
 * so every result comes back through the callbacks below.
 */
public class MapViewActivity extends BaseActivity implements ParkDetailView, ChargeDetailView,Map.MapReadyListener, WzLocationListener{
    @BindView(R.id.wzMapView)
    public WZMap wzMap;
    @BindView(R.id.cardview_sure)
    public YcCardView cardView;
    @BindView(R.id.tv_loc_result)
    public TextView tvLocResult;

    /**
     * Site longitude as text, from the intent or a detail response; it is parsed with
     * `Double.parseDouble` only after `MapNavigator.isValidCoordinate` accepts it.
     */
    private String longitude;
    /**
     * 纬度
     */
    private String latitude;
    /**
     * Both presenters are created in `initPresenter`, and they answer through `parkDetailResponse`
     * and `chargeDetailResponse`.
     */
    private ParkDetailDataImpl parkDetailData;

    private ChargeDetailDataImpl chargeDetailData;
    private String parkGuid;
    /**
     * 1 车场
     * 2 充电
     * */
    private int type;

    /**
     * User longitude from the latest fix; it stays empty until a fix arrives, and `goBack` refuses
     * to finish while it is empty.
     */
    private String userLongitude;
    /**
     * 纬度
     */
    private String userLatitude;

    /**
     * 地址
     */
    private String address;
    /**
     * True when the user fix is at most 2000 m from the site, and posted as `ContentBean.checked`.
     */
    private boolean isRight;
    /**
     * Set only when a "title" extra is present, and posted as `ContentBean.editable`.
     */
    private boolean isStart;
    private boolean isEdit;
    /**
     * Decoded lazily in `updateParkMarker` and recycled in `onDestroy`.
     */
    private Bitmap bitmapA;

    /**
     * While false, the retry button reruns the permission flow instead of locating.
     */
    private boolean isMaoReady = false;

    /**
     * 1 means permission was denied but can be asked again, 2 means denied forever; the tip
     * dialog's right button reads it at click time.
     */
    private int permissionType = 1;
    private boolean isPermissionRequested;
    private CommonDialog commonDialog;
    /**
     * Location starts only when none of these is denied or denied forever.
     */
    private String[] permissions = new String[]{
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_WIFI_STATE
    };
    private WzLocationClient wzLocationClient;
    private WzLocationClientOption clientOption;
    /**
     * Zoom 13 is used for the initial camera, `showMyLocation` and the tip dialog's left button.
     */
    private float zoom = 13f;
    private boolean isCircle = true;
    private boolean isHasCircle = false;
    private WzLocation curLocation;
    /**
     * Set once a circle or marker is added; `updateParkMarker` returns early when it is set, so at
     * most one marker is added, and none after a circle.
     */
    private boolean isHisCircle;


    @Override
    public int getLayoutId() {
        return R.layout.activity_vz_map;
    }

    @Override
    public void initPresenter() {
        parkDetailData = new ParkDetailDataImpl(this);
        chargeDetailData = new ChargeDetailDataImpl(this);
        // Defaults to 1 (park) when the extra is absent, so any other value selects the charge
        // request.
        type = getIntent().getIntExtra("type", 1);
        latitude = getIntent().getStringExtra("latitude");
        longitude = getIntent().getStringExtra("longitude");
        parkGuid = getIntent().getStringExtra("parkGuid");
        isEdit = getIntent().getBooleanExtra("isEdit",false);
    }

    @Override
    public void initView() {
        String title = getIntent().getStringExtra("title");
        // Without a title the bar text follows `isEdit`; with one, `isStart` also becomes true.
        if (TextUtils.isEmpty(title)){
            setBarTitle(isEdit? "再次编辑":"完成工单");
        }else {
            isStart = true;
            setBarTitle(title);
        }
        hideTopTitleBottomLineGone();
        // Map setup, permission and data loading all wait for `onMapReady`.
        wzMap.setMapReadyListener(this);
    }

    @OnClick({R.id.cardview_sure,R.id.btn_retry_location})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.cardview_sure:
                //完成
                if (!MapNavigator.isValidCoordinate(longitude, latitude)) {
                    showFail(1);
                }else {
                    goBack();
                }
                break;
            case R.id.btn_retry_location:
                // Before the client exists or the map is ready, the flag is reset so
                // `requestPermission` runs again; otherwise a new one-shot fix is requested.
                if (wzLocationClient == null || !isMaoReady){
                    isPermissionRequested = false;
                    requestPermission();
                }else {
                    wzLocationClient.startLocation(this);
                }
                break;
        }
    }

    private void goBack(){
        if (TextUtils.isEmpty(userLongitude) || TextUtils.isEmpty(userLatitude)){
            showShortToast("请先获取定位结果");
        }else {
            // Fields are reused: `url` carries the address, `heading` the user latitude, `content`
            // the user longitude.
            ContentBean contentBean = new ContentBean();
            contentBean.url = address;
            contentBean.heading = userLatitude;
            contentBean.content = userLongitude;
            contentBean.checked = isRight;
            contentBean.editable = isStart;
            // Posted before `finish()` so a subscriber receives it while this screen closes.
            EventBus.getDefault().post(contentBean);
            finish();
        }
    }

    private void initLoc() {
        initLocationClient();
        if (wzLocationClient != null) {
            wzLocationClient.startLocation(this); //开始定位
        }
    }

    /**
     * Returns at once if a client exists, so repeated grants reuse it; if the constructor throws,
     * the client stays null and `initLoc` skips `startLocation`.
     */
    private void initLocationClient() {
        if (null != wzLocationClient) {
            return;
        }
        clientOption = new WzLocationClientOption();  //配置类设置定位参数
        clientOption.setFastLocation(true);
        // Each `startLocation` gives a single fix, which is why the retry button calls it again.
        clientOption.setOnceLocate(true);//设置是否定位一次后自动结束服务
        clientOption.setInterval(2000);//定位服务工作频率
        clientOption.setNeedPosition(true);//是否需要返回定位坐标信息
        clientOption.setLocationMode(WzLocationMode.HIGHT_ACCURACY);//设置定位服务模式
        clientOption.setNeedAddress(true);//设置是否需要返回位置信息
        clientOption.setCoordinateType("gcj02");
        try {
            wzLocationClient = new WzLocationClient(this, clientOption); //初始化定位客户端
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // `wzMap` is used right after this call, so the view must already be bound within
        // `super.onCreate`.
        super.onCreate(savedInstanceState);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        wzMap.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        //在activity执行onStart时执行mMapView.onStart()，实现地图生命周期管理
        wzMap.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        //在activity执行onStop时执行mMapView.onStop()，实现地图生命周期管理
        wzMap.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        if (wzMap != null){
            wzMap.onPause();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume
        if (wzMap != null){
            wzMap.onResume();
        }
    }

    @Override
    public void onDestroy() {
        if (bitmapA != null){
            bitmapA.recycle();
        }
        // The location client is stopped and destroyed before `super.onDestroy`.
        if (wzLocationClient != null) {
            wzLocationClient.stopLocation();//停止定位
            wzLocationClient.onDestroy();//当不再使用定位时，调用onDestroy()销毁定位对象
        }
        super.onDestroy();
        //在activity执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
        if (wzMap != null){
            wzMap.onDestroy();
            // Nulling the map makes `onLocationReceived` and `updateParkMarker` ignore late
            // callbacks.
            wzMap = null;
        }
    }

    @Override
    public void onLocationReceived(WzLocation wzLocation) {
        if (wzLocation != null && wzMap != null){
            // Exact double comparison: a fix identical to the last accepted one is only logged and
            // changes nothing.
            if (curLocation != null && curLocation.getLongitude() == wzLocation.getLongitude() && curLocation.getLatitude() == wzLocation.getLatitude()){
                TagLibLog.debug("aaaaa onLocationReceived equal");
            }else {
                curLocation = wzLocation;
                // String concatenation stores the decimal text of the double, which `setIsRight`
                // parses back.
                userLatitude = "" + wzLocation.getLatitude();
                userLongitude = "" + wzLocation.getLongitude();
                // Address parts are joined with no separator.
                address = wzLocation.getProvince()+wzLocation.getCity()+wzLocation.getDistrict()+wzLocation.getTownship()+wzLocation.getStreet()+wzLocation.getHouseNumber();
                // Recomputes the distance verdict against the new user point before the map shows
                // it.
                setIsRight();
                wzMap.showMyLocation(wzLocation.getLongitude(), wzLocation.getLatitude(),zoom);//自定义定位图标
            }
        }
    }

    @Override
    public void onLocationError(WzException e) {
        // The error text is the message followed directly by the code.
        String error = e.getErrorMessage()+e.getErrorCode();
        showShortToast("数据异常："+ error);
    }

    private void showFail(int type){
        // Built once and reused; only the right button acts, calling `goBack`, and the left
        // callback is empty.
        if (latDialog == null) {
            latDialog = new CommonDialog(this, "车场经纬度信息错误", "确认选择之后工单定位信息显示为定位异常！") {
                @Override
                public void onRightCallback() {
                    goBack();
                }

                @Override
                public void onLeftCallback() {

                }
            };
        }
        latDialog.show();
    }

    @Override
    public void onMapReady() {
        isMaoReady = true;
        //默认显示北京
        wzMap.animateMapStatus(39.904989,116.405285);
        wzMap.animateZoom(zoom);
        // Permission (and so location) runs alongside the detail request, so a fix may arrive
        // before or after the site coordinates.
        requestPermission();
        // If either the GUID or the latitude is missing, detail is fetched by `type`; otherwise
        // the intent coordinates are used directly.
        if (TextUtils.isEmpty(parkGuid) || TextUtils.isEmpty(latitude)) {
            showLoading();
            if (type == 1) {
                parkDetailData.registerStep(parkGuid);
            } else {
                chargeDetailData.registerStep(parkGuid);
            }
        }else {
            layoutLay();
        }
    }

    @Override
    public void showError(String errMsg, Class clazz) {
        showShortToast(errMsg);
    }

    @Override
    public void showLoading(Class clazz) {
        super.showLoading();
    }

    @Override
    public void hideLoading(Class clazz) {
        super.loadingDismiss();
    }

    @Override
    public void parkDetailResponse(ParkDetail response) {
        // Overwrites the site coordinates with the response values, then redraws as the intent
        // path would.
        longitude = response.longitude;
        latitude = response.latitude;
        layoutLay();
    }

    @Override
    public void chargeDetailResponse(ChargeDetail response) {
        longitude = response.locationLon;
        latitude = response.locationLat;
        layoutLay();
    }

    private void layoutLay(){
        if (isCircle){
            if (!isHasCircle && MapNavigator.isValidCoordinate(longitude, latitude)){
                // `LatLng` takes latitude first; the 2000 m radius matches the distance threshold
                // in `setIsRight`.
                CircleOptions circleOptions = new CircleOptions().center(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)))
                        .radius(2000f)
                        .strokeWidth(DeviceUtils.dp2px(this,1.5f))
                        .clickable(false)
                        .fillColor(getResources().getColor(R.color.fillmap))
                        .strokeColor(getResources().getColor(R.color.storkemap));
                wzMap.addCircle(circleOptions);
                isHisCircle = true;
            }
        }else {
            updateParkMarker();
        }
        // Re-checks the verdict here because a user fix may already have arrived before the site
        // coordinates.
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)){
            setIsRight();
            //定位初始化
            if (wzLocationClient == null){

                if (!MapNavigator.isValidCoordinate(longitude,latitude)) {
                    showShortToast("车场经纬度信息错误,lng=" + longitude + ";lat=" + latitude);
                }else {

                    wzMap.animateMapStatus(Double.parseDouble(latitude), Double.parseDouble(longitude));
                }
            }
        }
    }

    /**
     * Needs both valid site coordinates and a user fix; otherwise `isRight` and the label keep
     * their previous values.
     */
    private void setIsRight() {
        if (MapNavigator.isValidCoordinate(longitude, latitude)){
            if (!isCircle){
                updateParkMarker();
            }
            if (!TextUtils.isEmpty(userLatitude) && !TextUtils.isEmpty(userLongitude)){
                Location locationA = new Location("");
//设置纬度
                locationA.setLatitude(Double.parseDouble(latitude));
//设置经度
                locationA.setLongitude(Double.parseDouble(longitude));

//用上面的方法设置另外一个点的经纬度
                Location locationB = new Location("");
                locationB.setLatitude(Double.parseDouble(userLatitude));
                locationB.setLongitude(Double.parseDouble(userLongitude));

//返回当前坐标与另外一个点之间的距离
                float distance = locationA.distanceTo(locationB);
                TagLibLog.debug("aaaaa 相差距离=" + distance);
                // Inclusive bound: 1500 m or exactly 2000 m gives "正常", while 2500 m gives "异常".
                if (distance<=2000){
                    isRight= true;
                }else {
                    isRight= false;

                }
                tvLocResult.setText(isRight?"正常":"异常");
            }
        }
    }

    private CommonDialog latDialog;

    private void requestPermission() {
        // From API 23 up, this always requests; below that, it requests only when
        // `isPermissionRequested` is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M || !isPermissionRequested) {
            isPermissionRequested = true;
            PermissionUtils.permission(permissions)
                    .callback((isAllGranted, granted, deniedForever, denied) -> {
                // All granted starts location; some denied but none forever shows tip 1; any
                // denied forever shows tip 2.
                if (denied.isEmpty() && deniedForever.isEmpty()) {
                    //授予了权限
                    initLoc();
                } else {
                    //用户拒绝了权限
                    if (deniedForever.isEmpty()) {
                        //未永久拒绝，可再次申请
                        showTipDialog(1);
                    } else {
                        //已永久拒绝，提示用户前往设置界面设置权限
                        showTipDialog(2);
                    }
                }
            }).request();

        }
    }

    private void showTipDialog(int type) {
        // The field is set before the dialog is reused, since the dialog's callback reads it and
        // not the argument.
        this.permissionType = type;
        if (commonDialog == null) {
            commonDialog = new CommonDialog(this, "在使用定位时需要申请以下权限","需要申请以下权限：\n定位权限，用于定位功能") {
                @Override
                public void onLeftCallback() {
                    wzMap.animateZoom(zoom);
                }

                @Override
                public void onRightCallback() {
                    if (permissionType == 1) {
                        // Clears the flag so `requestPermission` asks again on older APIs too.
                        isPermissionRequested = false;
                        requestPermission();
                    } else {
                        MapNavigator.openNavigationSettings(MapViewActivity.this, String.format("请到应用设置权限页面打开%s权限，继续使用", "定位权限"));
                    }
                }
            };
        }
        // Button text is set after `show()` each time, so a reused dialog shows the label for the
        // latest type.
        commonDialog.show();
        if (permissionType == 1) {
            commonDialog.setRightButtonText("确认");
        } else {
            commonDialog.setRightButtonText("去设置");
        }
    }


    /**
     * Reached only when `isCircle` is false; it returns if the map is gone, a shape already
     * exists, or the coordinates are invalid.
     */
    private void updateParkMarker() {
        if (wzMap == null || isHisCircle || !MapNavigator.isValidCoordinate(longitude, latitude)) {
            return;
        }

        LatLng latLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        // Decoded once and reused for any later marker.
        if (bitmapA == null) {
            bitmapA = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_select_location);
        }
        String id = "title";

        MarkerOptions markerOptions = new MarkerOptions()
                .position(latLng)
                .title(id)
                .snippet("经纬度")
                .icon(bitmapA);
        markerOptions.draggable(false);
        wzMap.addMarker(markerOptions);
        isHisCircle = true;
    }
}
