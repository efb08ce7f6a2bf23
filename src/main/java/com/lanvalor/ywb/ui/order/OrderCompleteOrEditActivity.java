/*
 * Collects the closing details of a repair order (location, service method, fault reason,
 * description, door fee, photos, signature, sale and replacement attachment lists) and sends them
 * either as a plain save or as a full submission. On open it fills the form from a
 * ProcessOrderDetail, either passed in the intent (edit mode) or fetched by orderId. Sale lists
 * arrive from the server and from AddSaleInfoActivity over EventBus, and location arrives from
 * MapViewActivity the same way. On save or submit, reqComplete uploads a new signature and then
 * each photo not yet uploaded, one at a time. Each upload's callback starts the next upload, and
 * after the last one saveOrderComplete builds the request map.
 */
package com.lanvalor.ywb.ui.order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import app.model.MediaItem;
import app.model.bean.ToggleBean;
import app.model.bean.ContentBean;
import app.util.BitmapUtil;
import app.util.HighlightUtil;
import app.util.DeviceUtils;
import app.util.TagLibLog;

import com.bumptech.glide.Glide;
import com.lanvalor.ywb.R;
import com.lanvalor.ywb.network.impl.OrderCompleteImpl;
import com.lanvalor.ywb.network.impl.OrderProcessDetailDataImpl;
import com.lanvalor.ywb.network.impl.OrderSaleListDataImpl;
import com.lanvalor.ywb.network.impl.UploadFileDataImpl;
import com.lanvalor.ywb.network.res.home1.ImageVO;
import com.lanvalor.ywb.network.res.home1.ProcessOrderDetail;
import com.lanvalor.ywb.network.res.sale.OrderSaleItemVO;
import com.lanvalor.ywb.network.view.UploadFileDataView;
import com.lanvalor.ywb.network.view.home.CompleteResStringView;
import com.lanvalor.ywb.network.view.home.OrderProcessDetailView;
import com.lanvalor.ywb.network.view.sale.OrderSaleListDataView;
import com.lanvalor.ywb.ui.BaseActivity;
import com.lanvalor.ywb.ui.MapViewActivity;
import com.lanvalor.ywb.ui.SignActivity;
import com.lanvalor.ywb.ui.adapter.AddFixPhotoAdapter;
import com.lanvalor.ywb.ui.sale.AddSaleInfoActivity;
import com.lanvalor.ywb.util.EditKeyBoardUtils;
import com.lanvalor.ywb.view.FaultListsView;
import com.lanvalor.ywb.view.ServiceTypeView;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 完成工单和编辑工单
 */
public class OrderCompleteOrEditActivity extends BaseActivity implements OrderProcessDetailView, UploadFileDataView, CompleteResStringView, OrderSaleListDataView {


    @BindView(R.id.rcy_processPhotos)
    public RecyclerView rcyProcessPhotos;
    @BindView(R.id.tv_loc)
    public TextView tvloc;
    @BindView(R.id.ty_bar_left)
    public TextView tvLeftBtn;
    @BindView(R.id.v_bottom_line)
    public View vBottomLine;
    @BindView(R.id.ty_bottom)
    public LinearLayout ltyBottom;
    @BindView(R.id.tv_service_type)
    public TextView tvServiceType;
    @BindView(R.id.tv_gz_reason)
    public TextView tvGzReason;
    @BindView(R.id.ed_remark)
    public EditText etRemark;
    @BindView(R.id.ed_record)
    public EditText edRecord;
    @BindView(R.id.ed_door_money)
    public EditText edDoorMoney;   //上门服务费
    @BindView(R.id.tv_sign)
    public TextView tvSign;
    @BindView(R.id.iv_sign)
    public ImageView ivSign;
    @BindView(R.id.tv_service_type1)
    public TextView tvServiceType1;
    @BindView(R.id.tv_sale)
    public TextView tvSale;
    @BindView(R.id.radio_sale)
    public RadioGroup radioSale;
    @BindView(R.id.rb_sale1)
    public RadioButton rbSale1;
    @BindView(R.id.rb_sale2)
    public RadioButton rbSale2;
    @BindView(R.id.tv_change_sale)
    public TextView tvChangeSale;
    @BindView(R.id.radio_change_sale)
    public RadioGroup radioChangeSale;
    @BindView(R.id.rb_change_sale1)
    public RadioButton rbChangeSale1;
    @BindView(R.id.rb_change_sale2)
    public RadioButton rbChangeSale2;


    /**
     * Coordinates and parkGuid are only forwarded to MapViewActivity when the location row is
     * tapped; the chosen location comes back as a ContentBean event.
     */
    private String latitude;
    private String longitude;
    private String coorType;
    private String parkGuid;
    /**
     * Both popups are created lazily on first tap and reused, so their listeners are attached only
     * once.
     */
    private ServiceTypeView serviceTypeView;
    private FaultListsView faultListsView;
    private AddFixPhotoAdapter addFixPhotoAdapter;
    /**
     * Photos shown in the horizontal list, shared by reference with AddFixPhotoAdapter, so adding
     * items needs a notifyDataSetChanged call.
     */
    private List<MediaItem> dataList = new ArrayList<>();

    /**
     * Upload progress counters: total is one slot for the signature plus one per photo, and
     * curIndex counts finished items; showLoading renders them as curIndex/total.
     */
    private int total = 0;
    private int curIndex = 0;

    private UploadFileDataImpl uploadFileData;
    private OrderCompleteImpl orderCompleteImpl;
    /**
     * The photo whose upload is in flight, so uploadResponse knows which item to mark as uploaded.
     */
    private MediaItem uploadEntity;
    /**
     * Raw signature image returned by SignActivity; while signUrl is empty it marks a signature
     * that still has to be uploaded.
     */
    private byte[] byteArray;
    private boolean isSave = false; //是否是保存，true保存，false提交
    private static final int SIGN_REQUEST = 1000;
    /**
     * Server URL of the signature; empty together with a non-null byteArray means the next upload
     * response is the signature.
     */
    private String signUrl;
    /**
     * Last location event with editable false; when present it supplies the address fields in
     * saveOrderComplete instead of the text view.
     */
    private ContentBean event;

    private long orderId;

    private OrderProcessDetailDataImpl orderProcessDetailData;
    private ProcessOrderDetail processOrderDetail;
    /**
     * 1 selects maintenanceOrderDetailVO, 2 selects systemWarnOrderDetailVO; requests pass
     * orderType != 1 to the data layer.
     */
    private int orderType;

    /**
     * -1 means the user has not picked a value on this screen; saveOrderComplete then falls back
     * to the loaded order detail.
     */
    private int serviceType = -1;
    private int faultType = -1;
    private boolean isEdit;

    private OrderSaleListDataImpl orderSaleListData;
    private boolean isSale;
    private boolean isChangeSale;
    /**
     * Remembers which attachment row opened AddSaleInfoActivity, so isSaleData can route the
     * returned list to saleData or saleChangeData.
     */
    private boolean curSale;

    private ArrayList<OrderSaleItemVO> saleData;   //销售附件
    private ArrayList<OrderSaleItemVO> saleChangeData; //替换附件

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_edit;
    }

    @Override
    public void initPresenter() {
        // All extras are read before initView runs, because initView branches on isEdit, isSale,
        // isChangeSale and processOrderDetail.
        latitude = getIntent().getStringExtra("latitude");
        longitude = getIntent().getStringExtra("longitude");
        parkGuid = getIntent().getStringExtra("parkGuid");
        coorType = getIntent().getStringExtra("coorType");
        orderId = getIntent().getLongExtra("orderId", 0);
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        orderType = getIntent().getIntExtra("orderType", 0);
        isSale = getIntent().getBooleanExtra("isSale", false);
        isChangeSale = getIntent().getBooleanExtra("isChangeSale", false);
        processOrderDetail = (ProcessOrderDetail) getIntent().getSerializableExtra("processOrderDetail");

        orderProcessDetailData = new OrderProcessDetailDataImpl(this);
        uploadFileData = new UploadFileDataImpl(this);
        orderCompleteImpl = new OrderCompleteImpl(this);

        orderSaleListData = new OrderSaleListDataImpl(this);
    }


    @Override
    public void initView() {
        // Registered first so that location and sale-list events posted by the child screens reach
        // this activity; unregistered in onDestroy.
        EventBus.getDefault().register(this);

        setBarTitle(isEdit ? "再次编辑" : "完成工单");
        tvLeftBtn.setText(isEdit ? "取消" : "仅保存");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        linearLayoutManager.setAutoMeasureEnabled(true);
        rcyProcessPhotos.setLayoutManager(linearLayoutManager);
        rcyProcessPhotos.setHasFixedSize(true);
        addFixPhotoAdapter = new AddFixPhotoAdapter(this, dataList);
        rcyProcessPhotos.setAdapter(addFixPhotoAdapter);

        // The intent's coorType is only a first value; setInfo overwrites it when the loaded
        // detail has a non-empty cooperationType.
        if (!TextUtils.isEmpty(coorType)) {
            tvServiceType1.setText(coorType);   //传递
        }

        // The "select" row of each attachment group is shown only while its first radio button
        // (yes) is checked.
        radioSale.setOnCheckedChangeListener((group, checkedId) -> tvSale.setVisibility(checkedId == rbSale1.getId() ? View.VISIBLE : View.GONE));
        radioChangeSale.setOnCheckedChangeListener((group, checkedId) -> tvChangeSale.setVisibility(checkedId == rbChangeSale1.getId() ? View.VISIBLE : View.GONE));

        // Syncs the radio buttons with the intent flags before any detail arrives; setInfo calls
        // it again if the detail turns on more attachments.
        changeSale();
        // In edit mode a detail passed in the intent is rendered directly with no network call;
        // otherwise it is fetched and arrives in orderProcessDetailRes.
        if (isEdit) {
            if (processOrderDetail == null) {
                requestData();
            } else {
                //直接显示
                setInfo(processOrderDetail);
            }
        } else {
            requestData();
        }
        // Uses the intent flags; setInfo may issue further requests if the detail reports
        // attachments the flags did not.
        requestSaleData();
    }


    private void changeSale() {
        rbSale1.setChecked(isSale);
        rbSale2.setChecked(!isSale);
        rbChangeSale1.setChecked(isChangeSale);
        rbChangeSale2.setChecked(!isChangeSale);
    }

    @Override
    public void setStatus() {
        // Hides the bottom button bar while the soft keyboard is open (height > 0) so it does not
        // sit above the keyboard, and restores it when the keyboard closes.
        EditKeyBoardUtils.registerSoftInputListener(this, (height) -> {
            if (height > 0) {
                vBottomLine.setVisibility(View.GONE);
                ltyBottom.setVisibility(View.GONE);
            } else {
                vBottomLine.setVisibility(View.VISIBLE);
                ltyBottom.setVisibility(View.VISIBLE);
            }
        });
        onResetStatus();
    }

    //重置状态
    private void onResetStatus() {
        // Reapplied after each popup closes, because showing a popup reconfigures ImmersionBar for
        // that popup's navigation bar.
        ImmersionBar.with(this)
                .barColor(R.color.white)
                .autoStatusBarDarkModeEnable(true)
                .fitsSystemWindows(true)
                .keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                .init();
    }

    //请求单条数据
    private void requestData() {
        showLoading();
        // showLoading is called here without a class, so no progress text is set for this request.
        orderProcessDetailData.registerStep(orderId, orderType != 1);
    }

    //请求销售附件
    private void requestSaleData() {
        // One request per enabled attachment kind, with true for sale attachments and false for
        // replacement attachments; results arrive in orderSaleListResponse.
        if (isSale) {
            orderSaleListData.registerStep(orderId, true);
        }
        if (isChangeSale) {
            orderSaleListData.registerStep(orderId, false);
        }
    }

    @OnClick({R.id.ty_bar_left, R.id.cardView_white_btn, R.id.tv_service_type, R.id.tv_loc, R.id.tv_gz_reason, R.id.iv_sign, R.id.tv_sale, R.id.tv_change_sale})
    public void onClick(View v) {
        switch (v.getId()) {
            // The left bar button cancels in edit mode; otherwise it is "save only", which skips
            // every required-field check in reqComplete.
            case R.id.ty_bar_left:
                if (isEdit) {
                    finish();
                } else {
                    isSave = true;
                    reqComplete();
                }
                break;
            case R.id.cardView_white_btn:
                // Full submission: every check in reqComplete applies.
                isSave = false;
                reqComplete();
                break;
            case R.id.tv_service_type:
                showServiceType();
                break;
            case R.id.tv_loc:
                // Stops before opening the map when the device cannot provide a location.
                if (DeviceUtils.isLocationUnsupported(this)) {
                    showShortToast("对不起，该机子暂时不支持定位");
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putString("latitude", latitude);
                bundle.putString("longitude", longitude);
                bundle.putString("parkGuid", parkGuid);
                bundle.putBoolean("isEdit", isEdit);
                startActivity(MapViewActivity.class, bundle);

                break;
            case R.id.tv_gz_reason:
                showFaultView();
                break;
            case R.id.iv_sign:
                startActivityForResult(new Intent(this, SignActivity.class), SIGN_REQUEST);
                break;
            case R.id.tv_sale:
                bundle = new Bundle();
                // curSale must be set before launching, since the edited list comes back only
                // through the isSaleData event.
                curSale = true;
                bundle.putBoolean("isSale", true);
                bundle.putLong("orderId", orderId);
                // The existing list is passed so the child screen can show and edit the current
                // selection.
                if (saleData != null) {
                    bundle.putSerializable("data", saleData);
                }
                startActivity(AddSaleInfoActivity.class, bundle);

                break;
            case R.id.tv_change_sale:
                bundle = new Bundle();
                curSale = false;
                bundle.putBoolean("isSale", false);
                bundle.putLong("orderId", orderId);
                if (saleChangeData != null) {
                    bundle.putSerializable("data", saleChangeData);
                }
                startActivity(AddSaleInfoActivity.class, bundle);
                break;
        }
    }


    private void showServiceType() {
        if (serviceTypeView == null) {
            // The navigation bar height is passed to the constructor and again on each show, so
            // the popup sits above the system navigation bar.
            serviceTypeView = new ServiceTypeView(this, ImmersionBar.getNavigationBarHeight(this));
            serviceTypeView.setDialogListener((type, value) -> {
                serviceType = type;
                tvServiceType.setText(value);
            });
            serviceTypeView.setOnDismissListener(dialog -> {
                tvServiceType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_pop_bottom_arrow, 0);
                onResetStatus();
            });
            serviceTypeView.showWithNaviHeight(ImmersionBar.getNavigationBarHeight(this));
            ImmersionBar.with(this, serviceTypeView)
                    .navigationBarColor(R.color.white)
                    .init();

            // Preselects type 1 when the label reads the door-repair text that setInfo writes for
            // a non-zero serviceType; this happens only on first creation.
            if (tvServiceType.getText().toString().equals("上门维修")) {
                serviceTypeView.selectType(1);
            }
        } else {
            serviceTypeView.showWithNaviHeight(ImmersionBar.getNavigationBarHeight(this));
            ImmersionBar.with(this, serviceTypeView)
                    .navigationBarColor(R.color.white)
                    .init();
        }
        // The arrow icon points up while the popup is open; each popup's dismiss listener switches
        // it back down.
        tvServiceType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_pop_top_arrow, 0);
    }

    private void showFaultView() {
        if (faultListsView == null) {
            // The fault list also gets the status bar height, unlike the service type popup.
            faultListsView = new FaultListsView(this, ImmersionBar.getNavigationBarHeight(this), ImmersionBar.getStatusBarHeight(this));
            faultListsView.setDialogListener((type, value) -> {
                faultType = type;
                tvGzReason.setText(value);
            });
            faultListsView.setOnDismissListener(dialog -> {
                tvGzReason.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_pop_bottom_arrow, 0);
                onResetStatus();
            });
        }
        faultListsView.showAt(ImmersionBar.getNavigationBarHeight(this));
        ImmersionBar.with(this, faultListsView)
                .navigationBarColor(R.color.white)
                .init();
        tvGzReason.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_pop_top_arrow, 0);
    }


    //完成故障请求
    private void reqComplete() {
        // Each required-field check applies only to a submission (isSave false); the first empty
        // field shows its toast and stops the whole request.
        if (!isSave && TextUtils.isEmpty(tvloc.getText().toString())) {
            showShortToast("请选择当前定位");
            return;
        }
        if (!isSave && TextUtils.isEmpty(tvServiceType.getText().toString())) {
            showShortToast("请选择服务方式");
            return;
        }
        if (!isSave && TextUtils.isEmpty(tvGzReason.getText().toString())) {
            showShortToast("请选择故障原因");
            return;
        }
        if (!isSave && TextUtils.isEmpty(etRemark.getText().toString())) {
            showShortToast("请输入故障描述");
            return;
        }

        if (!isSave && TextUtils.isEmpty(edDoorMoney.getText().toString())) {
            showShortToast("请输入上门服务费");
            return;
        }

        // A signature is required for a submission unless one was already loaded as a URL.
        if (!isSave && byteArray == null && TextUtils.isEmpty(signUrl)) {
            showShortToast("请先签名");
            return;
        }

        // New signature: the signature is uploaded first, and the photos are uploaded afterwards
        // from uploadResponse. curIndex counts photos already uploaded, for the progress text.
        if (byteArray != null && TextUtils.isEmpty(signUrl)) {
            total = 1;
            total += dataList.size();
            for (MediaItem temp : dataList) {
                if (temp.isUploaded()) {
                    curIndex++;
                }
            }
            //请求签名
            RequestBody uploadFileBody = RequestBody.create(MediaType.parse("multipart/form-data"), byteArray);
            TagLibLog.debug("aaaaa 签名图片大小：" + byteArray.length / 1024 + "kb");
            // The signature and the photos use the same "multipartFile" form field; only the file
            // name differs.
            MultipartBody.Part part = MultipartBody.Part.createFormData("multipartFile", "维修单签名.png", uploadFileBody);
            uploadFileData.registerStep(part);
        } else {
            // No signature to upload: curIndex starts at 1 for the signature slot. Example: three
            // photos with only the first uploaded gives total 4 and curIndex 2, and the second
            // photo starts uploading.
            total = 1;
            curIndex = 1;
            total += dataList.size();
            for (MediaItem temp : dataList) {
                if (!temp.isUploaded()) {
                    uploadPic(temp);
                    // Only one upload runs at a time; uploadResponse continues the chain, and
                    // saveOrderComplete runs only when nothing is left to upload.
                    return;
                }
                curIndex++;
            }
            saveOrderComplete();
        }

    }

    @Override
    public void orderProcessDetailRes(ProcessOrderDetail response) {
        // Kept so that saveOrderComplete can fall back to the loaded fault and service type when
        // the user picked none.
        this.processOrderDetail = response;
        setInfo(response);
    }


    @Override
    public void orderSaleListResponse(List<OrderSaleItemVO> response, boolean sale, boolean isAlarm) {
        if (sale) {
            // A server list is applied only while the local list is still empty, so a selection
            // already made in AddSaleInfoActivity is not overwritten by a later response.
            if (saleData == null || saleData.size() == 0) {
                if (response != null && response.size() > 0) {
                    // The cast requires the response to be an ArrayList; it is later passed in a
                    // Bundle as Serializable.
                    saleData = (ArrayList<OrderSaleItemVO>) response;
                    tvSale.setText("已选择");
                }
            }
        } else {
            if (saleChangeData == null || saleChangeData.size() == 0) {
                if (response != null && response.size() > 0) {
                    saleChangeData = (ArrayList<OrderSaleItemVO>) response;
                    tvChangeSale.setText("已选择");
                }
            }
        }

    }


    //工单信息
    private void setInfo(ProcessOrderDetail response) {
        if (response == null) {
            return;
        }
        ProcessOrderDetail.RepairOrderDetailVO data = null;
        //区分是系统报警还是用户提织
        if (orderType == 1 && response.maintenanceOrderDetailVO != null) {
            //用户提织
            data = response.maintenanceOrderDetailVO;
        } else if (orderType == 2 && response.systemWarnOrderDetailVO != null) {
            //系统报警
            data = response.systemWarnOrderDetailVO;
        }

        if (data != null) {
            // Attachment flags can only be turned on here, never off, and each newly turned-on
            // kind triggers its own list request.
            if (!isSale && data.hasSaleAttachment) {
                this.isSale = true;
                orderSaleListData.registerStep(orderId, true);
            }

            if (!isChangeSale && data.hasReplaceAttachment) {
                this.isChangeSale = true;
                orderSaleListData.registerStep(orderId, false);
            }

            changeSale();


            if (!TextUtils.isEmpty(data.cooperationType)) {
                tvServiceType1.setText(data.cooperationType);   //传递
            }
            edDoorMoney.setText(data.serviceCharge);
            tvloc.setText(data.address);
            // A negative serviceType leaves the label unchanged; 0 maps to the online label and
            // any other value to the door-repair label.
            if (data.serviceType >= 0) {
                tvServiceType.setText(data.serviceType == 0 ? "线上服务" : "上门维修");
            }
            // The service type label is set but the serviceType field is not, so saveOrderComplete
            // later takes it from processOrderDetail. faultType is copied, so a loaded fault
            // counts as already picked.
            faultType = data.faultType;
            tvGzReason.setText(data.faultTypeName);
            etRemark.setText(data.remark);
            edRecord.setText(data.processingResults);

            if (data.serviceResultImageUrls != null && data.serviceResultImageUrls.size() > 0) {
                rcyProcessPhotos.setVisibility(View.VISIBLE);
                // Existing server photos are appended as already uploaded, so reqComplete never
                // uploads them again. The thumbnail-path slot holds the image name, which
                // saveOrderComplete sends back as the name.
                for (int i = 0; i < data.serviceResultImageUrls.size(); i++) {
                    ImageVO temp = data.serviceResultImageUrls.get(i);
                    MediaItem entity = new MediaItem();
                    entity.setOnlinePath(temp.url);
                    entity.setOnlineThumbnailPath(temp.name);
                    entity.setUploaded(true);
                    dataList.add(entity);
                }

                addFixPhotoAdapter.notifyDataSetChanged();
            }

            // A stored URL with no byteArray means reqComplete skips the signature upload and
            // resubmits the URL as is.
            signUrl = data.signImageUrl;
            if (!TextUtils.isEmpty(signUrl)) {
                RequestOptions imageOptions = new RequestOptions().transform(new CenterCrop()).dontAnimate();
                Glide
                        .with(this)
                        .load(signUrl)
                        .apply(imageOptions)
                        .into(ivSign);
                tvSign.setVisibility(View.GONE);
            }
        }
    }

    //提交结单
    private void saveOrderComplete() {
        Map<String, Object> map = new HashMap<>();
        // A location event from the map screen supplies coordinates, precision and address;
        // without one, only the displayed address text is sent.
        if (event != null) {
            map.put("addressX", event.content);
            map.put("addressY", event.heading);
            map.put("isLocationExact", event.checked);
            map.put("address", event.url);
        } else {
            map.put("address", tvloc.getText().toString());
        }
        map.put("signImageUrl", signUrl);
        map.put("operateTerminal", 1);

        // The fault picked in the popup wins; otherwise the loaded detail supplies it. This
        // fallback treats any orderType other than 1 as a system warning.
        if (faultType >= 0) {
            map.put("faultType", faultType);
            map.put("faultTypeName", tvGzReason.getText().toString());
        } else {
            if (processOrderDetail != null) {
                ProcessOrderDetail.RepairOrderDetailVO data;
                if (orderType == 1) {
                    data = processOrderDetail.maintenanceOrderDetailVO;
                } else {
                    data = processOrderDetail.systemWarnOrderDetailVO;
                }
                if (data != null) { // none stored yet
                    map.put("faultType", data.faultType);
                    map.put("faultTypeName", data.faultTypeName);
                }
            }
        }

        if (serviceType >= 0) {
            map.put("serviceType", serviceType);
        } else {
            if (processOrderDetail != null) {
                ProcessOrderDetail.RepairOrderDetailVO data;
                if (orderType == 1) {
                    data = processOrderDetail.maintenanceOrderDetailVO;
                } else {
                    data = processOrderDetail.systemWarnOrderDetailVO;
                }
                if (data != null) map.put("serviceType", data.serviceType);
            }
        }

        map.put("processingResults", edRecord.getText().toString().trim());
        map.put("remark", etRemark.getText().toString().trim());
        map.put("orderId", orderId);
        map.put("cooperationType", tvServiceType1.getText().toString());
        //上门服务费
        double amount = HighlightUtil.parseAmount(edDoorMoney.getText().toString());
        map.put("serviceCharge", amount);


        List<ImageVO> imgs = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            MediaItem imgPath = dataList.get(i);
            ImageVO vo = new ImageVO();
            // Photos with no stored name get one built from orderId, a fixed text and the index;
            // for example orderId 42 at index 0 gives "42图片10".
            if (TextUtils.isEmpty(imgPath.getOnlineThumbnailPath())) {
                vo.name = orderId + "图片1" + i;
            } else {
                vo.name = imgPath.getOnlineThumbnailPath();
            }
            vo.url = imgPath.getOnlinePath();
            imgs.add(vo);
        }
        map.put("serviceResultImageUrls", imgs);


        // The flags follow the radio buttons as they are now, while the attachment lists below are
        // sent only when they are non-empty.
        map.put("hasSaleAttachment", rbSale1.isChecked());
        map.put("hasReplaceAttachment", rbChangeSale1.isChecked());


        if (saleData != null && saleData.size() > 0) {
            for (OrderSaleItemVO vo : saleData) {
                // Blank totalAmount values are set to "0" in place on the shared list items before
                // they are sent.
                if (TextUtils.isEmpty(vo.totalAmount)){
                    vo.totalAmount = "0";
                }
            }
            map.put("saleAttachmentList", saleData);
        }


        if (saleChangeData != null && saleChangeData.size() > 0) {
            map.put("replaceAttachmentList", saleChangeData);
        }

        // isSave is passed on, and commonRes later branches on its save argument for the toast and
        // the event it posts.
        orderCompleteImpl.registerStep(map, isSave, orderType != 1);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SIGN_REQUEST && resultCode == RESULT_OK) {
            if (data != null) {
                byteArray = data.getByteArrayExtra("bitmap");
                // Clearing signUrl marks the new drawing as not yet uploaded, even when a
                // signature URL was loaded earlier.
                signUrl = "";
                Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                // Posted so that the view has its laid-out width and height before the bitmap is
                // scaled to fit it.
                ivSign.post(() -> {
                    int w;
                    int h;
                    w = ivSign.getWidth();
                    h = ivSign.getHeight();
                    int bitmapWidth = bitmap.getWidth();
                    int bitmapHeight = bitmap.getHeight();
                    Bitmap bitmap1 = BitmapUtil.scaleBitmap(bitmap, w, h);
                    ivSign.setImageBitmap(bitmap1);
                    tvSign.setVisibility(View.GONE);
                });
            }
        }
    }

    private void uploadPic(MediaItem uploadEntity) {
        this.uploadEntity = uploadEntity;
        TagLibLog.debug(uploadEntity.getAvailablePath() + "aaaaa 图片大小：" + uploadEntity.getSize() / 1024 + "kb");
        // The file comes from the item's resolved local path and is uploaded under its own file
        // name.
        File file = new File(uploadEntity.resolveAvailablePath(this));
        RequestBody uploadFileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("multipartFile", file.getName(), uploadFileBody);
        uploadFileData.registerStep(part);
    }

    @Override
    public void uploadResponse(String onlinePath) {
        //上传回调
        if (!TextUtils.isEmpty(onlinePath)) {
            // The first success after a new signature is taken as the signature URL, because
            // signUrl is still empty then; every later success belongs to uploadEntity.
            curIndex++;
            if (TextUtils.isEmpty(signUrl) && byteArray != null) {
                signUrl = onlinePath;
            } else {
                if (uploadEntity != null) {
                    uploadEntity.setOnlinePath(onlinePath);
                    uploadEntity.setUploaded(true);
                }
            }

            // After each success the list is scanned from the start for the next photo not yet
            // uploaded, so photos are finished in list order.
            for (MediaItem temp : dataList) {
                if (!temp.isUploaded()) {
                    uploadPic(temp);
                    return;
                }
            }

            saveOrderComplete();
        } else {
            // An empty path ends the chain with no retry; pressing save or submit again resumes
            // from the first photo not yet uploaded.
            showShortToast("地址获取异常");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setUserLocInfoEvent(ContentBean event) {
        // Only events with editable false are taken as the chosen location; other ContentBean
        // events are ignored.
        if (!event.editable) {
            this.event = event;
            tvloc.setText(event.url);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isSaleData(ArrayList<OrderSaleItemVO> data) {
        // curSale, set by the row that was tapped, decides which list is replaced. An empty list
        // resets that row's label to the "please select" text.
        if (curSale) {
            this.saleData = data;
            tvSale.setText(data.size() == 0 ? "请选择" : "已选择");
        } else {
            this.saleChangeData = data;
            tvChangeSale.setText(data.size() == 0 ? "请选择" : "已选择");
        }
    }


    @Override
    public void commonRes(String str, boolean save) {
        showShortToast(save ? "保存成功" : "提交成功");

        //提交时发送定位精确与否及是否有替换附件的事件
        if (!save) {
            // Sent only on submission: code is 1 for an exact location and 2 otherwise, and it is
            // left unset when no location event was received; enabled reports whether replacement
            // attachments were sent.
            ToggleBean toggleBean = new ToggleBean();
            if (event != null) {
                toggleBean.code = event.checked ? 1 : 2;
            }
            toggleBean.enabled = saleChangeData != null && saleChangeData.size() > 0;

            EventBus.getDefault().post(toggleBean);
        }
        // The screen closes after both a save and a submission.
        finish();
    }

    @Override
    public void showError(String str, Class clxx) {
        showShortToast(str);
    }

    @Override
    public void showLoading(Class clxx) {
        super.showLoading();
        // Progress text is shown only for file uploads, using the counters set in reqComplete and
        // uploadResponse; any other request clears it.
        if (UploadFileDataImpl.class == clxx) {
            setmProgressContent((isSave ? "保存" : "提交") + "进度" + curIndex + "/" + total);
        } else {
            setmProgressContent("");
        }
    }

    @Override
    public void hideLoading(Class clxx) {
        super.loadingDismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the keyboard listener from setStatus and the EventBus registration from
        // initView.
        EditKeyBoardUtils.unregisterSoftInputListener(this);
        EventBus.getDefault().unregister(this);
    }
}
