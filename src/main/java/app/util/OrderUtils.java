/*
 * Maps numeric order codes (orderType, orderStatus, auditStatus) to display labels, colours, icons
 * and detail screens, and looks up city codes. The city lookup parses the bundled citys.json asset
 * with Gson on its first call and keeps the result in a static cache for later calls.
 * getStatusText and getStatusColor split on complementary conditions. Both take the audit path
 * only when orderStatus is at least 3 and orderType is not 2.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import app.model.LocationGpsBean;

import com.lanvalor.ywb.R;
import com.lanvalor.ywb.YwbApplication;
import com.lanvalor.ywb.network.local.City;
import com.lanvalor.ywb.network.local.CityCodeInfo;
import com.lanvalor.ywb.network.local.CityList;
import com.lanvalor.ywb.network.res.home1.AllMyOrder;
import com.lanvalor.ywb.ui.order.OrderDetailActivity;
import com.lanvalor.ywb.ui.order.kcdorder.KcdOrderDetailActivity;
import com.lanvalor.ywb.ui.order.pxdorder.PxdOrderDetailActivity;
import com.lanvalor.ywb.ui.order.sgdorder.SgdOrderDetailActivity;
import com.lanvalor.ywb.ui.order.tsdorder.TsdOrderDetailActivity;
import com.lanvalor.ywb.ui.order.xcdorder.XcdOrderDetailActivity;
import com.google.gson.Gson;

import java.util.List;

public class OrderUtils {
    public static final String AUDIT_OPERATION_LABEL = "审核操作";

    /**
     * Filled lazily by findCityCode and kept for the life of the process.
     */
    private static CityList cityList;


    public static CityCodeInfo findCityCode(LocationGpsBean bean) {
        if (cityList == null) {
            String json = DeviceUtils.readAssetString("citys.json", YwbApplication.getInstance());
            cityList = new Gson().fromJson(json, CityList.class);
        }

        // Top-level entries carry the province code and their children carry city codes. The first
        // child whose label contains bean.province wins, and null is returned when nothing
        // matches.
        if (cityList.citys != null && cityList.citys.size() > 0) {
            for (int i = 0; i < cityList.citys.size(); i++) {
                City city = cityList.citys.get(i);
                if (city != null && city.children != null && city.children.size() > 0) {
                    for (int j = 0; j < city.children.size(); j++) {
                        City provinceCity = city.children.get(j);
                        if (provinceCity.label.contains(bean.province)) {
                            CityCodeInfo info = new CityCodeInfo();
                            info.cityCode = provinceCity.value;
                            info.provinceCode = city.value;
                            return info;
                        }
                    }
                }
            }
        }

        return null;
    }

    public static String getOrderNameLabel(AllMyOrder.ListBean listBean) {
        String orderNameLabel = "";
        // Survey orders (type 3) show the project name and all others the park name; projectType 2
        // switches the prefix to the site-name label in both cases.
        if (listBean.orderType == 3) {
            orderNameLabel = listBean.projectType == 2 ? "站点名称：" : "项目名称：";
            orderNameLabel += listBean.projectName;
        } else {
            orderNameLabel = listBean.projectType == 2 ? "站点名称：" : "车场名称：";
            orderNameLabel += listBean.parkName;
        }
        return orderNameLabel;
    }

    public static int getStatusColor(int orderType, int orderStatus, int auditStatus, boolean hasReplaceAttachment) {
        int color;
        // Example: orderType 2 with status 5 takes this branch and gets green through the final
        // else. orderType 1, status 3 and no replacement attachment gets green below. With an
        // attachment, auditStatus 1 gives green and any other value gives blue.
        if (orderStatus < 3 || orderType == 2) {
            if (orderStatus == 0) {
                color = Color.parseColor("#EF192D");
            } else if (orderStatus == 2) {
                color = Color.parseColor("#0A5FE0");
            } else if (orderStatus == 1) {
                color = Color.parseColor("#FF7200");
            } else {
                color = Color.parseColor("#449332");
            }
        } else {
            if (orderType == 1 && !hasReplaceAttachment) {
                color = Color.parseColor("#449332");
            } else {
                if (auditStatus == 1) {
                    color = Color.parseColor("#449332");
                } else {
                    color = Color.parseColor("#0A5FE0");
                }
            }
        }

        return color;
    }

    public static int getCheckedIndex(RadioGroup typeRadioGroup, View rootView) {
        int idx = -1;
        // Returns -1 when nothing is checked, or when the found view is not a direct child of the
        // group.
        if (typeRadioGroup.getCheckedRadioButtonId() != -1) {
            View button = rootView.findViewById(typeRadioGroup.getCheckedRadioButtonId());
            idx = typeRadioGroup.indexOfChild(button);

        }
        return idx;
    }

    /**
     * Types 1, 2 and any unknown value share OrderDetailActivity; 3 to 7 each have their own
     * screen.
     */
    public static void startOrderDetail(Context context, Bundle bundle, int orderType) {
        Intent intent = new Intent();
        if (orderType == 1) {//维修单
            intent.setClass(context, OrderDetailActivity.class);
        } else if (orderType == 2) {//预警单
            intent.setClass(context, OrderDetailActivity.class);
        } else if (orderType == 3) {//勘察单
            intent.setClass(context, KcdOrderDetailActivity.class);
        }else if (orderType == 4) {//巡查单
            intent.setClass(context, XcdOrderDetailActivity.class);
        }else if (orderType == 5) {//培训单
            intent.setClass(context, PxdOrderDetailActivity.class);
        } else if (orderType == 6) {//施工验收单
            intent.setClass(context, SgdOrderDetailActivity.class);
        }else if (orderType == 7) {//调试单
            intent.setClass(context, TsdOrderDetailActivity.class);
        } else {
            intent.setClass(context, OrderDetailActivity.class);
        }
        // orderType is written into the caller's bundle; with a null bundle the intent carries no
        // extras, not even the type.
        if (bundle != null) {
            bundle.putInt("orderType", orderType);
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static String getStatusText(int orderType, int orderStatus, int auditStatus, boolean hasReplaceAttachment) {
        String text = "已完成";
        // Example: type 4 at status 3 returns the completed label only if auditStatus is 1, else
        // pending audit. Type 1 with an attachment and auditStatus 0 gives the after-sales audit
        // label, 2 gives audit failed, and any other non-1 value gives the supply-chain audit
        // label. Type 0 at status 3 passes neither inner check and falls through to the status
        // labels, ending as completed.
        if (orderStatus >= 3 && orderType != 2) {
            if (orderType > 2) {
                return auditStatus == 1 ? text : "待审核";
            }
            if (orderType == 1) {
                if (hasReplaceAttachment && auditStatus != 1) {
                    if (auditStatus == 2) {
                        text = "审核失败";
                    } else if (auditStatus == 0) {
                        text = "待售后审核";
                    } else {
                        text = "待供应链审核";
                    }
                }
                return text;
            }
        }
        // Statuses other than 0, 1 and 2 keep the completed label.
        if (orderStatus == 0) {
            text = "待领取";
        } else if (orderStatus == 2) {
            text = "处理中";
        } else if (orderStatus == 1) {
            text = "已领取";
        }
        return text;
    }

    /**
     * Any type outside 1 to 6, including 7, gets the last icon.
     */
    public static int getOrderIconRes(int orderType) {
        if (orderType == 1) {
            return R.mipmap.ic_order_type_weixiu;
        } else if (orderType == 2) {
            return R.mipmap.ic_order_type_yujing;
        } else if (orderType == 3) {
            return R.mipmap.ic_order_type_kcd;
        }else if (orderType == 4) {
            return R.mipmap.ic_order_type_xcd;
        }else if (orderType == 5) {
            return R.mipmap.ic_order_type_dspx;
        } else if (orderType == 6) {
            return R.mipmap.ic_order_type_sgys;
        }else {
            return R.mipmap.ic_order_type_tsd;
        }
    }

    /**
     * As with the icons, every type outside 1 to 6 falls through to the last name.
     */
    public static String getOrderTypeName(int orderType) {
        if (orderType == 1) {
            return "维修单";
        } else if (orderType == 2) {
            return "预警单";
        } else if (orderType == 3) {
            return "勘察单";
        }else if (orderType == 4) {
            return "巡查单";
        }else if (orderType == 5) {
            return "培训单";
        }else if (orderType == 6) {
            return "施工验收单";
        }else {
            return "调试单";
        }
    }
}
