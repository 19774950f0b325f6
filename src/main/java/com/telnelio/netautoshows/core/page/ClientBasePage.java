/*
 * Serves as the abstract base for portrait-locked activities: onCreate records whether the network
 * was missing, calls the subclass's initData then initViews, and registers for sticky EventBus
 * events so a FinishPage event closes the page. getPageData runs a request on a new thread, polls
 * the page data once a second for up to ten ticks through a counter shared with the main-thread
 * handler, and posts what 1 or 2 back. The handler calls getDataSuccess or getDataFailed and
 * closes the waiting dialog, chaining a connection dialog on failure. onDestroy dismisses open
 * dialogs, unregisters from EventBus and calls releaseData.
 */
package com.telnelio.netautoshows.core.page;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.telnelio.netautoshows.R;
import com.telnelio.netautoshows.core.datasource.PageRequest;
import com.telnelio.netautoshows.core.pagedata.PageData;
import com.telnelio.netautoshows.core.parser.Parser;
import com.telnelio.netautoshows.modules.ucenter.event.FinishPage;
import com.telnelio.netautoshows.util.LogUtil;
import com.telnelio.netautoshows.util.NetUtils;
import com.telnelio.netautoshows.util.ViewUtils;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.Map;

/**
 * <p/>
 * this is the base class for concreate client.
 * maybe there are public method in it.
 */
public abstract class ClientBasePage extends AppCompatActivity {
    public Gson gson = new Gson();
    /**
     * Holds only the dialog from the latest showWaitingDialog call; closeWaitingDialog and
     * onDestroy dismiss that one alone, so a dialog from an earlier call stays up.
     */
    public Dialog waitAlert;
    /**
     * Shared by both connection dialogs; each new one overwrites it, and their button listeners
     * dismiss whatever this field holds when clicked.
     */
    private AlertDialog noConnectionAlert;
    // 全局的context;
    private Context context;

    /**
     * Count of one-second polls in getPageData; incremented on the worker thread, compared against
     * 10 by timeout and set back to 0 by the handler after each result.
     */
    private int waitingtimer;

    /**
     * Set to "noNetWork" only in onCreate when no network is available and never changed
     * afterwards; null otherwise, which the handler treats as a bad network on timeout.
     */
    private String netWorkState;

    private LayoutInflater inflater;



    /**
     * 不保存任何状态.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Warns the user with a toast right away; the same check is repeated below to record the
        // state for later dialogs.
        if (!NetUtils.isNetWorkAvailable(ClientBasePage.this)) {
            Toast.makeText(this, getString(R.string.connect_no_response), Toast.LENGTH_SHORT).show();
        }
        // Locks the page to portrait, so rotating the device does not recreate it.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        context = this;
        inflater = ClientBasePage.this.getLayoutInflater();

        boolean isNetWorkAvailable = NetUtils.isNetWorkAvailable(this);
        if (!isNetWorkAvailable) {
            netWorkState = "noNetWork";
        }

        // initData runs before initViews, so subclasses can build views from data prepared there.
        initData();
        LogUtil.info(ClientBasePage.class, "onCreate");
        initViews();
        // registerSticky also delivers the most recent sticky event already posted, so a stored
        // sticky FinishPage finishes a page right after it is created.
        EventBus.getDefault().registerSticky(this); // register
    }

    /**
     * EventBus calls this on the main thread for each FinishPage event posted, finishing every
     * page currently registered.
     */
    public void onEventMainThread(FinishPage event) {
        finish();
    }

    /**
     * 跳转到指定的activity.
     *
     * @param activity 指定的activity
     */
    public void toActivity(Class activity) {
        Intent intent = new Intent(this, activity);
        this.startActivity(intent);
    }

    /**
     * 将toolbar设置成指定的资源名称.
     *
     * @param toolbar 指定的toolbar.
     * @param res     资源id
     */
    public void setToolbar(Toolbar toolbar, int res) {
        // A null toolbar is ignored. The back icon set below finishes the page instead of
        // navigating up.
        if (toolbar != null) {
            toolbar.setTitle(getResources().getString(res));
            toolbar.setTitleTextColor(getResources().getColor(R.color.white));
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * 将toolbar设置成指定的标题名称.
     *
     * @param toolbar 指定的toolbar.
     * @param title   标题
     */
    public void setToolbar(Toolbar toolbar, String title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
            toolbar.setTitleTextColor(getResources().getColor(R.color.white));
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * Shows a short toast.
     *
     * @param res Toast content to show
     */
    public void showToast(int res) {
        Toast.makeText(this.getContext(), getResources().getString(res), Toast.LENGTH_SHORT).show();
    }

    public void showToast(String str) {
        Toast.makeText(this.getContext(), str, Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog(String message) {
        // The dialog is shown only while a network is available; offline the call does nothing.
        if (NetUtils.isNetWorkAvailable(getContext())) {
            ViewUtils.createProgressDialog(this, message).show();
        }
    }

    public void showCancelableProgressDialog(String message) {
        if (NetUtils.isNetWorkAvailable(getContext())) {
            ViewUtils.createCancelableProgressDialog(this, message).show();
        }
    }

    public void dismissProgressDialog() {
        ViewUtils.dismissProgressDialog();
    }

    public void updateProgressDialog(String message) {
        ViewUtils.updateProgressDialog(message);
    }

    /**
     * 显示等待对话框.
     *
     * @param cancelable 是否可以取消等待对话框
     */
    public void showWaitingDialog(boolean cancelable) {
        // 等待对话框的视图;
        View layout = inflater.inflate(R.layout.waitingdialog, null);
        Animation animation = AnimationUtils.loadAnimation(this,
                R.anim.progressbar);
        layout.setAnimation(animation);
        // A new Dialog is built on each call and replaces the stored reference.
        waitAlert = new Dialog(this, R.style.waiting_dialog);
        waitAlert.setContentView(layout);
        // cancelable controls both the back key and touches outside the dialog.
        waitAlert.setCancelable(cancelable);
        waitAlert.setCanceledOnTouchOutside(cancelable);
        waitAlert.show();
    }

    /**
     * 显示对话框.
     *
     * @param title      对话框标题
     * @param message    对话框消息
     * @param positive   确定按钮的内容
     * @param negative   取消按钮的内容
     * @param poslistener 确定按钮的监听器
     * @param neglistener 取消按钮的监听器
     */
    public void showDialog(String title, String message,
                            String positive, String negative,
                            DialogInterface.OnClickListener poslistener,
                            DialogInterface.OnClickListener neglistener) {
        android.support.v7.app.AlertDialog.Builder builder =
                new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positive, poslistener);
        builder.setNegativeButton(negative, neglistener);
        // Not cancelable, so the user must press one of the two buttons to close it.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 取消等待对话框.
     *
     * @param netWorkState 需要显示的网络状态，如果为null,表示数据加载成功.
     */
    public void closeWaitingDialog(String netWorkState) {
        // With no waiting dialog shown yet, nothing happens and no follow-up dialog appears. Any
        // value other than the two checked strings, null included, just dismisses.
        if (waitAlert != null) {
            if ("badNetWork".equals(netWorkState)) {
                // The listener is attached before dismiss so the connection dialog opens only
                // after the waiting dialog has gone.
                waitAlert.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        showBadConnectionDialog();
                    }
                });

            } else if ("noNetWork".equals(netWorkState)) {
                waitAlert.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        showNoConnectionDialog();
                    }
                });
            }
            waitAlert.dismiss();
        }
    }

    /**
     * 显示网络较差的对话框.
     */
    public void showBadConnectionDialog() {
        if (ClientBasePage.this != null) {
            // The accept button only dismisses; unlike the no-network dialog there is no exit
            // choice.
            noConnectionAlert = new AlertDialog.Builder(ClientBasePage.this)
                    .setTitle(getString(R.string.connect_bad_response))
                    .setPositiveButton(getString(R.string.accept), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            noConnectionAlert.dismiss();
                        }
                    }).create();
            noConnectionAlert.show();
        }
    }

    /**
     * 显示没有网络的对话框.
     */
    public void showNoConnectionDialog() {
        if (ClientBasePage.this != null) {
            noConnectionAlert = new AlertDialog.Builder(ClientBasePage.this)
                    .setTitle(getString(R.string.connect_no_response))
                    .setNegativeButton(getString(R.string.exit), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Exit finishes this page; accept below just closes the dialog.
                            finish();
                        }
                    })
                    .setPositiveButton(getString(R.string.accept), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            noConnectionAlert.dismiss();
                        }
                    }).create();
            noConnectionAlert.show();
        }
    }


    /**
     * 等待时间增加.
     */
    private void waiting() {
        this.waitingtimer++;
    }

    /**
     * 等待超时处理.
     *
     * @return
     */
    private boolean timeout() {
        // Example: after ten poll cycles of one-second sleeps the counter reads 10 and this
        // returns true, so a load gets about ten seconds of polling before it counts as failed.
        if (this.waitingtimer >= 10) {
            // 十秒超时
            LogUtil.info(ClientBasePage.class, "timeout");
            return true;
        } else {
            return false;
        }
    }

    /**
     * 等待时间重置.
     */
    private void timeReset() {
        this.waitingtimer = 0;
    }


    /**
     * 初始化数据，分配内存工作等.
     */
    protected abstract void initData();

    /**
     * 初始化视图.
     */
    protected abstract void initViews();

    /**
     * 从网络获取数据成功后调用.
     */
    protected abstract void getDataSuccess(Object arguments);


    /**
     * 从网络获取数据失败后调用.
     */
    protected abstract void getDataFailed(Object arguments);

    /**
     * 销毁的时候用于注销一些监听器和回收变量等工作.
     */
    protected abstract void releaseData();


    /**
     * 开始的时候调用.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 继续工作的时候调用.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Reports the resume to MobclickAgent for analytics; it is paired with the onPause call
        // below.
        MobclickAgent.onResume(this);
    }

    /**
     * 暂停的时候（大多数用于被切换到后台）.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 停止的时候调用.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 销毁的时候调用.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Open dialogs are dismissed here because a dialog still showing when its activity is
        // destroyed leaks its window.
        if (waitAlert != null) {
            waitAlert.dismiss();
        }
        if (noConnectionAlert != null) {
            noConnectionAlert.dismiss();
        }
        // Pairs with the registerSticky call in onCreate; releaseData then runs last.
        EventBus.getDefault().unregister(this);
        releaseData();
    }




    /**
     * 统一的控件转换.
     *
     * @param id
     * @return
     */
    @SuppressWarnings("unchecked")
    public final <E extends View> E getView(int id) {
        // 如果找不到给定的控件，或者是不能将控件转换成指定的类型就抛出异常;
        try {
            // Because E is erased to View, a mismatched type shows up as ClassCastException at the
            // caller's assignment rather than inside this method; an id not found returns null.
            return (E) findViewById(id);
        } catch (ClassCastException e) {
            // 打印错误提示;
            LogUtil.er(ClientBasePage.class, "view cast error");
            throw e;
        }
    }

    // 取得PageData
    // 参数：command， pd， getPagedataFromServer,赋值$[] ，parser
    public void getPageData(final String command, final PageData pageData,
                            final Parser parser, final boolean getPagedataFromServer,
                            final String assignCatalog, final Object arguments,
                            final Map<String, String> params) {
        // Each call starts its own thread; the request, polling and message building run off the
        // main thread, and only the handler touches the UI.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // load pageData content
                System.out.println("initData");
                try {
                    PageRequest.getPageData(command, parser, pageData,
                            getPagedataFromServer, assignCatalog, params);
                    // Polls once a second until the data is ready or ten ticks pass. Example: data
                    // ready after 3.5 seconds ends the loop after the fourth sleep with the
                    // counter at 4.
                    while (!timeout() && !pageData.isReady()) {
                        Thread.sleep(1000);
                        waiting();
                    }
                    Message message = Message.obtain();
                    Bundle bundle = new Bundle();
                    // arguments must be a String or null; any other type throws
                    // ClassCastException, which is caught, printed and reported as a failure.
                    bundle.putString("key", (String) arguments);
                    message.setData(bundle);
                    // Success is posted at once, while a timeout is posted three seconds late,
                    // delaying the failure callback and its dialogs.
                    if (pageData.isReady()) {
                        System.out.println("send message");
                        message.what = 1;
                        handler.sendMessage(message);
                    } else {
                        message.what = 2;
                        handler.sendMessageDelayed(message, 3000);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception posts what 2 without data, so getDataFailed receives null
                    // arguments, and it is sent without the three-second delay.
                    handler.sendEmptyMessage(2);
                }
            }
        });
        t.start();
    }

    /**
     * 界面更新的观察者.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            Object arguments = null;
            if (message != null) {
                Bundle bundle = message.getData();
                if (bundle != null) {
                    // Reads the String getPageData stored; a message sent without data yields null
                    // here.
                    arguments = bundle.get("key");
                }
            }
            // What 1 means success and closes the dialog with no follow-up; what 2 means timeout
            // and picks the dialog from the recorded network state. A page already left gets
            // neither.
            if (isDestroyed()) {
                return;
            }
            switch (message.what) {
                case 1:
                    // The subclass callback runs before the waiting dialog closes; the counter is
                    // reset last so the next load starts from zero.
                    getDataSuccess(arguments);
                    closeWaitingDialog(null);
                    timeReset();
                    break;
                case 2:
                    // netWorkState reflects only the check in onCreate, so a connection lost later
                    // is reported as a bad network.
                    if (!"noNetWork".equals(netWorkState)) {
                        closeWaitingDialog("badNetWork");
                    } else {
                        closeWaitingDialog("noNetWork");
                    }
                    // getDataFailed runs after the dismiss call, but the connection dialog appears
                    // only from the dismiss listener.
                    getDataFailed(arguments);
                    timeReset();
                    break;
            }
        }

        ;
    };

    /**
     * 获取context.
     *
     * @return
     */
    public Context getContext() {
        // Set in onCreate; null if called before it.
        return context;
    }

}
