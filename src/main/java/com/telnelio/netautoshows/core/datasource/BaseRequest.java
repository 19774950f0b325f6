/*
 * Posts requests through one shared asynchronous HTTP client after checking that a network is
 * available, attaching device and build headers to each call. When there is no network, a toast is
 * shown instead and the caller's handler is never invoked. setUserNetParams builds the standard
 * user parameter set on top of the common parameters. The caller's handler is wrapped in
 * KeptResponseHandler, which holds a strong reference to it from construction until after its
 * finish message has been handled on the main thread.
 */
package com.telnelio.netautoshows.core.datasource;

import android.os.Handler;
import android.os.Looper;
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
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

import java.io.IOException;
import java.net.URI;
import java.util.HashSet;
import java.util.Set;

/***
 * 
* @ClassName: BaseRequest 
* @Description:基础请求
 *
 */
public class BaseRequest {

	/**
	 * One client for all requests, so headers set on it in getResponse stay on the client and go
	 * out with every later request it sends.
	 */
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
		// Without a network, no request is made and responseHandler gets no start, success,
		// failure or finish callback.
		if (NetUtils.isNetWorkAvailable(ClientApplication.getInstance()
				.getApplicationContext())) {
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
			// 20 * 1000 gives a timeout of 20,000 milliseconds, that is 20 seconds.
			client.setTimeout(20 * 1000);
			// Wrapping the handler keeps it strongly reachable until the answer has been
			// delivered.
			client.post(url, params, new KeptResponseHandler(responseHandler));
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
		// The common parameters go in first, then the five user-specific keys are added to the
		// same object.
		ParamsManager.setParams(param);
		param.put("userid", userId);// 用户id
		param.put("usersign", userSign);// 用户签名
		param.put("activityid", activityId);
		param.put("type", type);// 活动列表方式
		param.put("platform", platform);
		LogUtil.info(BaseRequest.class, "params" + param.toString());
		return param;
	}

	/**
	 * android-async-http 1.4.4 reaches a response handler only through a weak reference once the
	 * request thread is done, so a garbage collection before the main thread handles the answer
	 * drops the callback. This keeps the handler until its finish message has been handled.
	 */
	private static class KeptResponseHandler implements ResponseHandlerInterface {
		/**
		 * Strong references to every wrapper still waiting for its finish message to be handled;
		 * this is what keeps the delegate alive.
		 */
		private static final Set<KeptResponseHandler> pending = new HashSet<KeptResponseHandler>();
		/**
		 * Bound to the main looper so the removal runs on the main thread, after messages already
		 * queued there.
		 */
		private static final Handler mainHandler = new Handler(Looper.getMainLooper());
		private final AsyncHttpResponseHandler handler;

		KeptResponseHandler(AsyncHttpResponseHandler handler) {
			this.handler = handler;
			// Registered at construction, so the wrapper is held from the moment it is passed to
			// the client.
			pending.add(this);
		}

		@Override
		public void sendFinishMessage() {
			handler.sendFinishMessage();
			// runs after the answer and finish messages queued before it on the main looper
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					// Dropping the wrapper from the set releases the reference held here, letting
					// it and its delegate be collected.
					pending.remove(KeptResponseHandler.this);
				}
			});
		}

		@Override
		public void sendResponseMessage(HttpResponse response) throws IOException {
			// Every method other than sendFinishMessage forwards to the delegate unchanged.
			handler.sendResponseMessage(response);
		}

		@Override
		public void sendStartMessage() {
			handler.sendStartMessage();
		}

		@Override
		public void sendProgressMessage(int bytesWritten, int bytesTotal) {
			handler.sendProgressMessage(bytesWritten, bytesTotal);
		}

		@Override
		public void sendSuccessMessage(int statusCode, Header[] headers, byte[] responseBody) {
			handler.sendSuccessMessage(statusCode, headers, responseBody);
		}

		@Override
		public void sendFailureMessage(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			handler.sendFailureMessage(statusCode, headers, responseBody, error);
		}

		@Override
		public void sendRetryMessage() {
			handler.sendRetryMessage();
		}

		@Override
		public URI getRequestURI() {
			return handler.getRequestURI();
		}

		@Override
		public Header[] getRequestHeaders() {
			return handler.getRequestHeaders();
		}

		@Override
		public void setRequestURI(URI requestURI) {
			handler.setRequestURI(requestURI);
		}

		@Override
		public void setRequestHeaders(Header[] requestHeaders) {
			handler.setRequestHeaders(requestHeaders);
		}

		@Override
		public void setUseSynchronousMode(boolean useSynchronousMode) {
			// Forwarded so the delegate itself decides whether its callbacks run directly or are
			// posted through a looper.
			handler.setUseSynchronousMode(useSynchronousMode);
		}
	}

}
