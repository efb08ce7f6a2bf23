package app.core.common.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lanvalor.ywb.network.res.ProblemListEntity;
import com.lanvalor.ywb.view.CustomExpandableListView;

import java.util.List;

/**
 * 问题/故障类型三级列表：一级为组，展开后是二、三级的 CustomExpandableListView
 */
public class FaultExpandableAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<ProblemListEntity.ItemBean> items;
    private OnItemSelectListener listener;

    public interface OnItemSelectListener {
        void onItemSelect(int type, String value);
    }

    public FaultExpandableAdapter(Context context, List<ProblemListEntity.ItemBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<ProblemListEntity.ItemBean> children = items.get(groupPosition).children;
        return children == null || children.isEmpty() ? 0 : 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return items.get(groupPosition).children;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return text(items.get(groupPosition).name, 16, "#333333");
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ProblemListEntity.ItemBean group = items.get(groupPosition);
        CustomExpandableListView list = new CustomExpandableListView(context);
        list.setGroupIndicator(null);
        list.setData(group.name, group.children);
        list.setCurItem(group);
        list.setmDialogListener((value, name) -> {
            if (listener != null) listener.onItemSelect(value, name);
        });
        list.setAdapter(new BaseExpandableListAdapter() {
            @Override
            public int getGroupCount() {
                return group.children.size();
            }

            @Override
            public int getChildrenCount(int g) {
                return group.children.get(g).children == null ? 0 : group.children.get(g).children.size();
            }

            @Override
            public Object getGroup(int g) {
                return group.children.get(g);
            }

            @Override
            public Object getChild(int g, int c) {
                return group.children.get(g).children.get(c);
            }

            @Override
            public long getGroupId(int g) {
                return g;
            }

            @Override
            public long getChildId(int g, int c) {
                return c;
            }

            @Override
            public boolean hasStableIds() {
                return false;
            }

            @Override
            public View getGroupView(int g, boolean expanded, View v, ViewGroup p) {
                return text(group.children.get(g).name, 15, "#666666");
            }

            @Override
            public View getChildView(int g, int c, boolean last, View v, ViewGroup p) {
                return text(group.children.get(g).children.get(c).name, 14, "#999999");
            }

            @Override
            public boolean isChildSelectable(int g, int c) {
                return true;
            }
        });
        if (group.secondIndex >= 0 && group.secondIndex < group.children.size()) list.expandGroup(group.secondIndex);
        return list;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private TextView text(String name, int sp, String color) {
        TextView tv = new TextView(context);
        tv.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
        int pad = (int) (context.getResources().getDisplayMetrics().density * 14);
        tv.setPadding(pad + (16 - sp) * pad, pad, pad, pad);
        tv.setText(name);
        tv.setTextSize(sp);
        tv.setTextColor(Color.parseColor(color));
        return tv;
    }
}
