/*
 * A bottom dialog offering the fixed search-range strings from
 * AppConfig.Constant.workSearchString, with a single selection. Rows compare selectedPosition with
 * the holder's auto position to choose the icon. A click stores the position, redraws, and calls
 * the listener with the unshifted position and text before dismissing. Tapping the content
 * container or the close button dismisses without a callback.
 */
package com.lanvalor.ywb.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.dialog.base.BottomDialog;
import app.util.TagLibLog;

import com.lanvalor.ywb.AppConfig;
import com.lanvalor.ywb.R;

import java.util.Arrays;
import java.util.List;

public class SearchRangeView extends BottomDialog {

    private ImageView closeButton;
    private XXRecyclerView recyclerView;
    private TextView titleView;
    private DialogListener listener;
    private BaseRecyclerAdapter adapter;
    private XRecyclerViewHelper recyclerHelper;

    /**
     * Arrays.asList wraps the constant array in a fixed-size list.
     */
    private List<String> items = Arrays.asList(AppConfig.Constant.workSearchString);
    /**
     * Initially 0, so the row with auto position 0 appears selected before any click.
     */
    private int selectedPosition = 0;
    private int naviHeight;

    private View contentView;

    public interface DialogListener {
        void onCallBackClick(int index, String name);
    }

    public SearchRangeView(Context context, int naviHeight) {
        super(context);
        this.naviHeight = naviHeight;
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * The listener runs before dismiss here, unlike the status and type dialogs. The position is
     * passed through as is, so position 1 reports 1.
     */
    private void onItemSelected(String entity, int position) {
        selectedPosition = position;
        TagLibLog.debug("aaaaa SearchRangeView position=" + position);
        adapter.notifyDataSetChanged();

        if (listener != null) {
            listener.onCallBackClick(position, entity);
        }
        dismiss();
    }

    @Override
    public void initViews() {
        // initData must already have assigned contentView and closeButton.
        contentView.setOnClickListener(this::onCloseClick);
        closeButton.setOnClickListener(this::onCancelClick);
    }

    @Override
    public void initData() {
        contentView = findViewById(R.id.rl_content_container);
        contentView.setPadding(0, 0, 0, naviHeight);

        closeButton = findViewById(R.id.btn_close);
        titleView = findViewById(R.id.tv_title);
        titleView.setText("请选择搜索范围");

        recyclerView = findViewById(R.id.recyclerview);
        adapter = new BaseRecyclerAdapter<String>(recyclerView, getContext()) {
            @Override
            public int getLayoutId() {
                return R.layout.item_person_select;
            }

            @Override
            public void conner(RecyclerViewHolder holder, String item) {
                holder.setText(R.id.tv_name, item);
                // The selected icon goes to the row whose layout position minus one equals
                // selectedPosition.
                if (SearchRangeView.getSelectedPosition(SearchRangeView.this) == holder.getAutoPosition()) {
                    ((TextView) holder.getView(R.id.tv_name)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_select, 0);
                } else {
                    ((TextView) holder.getView(R.id.tv_name)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_un_select, 0);
                }
            }
        };
        recyclerHelper = new XRecyclerViewHelper<String>(recyclerView)
                .setupVertical(adapter, null, false, false, null);

        adapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener<String>) (entity, position) -> onItemSelected(entity, position));

        // Bound once per initData, so the selection persists across later shows.
        recyclerHelper.bindData(items);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bottom_add_order_park_list_dialog;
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
    }

    public static int getSelectedPosition(SearchRangeView orderParkListView) {
        return orderParkListView.selectedPosition;
    }
}
