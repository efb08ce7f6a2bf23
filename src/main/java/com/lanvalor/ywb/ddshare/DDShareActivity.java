package com.lanvalor.ywb.ddshare;

import android.app.Activity;
import android.os.Bundle;

import app.core.common.data.event.AuthCodeEvent;
import app.core.common.util.ToastUtil;
import app.core.common.util.LogUtil;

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
			shareApi = DDShareApiFactory.createDDShareApi(this, PubUrls.type == 1 ? getResources().getString(R.string.ddappid)
					: getResources().getString(R.string.ddappidother), true);

			shareApi.handleIntent(getIntent(), this);
		}catch(Exception e) {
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

		LogUtil.d("DDShareActivity", "errorCode==========>" + errorCode);
		LogUtil.d("DDShareActivity", "errMsg==========>" + baseResp.mErrStr);

		// 100: authorization response; 0: success; -2: cancelled by user
		if (baseResp.getType() == 100 && baseResp instanceof SendAuth.Resp) {
			SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
			LogUtil.d("DDShareActivity", "state==========>" + authResp.state);
			switch (errorCode) {
				case 0:
					LogUtil.d("DDShareActivity", "授权成功，授权码为:" + authResp.code);
					AuthCodeEvent titleBean = new AuthCodeEvent();
					titleBean.code = authResp.code;
					EventBus.getDefault().post(titleBean);
					break;
				case -2:
					ToastUtil.show("授权取消");
					break;
				default:
					LogUtil.d("DDShareActivity", "授权异常:" + baseResp.mErrStr);
					break;
			}
			finish();
		} else {
			switch (errorCode) {
				case 0:
					LogUtil.d("DDShareActivity", "分享成功");
					break;
				case -2:
					LogUtil.d("DDShareActivity", "分享取消");
					break;
				default:
					LogUtil.d("DDShareActivity", "分享失败" + baseResp.mErrStr);
					break;
			}
			finish();
		}
	}
}
