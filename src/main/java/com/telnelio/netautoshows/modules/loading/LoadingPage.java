/*
 * Runs the launch screen: it sizes the splash image, registers the push service, and then decides
 * where to go. On the very first launch a dialog that cannot be cancelled records the location
 * choice before continuing. showGuidePage then opens the guide when the stored version code
 * differs from the installed one, and otherwise plays the configured ads. A timer thread steps
 * through the ads by posting messages to the main-thread handler. The handler shows each image
 * and, once the ads run out or none exist, opens the home screen for a saved city or else the city
 * picker. releaseData cancels the timer and clears pending messages.
 */
package com.telnelio.netautoshows.modules.loading;

import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.telnelio.netautoshows.R;
import com.telnelio.netautoshows.application.AppManager;
import com.telnelio.netautoshows.core.datasource.ResourceRequest;
import com.telnelio.netautoshows.core.page.ClientBasePage;
import com.telnelio.netautoshows.core.thread.PageDataDownloadPool;
import com.telnelio.netautoshows.event.ChangeCityEvent;
import com.telnelio.netautoshows.modules.ad.AdManager;
import com.telnelio.netautoshows.modules.city.CityActivity;
import com.telnelio.netautoshows.modules.city.data.City;
import com.telnelio.netautoshows.modules.home.HomeActivity;
import com.telnelio.netautoshows.modules.settings.push.Utils;
import com.telnelio.netautoshows.util.ImageUtil;
import com.telnelio.netautoshows.util.LogUtil;
import com.telnelio.netautoshows.util.ScreenUtils;
import com.telnelio.netautoshows.util.StringUtils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.umeng.analytics.AnalyticsConfig;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

public class LoadingPage extends ClientBasePage  {

	private ImageView loadingImage;
	private ImageView loadingIcon;
	/**
	 * Image URLs split from the comma-separated adUrl; a handler message's arg1 indexes into this
	 * array.
	 */
	private String[] ads;
	private String adUrl;
	private int screenWidth;
	private int screenHeight;
	private Timer timer;
	/**
	 * Next ad to post; getAd resets it to 0 and after that only the timer task changes it.
	 */
	private int adIndex;
	private AppManager manager;
	private RelativeLayout bottom;
	/**
	 * Class passed to LogUtil as the source of each log line.
	 */
	private Class mClazz = LoadingPage.class;
	
	@Override
	@SuppressWarnings("static-access")
	public void onCreate(Bundle savedInstanceState) {
		//去掉标题
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		//设置全屏
		this.getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		
		View loadingPage = LayoutInflater.from(this).inflate(
		R.layout.loading_page, null);
		loadingPage.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		setContentView(loadingPage);
		
		loadingImage = getView(R.id.loading_image);
		loadingIcon = getView(R.id.loading_icon);
		bottom = getView(R.id.loading_bottom);
		
		// Sizes the image from screenWidth and screenHeight, which initData fills; for a 1080 by
		// 1920 screen it becomes 1080 by 1620 (1920*27/32).
		setImageLayout(loadingImage);
		
		//注册Push Service
		startBaiduPush();
		
	}
	
	@Override
	protected void initViews() {
		
	}

	@Override
	protected void initData() {
		System.out.print("qudao is:"+AnalyticsConfig.getChannel(getContext()));
		
		screenWidth = ScreenUtils.getScreenWidth(getContext());
		screenHeight = ScreenUtils.getScreenHeight(getContext());
		LogUtil.info(mClazz, "screenWidth:"+screenWidth);
		LogUtil.info(mClazz, "screenHeight:"+screenHeight);
		manager = new AppManager(getContext());
		PageDataDownloadPool.getInstance().init();
		
		// Only the first launch asks. Both buttons record the choice, clear the first-enter flag
		// and continue, and setCancelable(false) below leaves a button as the only way forward.
		if(manager.isFirstEnter()){
			//第一次进入应用 显示权限申请对话框
			LogUtil.info(mClazz, "first time");
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getResources().getString(R.string.location_permission));
			builder.setNegativeButton(R.string.no_permission, 
					new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					//设置没有定位服务权限
					manager.setPermission(false);
					manager.setFirstEnter();
					dialog.dismiss();
					showGuidePage();
				}
			});
			
			builder.setPositiveButton(R.string.permission, 
					new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					//设置有定位服务权限
					manager.setPermission(true);
					manager.setFirstEnter();
					dialog.dismiss();
					showGuidePage();
				}
			});
			
			//对话框不可取消
			builder.setCancelable(false);
			builder.show();
			//对话框未取消前不播放广告
			if(timer != null){
				timer.cancel();
			}
		}else{
			//不是第一次进入，显示广告页或引导页
			showGuidePage();
		}
	}
	//显示引导页或广告页
	private void showGuidePage(){
		//app的第一次进入及应用升级 将会显示引导页
		int versionCode;
		try {
			versionCode = manager.getVersionCode();
			int currentCode = getContext().getPackageManager().
					getPackageInfo(getContext().getPackageName(), 0).
					versionCode;
			// A stored code that differs from the installed versionCode covers both a fresh
			// install and an upgrade; saving the new code first means the guide shows once per
			// version.
			if(versionCode != currentCode){
				//如果是第一次进入应用，或应用版本更新 则先显示引导页
				manager.saveVersionCode(currentCode);
				Intent intent = new Intent(getContext(),GuideActivity.class);
				startActivity(intent);
				finish();
			}else{
				//不是第一次进入应用，则加载广告
				getAd();
			}
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, only the trace is printed and neither the guide nor the
			// ads start.
			e.printStackTrace();
		}
	}
	
	private void getAd(){
		adUrl = AdManager.getInstance(getContext()).getAdUrl();
		LogUtil.info(mClazz, "adUrl:"+adUrl);
		adIndex = 0;
		if(StringUtils.isAvailable(adUrl)){
			// The ad setting is a comma-separated list; for "a,b" the array holds two URLs.
			ads = adUrl.split(",");
			LogUtil.info(mClazz, "ads:"+ads.length);
			final int adSize = ads.length;
			// A daemon timer, so its thread does not keep the process alive.
			timer = new Timer(true);
			
			TimerTask task = new TimerTask(){
				@Override
				public void run() {
					// Runs on the timer thread. Each tick posts message 0 for the next ad, and
					// once all are posted every later tick posts message 1. With two ads and
					// period T: ad 0 at 0, ad 1 at T, then message 1 from 2T until the handler
					// cancels the timer.
					if(adIndex < adSize){
					Message msg = Message.obtain();
					msg.what =0;
					msg.arg1 = adIndex;
					handler.sendMessage(msg);
					adIndex++;
					}else{
						handler.sendEmptyMessage(1);
					}
				}
			};
			// The first run is immediate, and the ad_time integer resource sets the period between
			// ads in milliseconds.
			timer.schedule(task, 0,getResources().getInteger(R.integer.ad_time));
		}else{
			// With no ad list configured, the splash stays for 2 seconds before moving on.
			handler.sendEmptyMessageDelayed(1, 2000);
		}
	}
	
	private void setImageLayout(ImageView imageView){
		int width = screenWidth;
		int height = screenHeight*27/32;
		LogUtil.info(mClazz, "width:"+width);
		LogUtil.info(mClazz, "height:"+height);
		RelativeLayout.LayoutParams params = 
				new RelativeLayout.LayoutParams(width, height);
		imageView.setLayoutParams(params);
	}
	
	private void startAni(ImageView iv_ad){
		// Plays fade_out_ad on the ad view once its image has finished loading.
		iv_ad.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_out_ad));
	}
	
	@Override
	protected void releaseData() {
		// Leaving the splash (back) stops the ads and the move on to the next page.
		if(timer != null){
			timer.cancel();
		}
		// Passing null removes every pending message, including the delayed move-on from getAd, so
		// no message left in the queue starts another activity after leaving.
		handler.removeCallbacksAndMessages(null);
	}
	@Override
	protected void getDataSuccess(Object object) {
		
	}
	@Override
	protected void getDataFailed(Object object) {
		
	}
	
	/**
	 * Created on the main thread, so messages posted from the timer thread are handled there,
	 * where views may be changed. Message 0 shows ad arg1, and message 1 leaves the splash.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				LogUtil.info(mClazz, "ads[]:"+ads[msg.arg1]);
				LogUtil.info(mClazz, "arg:"+msg.arg1);
				// The bottom area is visible only during the first ad.
				if(msg.arg1 == 0){
					bottom.setVisibility(View.VISIBLE);
				}else{
					bottom.setVisibility(View.GONE);
				}
				
				// Clearing the old image first keeps the previous ad from showing while the next
				// one loads.
				loadingImage.setImageDrawable(null);
				RelativeLayout.LayoutParams params = 
						new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT );
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				ResourceRequest.setImageViewDrawable(ads[msg.arg1], 0, loadingImage, 
						new AnimateDisplayListener(msg.arg1), false);
				break;
			case 1:
				// Stops the timer, which would otherwise keep posting message 1 on every tick.
				if(timer != null){
					timer.cancel();
				}
				
				Intent intent = null;
				
				// A saved city means one was picked before. The code goes home and posts the city
				// as a sticky ChangeCityEvent, which EventBus keeps so subscribers that register
				// later still receive it. A JSON parse failure is only logged, and home still
				// opens.
				String json = new AppManager(getContext()).getCity();
				LogUtil.info(mClazz, "json:"+json);
				if(StringUtils.isAvailable(json)){
					intent = new Intent(getContext(),HomeActivity.class);
					try{
						Gson gson = new Gson();
						City city = gson.fromJson(json, City.class);
						LogUtil.info(mClazz, "city:"+city.toString());
						EventBus.getDefault().postSticky(
								new ChangeCityEvent(city.getCityid(), city.getCityname()));
					}catch(Exception e){
						LogUtil.er(mClazz, "json parser error");
					}
				}else{
					// Without a saved city, city selection opens, flagged as a first visit in the
					// same way as the guide's start button.
					intent = new Intent(getContext(),CityActivity.class);
					intent.putExtra("first", "1");
				}
				LoadingPage.this.startActivity(intent);
				LoadingPage.this.finish();
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * Image-loader callback that scales a loaded ad to the screen and then fades the view.
	 */
	private class AnimateDisplayListener extends SimpleImageLoadingListener{
		private int index;
		
		private AnimateDisplayListener(int index){
			this.index = index;
		}
		
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			super.onLoadingComplete(imageUri,view,loadedImage);
			if(loadedImage != null){
				// The target is the screen width by one and a half times that width; for a
				// 1080-pixel-wide screen that is 1080 by 1620, cropped from the centre.
				Bitmap resizeBitmap = ImageUtil.zoomBitmapScreen(loadedImage, screenWidth, screenWidth*3/2);
				
				ImageView imageView = (ImageView)view;
				imageView.setImageBitmap(resizeBitmap);
				
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}
			// Runs even when no bitmap arrived, so the fade still plays on the cleared view.
			startAni(loadingImage);
		}
		
	}
	
	/**
	 * 开启百度推送
	 */
	private void startBaiduPush() {
		Resources resource = this.getContext().getResources();
		String pkgName = this.getContext().getPackageName();
		PageDataDownloadPool.getInstance().init();
		// Starts push work with the value that Utils.getMetaValue returns for the key api_key.
		PushManager.startWork(getApplicationContext(), 0, Utils.getMetaValue(
				getContext(), "api_key"));
		PushManager.enableLbs(getApplicationContext());
		// 设置自定义的通知样式
		CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(
				getApplicationContext(), 
				resource.getIdentifier("notification_custom_builder", "layout",pkgName), 
				resource.getIdentifier("notification_icon","id", pkgName), 
				resource.getIdentifier("notification_title", "id", pkgName),
				resource.getIdentifier("notification_text", "id", pkgName));
		
		// Notifications clear when tapped and use the default sound and vibration.
		cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
		cBuilder.setNotificationDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
		cBuilder.setStatusbarIcon(this.getContext().getApplicationInfo().icon);
		cBuilder.setLayoutDrawable(resource.getIdentifier("ic_launcher", "drawable", pkgName));
		// Registers this custom builder under id 1.
		PushManager.setNotificationBuilder(this, 1, cBuilder);
	}
}
