/*
 * Collects feedback text of at most 100 characters and posts it to the server with the user's sign
 * and id. A TextWatcher installs a length filter and shows a toast at the limit. Pressing submit
 * checks for input and asks for confirmation, then rechecks length and network before submitFeed
 * sends the request. submitFeed shows a progress dialog that both response callbacks dismiss, and
 * a "200" status leads to a success dialog that closes the activity.
 */
package com.telnelio.netautoshows.modules.settings.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.telnelio.netautoshows.R;
import com.telnelio.netautoshows.core.datasource.BaseRequest;
import com.telnelio.netautoshows.core.page.ClientBasePage;
import com.telnelio.netautoshows.modules.settings.model.FeedBackRes;
import com.telnelio.netautoshows.modules.ucenter.manager.ParamsManager;
import com.telnelio.netautoshows.modules.ucenter.manager.UserManager;
import com.telnelio.netautoshows.util.LogUtil;
import com.telnelio.netautoshows.util.NetUtils;
import com.telnelio.netautoshows.util.StringUtils;
import com.telnelio.netautoshows.util.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 意见反馈
 *
 */
public class FeedBackActivity extends ClientBasePage implements View.OnClickListener {

    private EditText edtFeed;
    private Button btnSub;
    private Class mClazz;
    private String feedStr;
    private Toolbar toolbar;
    private Context context;
    private UserManager userManager;

    /**
     * This limit is shared by the input filter, the watcher toast and the check made before
     * submitting.
     */
    private final int MAX_LENGTH = 100;

    @Override
    protected void initViews() {
        setContentView(R.layout.feedback);
        toolbar = getView(R.id.toolbar);
        setToolbar(toolbar, R.string.feedback);
        edtFeed = (EditText) findViewById(R.id.edt_feedBack);
        btnSub = (Button) findViewById(R.id.btn_feedBack_submit);
        setListener();
        setTextWatch();
    }

    @Override
    protected void initData() {
        // context, mClazz and userManager are assigned here and read by the watcher toasts, the
        // dialogs and submitFeed.
        context = this;
        mClazz = FeedBackActivity.class;
        userManager = new UserManager(context);
    }

    /**
     * 控制输入字数
     */
    private void setTextWatch() {
        TextWatcher mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the limit toast when the text reaches exactly 100 characters, for example
                // on typing the 100th one; shorter text gives no warning.
                if (s.toString().length() == MAX_LENGTH) {
                    ToastUtils.show(context, R.string.word_limit);
                }
                // A LengthFilter of 100 is reinstalled on each change, so the EditText cuts any
                // typed or pasted text that would push it past the limit.
                edtFeed.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
            }

            @Override
            public void afterTextChanged(Editable s) {
                int number = MAX_LENGTH - s.length();
                if (number == 0) {
                    s.insert(0, edtFeed.getText().toString().substring(0, MAX_LENGTH));
                    Selection.setSelection(s, s.length());
                }
                edtFeed.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
            }
        };
        edtFeed.addTextChangedListener(mTextWatcher);
    }

    private void setListener() {
        edtFeed.setOnClickListener(this);
        btnSub.setOnClickListener(this);
    }

    @Override
    protected void getDataSuccess(Object arguments) {

    }

    @Override
    protected void getDataFailed(Object arguments) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clicking the input makes its cursor visible again.
            case R.id.edt_feedBack:
                edtFeed.setCursorVisible(true);
                break;
            case R.id.btn_feedBack_submit:
                // The text is copied into feedStr here, and the confirm callback and submitFeed
                // read this copy, not the live field.
                feedStr = edtFeed.getText().toString();
                // Empty input skips the confirmation dialog and only shows the no-input toast.
                if ((feedStr != null) && !("".equals(feedStr)) && StringUtils.isAvailable(feedStr)) {
                    AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
                    mBuilder.setMessage(getString(R.string.sure_to_submit));
                    mBuilder.setPositiveButton(getString(R.string.submit), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // When the user confirms, the checks run in order: trimmed text longer
                            // than 100, then no network. Each failure shows its toast and returns
                            // without sending.
                            if (feedStr.trim().length() > MAX_LENGTH) {
                                ToastUtils.show(context, R.string.word_limit);
                                return;
                            } else if (!NetUtils.isNetWorkAvailable(context)) {
                                ToastUtils.show(context, R.string.connect_no_response);
                                return;
                            } else {
                                submitFeed();
                            }
                        }

                    });
                    mBuilder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    mBuilder.create().show();
                } else {
                    ToastUtils.show(context, R.string.no_input);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void releaseData() {

    }

    /**
     * 提交意见到服务器
     */
    public void submitFeed() {
        // The progress dialog opened here is closed in both onSuccess and onFailure.
        showProgressDialog(getString(R.string.submiting));

        RequestParams params = new RequestParams();
        // ParamsManager fills the shared parameters first, then the user sign, user id and
        // feedback content are added on top.
        ParamsManager.setParams(params);
        params.put("usersign", userManager.getUserSign());
        params.put("userid", userManager.getUserId());
        params.put("content", feedStr);

        try {
            // The request is asynchronous: getResponse returns at once and the result arrives in
            // one of the two handler callbacks.
            BaseRequest.getResponse("http://api.example/NetShows/AppInfo/feedback", params,
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(String s) {
                            super.onSuccess(s);
                            dismissProgressDialog();
                            LogUtil.info(mClazz, "feedback: " + s);

                            // The body is parsed with fastjson into FeedBackRes, and only the
                            // status string "200" counts as success; any other status shows the
                            // generic exception toast.
                            if ("200".equals(JSON.parseObject(s, FeedBackRes.class).getStatus())) {
                                showDialog(null, context.getString(R.string.submit_success), context.getString(R.string.is_positive),
                                        null, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Confirming the success dialog closes the feedback
                                                // screen.
                                                finish();
                                            }
                                        }, null);
                            } else {
                                ToastUtils.show(getString(R.string.exception));
                            }

                        }

                        @Override
                        public void onFailure(Throwable throwable, String s) {
                            super.onFailure(throwable, s);
                            dismissProgressDialog();
                            // Network or HTTP failures are logged with the throwable and the
                            // response text, then reported with the same exception toast as a
                            // non-200 status.
                            LogUtil.info(mClazz, "throwable:" + throwable.toString() + "       s " + s);
                            ToastUtils.show(getString(R.string.exception));
                        }
                    }
            );
        } catch (Exception e) {
            // Only exceptions thrown while starting the request land here; they are printed and no
            // toast is shown.
            e.printStackTrace();
        }
    }
}
