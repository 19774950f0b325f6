package com.telnelio.netautoshows.core.datasource;

import android.widget.Toast;

import com.telnelio.netautoshows.R;
import com.telnelio.netautoshows.application.ClientApplication;
import com.telnelio.netautoshows.config.PlatformInfo;
import com.telnelio.netautoshows.modules.ucenter.manager.ParamsManager;
import com.telnelio.netautoshows.util.LogUtil;
import com.telnelio.netautoshows.util.NetUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/***
 * 
* @ClassName: BaseRequest 
* @Description:基础请求
 *
 */
public class BaseRequest {

	private static AsyncHttpClient client = new AsyncHttpClient();
	private static Class<BaseRequest> mClazz =BaseRequest.class;

	/**
	 * @Description 获取响应
	 * @param url
	 *            接口地址
	 * @param params
	 *            参数
	 * @param responseHandler
	 *            返回结果
	 */
	public static void getResponse(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		// With no network the request is never sent and the handler gets no callback; the user
		// only sees a toast.
		if (NetUtils.isNetWorkAvailable(ClientApplication.getInstance()
				.getApplicationContext())) {
			// The client is shared, so headers are set again on every call and apply to all later
			// requests.
			client.addHeader("PLATFORM", PlatformInfo.getPlatform());
			client.addHeader("SOFTVERSION", PlatformInfo
					.getSoftVersionName() + "");
			client.addHeader("BUILDCODE", PlatformInfo.getBUILDCODE()
					+ "");
			client.addHeader("SCREENWIDTH", PlatformInfo
					.getScreenWidth() + "");
			client.addHeader("SCREENHEIGHT", PlatformInfo
					.getScreenHeight() + "");
			client.addHeader("IMEI", PlatformInfo.getImei());
			client.addHeader("MODEL", PlatformInfo.getModel());
			client.addHeader("SYSTEMVERSION", PlatformInfo
					.getSystemVersion());
			client.addHeader("CHANNEL", PlatformInfo.getChannel());
			client.addHeader("Content-Type", "text/xml; charset=UTF-8");
			LogUtil.info(mClazz, "url:" + url);
			// The timeout is 20 seconds, given in milliseconds.
			client.setTimeout(20 * 1000);
			client.post(url, params, responseHandler);
		} else {
			Toast.makeText(
					ClientApplication.getInstance().getApplicationContext(),
					ClientApplication
							.getInstance()
							.getApplicationContext()
							.getString(
									R.string.connect_no_response),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * @param userId
	 * @param userSign
	 * @param activityId
	 * @param type
	 * @param platform
	 * @return
	 * @Description :集合请求参数
	 */
	public static RequestParams setUserNetParams(String userId,
			String userSign, String activityId, String type, String platform) {
		RequestParams param = new RequestParams();
		// ParamsManager fills in common params first, and the puts below override any keys with
		// the same name.
		ParamsManager.setParams(param);
		param.put("userid", userId);// 用户id
		param.put("usersign", userSign);// 用户签名
		param.put("activityid", activityId);
		param.put("type", type);// 活动列表方式
		param.put("platform", platform);
		LogUtil.info(BaseRequest.class, "params" + param.toString());
		return param;
	}

}
