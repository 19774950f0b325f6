/*
 * Drives the settings screen. It shows the logout button to logged-in users, toggles Baidu push
 * notifications, starts the update check, and opens the feedback and about screens. initViews
 * creates the UserManager, then findViews binds views and listeners, and init reads the login
 * state and the saved push flag. isPush mirrors the saved push setting and decides whether a click
 * on the push icon opens or closes push. Both paths ask for confirmation first and change the
 * icon, the saved flag and isPush only on the positive button. Logout also asks first, then clears
 * the stored user data in the background and posts a LogoutEvent.
 */
package com.telnelio.netautoshows.modules.settings.activities;

import android.app.Notification;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.telnelio.netautoshows.R;
import com.telnelio.netautoshows.core.page.ClientBasePage;
import com.telnelio.netautoshows.core.thread.PageDataDownloadPool;
import com.telnelio.netautoshows.modules.settings.manager.UpdateManager;
import com.telnelio.netautoshows.modules.settings.push.Utils;
import com.telnelio.netautoshows.modules.ucenter.event.LogoutEvent;
import com.telnelio.netautoshows.modules.ucenter.manager.UserManager;
import com.telnelio.netautoshows.util.LogUtil;
import com.telnelio.netautoshows.util.NetUtils;
import com.telnelio.netautoshows.util.SettingUtil;
import com.telnelio.netautoshows.util.ToastUtils;

import de.greenrobot.event.EventBus;

/**
 * 设置界面
 *
 */
public class SettingActivity extends ClientBasePage implements View.OnClickListener {

    private RelativeLayout cleanCache;
    private TextView updateVersion;
    private TextView feedBack;
    private TextView about;
    private Button logout;
    private TextView cacheSizeText;
    private ImageView push;
    private Class<SettingActivity> mClazz;
    private UserManager manager;
    private boolean isLogin;
    private Resources resources;
    /**
     * Holds the current push state; it is loaded from SettingUtil in init and updated after each
     * confirmed toggle.
     */
    private boolean isPush;
    private ProgressDialog progressDialog;
    private Context context;
    private Toolbar toolbar;

    @Override
    protected void initViews() {
        setContentView(R.layout.settings);
        // manager must exist before findViews runs, because findViews calls manager.isLogin to set
        // the logout button visibility.
        manager = new UserManager(getContext());
        findViews();
        init();
    }

    protected void findViews() {
        toolbar = getView(R.id.toolbar);
        setToolbar(toolbar, R.string.settings);
        updateVersion = getView(R.id.tv_version_update);
        feedBack = getView(R.id.tv_feedBack);
        about = getView(R.id.tv_about);
        push = getView(R.id.iv_push);
        logout = getView(R.id.btn_logout);
        setListener();
        if (manager.isLogin()) {
            logout.setVisibility(View.VISIBLE);
        } else {
            logout.setVisibility(View.INVISIBLE);
        }
    }

    private void setListener() {
        push.setOnClickListener(this);
        updateVersion.setOnClickListener(this);
        feedBack.setOnClickListener(this);
        about.setOnClickListener(this);
        logout.setOnClickListener(this);
    }

    @Override
    protected void getDataSuccess(Object arguments) {

    }

    @Override
    protected void getDataFailed(Object arguments) {

    }

    private void init() {
        context = this;
        mClazz = SettingActivity.class;
        resources = context.getResources();
        // Login state is read again with a new UserManager. This runs after findViews, so its
        // choice is the one that holds, and GONE leaves no space for the hidden button.
        isLogin = new UserManager(context).isLogin();
        if (isLogin) {
            logout.setVisibility(View.VISIBLE);
        } else {
            logout.setVisibility(View.GONE);
        }
        // The icon is chosen from the saved push flag, so the switch shows the stored setting when
        // the screen opens.
        isPush = SettingUtil.getNewsPush(context);
        if (isPush) {
            push.setImageResource(R.drawable.push_on);
        } else {
            push.setImageResource(R.drawable.push_off);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_version_update:
                //是否有网络链接
                LogUtil.info(mClazz, "isHavaNet : " + NetUtils.isNetWorkAvailable(context) + NetUtils.isMobileConnected(context) + NetUtils.isWIFIConnected(context));
                // Network state is only logged above, and updateVersion runs either way, passing
                // the fixed flag "b" to UpdateManager.
                updateVersion("b");
                break;
            case R.id.iv_push:
                // isPush decides the direction: when push is on, the close dialog opens; when it
                // is off, the open dialog opens.
                if (isPush) {
                    closePush();
                } else {
                    openPush();
                }
                break;
            case R.id.tv_feedBack:
                startActivity(new Intent(context, FeedBackActivity.class));
                break;
            case R.id.tv_about:
                startActivity(new Intent(context, AboutActivity.class));
                break;
            case R.id.btn_logout:
                // Logout goes through a confirmation dialog, and nothing is cleared until the user
                // confirms.
                dialog();
                break;
            default:
                break;
        }
    }

    private void dialog() {
        showDialog(getString(R.string.friendly_reminder), getString(R.string.isLogout),
                getString(R.string.is_positive), getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logout();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
    }

    @Override
    protected void releaseData() {

    }

    private void logout() {
        // execute returns at once, so the LogoutEvent is posted and the activity finishes without
        // waiting for the stored user fields to be cleared.
        new LogoutTask().execute();
        // Other EventBus subscribers learn of the logout through this event.
        EventBus.getDefault().post(new LogoutEvent("logout"));
        finish();
    }

    /**
     * 在后台清除登录信息
     */
    class LogoutTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            // Clears the stored login flag and each profile field through the activity's
            // UserManager, off the main thread; the raw AsyncTask takes and returns no data, and
            // onPostExecute adds nothing beyond the default.
            manager.setLoginStatus(false);
            manager.setNickName(null);
            manager.setUserId(null);
            manager.setNumber(null);
            manager.setUserSign(null);
            manager.setUserName(null);
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
        }
    }

    private void updateVersion(String shibie) {
        // A new UpdateManager is built on each click from the current context and the given shibie
        // value.
        UpdateManager updateManager = new UpdateManager(context, shibie);
        updateManager.checkUpdate();
    }

    /**
     * 打开新闻推送
     */
    public void openPush() {
        //在设置中弹窗提示是否打开消息推送
        AlertDialog.Builder builder_push_open = new AlertDialog.Builder(context);
        builder_push_open.setTitle("提示");
        builder_push_open.setMessage("确定打开推送吗？");
        // The dialog is not cancelable, so it closes only through one of its two buttons.
        builder_push_open.setCancelable(false);
        builder_push_open.setPositiveButton(getString(R.string.is_positive), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String pkgName = context.getPackageName();
                PageDataDownloadPool.getInstance().init();
                // 以apikey的方式登录（登录类型0），apikey存放于manifest文件中
                if (!Utils.hasBind(getApplicationContext())) {
                    // This block runs only when Utils.hasBind reports no existing binding, so a
                    // confirmation after a bind skips startWork and enableLbs.
                    PushManager.startWork(getApplicationContext(),
                            0,
                            Utils.getMetaValue(context, "api_key"));
                    PushManager.enableLbs(getApplicationContext());
                }

                // The custom layout and its icon, title and text view ids are looked up by name at
                // runtime with getIdentifier, which returns 0 for any name missing from the
                // package.
                CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(
                        getApplicationContext(),
                        resources.getIdentifier(
                                "notification_custom_builder", "layout", pkgName),
                        resources.getIdentifier("notification_icon", "id", pkgName),
                        resources.getIdentifier("notification_title", "id", pkgName),
                        resources.getIdentifier("notification_text", "id", pkgName));
                // Notifications clear themselves when tapped and use the default sound and
                // vibration.
                cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
                cBuilder.setNotificationDefaults(Notification.DEFAULT_SOUND
                        | Notification.DEFAULT_VIBRATE);
                // The status bar icon is the application icon, and the layout image is the
                // ic_launcher drawable looked up by name.
                cBuilder.setStatusbarIcon(context.getApplicationInfo().icon);
                cBuilder.setLayoutDrawable(resources.getIdentifier("ic_launcher", "drawable", pkgName));
                // The builder is registered under id 1, and only after this setup are the icon,
                // saved flag and isPush switched on.
                PushManager.setNotificationBuilder(context, 1, cBuilder);
                push.setImageResource(R.drawable.push_on);
                ToastUtils.show("设置推送成功！");
                // Saving true keeps the switch on the next time init reads SettingUtil.
                SettingUtil.saveNewsPush(context, true);
                isPush = true;
            }
        });
        builder_push_open.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder_push_open.create().show();
    }

    /**
     * 关闭推送
     */
    public void closePush() {
        AlertDialog.Builder builder_push_close = new AlertDialog.Builder(context);
        builder_push_close.setTitle("提示");
        builder_push_close.setMessage("确定停止推送吗？");
        builder_push_close.setCancelable(false);
        builder_push_close.setPositiveButton(getString(R.string.is_positive), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // PushManager.stopWork is called first, then the icon, saved flag and isPush all
                // switch to off together.
                PushManager.stopWork(context);
                push.setImageResource(R.drawable.push_off);
                ToastUtils.show("停止推送成功！");
                SettingUtil.saveNewsPush(context, false);
                isPush = false;
            }
        });
        builder_push_close.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder_push_close.create().show();
    }

    @Override
    protected void initData() {

    }
}
