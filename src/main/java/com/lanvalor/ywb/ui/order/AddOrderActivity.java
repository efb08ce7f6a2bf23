package com.lanvalor.ywb.ui.order;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.model.MediaItem;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.lanvalor.ywb.R;
import com.lanvalor.ywb.bean.SaveOrderBean;
import com.lanvalor.ywb.network.impl.OrderAddImpl;
import com.lanvalor.ywb.network.impl.UploadFileDataImpl;
import com.lanvalor.ywb.network.res.ChargeListEntity;
import com.lanvalor.ywb.network.res.UserParkListEntity;
import com.lanvalor.ywb.network.res.home1.ImageVO;
import com.lanvalor.ywb.network.view.UploadFileDataView;
import com.lanvalor.ywb.network.view.home.CommonResStringView;
import com.lanvalor.ywb.ui.BaseActivity;
import com.lanvalor.ywb.ui.ParkListActivity;
import com.lanvalor.ywb.ui.adapter.AddFixPhotoAdapter;
import com.lanvalor.ywb.ui.charge.ChargeListActivity;
import com.lanvalor.ywb.util.EditKeyBoardUtils;
import com.lanvalor.ywb.view.FaultListsView;
import com.lanvalor.ywb.view.OrderFromListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 新建维修单：车场/充电站、问题类型、工单来源、紧急程度、报修人、问题描述与图片、指派
 */
public class AddOrderActivity extends BaseActivity implements CommonResStringView, UploadFileDataView {

    @BindView(R.id.tv_park_name)
    public TextView tvParkName;
    @BindView(R.id.tv_pre_park_name)
    public TextView tvPreParkName;
    @BindView(R.id.rg_service_target_root)
    public RadioGroup radioGroupRoot;
    @BindView(R.id.rb_service_root1)
    public RadioButton rbServiceRoot1;
    @BindView(R.id.rb_service_root2)
    public RadioButton rbServiceRoot2;
    @BindView(R.id.tv_problem)
    public TextView tvProblem;
    @BindView(R.id.tv_order_from)
    public TextView tvOrderFrom;
    @BindView(R.id.rb_service1)
    public RadioButton rbService1;
    @BindView(R.id.rb_service2)
    public RadioButton rbService2;
    @BindView(R.id.ed_fix_phone)
    public EditText etFixPhone;
    @BindView(R.id.ed_fix_person)
    public EditText etFixPerson;
    @BindView(R.id.ed_problem_remark)
    public EditText etProblemRemark;
    @BindView(R.id.lty_bottom)
    public LinearLayout ltyBottom;
    @BindView(R.id.v_bottom_line)
    public View vBottomLine;
    @BindView(R.id.rcy_process_photos)
    public RecyclerView rcyProcessPhotos;

    private static final String DRAFT_KEY = "OrderAdd";
    private ZpFragment zpFragment;
    private OrderAddImpl orderAddImpl;
    private UploadFileDataImpl uploadFileData;
    private final List<MediaItem> dataList = new ArrayList<>();
    private AddFixPhotoAdapter photoAdapter;
    private MediaItem uploadEntity;
    private FaultListsView faultListsView;
    private OrderFromListView orderFromListView;
    private String parkGuid;
    private int problemType = -1;
    private int orderFrom = -1;
    private int curIndex, total;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_order;
    }

    @Override
    public void initPresenter() {
        orderAddImpl = new OrderAddImpl(this);
        uploadFileData = new UploadFileDataImpl(this);
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        setBarTitle("新建维修单");
        zpFragment = new ZpFragment((Intent) null);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, zpFragment).commitAllowingStateLoss();

        rcyProcessPhotos.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        photoAdapter = new AddFixPhotoAdapter(this, dataList);
        rcyProcessPhotos.setAdapter(photoAdapter);

        JSONObject draft = JSON.parseObject(kv.decodeString(DRAFT_KEY, ""));
        if (draft != null) rollBackInfo(draft);

        radioGroupRoot.setOnCheckedChangeListener((group, checkedId) -> {
            boolean isPark = checkedId == rbServiceRoot1.getId();
            tvPreParkName.setText(isPark ? "车场名称" : "充电站名称");
            tvParkName.setText("");
            parkGuid = null;
            zpFragment.setType3Tip(isPark);
        });
    }

    @Override
    public void setStatus() {
        EditKeyBoardUtils.registerSoftInputListener(this, height -> {
            vBottomLine.setVisibility(height > 0 ? View.GONE : View.VISIBLE);
            ltyBottom.setVisibility(height > 0 ? View.GONE : View.VISIBLE);
        });
        ImmersionBar.with(this).barColor(R.color.white).autoStatusBarDarkModeEnable(true)
                .fitsSystemWindows(true).keyboardEnable(true, 35).init();
    }

    /** 表单内容（不含图片与指派） */
    private Map<String, Object> getAllDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("projectType", rbServiceRoot2.isChecked() ? 2 : 1);
        map.put("parkGuid", parkGuid);
        map.put("parkName", tvParkName.getText().toString());
        map.put("problemType", problemType);
        map.put("problemTypeName", tvProblem.getText().toString());
        map.put("orderFrom", orderFrom);
        map.put("orderFromName", tvOrderFrom.getText().toString());
        map.put("orderGrade", rbService2.isChecked() ? 1 : 0);
        map.put("phone", etFixPhone.getText().toString().trim());
        map.put("repairPeopleName", etFixPerson.getText().toString().trim());
        map.put("remark", etProblemRemark.getText().toString().trim());
        return map;
    }

    /** 草稿回显 */
    private void rollBackInfo(JSONObject draft) {
        if (draft.getIntValue("projectType") == 2) rbServiceRoot2.setChecked(true);
        tvPreParkName.setText(rbServiceRoot2.isChecked() ? "充电站名称" : "车场名称");
        parkGuid = draft.getString("parkGuid");
        tvParkName.setText(draft.getString("parkName"));
        problemType = draft.getIntValue("problemType");
        tvProblem.setText(draft.getString("problemTypeName"));
        orderFrom = draft.getIntValue("orderFrom");
        tvOrderFrom.setText(draft.getString("orderFromName"));
        if (draft.getIntValue("orderGrade") == 1) rbService2.setChecked(true);
        etFixPhone.setText(draft.getString("phone"));
        etFixPerson.setText(draft.getString("repairPeopleName"));
        etProblemRemark.setText(draft.getString("remark"));
        SaveOrderBean bean = draft.getObject("saveOrderBean", SaveOrderBean.class);
        if (bean != null) zpFragment.setSaveInfo(bean);
    }

    @OnClick({R.id.tv_park_name, R.id.tv_problem, R.id.tv_order_from, R.id.cardView_white_btn, R.id.tv_bottom})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_park_name) {
            startActivity(rbServiceRoot1.isChecked() ? ParkListActivity.class : ChargeListActivity.class);
        } else if (id == R.id.tv_problem) {
            if (faultListsView == null) {
                faultListsView = new FaultListsView(this, ImmersionBar.getNavigationBarHeight(this), ImmersionBar.getStatusBarHeight(this), true);
                faultListsView.setDialogListener((type, value) -> {
                    problemType = type;
                    tvProblem.setText(value);
                });
            }
            faultListsView.showAt(ImmersionBar.getNavigationBarHeight(this));
            ImmersionBar.with(this, faultListsView).navigationBarColor(R.color.white).init();
        } else if (id == R.id.tv_order_from) {
            if (orderFromListView == null) {
                orderFromListView = new OrderFromListView(this, ImmersionBar.getNavigationBarHeight(this));
                orderFromListView.setDialogListener((sourceId, sourceName) -> {
                    orderFrom = sourceId;
                    tvOrderFrom.setText(sourceName);
                });
            }
            orderFromListView.showWithNaviHeight(ImmersionBar.getNavigationBarHeight(this));
            ImmersionBar.with(this, orderFromListView).navigationBarColor(R.color.white).init();
        } else if (id == R.id.tv_bottom) {
            //保存草稿
            Map<String, Object> map = getAllDetail();
            SaveOrderBean bean = new SaveOrderBean();
            zpFragment.getSaveParams(bean);
            map.put("saveOrderBean", bean);
            kv.encode(DRAFT_KEY, JSON.toJSONString(map));
            showShortToast("保存成功");
            finish();
        } else if (id == R.id.cardView_white_btn) {
            if (TextUtils.isEmpty(parkGuid)) {
                showShortToast(rbServiceRoot1.isChecked() ? "请先选择车场" : "请先选择站点");
            } else if (problemType < 0) {
                showShortToast("请选择问题类型");
            } else if (orderFrom < 0) {
                showShortToast("请选择工单来源");
            } else if (zpFragment.icCheckSuccess()) {
                total = dataList.size();
                curIndex = 0;
                uploadNextOrSubmit();
            }
        }
    }

    /** 先逐张上传问题图片，再创建工单 */
    private void uploadNextOrSubmit() {
        for (MediaItem item : dataList) {
            if (!item.isUploaded()) {
                uploadEntity = item;
                File file = new File(item.resolveAvailablePath(this));
                RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                uploadFileData.registerStep(MultipartBody.Part.createFormData("multipartFile", file.getName(), body));
                return;
            }
        }
        Map<String, Object> map = getAllDetail();
        map.remove("orderFromName");
        List<ImageVO> images = new ArrayList<>();
        for (MediaItem item : dataList) {
            ImageVO vo = new ImageVO();
            vo.url = item.getOnlinePath();
            vo.name = item.getOnlineThumbnailPath();
            images.add(vo);
        }
        map.put("problemImageUrls", images);
        map.putAll(zpFragment.getReqParams());
        orderAddImpl.registerStep(map);
    }

    @Override
    public void uploadResponse(String onlinePath) {
        if (TextUtils.isEmpty(onlinePath)) {
            showShortToast("地址获取异常");
            return;
        }
        curIndex++;
        uploadEntity.setOnlinePath(onlinePath);
        uploadEntity.setOnlineThumbnailPath(onlinePath);
        uploadEntity.setUploaded(true);
        uploadNextOrSubmit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userParkListEntity(UserParkListEntity entity) {
        parkGuid = entity.parkGuid;
        tvParkName.setText(entity.parkName);
        zpFragment.setLocalPark(entity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chargeListEntity(ChargeListEntity entity) {
        parkGuid = String.valueOf(entity.stationId);
        tvParkName.setText(entity.stationName);
        zpFragment.setLocalCharge(entity);
    }

    @Override
    public void commonRes(String data) {
        kv.remove(DRAFT_KEY);
        showShortToast("添加工单成功");
        finish();
    }

    @Override
    public void showLoading(Class clazz) {
        super.showLoadingNoCancel();
        if (clazz == UploadFileDataImpl.class) setmProgressContent("图片上传进度" + curIndex + "/" + total);
    }

    @Override
    public void hideLoading(Class clazz) {
        super.loadingDismiss();
    }

    @Override
    public void showError(String msg, Class clazz) {
        showShortToast(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EditKeyBoardUtils.unregisterSoftInputListener(this);
        EventBus.getDefault().unregister(this);
    }
}
