package com.lanvalor.ywb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

import com.lanvalor.ywb.network.res.ProblemListEntity;

import java.util.List;

/**
 * Expandable list of ItemBean groups that keeps at most one group open. It reports leaf taps as an
 * id plus a hyphen-joined name path.
 */
public class CustomExpandableListView extends ExpandableListView {
    private List<ProblemListEntity.ItemBean> groups; // 原始数据列表
    private String firstLevelName; // 第一层项目名称
    private FaultListsView.DialogListener dialogListener; // 回调监听器
    private ProblemListEntity.ItemBean curItem; // 当前选中的项目
    private int expandedGroupIndex = -1; // 展开的组索引

    public CustomExpandableListView(Context context) {
        super(context);
    }

    public CustomExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must be called before any tap, because the listeners read groups and firstLevelName.
     */
    public void setData(String firstLevelName, List<ProblemListEntity.ItemBean> data) {
        this.groups = data;

        this.firstLevelName = firstLevelName;
        // 设置监听器
        bindListeners();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 重写onMeasure方法，让ExpandableListView自适应内容高度
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is 536870911, the largest size that fits beside the two mode
        // bits. With AT_MOST it lets every row be measured, so the list takes its full content
        // height inside a scrolling parent.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * curItem must be non-null. Group clicks write its secondIndex, which is kept equal to
     * expandedGroupIndex.
     */
    public void setCurItem(ProblemListEntity.ItemBean curItem) {
        this.curItem =  curItem;
        this.expandedGroupIndex = curItem.secondIndex;
    }

    private void bindListeners() {
        // 设置子项点击监听器
        this.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            return onChildClick(parent, v, groupPosition, childPosition, id);
        });

        // 设置组点击监听器
        this.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            return onGroupClick(parent, v, groupPosition, id);
        });
    }

    public void setmDialogListener(FaultListsView.DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    private boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // 判断是否有子项，若有子项则展开/折叠
        if (groups.get(groupPosition).children == null || groups.get(groupPosition).children.size() == 0) {
            // 没有子项，直接回调
            String groupId = groups.get(groupPosition).id;
            String groupName = groups.get(groupPosition).name;
            if (dialogListener != null) {
                // Integer.valueOf throws NumberFormatException for a non-numeric id. The name
                // reads like "first-group".
                dialogListener.onCallBackClick(Integer.valueOf(groupId), firstLevelName + "-" + groupName);
            }
        } else {
            // 有子项，处理展开/折叠逻辑
            int curGroupPosition = expandedGroupIndex;
            // -1 means no group is open. Opening another group closes the current one, so at most
            // one stays expanded.
            if (curGroupPosition == -1) {
                expandGroup(groupPosition);
                expandedGroupIndex = groupPosition;
                curItem.secondIndex = groupPosition;
            } else {
                if (groupPosition == curGroupPosition) {
                    collapseGroup(groupPosition);
                    expandedGroupIndex = -1;
                    curItem.secondIndex = -1;
                } else {
                    collapseGroup(curGroupPosition);
                    expandGroup(groupPosition);
                    curItem.secondIndex = groupPosition;
                    expandedGroupIndex = groupPosition;
                }
            }
        }
        // Returning true stops the default toggle, so only the logic above changes expansion.
        return true; // 消耗事件
    }

    /**
     * Children that have children of their own are ignored, but the tap is still consumed.
     */
    private boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // 判断子项是否有子项，若有子项则不处理
        if (groups.get(groupPosition).children.get(childPosition).children == null || groups.get(groupPosition).children.get(childPosition).children.size() == 0) {
            // 无子项，处理回调
            String childId = groups.get(groupPosition).children.get(childPosition).id;
            String childName = groups.get(groupPosition).children.get(childPosition).name;
            String groupName = groups.get(groupPosition).name;
            if (dialogListener != null) {
                dialogListener.onCallBackClick(Integer.valueOf(childId), firstLevelName + "-" + groupName + "-" + childName);
            }
        }
        return true; // 消耗事件
    }
}
