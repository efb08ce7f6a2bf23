/*
 * Shows a park's deployment type, its version fields and its account book, split into two lists by
 * account type. initView builds two adapters and their list helpers, then calls init to take the
 * ParkDetail from the hosting ParkDetailActivity. Finally it makes tvFragmentInfo4 open the
 * activity's toJifeiInfo screen. setParkInfo fills the views at most once, guarded by isHasData,
 * and onHiddenChanged tries again while no detail has been available.
 */
package com.lanvalor.ywb.ui.parkdetailfrag;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvalor.ywb.R;
import com.lanvalor.ywb.network.res.home1.ParkDetail;
import com.lanvalor.ywb.ui.BaseFragment;
import com.lanvalor.ywb.ui.order.ParkDetailActivity;
import com.lanvalor.ywb.view.BaseRecyclerAdapter;
import com.lanvalor.ywb.view.RecyclerViewHolder;
import com.lanvalor.ywb.view.XRecyclerViewHelper;
import com.lanvalor.ywb.view.XXRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ParkInfo3Fragment extends BaseFragment {

    @BindView(R.id.tv_fragment_info1)
    public TextView tvFragmentInfo1;
    @BindView(R.id.tv_fragment_info2)
    public TextView tvFragmentInfo2;
    @BindView(R.id.tv_fragment_info3)
    public TextView tvFragmentInfo3;
    @BindView(R.id.tv_fragment_info4)
    public TextView tvFragmentInfo4;
    @BindView(R.id.recyclerView_Pharmacy)
    public XXRecyclerView recyclerViewPharmacy;
    @BindView(R.id.recyclerView_Pharmacy1)
    public XXRecyclerView recyclerViewPharmacy1;
    @BindView(R.id.lyt_xyb1)
    public LinearLayout lytYwb1;
    @BindView(R.id.lyt_xyb2)
    public LinearLayout lytYwb2;
    @BindView(R.id.lyt_xyb3)
    public LinearLayout lytYwb3;

    /**
     * Feeds recyclerViewPharmacy with the books whose accountType is 3 or more. adapter1 feeds
     * recyclerViewPharmacy1 with the remaining books.
     */
    private BaseRecyclerAdapter<ParkDetail.ParkAccountBookDTO> adapter;
    private BaseRecyclerAdapter<ParkDetail.ParkAccountBookDTO> adapter1;
    /**
     * Labels indexed by accountType, used when a row has no remark. Index 0 is empty text, and the
     * table covers indices 0 to 4.
     */
    private String[] typeValue = {"", "管理端", "岗亭端", "服务器远程", "岗亭端远程"};

    private boolean isHasData;
    private XRecyclerViewHelper mXRecyclerViewHelper;
    private XRecyclerViewHelper mXRecyclerViewHelper1;

    @Override
    public void initPresenter() {
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_park_detail3;
    }

    private void init() {
        ParkDetailActivity activity = (ParkDetailActivity) getActivity();
        ParkDetail parkDetail = activity.getParkDetail();
        if (parkDetail != null) {
            setParkInfo(parkDetail);
        }
    }

    @Override
    public void initView() {
        adapter = new BaseRecyclerAdapter<ParkDetail.ParkAccountBookDTO>(recyclerViewPharmacy, getContext()) {
            @Override
            public void conner(RecyclerViewHolder holder, ParkDetail.ParkAccountBookDTO item) {
                // A non-empty remark takes priority over the type label. For example, accountType
                // 2 with an empty remark shows typeValue[2].
                if (TextUtils.isEmpty(item.remark)) {
                    holder.setText(R.id.tv_name, typeValue[item.accountType]);
                } else {
                    holder.setText(R.id.tv_name, item.remark);
                }
                holder.setText(R.id.tv_account, item.username);
                holder.setText(R.id.tv_account1, item.password);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_park_detail3_book1;
            }
        };
        mXRecyclerViewHelper = new XRecyclerViewHelper(recyclerViewPharmacy).setupVertical(adapter, null, false, false, null);


        // Binds rows exactly like adapter, but inflates a different item layout.
        adapter1 = new BaseRecyclerAdapter<ParkDetail.ParkAccountBookDTO>(recyclerViewPharmacy1, getContext()) {
            @Override
            public void conner(RecyclerViewHolder holder, ParkDetail.ParkAccountBookDTO item) {
                if (TextUtils.isEmpty(item.remark)) {
                    holder.setText(R.id.tv_name, typeValue[item.accountType]);
                } else {
                    holder.setText(R.id.tv_name, item.remark);
                }
                holder.setText(R.id.tv_account, item.username);
                holder.setText(R.id.tv_account1, item.password);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_park_detail3_book2;
            }
        };
        mXRecyclerViewHelper1 = new XRecyclerViewHelper(recyclerViewPharmacy1).setupVertical(adapter1, null, false, false, null);

        // Runs after both helpers exist, because setParkInfo binds through both of them.
        init();
        tvFragmentInfo4.setOnClickListener(v -> {
            // The cast assumes the host is a ParkDetailActivity, which provides toJifeiInfo.
            ParkDetailActivity activity = (ParkDetailActivity) getActivity();
            activity.toJifeiInfo();
        });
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
        // parkType 0 selects one label, and any other value selects the other.
        tvFragmentInfo1.setText(parkDetail.parkType == 0 ? "本地岗亭" : "行云版");
        // For a non-zero parkType, the three lyt_xyb rows are removed with GONE so they take no
        // space, and the two version texts stay unset.
        if (parkDetail.parkType != 0) {
            lytYwb1.setVisibility(View.GONE);
            lytYwb2.setVisibility(View.GONE);
            lytYwb3.setVisibility(View.GONE);
        } else {
            tvFragmentInfo2.setText(parkDetail.parkWorkspaceVersion);
            tvFragmentInfo3.setText(parkDetail.parkVersion);
        }
        List<ParkDetail.ParkAccountBookDTO> parkAccountBooks = parkDetail.parkAccountBooks;
        // With a null or empty account list, neither recycler is bound or made visible here.
        if (parkAccountBooks != null && parkAccountBooks.size() > 0) {
            List<ParkDetail.ParkAccountBookDTO> highTypeBooks = new ArrayList<>();
            List<ParkDetail.ParkAccountBookDTO> lowTypeBooks = new ArrayList<>();
            ParkDetail.ParkAccountBookDTO dto;
            for (int i = 0; i < parkDetail.parkAccountBooks.size(); i++) {
                dto = parkDetail.parkAccountBooks.get(i);
                // Splits the books at type 3 and keeps their order. For example, types [1, 3, 2,
                // 4] give highTypeBooks [3, 4] and lowTypeBooks [1, 2].
                if (dto.accountType >= 3) {
                    highTypeBooks.add(dto);
                } else {
                    lowTypeBooks.add(dto);
                }
            }
            // Both lists are bound and shown even when one of the partitions is empty.
            mXRecyclerViewHelper.bindData(highTypeBooks);
            recyclerViewPharmacy.setVisibility(View.VISIBLE);
            mXRecyclerViewHelper1.bindData(lowTypeBooks);
            recyclerViewPharmacy1.setVisibility(View.VISIBLE);
        }
    }
}
