/*
 * A bottom dialog that lists order sources as single-choice rows. The entries come from
 * AppConfig.Constant.orderAddForm, in that map's iteration order. The selected row is marked with
 * a check icon. Choosing a row records its position, closes the dialog and passes the source id
 * and name to the DialogListener.
 */
package com.lanvalor.ywb.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.dialog.base.BottomDialog;

import com.lanvalor.ywb.AppConfig;
import com.lanvalor.ywb.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 工单来源选择
 */
public class OrderFromListView extends BottomDialog {

    private ImageView closeButton;
    private TextView titleText;
    private XXRecyclerView recyclerView;
    private BaseRecyclerAdapter adapter;
    private XRecyclerViewHelper recyclerHelper;
    private View contentView;
    private List<OrderSource> entries = new ArrayList<>();
    private DialogListener listener;
    /**
     * Starts at 0, so the first row shows as selected before the user picks anything.
     */
    private int selectedPosition = 0;
    private int naviHeight;

    public OrderFromListView(Context context, int naviHeight) {
        super(context);
        this.naviHeight = naviHeight;
    }

    private void onOutsideClick(View v) {
        dismiss();
    }

    /**
     * Static accessor the anonymous adapter uses to read the current selection.
     */
    public static int getSelectedPosition(OrderFromListView view) {
        return view.selectedPosition;
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Uses contentView and closeButton, which are only assigned in initData, so initData must have
     * run first. A tap on the content view also closes the dialog.
     */
    @Override
    public void initViews() {
        contentView.setOnClickListener(v -> {
            onOutsideClick(v);
        });

        closeButton.setOnClickListener(v -> {
            onCloseClick(v);
        });
    }

    public class OrderSource {
        public int sourceId;
        public String sourceName;
    }

    @Override
    public void initData() {
        contentView = findViewById(R.id.v_content);
        contentView.setPadding(0, 0, 0, naviHeight);
        closeButton = findViewById(R.id.img_close);
        titleText = findViewById(R.id.tv_title);
        titleText.setText("请选择工单来源");
        recyclerView = findViewById(R.id.rv_main_menu_select);

        // Entries are appended to entries in map iteration order, and row positions follow that
        // order.
        for (Map.Entry<Integer, String> mapEntry : AppConfig.Constant.orderAddForm.entrySet()) {
            OrderSource source = new OrderSource();
            source.sourceId = mapEntry.getKey();
            source.sourceName = mapEntry.getValue();
            entries.add(source);
        }

        adapter = new BaseRecyclerAdapter<OrderSource>(recyclerView, getContext()) {
            @Override
            public int getLayoutId() {
                return R.layout.item_person_select;
            }

            @Override
            public void conner(RecyclerViewHolder holder, OrderSource item) {
                holder.setText(R.id.tv_name, item.sourceName);

                // Compares the row's holder position with selectedPosition to choose the selected
                // or unselected icon on the right.
                if (getSelectedPosition(OrderFromListView.this) == holder.getAutoPosition()) {
                    ((TextView) holder.getView(R.id.tv_name)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_select, 0);
                } else {
                    ((TextView) holder.getView(R.id.tv_name)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_un_select, 0);
                }
            }
        };
        recyclerHelper = new XRecyclerViewHelper<>(recyclerView).setupVertical(adapter, null, false, false, null);
        adapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener<OrderSource>) (entity, position) -> {
            onItemSelected(entity, position);
        });
        recyclerHelper.bindData(entries);
    }

    /**
     * The selection is stored and the list refreshed before dismissing, so it is still marked the
     * next time the dialog is shown. The listener is notified after dismiss and only if one is
     * set.
     */
    private void onItemSelected(OrderSource entity, int position) {
        selectedPosition = position;
        adapter.notifyDataSetChanged();
        dismiss();

        if (null != listener) {
            listener.onCallBackClick(entity.sourceId, entity.sourceName);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.bottom_add_order_park_list_dialog;
    }

    public void setDialogListener(DialogListener listener) {
        this.listener = listener;
    }

    /**
     * Updates the bottom padding before showing, since the height can change between shows; before
     * initData has run, only show() is called.
     */
    public void showWithNaviHeight(int height) {
        if (null != contentView) {
            contentView.setPadding(0, 0, 0, height);
        }
        show();
    }

    public interface DialogListener {
        void onCallBackClick(int sourceId, String sourceName);
    }

}
