/*
 * Screen for completing, saving or re-editing a warning order. It loads the order detail, either
 * from the intent or through requestData and orderProcessDetailRes, and setInfo copies it into the
 * form. The user picks a service type, a fault reason, a location (MapViewActivity answers through
 * an EventBus ContentBean) and a signature (from SignActivity). reqComplete validates the form,
 * then uploads the new signature bytes first, then each photo that is not yet uploaded, one per
 * request. Each uploadResponse starts the next upload, and saveOrderComplete sends the final
 * parameters once nothing is pending.
 */
package com.lanvalor.ywb.ui.order.warnorder;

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
import com.lanvalor.ywb.network.impl.UploadFileDataImpl;
import com.lanvalor.ywb.network.res.home1.ImageVO;
import com.lanvalor.ywb.network.res.home1.ProcessOrderDetail;
import com.lanvalor.ywb.network.view.UploadFileDataView;
import com.lanvalor.ywb.network.view.home.CompleteResStringView;
import com.lanvalor.ywb.network.view.home.OrderProcessDetailView;
import com.lanvalor.ywb.ui.BaseActivity;
import com.lanvalor.ywb.ui.MapViewActivity;
import com.lanvalor.ywb.ui.SignActivity;
import com.lanvalor.ywb.ui.adapter.AddFixPhotoAdapter;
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
 * 预警单完成编辑页
 */
@Deprecated
public class WarnOrderCompleteOrEditActivity extends BaseActivity implements OrderProcessDetailView, UploadFileDataView, CompleteResStringView {


    /**
     * The views below are injected by ButterKnife from the ids in the annotations of the
     * activity_order_edit layout.
     */
    @BindView(R.id.rcy_process_photos)
    public RecyclerView rcyProcessPhotos;
    @BindView(R.id.ltyBottom)
    public LinearLayout ltyBottom;
    @BindView(R.id.tvLeftBtn)
    public TextView tvLeftBtn;
    @BindView(R.id.vBottomLine)
    public View vBottomLine;
    @BindView(R.id.ed_record)
    public EditText edRecord;
    @BindView(R.id.tv_gz_reason)
    public TextView tvGzReason;
    @BindView(R.id.ed_remark)
    public EditText etRemark;
    @BindView(R.id.ed_door_money)
    public EditText edDoorMoney;
    @BindView(R.id.iv_sign)
    public ImageView ivSign;
    @BindView(R.id.tv_sign)
    public TextView tvSign;
    @BindView(R.id.tv_service_type)
    public TextView tvServiceType;
    @BindView(R.id.tv_service_type1)
    public TextView tvServiceType1;
    @BindView(R.id.tvloc)
    public TextView tvloc;

    private AddFixPhotoAdapter addFixPhotoAdapter;
    /**
     * This is the same list instance handed to AddFixPhotoAdapter, so adding to it and calling
     * notifyDataSetChanged shows new photos. Its order is also the order in which photos are
     * uploaded.
     */
    private List<MediaItem> dataList = new ArrayList<>();

    private String latitude;//纬度
    private String longitude;//经度
    private String parkGuid; //停车场Guid
    /**
     * Shown in tvServiceType1, and that label's text is later sent as cooperationType.
     */
    private String coorType;//服务类型

    private boolean isEdit; //是否是重新编辑
    private long orderId;//工单ID
    /**
     * Item whose upload is in flight; null means the request in flight is the signature, and
     * uploadResponse uses this to decide where to store the returned URL.
     */
    private MediaItem uploadEntity;
    /**
     * Comes from the intent or the detail request; saveOrderComplete falls back to its faultType
     * and serviceType when the user made no choice.
     */
    private ProcessOrderDetail processOrderDetail;
    /**
     * Last location accepted from setUserLocInfoEvent; when it is non-null, saveOrderComplete
     * sends coordinates instead of only the address text.
     */
    private ContentBean event;

    //网络请求
    private OrderProcessDetailDataImpl orderProcessDetailData;
    private UploadFileDataImpl uploadFileData;
    private OrderCompleteImpl orderCompleteImpl;
    private FaultListsView faultListsView;
    /**
     * Upload progress counters, rendered as curIndex/total by showLoading.
     */
    private int total = 0;
    /**
     * A value of -1 means no choice yet; saveOrderComplete only trusts values that are 0 or more.
     */
    private int curIndex = 0, serviceType = -1, faultType = -1;
    /**
     * True for save-only, which skips every required-field check in reqComplete and is passed
     * through to the completion request.
     */
    private boolean isSave = false; //是否是保存操作
    private static final int SIGN_REQUEST = 1000;
    /**
     * Signature image bytes from SignActivity that have not been uploaded; while they are
     * non-null, reqComplete uploads them before any photo.
     */
    private byte[] byteArray;
    private String signUrl;

    @Override
    public void initPresenter() {
        // Missing extras give null strings, orderId 0 and isEdit false.
        latitude = getIntent().getStringExtra("latitude");
        longitude = getIntent().getStringExtra("longitude");
        parkGuid = getIntent().getStringExtra("parkGuid");
        coorType = getIntent().getStringExtra("coorType");
        orderId = getIntent().getLongExtra("orderId", 0);
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        processOrderDetail = (ProcessOrderDetail) getIntent().getSerializableExtra("processOrderDetail");

        // Each request object gets this activity as its callback view.
        orderProcessDetailData = new OrderProcessDetailDataImpl(this);
        uploadFileData = new UploadFileDataImpl(this);
        orderCompleteImpl = new OrderCompleteImpl(this);
    }

    @Override
    public void initView() {
        // Registers so setUserLocInfoEvent receives location events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        setBarTitle(isEdit ? "再次编辑" : "完成工单");
        tvLeftBtn.setText(isEdit ? "取消" : "仅保存");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setAutoMeasureEnabled(true);
        rcyProcessPhotos.setLayoutManager(layoutManager);
        rcyProcessPhotos.setHasFixedSize(true);
        addFixPhotoAdapter = new AddFixPhotoAdapter(this, dataList);
        rcyProcessPhotos.setAdapter(addFixPhotoAdapter);
        if (!TextUtils.isEmpty(coorType))
            tvServiceType1.setText(coorType);
        // In edit mode a detail passed in the intent is shown directly, with no request; otherwise
        // the detail is fetched by orderId.
        if (isEdit) {
            if (processOrderDetail == null) {
                requestData();
            } else
                setInfo(processOrderDetail);
        } else {
            requestData();
        }
    }


    @Override
    public void setStatus() {

        // A positive height means the soft keyboard is open, so the bottom buttons are hidden
        // while typing.
        EditKeyBoardUtils.registerSoftInputListener(this, height -> {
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

    private void onResetStatus() {
        // ADJUST_PAN pans the window instead of resizing it; this is re-run after each popup
        // closes because the popups re-init ImmersionBar with their own navigation bar colour.
        ImmersionBar.with(this)
                .barColor(R.color.white)
                .autoStatusBarDarkModeEnable(true)
                .fitsSystemWindows(true)
                .keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                .init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful signature result with data is handled; byteArray.length below would
        // fail on missing bytes.
        if (requestCode == SIGN_REQUEST && resultCode == RESULT_OK && data != null) {
            byteArray = data.getByteArrayExtra("bitmap");
            // Clearing the old URL means a submit must upload the new bytes and cannot send the
            // previous signature.
            signUrl = "";
            Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            // Posted so ivSign has been laid out; before layout its width and height are 0, and
            // the bitmap would be scaled to nothing.
            ivSign.post(() -> {
                int viewWidth = ivSign.getWidth();
                int viewHeight = ivSign.getHeight();
                int bitmapWidth = bitmap.getWidth();
                int bitmapHeight = bitmap.getHeight();
                ivSign.setImageBitmap(BitmapUtil.scaleBitmap(bitmap, viewWidth, viewHeight));
                tvSign.setVisibility(View.GONE);
            });
        }
    }

    @OnClick({R.id.tvLeftBtn, R.id.cardView_white_btn, R.id.tv_gz_reason, R.id.tv_service_type, R.id.iv_sign, R.id.tvloc})
    public void onClick(View view) {
        // The bundle is only filled for the location case.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_service_type:
                showServiceType();
                break;
            case R.id.tv_gz_reason:
                showFaultView();
                break;
            case R.id.tvLeftBtn:
                if (isEdit) {
                    finish();
                } else {
                    // isSave is set before reqComplete because its validation and progress text
                    // read it.
                    isSave = true;
                    reqComplete();
                }
                break;
            case R.id.cardView_white_btn:
                isSave = false;
                reqComplete();
                break;
            case R.id.iv_sign:
                startActivityForResult(new Intent(this, SignActivity.class), SIGN_REQUEST);
                break;
            case R.id.tvloc:
                // Devices without location support get a toast and the map is not opened.
                if (DeviceUtils.isLocationUnsupported(this)) {
                    showShortToast("对不起，该机子暂时不支持定位");
                    break;
                }
                bundle.putString("latitude", latitude);
                bundle.putString("longitude", longitude);
                bundle.putString("parkGuid", parkGuid);
                bundle.putBoolean("isEdit", isEdit);
                startActivity(MapViewActivity.class, bundle);
                break;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_order_edit;
    }

    private void onDismiss() {
        tvServiceType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_pop_bottom_arrow, 0);
        onResetStatus();
    }

    private ServiceTypeView serviceTypeView;

    /**
     * 服务类型弹框
     */
    private void showServiceType() {
        // The popup is built once and reused; its listener stores the chosen type index in
        // serviceType and the label in tvServiceType. On first creation it preselects type 1 when
        // the label already shows the door-service text, as setInfo writes it.
        if (serviceTypeView == null) {
            serviceTypeView = new ServiceTypeView(this, ImmersionBar.getNavigationBarHeight(this));
            serviceTypeView.setDialogListener((selectType, options) -> {
                serviceType = selectType;
                tvServiceType.setText(options);
            });
            serviceTypeView.setOnDismissListener(dialog -> {
                onDismiss();
            });
            serviceTypeView.showWithNaviHeight(ImmersionBar.getNavigationBarHeight(this));
            ImmersionBar.with(this, serviceTypeView).navigationBarColor(R.color.white).init();
            if (tvServiceType.getText().toString().equals("上门维修")) {
                serviceTypeView.selectType(1);
            }
        } else {
            serviceTypeView.showWithNaviHeight(ImmersionBar.getNavigationBarHeight(this));
            ImmersionBar.with(this, serviceTypeView).navigationBarColor(R.color.white).init();
        }
        tvServiceType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_pop_top_arrow, 0);
    }

    /**
     * 故障原因弹框
     */
    private void showFaultView() {
        // Same lazy, reusable pattern as the service-type popup; a selection writes faultType and
        // the reason label.
        if (faultListsView == null) {
            faultListsView = new FaultListsView(this, ImmersionBar.getNavigationBarHeight(this), ImmersionBar.getStatusBarHeight(this));
            faultListsView.setDialogListener((selectType, options) -> {
                faultType = selectType;
                tvGzReason.setText(options);
            });
            faultListsView.setOnDismissListener(dialog -> {
                tvGzReason.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_pop_bottom_arrow, 0);
                onResetStatus();
            });
        }
        faultListsView.showAt(ImmersionBar.getNavigationBarHeight(this));
        ImmersionBar.with(this, faultListsView).navigationBarColor(R.color.white).init();
        tvGzReason.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_pop_top_arrow, 0);
    }

    /**
     * 填充数据
     *
     * @param data 工单详情
     */
    private void setInfo(ProcessOrderDetail data) {
        // A detail without systemWarnOrderDetailVO leaves the form untouched.
        if (data == null)
            return;
        if (data.systemWarnOrderDetailVO != null) {
            if (!TextUtils.isEmpty(data.systemWarnOrderDetailVO.cooperationType))
                tvServiceType1.setText(data.systemWarnOrderDetailVO.cooperationType);
            edDoorMoney.setText(data.systemWarnOrderDetailVO.serviceCharge);
            tvloc.setText(data.systemWarnOrderDetailVO.address);
            // A serviceType of 0 shows the online text and any other non-negative value shows the
            // door-service text; a negative value leaves the label empty.
            if (data.systemWarnOrderDetailVO.serviceType >= 0)
                tvServiceType.setText(data.systemWarnOrderDetailVO.serviceType == 0 ? "线上服务" : "上门维修");
            faultType = data.systemWarnOrderDetailVO.faultType;
            tvGzReason.setText(data.systemWarnOrderDetailVO.faultTypeName);
            etRemark.setText(data.systemWarnOrderDetailVO.remark);
            edRecord.setText(data.systemWarnOrderDetailVO.processingResults);
            //附加图片
            List<ImageVO> list = data.systemWarnOrderDetailVO.serviceResultImageUrls;
            if (list != null && list.size() > 0) {
                rcyProcessPhotos.setVisibility(View.VISIBLE);
                // Server images are marked uploaded, so the upload loops skip them; the URL
                // becomes the online path and the name is stored as the thumbnail path, which
                // saveOrderComplete sends back as the image name.
                for (int i = 0; i < data.systemWarnOrderDetailVO.serviceResultImageUrls.size(); i++) {
                    ImageVO bean = data.systemWarnOrderDetailVO.serviceResultImageUrls.get(i);
                    MediaItem picEntity = new MediaItem();
                    picEntity.setOnlinePath(bean.url);
                    picEntity.setOnlineThumbnailPath(bean.name);
                    picEntity.setUploaded(true);
                    dataList.add(picEntity);
                }
                addFixPhotoAdapter.notifyDataSetChanged();
            }
            //签名图片
            signUrl = data.systemWarnOrderDetailVO.signImageUrl;
            if (!TextUtils.isEmpty(signUrl)) {
                RequestOptions imageOptions = new RequestOptions().transform(new CenterCrop()).dontAnimate();
                Glide.with(this).load(signUrl).apply(imageOptions).into(ivSign);
                tvSign.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 完成请求逻辑
     */
    private void reqComplete() {
        // All five required-field checks apply only to submit; save-only skips them.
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
        if (!isSave && TextUtils.isEmpty(edDoorMoney.getText().toString())) {
            showShortToast("请输入上门服务费");
            return;
        }
        if (!isSave && byteArray == null && TextUtils.isEmpty(signUrl)) {
            showShortToast("请先签名");
            return;
        }
        // New signature branch: total counts the signature plus every photo, and curIndex goes up
        // once for each photo already uploaded. For example, with two photos of which one is
        // uploaded, total is 3 and curIndex rises by 1.
        if (byteArray != null) {
            total = 1;
            total = total + dataList.size();
            for (MediaItem item : dataList) {
                if (item.isUploaded()) {
                    curIndex++;
                }
            }
            //上传签名
            uploadEntity = null;
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), byteArray);
            TagLibLog.debug("aaaaa 签名图片大小：" + (byteArray.length / 1024) + "kb");
            uploadFileData.registerStep(MultipartBody.Part.createFormData("multipartFile", "预警单签名.png", requestBody));
        } else {
            // Without new signature bytes, curIndex starts at 1, counting the signature slot as
            // done. The loop uploads the first pending photo and returns, and uploadResponse
            // continues the chain. If every photo is uploaded, the order is saved at once; for
            // example, three uploaded photos give total 4 and curIndex 4.
            total = 1;
            curIndex = 1;
            total = total + dataList.size();
            for (MediaItem item : dataList) {
                if (!item.isUploaded()) {
                    uploadPic(item);
                    return;
                }
                curIndex++;
            }
            saveOrderComplete();
        }
    }

    /**
     * 请求详情
     */
    private void requestData() {
        // The loading dialog is closed through hideLoading, and orderProcessDetailRes delivers the
        // result.
        showLoading();
        orderProcessDetailData.registerStep(orderId, true);
    }

    /**
     * 完成工单
     */
    private void saveOrderComplete() {
        Map<String, Object> params = new HashMap<>();
        // With a map location, its content, heading, checked flag and url are sent as addressX,
        // addressY, isLocationExact and address; without one, only the displayed address text is
        // sent.
        if (event != null) {
            params.put("addressX", event.content);
            params.put("addressY", event.heading);
            params.put("isLocationExact", event.checked);
            params.put("address", event.url);
        } else {
            params.put("address", tvloc.getText().toString());
        }
        params.put("signImageUrl", signUrl);
        params.put("operateTerminal", 1);
        // A fault chosen in the popup wins over the stored detail; if neither exists, no fault
        // keys are sent.
        if (faultType >= 0) {
            params.put("faultType", faultType);
            params.put("faultTypeName", tvGzReason.getText().toString());
        } else if (processOrderDetail != null) {
            params.put("faultType", processOrderDetail.systemWarnOrderDetailVO.faultType);
            params.put("faultTypeName", processOrderDetail.systemWarnOrderDetailVO.faultTypeName);
        }
        if (serviceType >= 0)
            params.put("serviceType", serviceType);
        else if (processOrderDetail != null)
            params.put("serviceType", processOrderDetail.systemWarnOrderDetailVO.serviceType);
        params.put("processingResults", edRecord.getText().toString().trim());
        params.put("remark", etRemark.getText().toString().trim());
        params.put("orderId", orderId);
        params.put("cooperationType", tvServiceType1.getText().toString());
        params.put("serviceCharge", HighlightUtil.parseAmount(edDoorMoney.getText().toString()));
        List<ImageVO> list = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            MediaItem uploadEntity = dataList.get(i);
            ImageVO imageVO = new ImageVO();
            // Images without a name get orderId, a fixed text and the index; for example, order 42
            // at index 0 yields "42图片10".
            if (TextUtils.isEmpty(uploadEntity.getOnlineThumbnailPath()))
                imageVO.name = orderId + "图片1" + i;
            else
                imageVO.name = uploadEntity.getOnlineThumbnailPath();
            imageVO.url = uploadEntity.getOnlinePath();
            list.add(imageVO);
        }
        params.put("serviceResultImageUrls", list);
        // isSave travels with the request and comes back as the isSave argument of commonRes.
        orderCompleteImpl.registerStep(params, isSave, true);
    }

    @Override
    public void hideLoading(Class clazz) {
        super.loadingDismiss();
    }

    @Override
    public void showLoading(Class clazz) {
        super.showLoading();
        // The count text is shown only for file uploads; other requests clear it.
        if (UploadFileDataImpl.class == clazz) {
            setmProgressContent((isSave ? "保存" : "提交") + "进度" + curIndex + "/" + total);
        } else
            setmProgressContent("");
    }

    @Override
    public void showError(String errorMsg, Class clazz) {
        showShortToast(errorMsg);
    }

    @Override
    public void orderProcessDetailRes(ProcessOrderDetail data) {
        this.processOrderDetail = data;
        setInfo(data);
    }

    /**
     * After a submit, not a save, a ToggleBean is posted; its code is 1 when the chosen location
     * was exact, 2 when it was not, and left at its default when no location event arrived.
     */
    @Override
    public void commonRes(String data, boolean isSave) {
        showShortToast(isSave ? "保存成功" : "提交成功");
        if (!isSave) {
            ToggleBean toggleBean = new ToggleBean();
            if (this.event != null)
                toggleBean.code = event.checked ? 1 : 2;
            EventBus.getDefault().post(toggleBean);
        }
        finish();
    }

    /**
     * 图片上传
     *
     * @param data 待上传的图片
     */
    private void uploadPic(MediaItem data) {
        // Remembered so uploadResponse can attach the returned URL to this item.
        uploadEntity = data;
        TagLibLog.debug(uploadEntity.getAvailablePath() + "aaaaa 图片大小：" + (data.getSize() / 1024) + "kb");

        // The file is opened from the path that MediaItem resolves for this context.
        File file = new File(data.resolveAvailablePath(this));
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        uploadFileData.registerStep(MultipartBody.Part.createFormData("multipartFile", file.getName(), requestBody));
    }

    @Override
    public void uploadResponse(String data) {
        if (!TextUtils.isEmpty(data)) {
            curIndex++;
            if (uploadEntity == null) {
                signUrl = data;
                byteArray = null;
            } else {
                uploadEntity.setOnlinePath(data);
                uploadEntity.setUploaded(true);
            }
            for (MediaItem item : dataList) {
                if (!item.isUploaded()) {
                    uploadPic(item);
                    return;
                }
            }
            saveOrderComplete();
        } else {
            showShortToast("地址获取异常");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the keyboard listener and the EventBus registration made in setStatus and
        // initView.
        EditKeyBoardUtils.unregisterSoftInputListener(this);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setUserLocInfoEvent(ContentBean event) {
        // Only events whose editable flag is false are accepted; their url becomes the shown
        // address.
        if (!event.editable) {
            this.event = event;
            tvloc.setText(event.url);
        }
    }
}
