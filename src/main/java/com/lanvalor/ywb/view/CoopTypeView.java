package com.lanvalor.ywb.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.TagLibLog;
import app.ui.dialog.base.BottomDialog;

import com.lanvalor.ywb.AppConfig;
import com.lanvalor.ywb.R;

import java.util.Arrays;
import java.util.List;

/**
 * Single-choice bottom sheet over the fixed list AppConfig.Constant.yyMode1. A tap closes it and
 * reports the position and text.
 */
public class CoopTypeView extends BottomDialog  {

    private XXRecyclerView recyclerView;
    private View rootView;
    /**
     * Arrays.asList gives a fixed-size list backed by the array, so items cannot be added or
     * removed.
     */
    private List<String> modes = Arrays.asList(AppConfig.Constant.yyMode1);
    private BaseRecyclerAdapter adapter;
    private int selectedIndex = 0;

    /**
     * Lets only the first initSelection call take effect.
     */
    private boolean isGuoQiPg = true;

    private DialogListener dialogListener;
    private ImageView closeButton;

    private XRecyclerViewHelper recyclerHelper;
    private TextView titleView;
    private int navigationBarHeight;

    public CoopTypeView(Context context, int naviHeight) {
        super(context);
        this.navigationBarHeight = naviHeight;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bottom_add_order_park_list_dialog;
    }

    @Override
    public void initViews() {

        // A tap anywhere on the root area closes the sheet, just as the close icon does.
        rootView.setOnClickListener(view -> onCloseClick(view));

        closeButton.setOnClickListener(view -> onCancelClick(view));
    }

    @Override
    public void initData() {
        rootView = findViewById(R.id.xx_root);
        rootView.setPadding(0,0,0,navigationBarHeight);
        closeButton = findViewById(R.id.iv_close);
        titleView = findViewById(R.id.tv_title);
        titleView.setText("请选择合作模式");
        recyclerView = findViewById(R.id.xrcv_list_detail);

        adapter = new BaseRecyclerAdapter<String>(recyclerView,getContext()) {
            @Override
            public int getLayoutId() {
                return R.layout.item_person_select;
            }

            @Override
            public void conner(RecyclerViewHolder holder, String item) {
                holder.setText(R.id.tv_name, item);
                // The row matching selectedIndex shows the selected icon and all others show the
                // unselected one.
                if (selectedIndex == holder.getAutoPosition()) {
                    ((TextView) holder.getView(R.id.tv_name)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_select, 0);
                } else {
                    ((TextView) holder.getView(R.id.tv_name)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_un_select, 0);
                }
            }
        };
        recyclerHelper = new XRecyclerViewHelper<>(recyclerView)
                .setupVertical(adapter, null, false, false, null);
        adapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener<String>) (item, position) -> {
                    onItemSelected(item,position);
                });
        recyclerHelper.bindData(modes);
    }

    /**
     * yyType is used directly as a list position. The adapter is created in initData, so that must
     * have run first. Later calls are ignored, which keeps the user's own choice.
     */
    public void initSelection(int yyType) {

        if (isGuoQiPg){
            isGuoQiPg = false;

            selectedIndex = yyType;

            adapter.notifyDataSetChanged();
        }

    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onItemSelected(String item, int position) {
        selectedIndex = position;

        recyclerApterNotifyItem();

        // Dismisses before the callback, and the listener receives the same position that is now
        // selected.
        dismiss();
        if (dialogListener != null) {

            dialogListener.onCallBackClick(position,item);
        }
    }

    private void recyclerApterNotifyItem() {

        TagLibLog.debug("aaaaa CoopTypeView position=" +selectedIndex);
        adapter.notifyDataSetChanged();
    }

    public void setDialogListener(DialogListener listener) {
        this.dialogListener = listener;
    }

    public void showAt(int naviHeight) {

        if (rootView !=null){
            rootView.setPadding(0,0,0,naviHeight);
        }

        show();

    }
    public interface DialogListener {
        void onCallBackClick(int position,String item);
    }
}
