/*
 * Keeps at most one progress dialog in a static field. Creating a new one first dismisses and
 * forgets the previous one, and updates go to whichever dialog is current. The dialog is returned
 * unshown, so callers call show() themselves.
 */
package com.telnelio.netautoshows.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 进度对话框工具，全局只有一个进度对话框
 */
public class ViewUtils {
    private static ProgressDialog progressDialog;

    public static ProgressDialog createProgressDialog(Context context, String msg) {
        return create(context, msg, false);
    }

    public static ProgressDialog createCancelableProgressDialog(Context context, String msg) {
        return create(context, msg, true);
    }

    private static ProgressDialog create(Context context, String msg, boolean cancelable) {
        dismissProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(cancelable);
        return progressDialog;
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                // dismiss can throw IllegalArgumentException when the dialog's window is no longer
                // attached, for example after its activity is gone. The error is logged and the
                // field is still cleared below.
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                LogUtil.er(ViewUtils.class, "dismiss error");
            }
        }
        progressDialog = null;
    }

    public static void updateProgressDialog(String msg) {
        if (progressDialog != null) {
            progressDialog.setMessage(msg);
        }
    }
}
