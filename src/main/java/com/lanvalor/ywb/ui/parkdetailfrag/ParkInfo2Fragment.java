/*
 * Lists a park's contacts, with a phone number and contact person on each row, and opens the
 * dialer when a row is tapped. initView builds the adapter and the list helper before it calls
 * init, because setParkInfo binds data through mXRecyclerViewHelper. The ParkDetail comes from the
 * hosting ParkDetailActivity. isHasData lets the list be filled at most once, and onHiddenChanged
 * tries again while no detail has been available.
 */
package com.lanvalor.ywb.ui.parkdetailfrag;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import app.util.DeviceUtils;

import com.lanvalor.ywb.R;
import com.lanvalor.ywb.network.res.home1.ParkDetail;
import com.lanvalor.ywb.ui.BaseFragment;
import com.lanvalor.ywb.ui.order.ParkDetailActivity;
import com.lanvalor.ywb.view.BaseRecyclerAdapter;
import com.lanvalor.ywb.view.RecyclerViewHolder;
import com.lanvalor.ywb.view.XRecyclerViewHelper;
import com.lanvalor.ywb.view.XXRecyclerView;

import java.util.List;

public class ParkInfo2Fragment extends BaseFragment {

    @BindView(R.id.recyclerView_Pharmacy)
    public XXRecyclerView recyclerViewPharmacy;
    private BaseRecyclerAdapter<ParkDetail.ParkContactsDTO> adapter;
    /**
     * Set to true on the first fill and never reset, so later details are ignored.
     */
    private boolean isHasData;
    private XRecyclerViewHelper mXRecyclerViewHelper;

    @Override
    public void initPresenter() {
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_park_detail2;
    }

    /**
     * The cast assumes a ParkDetailActivity host. A null detail leaves isHasData false so a later
     * show can try again.
     */
    private void init() {
        ParkDetailActivity activity = (ParkDetailActivity) getActivity();
        ParkDetail parkDetail = activity.getParkDetail();
        if (parkDetail != null) {
            setParkInfo(parkDetail);
        }
    }


    @Override
    public void initView() {
        adapter = new BaseRecyclerAdapter<ParkDetail.ParkContactsDTO>(recyclerViewPharmacy, getContext()) {
            @Override
            public void conner(RecyclerViewHolder holder, ParkDetail.ParkContactsDTO item) {
                holder.setText(R.id.tv_phone, item.phone);
                holder.setText(R.id.tv_phone_name, item.liaisonMan);
                // Alternates two phone icons by row position: even positions get ic_phone_1 and
                // odd positions get ic_phone_2.
                holder.setImageResource(R.id.iv_pre_phone, (holder.getAutoPosition() % 2 == 0) ? R.mipmap.ic_phone_1 : R.mipmap.ic_phone_2);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_park_detail_phone;
            }
        };
        mXRecyclerViewHelper = new XRecyclerViewHelper(recyclerViewPharmacy).setupVertical(adapter, null, false, false, null);

        adapter.setOnItemClickListener((dto, position) -> {
            // A null or empty phone number shows a toast instead of trying to dial.
            if (TextUtils.isEmpty(dto.phone)) {
                showShortToast("无电话信息");
            } else {
                try {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call itself.
                    if (!DeviceUtils.isCallUnsupported()) {
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dto.phone)));
                    }else {
                        showShortToast("无法拨打电话");
                    }

                } catch (Exception e) {
                    // Any exception from starting the dialer, such as no app handling the intent,
                    // is logged and reported with the same toast as the unsupported case.
                    e.printStackTrace();
                    showShortToast("无法拨打电话");
                }
            }
        });
        // Runs last so that the adapter and helper already exist when setParkInfo binds the list.
        init();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden&&!isHasData) {
            init();
        }
    }

    public void setParkInfo(ParkDetail parkDetail) {
        if (isHasData) {
            return;
        }
        isHasData = true;
        List<ParkDetail.ParkContactsDTO> liaisonManList = parkDetail.liaisonManList;
        // A null or empty list hides the recycler with INVISIBLE, which keeps its layout space,
        // and shows the no-data layout with a message instead.
        if (liaisonManList != null && liaisonManList.size() > 0) {
            mXRecyclerViewHelper.bindData(parkDetail.liaisonManList);
            recyclerViewPharmacy.setVisibility(View.VISIBLE);
            showNoDataLayout(false);
        } else {
            recyclerViewPharmacy.setVisibility(View.INVISIBLE);
            showNoDataLayout(true, "没有联系方式信息");
        }
    }
}
