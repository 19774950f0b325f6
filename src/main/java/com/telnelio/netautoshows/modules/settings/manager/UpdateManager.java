/*
 * Checks the server for a newer app version and, if there is one, offers to download and install
 * it. checkUpdate sends the common parameters from ParamsManager, reads versioncode, versionname
 * and url from the JSON reply, and compares the code with the installed one. A higher code opens a
 * dialog whose confirm button calls download. download saves the package on a background thread,
 * then posts back to the main thread to close the progress dialog and either start the system
 * installer or show an error toast. When there is no update, the up-to-date toast appears only if
 * shibie equals "b".
 */
package com.telnelio.netautoshows.modules.settings.manager;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.telnelio.netautoshows.R;
import com.telnelio.netautoshows.core.datasource.BaseRequest;
import com.telnelio.netautoshows.modules.ucenter.manager.ParamsManager;
import com.telnelio.netautoshows.util.AppUtils;
import com.telnelio.netautoshows.util.FileUtil;
import com.telnelio.netautoshows.util.LogUtil;
import com.telnelio.netautoshows.util.ToastUtils;
import com.telnelio.netautoshows.util.ViewUtils;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

/**
 * 版本更新：服务器上有更新的版本时提示下载，下载后交给系统安装；
 * 从设置界面检查（"b"）且没有新版本时提示已是最新版本
 */
public class UpdateManager {
    private Context context;
    /**
     * Only compared against "b"; any other value, null included, keeps a no-update result silent.
     */
    private String shibie;
    private Class mClazz = UpdateManager.class;

    public UpdateManager(Context context, String shibie) {
        this.context = context;
        this.shibie = shibie;
    }

    public void checkUpdate() {
        RequestParams params = new RequestParams();
        ParamsManager.setParams(params);
        BaseRequest.getResponse("http://api.example/NetShows/AppInfo/checkVersion", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String s) {
                        LogUtil.info(mClazz, "version:" + s);
                        try {
                            JSONObject version = JSON.parseObject(s);
                            // getIntValue yields 0 for a missing versioncode, so that case never
                            // beats the installed code; for example, installed 12 with a reply of
                            // 13 opens the dialog, and a reply of 12 does not. A reply that cannot
                            // be parsed lands in the catch and shows the generic exception toast.
                            if (version.getIntValue("versioncode") > AppUtils.getVersionCode(context)) {
                                showUpdateDialog(version.getString("versionname"), version.getString("url"));
                            } else if ("b".equals(shibie)) {
                                ToastUtils.show(context, R.string.newest_version);
                            }
                        } catch (Exception e) {
                            ToastUtils.show(context, R.string.exception);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable, String s) {
                        ToastUtils.show(context, R.string.exception);
                    }
                });
    }

    private void showUpdateDialog(String versionName, final String url) {
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.new_version) + versionName)
                .setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(url);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * 在后台下载安装包，完成后在主线程交给系统安装
     */
    private void download(final String url) {
        ViewUtils.createProgressDialog(context, context.getString(R.string.downloading)).show();
        // Every download uses this same path in the external cache directory, and the install
        // intent points at that path.
        final File file = new File(context.getExternalCacheDir(), "netautoshows.apk");
        // Tied to the main looper, so the completion runnable can close the dialog and start the
        // installer on the UI thread while the transfer itself runs on the worker thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success;
                try {
                    InputStream is = new URL(url).openStream();
                    try {
                        FileUtil.saveInputStreamFileToSd(file.getPath(), is);
                    } finally {
                        // Closed in finally so the stream is released even when saving throws;
                        // that exception still reaches the outer catch and marks the download
                        // failed.
                        is.close();
                    }
                    success = true;
                } catch (Exception e) {
                    LogUtil.er(mClazz, "download error:" + e);
                    success = false;
                }
                // Copied into a final local because the inner Runnable can only capture
                // effectively final values, and success is assigned on two paths.
                final boolean downloaded = success;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Dismissed before branching so the progress dialog closes on both success
                        // and failure.
                        ViewUtils.dismissProgressDialog();
                        if (downloaded) {
                            install(file);
                        } else {
                            ToastUtils.show(context, R.string.exception);
                        }
                    }
                });
            }
        }).start();
    }

    private void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // Needed because context need not be an Activity; starting an activity from a non-activity
        // context without this flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
