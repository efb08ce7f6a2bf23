/*
 * A non-cancelable bottom dialog that shows a two-level function menu. refreshMenu turns a flat
 * list of menu entries into parent groups and sorted children, then binds it to the outer list.
 * Each group row builds its own five-column grid of child items. Tapping a child resolves its
 * title through MenuType into an icon and an Activity class, launches that Activity and closes the
 * dialog.
 */
package com.lanvalor.ywb.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.ui.dialog.base.BottomFullDialog;
import app.util.ToastUtils;

import com.lanvalor.ywb.R;
import com.lanvalor.ywb.network.res.home1.MenuItemChild;
import com.lanvalor.ywb.network.res.home1.MenuItemVO;
import com.lanvalor.ywb.ui.DataActivity;
import com.lanvalor.ywb.ui.MyAuditActivity;
import com.lanvalor.ywb.ui.bluetooth.BlueToothListActivity;
import com.lanvalor.ywb.ui.charge.CarUnBindActivity;
import com.lanvalor.ywb.ui.charge.ChargeBindActivity;
import com.lanvalor.ywb.ui.charge.ChargeListActivity;
import com.lanvalor.ywb.ui.order.AddOrderActivity;
import com.lanvalor.ywb.ui.order.kcdorder.KcdAddOrderActivity;
import com.lanvalor.ywb.ui.order.pxdorder.PxdAddOrderActivity;
import com.lanvalor.ywb.ui.order.sgdorder.SgdAddOrderActivity;
import com.lanvalor.ywb.ui.order.tsdorder.TsdAddOrderActivity;
import com.lanvalor.ywb.ui.order.xcdorder.XcdAddOrderActivity;
import com.lanvalor.ywb.ui.sale.MySalePacketActivity;
import com.lanvalor.ywb.ui.sale.SaleListActivity;
import com.lanvalor.ywb.ui.sale.SaleSureActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 功能选择菜单
 */
public class MainAddView extends BottomFullDialog {
    private ImageView closeButton;
    private XXRecyclerView recyclerView;
    private BaseRecyclerAdapter parentAdapter;
    private XRecyclerViewHelper recyclerHelper;
    private View contentView;
    /**
     * Bottom padding applied to the content view; refreshMenu can update it each time the dialog
     * is shown.
     */
    private int naviHeight;

    public MainAddView(Context context, int naviHeight) {
        super(context, R.style.tdialogStyle);
        this.naviHeight = naviHeight;
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    /**
     * closeButton is only assigned in initData, so this relies on initData having run first.
     */
    @Override
    public void initViews() {
        closeButton.setOnClickListener(v -> {
            onCloseClicked(v);
        });
    }

    /**
     * The outer adapter renders one row per group, and each row builds its own inner adapter and
     * helper for the child grid every time that row is bound.
     */
    @Override
    public void initData() {
        contentView = findViewById(R.id.v_content);
        contentView.setPadding(0, 0, 0, naviHeight);
        closeButton = findViewById(R.id.img_close);
        recyclerView = findViewById(R.id.rv_main_menu_select);
        parentAdapter = new BaseRecyclerAdapter<MenuItemVO>(recyclerView, getContext()) {
            @Override
            public int getLayoutId() {
                return R.layout.item_main_parent;
            }

            @Override
            public void conner(RecyclerViewHolder holder, MenuItemVO item) {
                holder.setText(R.id.tv_fun_title, item.title);
                List<MenuItemChild> child = item.child;
                // Hides the inner grid when a group has no children, so empty groups show only
                // their title.
                holder.setViewVisible(R.id.rv_main_menu_select, child != null && child.size() > 0);
                List<MenuItemChild> child1 = item.child;
                if (null != child1 && child1.size() > 0) {
                    XRecyclerView mRecyclerView = (XXRecyclerView) holder.getView(R.id.rv_main_menu_select);

                    BaseRecyclerAdapter<MenuItemChild> mAdapter = new BaseRecyclerAdapter<MenuItemChild>(mRecyclerView, MainAddView.this.getContext()) {
                        @Override
                        public int getLayoutId() {
                            return R.layout.item_main_add;
                        }

                        @Override
                        public void conner(RecyclerViewHolder holder, MenuItemChild item) {
                            holder.setText(R.id.tv_fun_title, item.title);
                            MenuType type = MenuType.getTypeByName(item.title);
                            holder.setImageResource(R.id.iv_fun_img, type.srcId);
                        }
                    };
                    XRecyclerViewHelper mRecyclerHelper = new XRecyclerViewHelper<>(mRecyclerView).setupVertical(mAdapter, null, false, false, null);
                    // Five columns per row; for example, seven children lay out as a row of five
                    // and a row of two.
                    mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 5, GridLayoutManager.VERTICAL, false));
                    // Lookup is by display title, so a child whose title matches no MenuType
                    // resolves to Fun_ERROR, which has no class, and only a toast is shown.
                    mAdapter.setOnItemClickListener((entity, position) -> {
                        MenuType menuType = MenuType.getTypeByName(entity.title);
                        if (menuType.mClass == null) {
                            ToastUtils.show("功能开发中");
                        } else {
                            Intent intent = new Intent(mContext, menuType.mClass);
                            // Only the charge-list screen receives the isNoSelect extra, set to
                            // true.
                            if (ChargeListActivity.class == menuType.mClass) {
                                intent.putExtra("isNoSelect", true);
                            }
                            mContext.startActivity(intent);
                            MainAddView.this.dismiss();
                        }
                    });
                    mRecyclerHelper.bindData(item.child);
                }
            }
        };
        recyclerHelper = new XRecyclerViewHelper<>(recyclerView).setupVertical(parentAdapter, null, false, false, null);
    }

    /**
     * Shows the dialog first, then builds the data. When isChange is false and data is already
     * bound, it returns early and keeps the existing menu; when isChange is true, old data is
     * cleared and the whole tree is rebuilt from menu.
     */
    public void refreshMenu(int naviHeight, boolean isChange, List<MenuItemChild> menu) {
        if (null != contentView) {
            contentView.setPadding(0, 0, 0, naviHeight);
        }
        show();
        if (isChange) {
            recyclerHelper.clearData();
        }
        if (!isChange && parentAdapter.getDataList().size() != 0) {
            return;
        }
        // Entries whose parentId is "0" become top-level groups; all others are attached below.
        List<MenuItemVO> menuChildList = new ArrayList<>();
        for (MenuItemChild item : menu) {
            if (item.parentId.equals("0")) {
                MenuItemVO parent = new MenuItemVO();
                parent.resourceId = item.resourceId;
                parent.title = item.title;
                parent.sort = item.sort;
                menuChildList.add(parent);
            }
        }
        // Ascending sort order: groups with sort values 3, 1 and 2 are listed as 1, 2, 3.
        Collections.sort(menuChildList, (o1, o2) -> o1.sort - o2.sort);
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.decodeBool("isSale", false);
        // For each group, every entry whose parentId equals the group's resourceId is copied in as
        // a child, then the children are sorted by sort as well. Entries whose parent is not a
        // top-level group are not shown.
        for (MenuItemVO it2 : menuChildList) {
            if (it2.child == null) {
                it2.child = new ArrayList<>();
            }
            for (MenuItemChild it : menu) {
                if (it.parentId.equals(it2.resourceId)) {
                    MenuItemChild child = new MenuItemChild();
                    child.resourceId = it.resourceId;
                    child.title = it.title;
                    child.sort = it.sort;
                    it2.child.add(child);
                }
            }
            Collections.sort(it2.child, (o1, o2) -> o1.sort - o2.sort);
        }
        recyclerHelper.bindData(menuChildList);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Neither an outside tap nor the back key closes the dialog, so it is closed only by the
        // close button or by launching a function.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bottom_main_add_dialog;
    }

    /**
     * Maps a menu title to its grid icon and its target Activity; Fun_ERROR is the fallback and
     * has a null class.
     */
    public enum MenuType {
        Fun_Fc("充电桩查询", R.mipmap.ic_fun_find_charge, ChargeListActivity.class),
        Fun_Bc("绑定桩", R.mipmap.ic_fun_bind_charge, ChargeBindActivity.class),
        Fun_Sc("充电桩配置", R.mipmap.ic_fun_set_charge, BlueToothListActivity.class),
        Fun_Cu("车主解绑", R.mipmap.ic_fun_bind_charge, CarUnBindActivity.class),
        Fun_Ao("维修单", R.mipmap.ic_fun_add_order, AddOrderActivity.class),
        Fun_Xo("巡查单", R.mipmap.ic_fun_xcd_order, XcdAddOrderActivity.class),
        Fun_Ko("勘察单", R.mipmap.ic_fun_kcd_order, KcdAddOrderActivity.class),
        Fun_Po("培训单", R.mipmap.ic_fun_tspx_order, PxdAddOrderActivity.class),
        Fun_So("施工验收", R.mipmap.ic_fun_sgys_order, SgdAddOrderActivity.class),
        Fun_To("调试单", R.mipmap.ic_fun_ts_order, TsdAddOrderActivity.class),
        Fun_Fo("工单查看", R.mipmap.ic_fun_find_order, DataActivity.class),
        Fun_AD("我的审核", R.mipmap.ic_fun_audit_order, MyAuditActivity.class),
        Fun_Sg("配件申购", R.mipmap.ic_fun_sg, SaleListActivity.class),
        Fun_Pk("我的配件包", R.mipmap.ic_fun_packet, MySalePacketActivity.class),
        Fun_Sr("配件确认", R.mipmap.ic_fun_sure, SaleSureActivity.class),
        Fun_ERROR("异常", R.mipmap.ic_sale_default, null);
        public String title;
        public int srcId;
        public Class mClass;

        MenuType(String menu, int icResId, Class mClass) {
            title = menu;
            srcId = icResId;
            this.mClass = mClass;
        }

        /**
         * Linear scan over all constants comparing titles exactly; it returns the first match,
         * otherwise Fun_ERROR.
         */
        public static MenuType getTypeByName(String title) {

            for (MenuType type : MenuType.values()) {
                if (type.title.equals(title)) {
                    return type;
                }
            }
            Fun_ERROR.title = title;
            return Fun_ERROR;
        }
    }
}
