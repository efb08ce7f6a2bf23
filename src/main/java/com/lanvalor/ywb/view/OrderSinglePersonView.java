/*
 * A bottom dialog that loads a list of people through OrderZpPesonListImpl and lets the user pick
 * one of them. initData finds the views, builds the adapter and creates the presenter with this
 * view as its callback target. showWithNaviHeight shows the dialog and starts the first request.
 * The presenter's callbacks update the shared state field and the title text. After a failure,
 * tapping the title retries. Picking a row marks it, dismisses the dialog and passes the accountId
 * and formatted name to the listener.
 */
package com.lanvalor.ywb.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.dialog.base.BottomFullDialog;
import app.util.DeviceUtils;

import com.lanvalor.ywb.R;
import com.lanvalor.ywb.network.impl.OrderZpPesonListImpl;
import com.lanvalor.ywb.network.res.PersonListEntity;
import com.lanvalor.ywb.network.view.home.PersonListView;

import java.util.List;

public class OrderSinglePersonView extends BottomFullDialog implements PersonListView {

    /**
     * The last picked entry, kept so its isSelect flag can be cleared when another row is picked;
     * the adapter draws only rows whose isSelect is true as selected.
     */
    private PersonListEntity selectedEntity;

    private ImageView closeButton;
    private XXRecyclerView recyclerView;
    private TextView titleView;
    private DialogListener listener;
    private BaseRecyclerAdapter adapter;
    private XRecyclerViewHelper recyclerHelper;
    private OrderZpPesonListImpl presenter;

    private int naviHeight;
    //-1 未请求，0 请求中，1请求OK，2请求失败
    private int state = -1;

    private View contentView;
    private int statusBarHeight;

    public interface DialogListener {
        void onCallBackClick(long entity, String selectedName);
    }

    public OrderSinglePersonView(Context context, int naviHeight, int stausBarHeight) {
        super(context);
        this.naviHeight = naviHeight;
        this.statusBarHeight = stausBarHeight;
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Retries only in state 2 (failed). Taps while a request is running or after success do
     * nothing, so requests are never duplicated.
     */
    private void onRequestClick(View view) {
        if (state ==2) {
            state = 0;
            titleView.setText("请求中");
            presenter.registerStep(false);
        }
    }

    /**
     * Clears the old flag before setting the new one; otherwise two rows would show the selected
     * icon after the adapter refresh. The listener is notified after dismiss and may be null.
     */
    private void onPersonSelected(PersonListEntity entity, int position) {
        if (selectedEntity != null) {
            selectedEntity.isSelect = false;
        }
        entity.isSelect = true;
        selectedEntity = entity;
        adapter.notifyDataSetChanged();
        dismiss();

        if (listener != null) {
            listener.onCallBackClick(entity.accountId, entity.getFormatName());
        }
    }

    @Override
    public void initViews() {
        // closeButton is only assigned in initData, so this works only when initData has already
        // run.
        closeButton.setOnClickListener(this::onCloseClick);
    }

    @Override
    public void initData() {
        //内容区顶部留出标题栏和状态栏的高度
        contentView = findViewById(R.id.rl_content_container);
        // The bottom padding keeps the list clear of the navigation bar; showWithNaviHeight may
        // later replace this value.
        contentView.setPadding(0, 0, 0, naviHeight);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        // The top margin is DeviceUtils.dp2px(44) plus statusBarHeight; for example, if dp2px
        // returns 88 and statusBarHeight is 50, the margin is 138.
        layoutParams.setMargins(0,
                DeviceUtils.dp2px(getContext(), 44.0F) + statusBarHeight, 0, 0);


        closeButton = findViewById(R.id.btn_close);
        titleView = findViewById(R.id.tv_title);
        // The presenter receives this view and reports back through showLoading, hideLoading,
        // personListRes and showError.
        presenter = new OrderZpPesonListImpl(this);

        // The title also acts as a retry button; onRequestClick decides whether a tap does
        // anything.
        titleView.setOnClickListener(this::onRequestClick);

        recyclerView = findViewById(R.id.recyclerview);
        adapter = new BaseRecyclerAdapter<PersonListEntity>(recyclerView, getContext()) {
            @Override
            public int getLayoutId() {
                return R.layout.item_person_select;
            }

            @Override
            public void conner(RecyclerViewHolder holder, PersonListEntity item) {
                holder.setText(R.id.tv_name, item.getFormatName());
                // The row icon comes only from each entity's own isSelect flag, not from the row's
                // position.
                if (item.isSelect ==  false) {
                    ((TextView) holder.getView(R.id.tv_name)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_un_select, 0);
                } else {
                    ((TextView) holder.getView(R.id.tv_name)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_select, 0);
                }
            }
        };
        recyclerHelper = new XRecyclerViewHelper<PersonListEntity>(recyclerView)
                .setupVertical(adapter, null, false, false, null);

        adapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener<PersonListEntity>) (entity, position) -> onPersonSelected(entity, position));
    }

    @Override
    public void hideLoading(Class cls) {
        // State 1 means success, so neither showWithNaviHeight nor a title tap requests again.
        state = 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bottom_person_dialog;
    }

    //设置选择结果回调
    public void setDialogListener(DialogListener mDialogListener) {
        listener = mDialogListener;
    }

    public void showWithNaviHeight(int height) {
        //虚拟导航兼容
        if (contentView != null)
            contentView.setPadding(0, 0, 0, height);
        show();
        // Only the first show sends a request. If that request fails (state 2), showing the dialog
        // again does not retry; only a title tap does.
        if (state ==  -1) {
            state = 0;
            titleView.setText("请求中");
            presenter.registerStep(false);
        }
    }


    @Override
    public void personListRes(List<PersonListEntity> response) {
        titleView.setText("请选择负责人");
        recyclerHelper.bindData(response);
        // The check uses the adapter's list after binding, so an empty response hides the list.
        // INVISIBLE keeps its layout space, and the title shows an empty-list message instead.
        if (recyclerView == null || ((BaseRecyclerAdapter) recyclerView.getAdapter()).getDataList().size() == 0) {
            if (recyclerView != null)
                recyclerView.setVisibility(View.INVISIBLE);
            titleView.setText("没有可选的负责人");
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String errMsg, Class cls) {
        // Entering state 2 enables a retry on title tap, and the error text replaces the title
        // until then.
        state = 2;
        titleView.setText(errMsg);
        recyclerHelper.finishRestore();
    }

    @Override
    public void showLoading(Class cls) {
        state = 0;
        titleView.setText("请求中");
    }

}
