package com.lanvalor.ywb.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DeviceUtils;
import app.ui.dialog.base.BottomFullDialog;

import com.lanvalor.ywb.R;
import com.lanvalor.ywb.network.local.City;
import com.lanvalor.ywb.network.local.CityList;

import java.util.List;

/**
 * Two-level picker in a full-height bottom sheet. Level 1 lists cityList.citys and level 2 lists
 * the children of the chosen entry. The final pick reports the child's value and the joined
 * labels.
 */
public class CityBottomView extends BottomFullDialog {

    private RecyclerView cityRecyclerView;
    private TextView cityValueView;
    private TextView provinceValueView;
    private ImageView closeButton;
    private CityList cityList;
    private DialogListener dialogListener;
    private BaseRecyclerAdapter<City> cityAdapter;
    /**
     * -111 marks that nothing is chosen yet. It is a valid index into cityList.citys only after a
     * level-1 onCityClick.
     */
    private int selectedCityIndex = -111;
    private int selectedChildIndex = -111;
    /**
     * This is 1 while the adapter shows cityList.citys and 2 while it shows a chosen entry's
     * children. Every list swap updates it.
     */
    private int level = 1;

    private ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#5576F0"));
    private ForegroundColorSpan grayColorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));

    private int navigationBarHeight = 0;
    private int statusBarHeight = 0;

    private View rootView;
    public CityBottomView(Context context,CityList cityList ,int  naviHeight,int statusBarHeight) {
        super(context);
        this.cityList = cityList;
        this.navigationBarHeight = naviHeight;
        this.statusBarHeight = statusBarHeight;
    }

    @Override
    public int getLayoutId() {
        return R.layout.citys_dialog;
    }

    @Override
    public void initViews() {

        // These views are assigned in initData, so that must have run before this.
        cityValueView.setOnClickListener(view -> onCityTabClick(view));

        closeButton.setOnClickListener(view -> onCancelClick(view));

        provinceValueView.setOnClickListener(view -> onProvinceTabClick(view));
    }

    @Override
    public void initData() {
        rootView = findViewById(R.id.xx_root);
        rootView.setPadding(0, 0, 0, navigationBarHeight);
        ((ViewGroup.MarginLayoutParams)rootView.getLayoutParams()).setMargins(0, statusBarHeight + DeviceUtils.dp2px(getContext(), 44.0F),0,0);
        cityValueView = findViewById(R.id.tv_city_value);
        provinceValueView = findViewById(R.id.tv_province_value);
        closeButton = findViewById(R.id.iv_close);
        cityRecyclerView = findViewById(R.id.rcv_city_province);
        setupRecyclerView();
    }

    /**
     * Drops a leading index character in the range '<'..'Z' (uppercase ASCII letters and a few
     * symbols), so "A安徽" becomes "安徽". The label must be non-empty or charAt throws.
     */
    private String formatLabel(String label) {
        return (label.charAt(0) >= '<' && label.charAt(0) <= 'Z') ?
                label.substring(1) : label;
    }

    private void setupRecyclerView() {
        (cityAdapter = new BaseRecyclerAdapter<City>(cityRecyclerView,getContext()) {
            // A label with no index character leaves tv_city blank. Otherwise the character goes
            // to tv_city and the rest goes to tv_city_item.
            @Override
            public void conner(RecyclerViewHolder holder, City item) {
                // 格式化标签
                String label = formatLabel(item.label);
                // 更新视图
                if (item.label.equals(label)) {
                    holder.setText(R.id.tv_city, "");
                    holder.setText(R.id.tv_city_item, item.label);
                } else {
                    holder.setText(R.id.tv_city, item.label.substring(0, 1));
                    holder.setText(R.id.tv_city_item, label);
                }
                // 根据级别判断是否需要特殊处理
                if (level == 1 && selectedCityIndex == holder.getAutoPosition() + 1) {
                    // 高亮显示
                    holder.setTextColor(R.id.tv_city_item, Color.parseColor("#5576F0"));


                    Drawable drawable =mContext.getResources().getDrawable(R.mipmap.ic_city_right);
                    ((TextView) holder.getView(R.id.tv_city_item)).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

                } else {
                    // 取消高亮
                    holder.setTextColor(R.id.tv_city_item, Color.parseColor("#333333"));

                    ((TextView) holder.getView(R.id.tv_city_item)).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

                }
            }

            @Override
            public void onBindViewHolder(RecyclerViewHolder holder, int position, List<Object> payloads) {
                // A non-empty payload means a highlight-only update from onCityClick, so the text
                // is not rebound and only the color and arrow change.
                if (payloads.isEmpty()) {
                    super.onBindViewHolder(holder, position, payloads);
                } else {
                    // 直接处理 payloads，因为 payloads 不为空
                    for (Object payload : payloads) {
                        String payloadStr = String.valueOf(payload);
                        if (payloadStr.equals("unReadStatus")) {
                                // 取消高亮
                            ((TextView) holder.getView(R.id.tv_city_item)).setTextColor(Color.parseColor("#333333"));
                            ((TextView) holder.getView(R.id.tv_city_item)).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

                        } else if (payloadStr.equals("readStatus")) {
                                // 高亮显示
                            ((TextView) holder.getView(R.id.tv_city_item)).setTextColor(Color.parseColor("#5576F0"));

                            Drawable  drawable =mContext.getResources().getDrawable(R.mipmap.ic_city_right);

                            ((TextView) holder.getView(R.id.tv_city_item)).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

                        }
                    }
                }
            }

            @Override
            public int getLayoutId() {
                return R.layout.citys_item;
            }
        })
                .setOnItemClickListener((item, position) -> {
                    onCityClick(item, position);
                });
        cityRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        cityRecyclerView.setAdapter(cityAdapter);
        // The sheet opens on the level-1 list.
        cityAdapter.addAll(cityList.citys);

    }

    private void onCityTabClick(View view) {
        if (level == 1) return;
        // Swaps back to the top-level list. The previous selection index is kept so its highlight
        // can be cleared on the next pick.
        cityAdapter.getDataList().clear();
        cityAdapter.addAll(cityList.citys);

        level = 1;
    }


    private void onProvinceTabClick(View view) {
        // A city must be chosen first, because selectedCityIndex is used as a list index here.
        if (level == 2) return;
        cityAdapter.getDataList().clear();
        cityAdapter.addAll(cityList.citys.get(selectedCityIndex).children);
        level = 2;
    }

    private void onCityClick(City item, int position) {
        if (level == 1) {
            if (selectedCityIndex != -1) {
                // Clears the old row's highlight by payload before selectedCityIndex moves on.
                cityAdapter.notifyItemChanged(selectedCityIndex,"unReadStatus");
            }
            selectedCityIndex = position;
            // 格式化标签
            String label = formatLabel(item.label);

            cityValueView.setText(label);
            cityValueView.setTextColor(Color.parseColor("#5576F0"));

            provinceValueView.setVisibility(View.VISIBLE);
            provinceValueView.setTextColor(Color.parseColor("#777777"));
            provinceValueView.setText("请选择城市");
            // The child choice resets whenever the top-level pick changes.
            selectedChildIndex = -1;

            // 更新选中状态
            cityAdapter.notifyItemChanged(selectedCityIndex, "readStatus");
            // The highlight notifications above target the level-1 list. Only after them is the
            // data replaced with the chosen entry's children.
            level = 2;
            cityAdapter.getDataList().clear();
            cityAdapter.addAll(cityList.citys.get(selectedCityIndex).children);

        } else {
            // Without a listener a child tap does nothing: there is no selection and no dismiss.
            if (dialogListener != null) {
                selectedChildIndex = position;
                provinceValueView.setText(formatLabel(item.label));
                provinceValueView.setTextColor(Color.parseColor("#5576F0"));
                dismiss();
                // 格式化标签
                String city = formatLabel(cityList.citys.get(selectedCityIndex).label);
                String province = formatLabel(item.label);
                // The name is the top-level label followed by the child label with no separator,
                // both with their index character stripped.
                dialogListener.onCallBackClick(item.value, city + province);

            }
        }
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    public void setDialogListener(DialogListener listener) {
        this.dialogListener = listener;
    }

    /**
     * Reapplies the bottom padding in case the navigation bar height has changed. Before initData
     * runs, rootView is null and the constructor value applies instead.
     */
    public void showAt(int naviHeight) {

        if (rootView !=null){
            rootView.setPadding(0,0,0,naviHeight);
        }

        show();

    }

    public interface DialogListener {
        void onCallBackClick(String value, String name);
    }
}
