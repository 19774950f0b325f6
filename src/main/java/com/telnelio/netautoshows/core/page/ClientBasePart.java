/*
 * Serves as the abstract base for fragments: onCreateView delegates to initViews, and
 * onActivityCreated calls initData with whether the network is available. getPageData, in two
 * overloads, runs the request on a new thread, polls the page data for up to ten one-second ticks
 * through a counter shared with a main-thread handler, and posts what 1 or 2; the handler forwards
 * the result to getDataSuccess or getDataFailed. refresh uses the isRefreshing flag, which each
 * getPageData thread clears when it ends, to keep overlapping loads from starting. onDestroy calls
 * releaseData.
 */
package com.telnelio.netautoshows.core.page;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.telnelio.netautoshows.R;
import com.telnelio.netautoshows.core.datasource.PageRequest;
import com.telnelio.netautoshows.core.pagedata.PageData;
import com.telnelio.netautoshows.core.parser.Parser;
import com.telnelio.netautoshows.util.LogUtil;
import com.telnelio.netautoshows.util.NetUtils;
import com.telnelio.netautoshows.util.ViewUtils;

import java.util.Map;

/**
 * <p/>
 * this is the base class for concreate Part.
 * maybe there are public method in it.
 * <p/>
 * 需要注意的是，如果需要使用刷新数据的功能，那么需要
 * 调用getPageData,该方法同时负责UI的更新.
 */
public abstract class ClientBasePart  extends Fragment {
    /**
     * Only the dialog from the latest showWaitingDialog call is kept, and only closeWaitingDialog
     * dismisses it; onDestroy leaves it alone.
     */
    private  Dialog waitAlert;
    private AlertDialog noConnectionAlert;
    /**
     * Incremented by the worker thread while polling and reset by the handler after each result.
     */
    private int waitingtimer;

    /**
     * Set true by refresh and cleared in the finally block of either getPageData thread; if
     * initData starts no getPageData call, the flag stays true and later refresh calls do nothing.
     */
    public boolean isRefreshing;
    private LayoutInflater inflater;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity's inflater is stored here because showWaitingDialog needs it; calling that
        // before onCreate fails on a null inflater.
        inflater = this.getActivity().getLayoutInflater();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initViews(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the host activity exists, so getActivity is non-null for the network check.
        if (NetUtils.isNetWorkAvailable(getActivity())) {
            initData(true);
        } else {
            initData(false);
        }
    }

    /**
     * 获取视图元素.
     *
     * @param id
     * @return
     */
    @SuppressWarnings("unchecked")
    public final <E extends View> E getView(View view, int id) {
        // 如果找不到给定的控件，或者是不能将控件转换成指定的类型就抛出异常;
        try {
            // As in the page version, E is erased to View, so a wrong type surfaces at the
            // caller's assignment; view must be non-null and an unknown id returns null.
            return (E) view.findViewById(id);
        } catch (ClassCastException e) {
            // 打印错误提示;
            LogUtil.er(ClientBasePage.class, "view cast error");
            throw e;
        }
    }

    /**
     * 显示Toast提示框.
     *
     * @param res Toast内容资源的id
     */
    public void showToast(int res) {
        Toast.makeText(this.getActivity(), getResources().getString(res),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示进度对话框.
     *
     */
    public void showProgressDialog(String message) {
        // Unlike the page version, shown whether or not a network is available.
        ViewUtils.createProgressDialog(getActivity(), message).show();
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
     */
    public void showWaitingDialog(boolean cancelable) {
        // 等待对话框的动画;
        Animation animation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.progressbar);
        // 等待对话框的视图;
        View layout = inflater.inflate(R.layout.waitingdialog, null);
        layout.setAnimation(animation);
        waitAlert = new Dialog(getActivity(), R.style.waiting_dialog);
        waitAlert.setContentView(layout);
        waitAlert.setCancelable(cancelable);
        waitAlert.setCanceledOnTouchOutside(cancelable);
        waitAlert.show();
    }

    /**
     * 显示普通对话框.
     *
     * @param title       对话框标题
     * @param message     对话框内容
     * @param positive    肯定按钮显示内容
     * @param negative    否定按钮显示内容
     * @param poslistener 肯定按钮监听事件
     * @param neglistener 否定按钮监听事件
     */
    public void showDialog(String title, String message, String positive,
                           String negative, DialogInterface.OnClickListener poslistener,
                           DialogInterface.OnClickListener neglistener) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this.getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positive, poslistener);
        builder.setNegativeButton(negative, neglistener);
        // No setCancelable call, so this dialog can be dismissed with the back key, unlike the
        // page's version.
        builder.show();
    }

    /**
     * 关闭等待对话框.
     *
     */
    public void closeWaitingDialog() {
        // Only dismisses; no connection dialog follows, unlike the page's closeWaitingDialog.
        if (waitAlert != null) {
            waitAlert.dismiss();
        }
    }

    /**
     * 没有网络的对话框显示.
     */
    public void showNoConnectionDialog() {
        // The dialog is built first and shown only when the fragment still has an activity.
        noConnectionAlert = new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.connect_no_response))
                .setPositiveButton(R.string.accept,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                noConnectionAlert.dismiss();
                            }
                        }).create();
        if (getActivity() != null) {
            noConnectionAlert.show();
        }
    }

    // 计数
    protected void waiting() {
        // Logs the count before incrementing, so the first poll logs 0.
        LogUtil.info(ClientBasePart.class, "time: " + this.waitingtimer);
        this.waitingtimer++;
    }

    // 超时10s
    protected boolean timeout() {
        // Example: ten completed polls leave the counter at 10, ending the wait at about ten
        // seconds.
        if (this.waitingtimer >= 10) {
            return true;
        } else {
            return false;
        }
    }

    // 计数清零
    protected void timeReset() {
        this.waitingtimer = 0;
    }

    /**
     * 初始化视图.
     *
     * @param inflater           fragment使用的inflater
     * @param container          容器
     * @param savedInstanceState 保存状态
     * @return
     */
    protected abstract View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 初始化数据.
     */
    protected abstract void initData(boolean isNetworkAvailable);

    /**
     * 成功获取数据之后调用.
     *
     * @param argument 保存的额外数据
     */
    protected abstract void getDataSuccess(Object argument);

    /**
     * Called with the same argument as getDataSuccess when polling times out or the request
     * throws.
     */
    protected abstract void getDataFailed(Object argument);

    /**
     * 销毁自身的时候的一些工作.
     */
    protected abstract void releaseData();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only releaseData runs here; the waiting and connection dialogs are not dismissed by this
        // class.
        releaseData();
    }

    /**
     * 消息处理器.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            Object argument = null;
            if (message != null) {
                Bundle bundle = message.getData();
                if (bundle != null) {
                    argument = bundle.get("key");
                }
            }

            // Both results reset the poll counter so the next load gets a full ten ticks; what 0,
            // sent at load start, is ignored, and so is a result for a fragment no longer added.
            if (!isAdded()) {
                return;
            }
            switch (message.what) {
                case 1:
                    getDataSuccess(argument);
                    timeReset();
                    break;
                case 2:
                    getDataFailed(argument);
                    timeReset();
                    break;
            }
        }

        ;
    };

    /**
     * 加载数据.
     */
    public void refresh() {
        // Example: a second refresh while the first load's thread is still running is ignored
        // until that thread's finally block clears the flag.
        if (!isRefreshing) {
            isRefreshing = true;
            initData(true);
        }
    }

    protected void loadingMoreData() {
        System.out.println("Loading More Data");
    }

    ;

    protected void getPageData(final String command, final PageData pageData,
                               final Parser parser, final boolean getPagedataFromServer,
                               final String parameter, final Map<String, String> params) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // load pagedata content
                System.out.println("initData " + command);
                // Only this overload posts a start message.
                handler.sendEmptyMessage(0);
                try {
                    pageData.reload();
                    PageRequest.getPageData(command, parser, pageData,
                            getPagedataFromServer, parameter, params);
                    while (!timeout() && !pageData.isReady()) {
                        Thread.sleep(1000);
                        waiting();
                    }

                    Message message = Message.obtain();
                    Bundle bundle = new Bundle();
                    // The caller's parameter is echoed back in the bundle and reaches
                    // getDataSuccess or getDataFailed as the argument.
                    bundle.putString("key", parameter);
                    message.setData(bundle);
                    if (pageData.isReady()) {
                        message.what = 1;
                        handler.sendMessage(message);
                    } else {
                        // Unlike the page version, a timeout is reported at once, with no
                        // three-second delay.
                        message.what = 2;
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {
                    LogUtil.er(ClientBasePart.class, "getPageData error");
                    handler.sendEmptyMessage(2);
                } finally {
                    // Cleared even after an exception, so a failed load does not block later
                    // refresh calls.
                    isRefreshing = false;
                }
            }
        });
        t.start();
    }

    protected void getPageData(final String command, final PageData pageData,
                               final Parser parser,
                               final Map<String, String> params) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // load pageData content
                System.out.println("initData " + command);
                try {
                    pageData.reload();
                    // This overload always fetches from the server with no assign value and posts
                    // no start message.
                    PageRequest.getPageData(command, parser, pageData, true,
                            null, params);
                    while (!timeout() && !pageData.isReady()) {
                        Thread.sleep(1000);
                        waiting();
                    }

                    if (pageData.isReady()) {
                        System.out.println("send message");
                        // Sends no bundle, so getDataSuccess and getDataFailed receive a null
                        // argument.
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                } catch (Exception e) {
                    LogUtil.er(ClientBasePart.class, "getPageData error");
                    // An exception is reported the same way as a timeout.
                    handler.sendEmptyMessage(2);
                } finally {
                    isRefreshing = false;
                }
            }
        });
        t.start();
    }
}
