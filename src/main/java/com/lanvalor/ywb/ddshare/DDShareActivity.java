/*
 * Receives callbacks from the DingTalk share SDK. onCreate builds the API with an app id chosen
 * from PubUrls.type, then passes the launching intent to it, which reports back through onReq or
 * onResp. onResp splits authorization replies from share replies. A successful authorization posts
 * its code as an AuthCodeEvent on the default EventBus, a cancelled one shows a toast, and every
 * other outcome is only logged. Either branch finishes the activity.
 */
package com.lanvalor.ywb.ddshare;

import android.app.Activity;
import android.os.Bundle;

import app.core.common.data.event.AuthCodeEvent;
import app.util.ToastUtils;
import app.util.TagLibLog;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDAPIEventHandler;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;
import com.android.dingtalk.share.ddsharemodule.message.SendAuth;
import com.lanvalor.ywb.R;
import com.lanvalor.ywb.network.PubUrls;

import org.greenrobot.eventbus.EventBus;

public class DDShareActivity extends Activity implements IDDAPIEventHandler {

	private IDDShareApi shareApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// A type of 1 selects ddappid, and any other value selects ddappidother.
			shareApi = DDShareApiFactory.createDDShareApi(this, PubUrls.type == 1 ? getResources().getString(R.string.ddappid)
					: getResources().getString(R.string.ddappidother), true);

			shareApi.handleIntent(getIntent(), this);
		}catch(Exception e) {
			// If creation or intent handling throws, the trace is only printed and the activity
			// stays open, because finish is called only from onResp.
			e.printStackTrace();
		}
	}

	@Override
	public void onReq(BaseReq baseReq) {

	}

	@Override
	public void onResp(BaseResp baseResp) {
		System.out.println(baseResp.mErrCode);
		int errorCode = baseResp.mErrCode;

		TagLibLog.debugWithTag("DDShareActivity", "errorCode==========>" + errorCode);
		TagLibLog.debugWithTag("DDShareActivity", "errMsg==========>" + baseResp.mErrStr);

		// 100: authorization response; 0: success; -2: cancelled by user
		if (baseResp.getType() == 100 && baseResp instanceof SendAuth.Resp) {
			SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
			TagLibLog.debugWithTag("DDShareActivity", "state==========>" + authResp.state);
			switch (errorCode) {
				case 0:
					TagLibLog.debugWithTag("DDShareActivity", "授权成功，授权码为:" + authResp.code);
					AuthCodeEvent titleBean = new AuthCodeEvent();
					titleBean.code = authResp.code;
					// Subscribers to AuthCodeEvent receive the code here. This activity does not
					// use it itself.
					EventBus.getDefault().post(titleBean);
					break;
				case -2:
					ToastUtils.show("授权取消");
					break;
				default:
					TagLibLog.debugWithTag("DDShareActivity", "授权异常:" + baseResp.mErrStr);
					break;
			}
			finish();
		} else {
			// This branch also gets type-100 responses that are not SendAuth.Resp instances.
			switch (errorCode) {
				case 0:
					TagLibLog.debugWithTag("DDShareActivity", "分享成功");
					break;
				case -2:
					TagLibLog.debugWithTag("DDShareActivity", "分享取消");
					break;
				default:
					TagLibLog.debugWithTag("DDShareActivity", "分享失败" + baseResp.mErrStr);
					break;
			}
			finish();
		}
	}
}
