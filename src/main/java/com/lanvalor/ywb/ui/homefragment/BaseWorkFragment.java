/*
 * Shows a paged list of orders in a recycler view and keeps it in step with order changes that
 * arrive as EventBus events. The subclass supplies the actual fetch by overriding requestData, and
 * the view interface returns rows through orderListResponse. Clicking a row stores it in curItem
 * and curPosition. Later status events either patch that stored row, remove it, or reload from
 * page one. Events that arrive while the fragment is hidden only set isRefresh, and
 * onHiddenChanged reloads the list when the fragment is shown again. The isData flag decides which
 * events the instance answers.
 */
package com.lanvalor.ywb.ui.homefragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.model.bean.PlaceholderBean;
import app.model.bean.FlagBean;
import app.model.bean.ProgressBean;
import app.model.bean.DataFlagBean;
import app.model.bean.CountBean;
import app.model.bean.StateBean;
import app.model.bean.TextBean;
import app.util.DeviceUtils;
import app.util.OrderUtils;
import app.util.TagLibLog;

import com.lanvalor.ywb.AppConfig;
import com.lanvalor.ywb.R;
import com.lanvalor.ywb.YwbApplication;
import com.lanvalor.ywb.network.impl.WorkDataImpl;
import com.lanvalor.ywb.network.res.UserDataListEntity;
import com.lanvalor.ywb.network.res.home1.AllMyOrder;
import com.lanvalor.ywb.network.view.home.Home1DataView;
import com.lanvalor.ywb.ui.BaseFragment;
import com.lanvalor.ywb.view.BaseRecyclerAdapter;
import com.lanvalor.ywb.view.RecyclerViewHolder;
import com.lanvalor.ywb.view.XRecyclerViewHelper;
import com.lanvalor.ywb.view.XXRecyclerView;

import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseWorkFragment extends BaseFragment implements Home1DataView, XRecyclerViewHelper.LoadingListener {

    @BindView(R.id.recyclerViewPharmacy)
    public XXRecyclerView recyclerViewPharmacy;

    /**
     * Created in initView. Its data list is what notifyItem and the empty-state checks inspect.
     */
    private BaseRecyclerAdapter adapter;
    private int type;
    public WorkDataImpl workData;
    public boolean isData;
    /**
     * Never reassigned, so every page reset asks for load-more to stay enabled.
     */
    private boolean isLoadMore = true;
    /**
     * Set when an event needs a reload while the fragment is hidden. Cleared by requestData and
     * acted on in onHiddenChanged.
     */
    private boolean isRefresh = false;
    public XRecyclerViewHelper mXRecyclerViewHelper;
    /**
     * Index of the last clicked row, or -1 when no row is tracked. Handlers only touch curItem
     * while this is at least 0.
     */
    private int curPosition = -1;
    private AllMyOrder.ListBean curItem;
    private onScrollBackDy onScrollBackDy;

    public BaseWorkFragment() {
    }

    public BaseWorkFragment(int type, boolean isData) {
        this.type = type;
        this.isData = isData;
        Bundle args = new Bundle(); // kept when the system rebuilds the fragment with the empty constructor
        args.putBoolean("isData", isData);
        setArguments(args);
    }

    @Override
    public void initPresenter() {
        // Reads isData from the arguments, so an instance rebuilt through the empty constructor
        // gets the same value as the one built with the two-argument constructor.
        isData = requireArguments().getBoolean("isData");
        workData = new WorkDataImpl(this);
    }

    @Override
    public void initView() {
        // Paired with the unregister in onDestroyView, so the subscriptions last only as long as
        // the view.
        EventBus.getDefault().register(this);

        adapter = new BaseRecyclerAdapter<AllMyOrder.ListBean>(recyclerViewPharmacy, getContext()) {
            @Override
            public void conner(RecyclerViewHolder holder, AllMyOrder.ListBean complaint) {
                View viewById = holder.getView(R.id.item_root);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewById.getLayoutParams();
                int dp8 = DeviceUtils.dp2px(BaseWorkFragment.this.getContext(), 8.0F);
                // The first row gets a 10dp top gap and later rows get none, while every row keeps
                // 8dp side margins.
                params.setMargins(dp8, holder.getAutoPosition() == 0 ? DeviceUtils.dp2px(BaseWorkFragment.this.getContext(), 10.0F) : 0, dp8, 0);

                holder.setText(R.id.tv_type_name, OrderUtils.getOrderTypeName(complaint.orderType));
                TextView tvTypeName = (TextView) holder.getView(R.id.tv_type_name);
                tvTypeName.setCompoundDrawablesWithIntrinsicBounds(OrderUtils.getOrderIconRes(complaint.orderType), 0, 0, 0);

                Boolean isLocationExact = complaint.isLocationExact;
                // The first error card shows only when the flag is explicitly false. A null value
                // hides it, just as true does.
                holder.setViewVisible(R.id.cardView_error1, isLocationExact != null && !isLocationExact);
                holder.setViewVisible(R.id.cardView_error2, complaint.isOverTime);
                holder.setTextColor(R.id.tv_status, OrderUtils.getStatusColor(complaint.orderType, complaint.orderStatus, complaint.auditStatus, complaint.hasReplaceAttachment));
                holder.setText(R.id.tv_status, OrderUtils.getStatusText(complaint.orderType, complaint.orderStatus, complaint.auditStatus, complaint.hasReplaceAttachment));

                holder.setText(R.id.tv_orderNo, "工单编号：" + complaint.orderNo);
                holder.setText(R.id.tv_parkName, OrderUtils.getOrderNameLabel(complaint));
                holder.setText(R.id.tv_name, "负责人：    " + (TextUtils.isEmpty(complaint.currentHeadName) ? "" : complaint.currentHeadName));
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_home_order;
            }
        };
        // The helper owns paging. Its resetPageWithLoadMore and getCurrentPageNumber supply the
        // page numbers passed to requestData.
        mXRecyclerViewHelper = new XRecyclerViewHelper(recyclerViewPharmacy).setupVertical(adapter, null, true, isLoadMore, this);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<AllMyOrder.ListBean>() {
            @Override
            public void onClick(AllMyOrder.ListBean order, int position) {
                // These two values are remembered so that the status events below can patch or
                // drop this exact row after the detail screen reports a change.
                curPosition = position;
                curItem = order;
                Bundle data = new Bundle();
                data.putSerializable("orderDetail", order);
                data.putInt("orderStatus", order.orderStatus);
                data.putInt("projectType", order.projectType);
                data.putBoolean("isData", isData);
                // Resets the value that the status handlers test with isSearchItem() > 1. While
                // that test fails, an event without its flag set takes the row-patching paths
                // instead of a full reload.
                YwbApplication.getInstance().setSearchItem(0);
                OrderUtils.startOrderDetail(getContext(), data, order.orderType);
            }
        });
        showLoading();
        requestData(mXRecyclerViewHelper.resetPageWithLoadMore(isLoadMore));

        // Scroll offsets are forwarded only when isData is false. setOnScrollBackDy also refuses a
        // listener in that case.
        if (!isData) {
            recyclerViewPharmacy.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
                    if (onScrollBackDy != null) onScrollBackDy.callBackDy(dy);
                }
            });
        }

    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_child_order;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void homeTypeChange(CountBean message) {
        // Only instances with isData false react to this event. homeUserChange below handles the
        // isData instances.
        if (isData) return;
        TagLibLog.debug("aaaaa BaseWorkFragment homeTypeChange=" + message.count);
        // A hidden fragment defers the reload until it is shown again.
        if (isHidden()) {
            isRefresh = true;
            return;
        }
        mXRecyclerViewHelper.saveState();
        showLoading();
        // Reports a zero offset because the list is about to jump back to the top.
        if (onScrollBackDy != null) onScrollBackDy.callBackDy(0);
        recyclerViewPharmacy.scrollToPosition(0);
        requestData(mXRecyclerViewHelper.resetPageWithLoadMore(isLoadMore));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void homeUserChange(UserDataListEntity message) {
        if (!isData) return;
        TagLibLog.debug("aaaaa BaseWorkFragment homeUserChange=" + message.technicianName);
        if (isHidden()) {
            isRefresh = true;
            return;
        }
        mXRecyclerViewHelper.saveState();
        showLoading();
        if (onScrollBackDy != null) onScrollBackDy.callBackDy(0);
        recyclerViewPharmacy.scrollToPosition(0);
        requestData(mXRecyclerViewHelper.resetPageWithLoadMore(isLoadMore));
    }

    public interface onScrollBackDy {
        void callBackDy(int dy);
    }

    public void setOnScrollBackDy(onScrollBackDy onScrollBackDy) {
        // Ignored when isData is true, so those instances never forward scroll offsets.
        if (isData) return;
        this.onScrollBackDy = onScrollBackDy;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setStatusRefresh(PlaceholderBean message) {
        if (isData) return;
        // Only the instances with type 0 or 1 reload, and they skip the loading indicator.
        if (type == 1 || type == 0) reqAgain(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setStatusRefresh(ProgressBean message) {
        if (isData) return;
        TagLibLog.debug("isFromOrder=" + message.finished + ";type=" + AppConfig.Constant.typeString[type] + ";curStatus=" + AppConfig.Constant.statusString[message.progress] + ";isHidden=" + isHidden() + ";aaaaa BaseWorkFragment setStatusRefresh curPosition=" + curPosition);
        // A flagged event is ignored when the app's two order-type values differ.
        if (message.finished && YwbApplication.getInstance().getOrderType() != YwbApplication.getInstance().getOrderType1()) return;

        // A flagged event, or a search value above 1, reloads whichever type matches the progress.
        // For example, progress 2 reloads types 3 and 0, even when the fragment is hidden.
        if (message.finished || YwbApplication.getInstance().isSearchItem() > 1) {
            if (message.progress == 1) {
                if (type == 2 || type == 0) {
                    reqAgain(false);
                }
            }
            if (message.progress == 2) {
                if (type == 3 || type == 0) {
                    reqAgain(false);
                }
            }
            if (message.progress == 3) {
                if (type == 4 || type == 0) {
                    reqAgain(false);
                }
            }
            return;
        }
        // Otherwise, only the clicked row is updated. With progress 3, types 4 and 0 set its
        // auditStatus to max. A max of 0 becomes 1.
        if (message.progress == 3) {
            if (type == 4 || type == 0) {
                if (!isHidden()) {
                    if (curPosition >= 0) {
                        curItem.auditStatus = message.max != 0 ? message.max : 1;
                        adapter.notifyDataSetChanged();
                    }
                } else isRefresh = true;
            }
        } else if (message.progress == 1) {
            // With progress 1, type 1 drops the clicked row and type 0 stores the new status in
            // place. Type 2 reloads from the top.
            if (type == 1 || type == 0) {
                if (!isHidden()) {
                    if (curPosition >= 0) {
                        if (type == 1) {
                            notifyItem();
                        } else {
                            curItem.orderStatus = message.progress;
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else isRefresh = true;
            } else if (type == 2) {
                if (!isHidden()) {
                    if (curPosition >= 0) reqAgain(true);
                } else isRefresh = true;
            }
        } else if (message.progress == 2) {
            // This is the same pattern one step later. With progress 2, type 2 removes the row,
            // type 0 sets orderStatus to 2 and type 3 reloads.
            if (type == 2 || type == 0) {
                if (!isHidden()) {
                    if (curPosition >= 0) {
                        if (type == 2) {
                            notifyItem();
                        } else {
                            curItem.orderStatus = message.progress;
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else isRefresh = true;
            } else if (type == 3) {
                if (!isHidden()) {
                    if (curPosition >= 0) reqAgain(true);
                } else isRefresh = true;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setCurItemGone(StateBean message) {
        if (isData) return;
        TagLibLog.debug("isFromOrder=" + message.active + "type=" + AppConfig.Constant.typeString[type] + ";isHidden=" + isHidden() + ";aaaaa BaseWorkFragment setCurItemGone curPosition=" + curPosition);
        // Like the progress handler, a flagged event is ignored when the two order-type values
        // differ.
        if (message.active && YwbApplication.getInstance().getOrderType() != YwbApplication.getInstance().getOrderType1())
            return;

        if (message.active || YwbApplication.getInstance().isSearchItem() > 1) {
            // Types 0, 3 and 4 reload, or defer the reload while hidden. Other types ignore the
            // event.
            if (type == 0 || type == 3 || type == 4) {
                if (!isHidden()) {
                    reqAgain(false);
                } else isRefresh = true;
            }
            return;
        }

        // When selectedIndex is 2, types 4 and 0 remove the clicked row. If the fragment is hidden
        // or no row is tracked, they defer a reload instead.
        if (message.selectedIndex == 2) {
            if (type == 4 || type == 0) {
                if (curPosition >= 0 && !isHidden()) {
                    notifyItem();
                } else isRefresh = true;
            } else if (type == 3) {
                if (!isHidden()) {
                    reqAgain(false);
                } else isRefresh = true;
            }
        } else {
            // For type 4, a positive total only rewrites the location flag. A total of 1 marks it
            // exact, and a total of 2 marks it inexact, which shows the first error card.
            if (type == 4 && curPosition >= 0 && !isHidden() && message.total > 0) {
                curItem.isLocationExact = message.total == 1;
                adapter.notifyDataSetChanged();
                return;
            }
            if (type == 3) {
                if (!isHidden()) {
                    if (curPosition >= 0) {
                        // A nonzero position removes the row. Otherwise a positive total updates
                        // both the location flag and auditStatus from the event.
                        if (message.position != 0) {
                            notifyItem();
                        } else if (message.total > 0) {
                            curItem.isLocationExact = message.total == 1;
                            curItem.auditStatus = message.selectedIndex;
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else isRefresh = true;
            } else if (type == 0) {
                if (!isHidden()) {
                    if (curPosition >= 0) {
                        if (message.position != 0) {
                            notifyItem();
                        } else if (message.total > 0) {
                            curItem.isLocationExact = message.total == 1;
                            curItem.auditStatus = message.selectedIndex;
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else isRefresh = true;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void homeTypeChange(FlagBean message) {
        TagLibLog.debug("aaaaa BaseWorkFragment homeTypeChange type=" + type + ";isData=" + isData + ";event.isData=" + message.visible);
        // Acts only when the event's visible flag matches this instance's isData.
        if (isData != message.visible) return;
        // A selected event makes every type except 0 wait for its next reload, even while visible.
        if (message.selected && type != 0) {
            isRefresh = true;
            return;
        }
        if (isHidden()) {
            isRefresh = true;
            return;
        }
        mXRecyclerViewHelper.saveState();
        showLoading();
        if (onScrollBackDy != null) onScrollBackDy.callBackDy(0);
        recyclerViewPharmacy.scrollToPosition(0);
        requestData(mXRecyclerViewHelper.resetPageWithLoadMore(isLoadMore));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyRefreshEvent(TextBean message) {
        if (isData) return;
        // An empty text, or that exact text, makes the fragment post a DataFlagBean and reload
        // from the top.
        if (TextUtils.isEmpty(message.text) || "转派成功".equals(message.text)) {
            EventBus.getDefault().post(new DataFlagBean());
            if (!isHidden()) reqAgain(true);
            else isRefresh = true;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(message.text);
                // Any other text must parse as JSON, and a parse error is rethrown unchecked. Any
                // msgType other than 5 forgets the clicked row, so later status events stop
                // patching it.
                int msgType = jsonObject.optInt("msgType", 0);
                if (msgType != 5) curPosition = -1;
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public void showLoading(Class from) {
        super.showLoading();
    }

    @Override
    public void hideLoading(Class from) {
        super.loadingDismiss();
    }

    @Override
    public void showError(String errorMsg, Class from) {
        // Ends the helper's restore state before deciding how to show the error.
        mXRecyclerViewHelper.finishRestore();
        // If rows are already shown, they stay and the error appears as a toast. An empty list
        // shows the no-data layout with the message.
        if (recyclerViewPharmacy != null && ((BaseRecyclerAdapter) recyclerViewPharmacy.getAdapter()).getDataList().size() != 0) {
            showShortToast(errorMsg);
            showNoDataLayout(false);
        } else showNoDataLayout(true, errorMsg);
    }

    public void requestData(int page) {
        // Every reload path in this class ends here, so starting a request clears any deferred
        // refresh. The base version does nothing else.
        isRefresh = false;
    }

    @Override
    public void onLoadMore() {
        requestData(mXRecyclerViewHelper.getCurrentPageNumber());
    }

    @Override
    public void onRefresh() {
        // Posts the isData value along with the refresh before page one is requested.
        EventBus.getDefault().post(new DataFlagBean(isData));
        requestData(mXRecyclerViewHelper.resetPageWithLoadMore(isLoadMore));
    }

    @Override
    public void orderListResponse(AllMyOrder order) {
        initDataRes(order.list);
    }

    private void reqAgain(boolean isBackTop) {
        if (isBackTop) showLoading();
        // The flag only controls the loading indicator. Saving helper state, reporting a zero
        // offset, scrolling to the top and requesting page one happen on every call.
        mXRecyclerViewHelper.saveState();
        if (onScrollBackDy != null) onScrollBackDy.callBackDy(0);
        recyclerViewPharmacy.scrollToPosition(0);
        requestData(mXRecyclerViewHelper.resetPageWithLoadMore(isLoadMore));
    }

    private void initDataRes(List<AllMyOrder.ListBean> list) {
        // The helper applies the page, and the emptiness check then reads the adapter's full data
        // list.
        mXRecyclerViewHelper.bindData(list);
        if (recyclerViewPharmacy == null || ((BaseRecyclerAdapter) recyclerViewPharmacy.getAdapter()).getDataList().size() == 0) {
            showNoDataLayout(true, "没有更多的工单啦");
        } else showNoDataLayout(false);
    }

    private void notifyItem() {
        // Removes the clicked row by object. Adapter notifications use curPosition + 1, one past
        // the clicked index.
        adapter.getDataList().remove(curItem);
        adapter.notifyItemRemoved(curPosition + 1);
        // Refreshes the rows after the removed one, if any remain.
        if (adapter.getItemCount() - curPosition > 0) {
            adapter.notifyItemRangeChanged(curPosition + 1, adapter.getItemCount() - curPosition);
        }
        // Clears the tracked row so a repeated event cannot remove another item.
        curPosition = -1;
        // Removing the last row switches to the empty-state layout.
        if (adapter.getDataList().size() == 0) showNoDataLayout(true, "没有更多的工单啦");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        TagLibLog.debug("type=" + AppConfig.Constant.typeString[type] + ";aaaaa BaseWorkFragment " + (hidden ? "隐藏了" : "显示了"));
        // Every show or hide forgets the clicked row.
        curPosition = -1;
        // On becoming visible, a refresh deferred while hidden is run with the loading indicator.
        if (!hidden && isRefresh) {
            reqAgain(true);
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

}
