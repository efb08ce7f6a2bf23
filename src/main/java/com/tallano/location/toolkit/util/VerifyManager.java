/*
 * Decides whether device identity needs verifying again by comparing the current custom and device
 * ids with the last stored ones and by checking how long ago the last change was recorded.
 */
package com.tallano.location.toolkit.util;

import android.content.Context;

import com.tallano.location.toolkit.model.AssetInfo;
import com.tallano.location.toolkit.model.DeviceInfo2;

public class VerifyManager {
    private Context context;
    private boolean isVerifyPass;
    private boolean isTesting = false;

    public VerifyManager(Context context) {
        this.context = context;
    }

    private AssetInfo getVerifyData(DeviceInfo2 deviceInfo) {
        AssetInfo info = new AssetInfo();

        return info;
    }

    /**
     * True only when a nonzero last time is more than three whole days ago; 0 means never recorded
     * and gives false. Days are floored, so 3 days and 23 hours counts as 3 and gives false.
     */
    private boolean noUploadLastMonth(long last) {
        long recorded = 0;
        if (last == recorded) {
            // first time recorded
            return false;
        }
        long now = System.currentTimeMillis();
        long diff = now - last;
        long day = diff / (1000 * 60 * 60 * 24);
        if (day > 3) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Logs the current and last ids, then asks for verification when either id changed, when
     * nothing was ever recorded, when over three days have passed, or when isTesting is set; the
     * checks short-circuit left to right.
     */
    private boolean setNeedVerify() {

        long lastTime = DeviceInfo.getLastModify(context);
        Logger.e("CONTROL_SERVICE", "checkVerify"
                + "\nCustomId:" + DeviceInfo.getCustomId()
                + "\nLastCustomId:" + DeviceInfo.getLastCustomId(context)
                + "\nAssetId:" + DeviceInfo.getDeviceId(context)
                + "\nLastAssetId:" + DeviceInfo.getLastDeviceId(context)
                + "\nsince lastUpdate :" + (lastTime == 0 ? "first install " : (System.currentTimeMillis() - lastTime) / (1000 * 60 * 60 * 24) + " day"));

        return !DeviceInfo.getCustomId().equals(DeviceInfo.getLastCustomId(context))
                || !DeviceInfo.getDeviceId(context).equals(DeviceInfo.getLastDeviceId(context))
                || lastTime == 0 || noUploadLastMonth(lastTime) || isTesting;

    }

    public void verify(DeviceInfo2 data) {
    }
}
