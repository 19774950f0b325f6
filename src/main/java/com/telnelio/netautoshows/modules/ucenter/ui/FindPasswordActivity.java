/*
 * Lets a user reset a forgotten password. Tapping send validates the phone number and asks
 * checkUserExist whether it is registered. Only when the reply status is not "200" does it request
 * an SMS code, storing the number, the returned code and the send time and starting a countdown
 * that locks the button. Tapping finish checks the fields against those stored values and the
 * password rules, then calls resetPassword. That sends the stored number, the new password and the
 * code, and closes the screen on a "200" reply. releaseData cancels any running timer.
 */
package com.telnelio.netautoshows.modules.ucenter.ui;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.EditText;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.telnelio.netautoshows.R;
import com.telnelio.netautoshows.core.datasource.BaseRequest;
import com.telnelio.netautoshows.core.page.ClientBasePage;
import com.telnelio.netautoshows.modules.ucenter.data.Result;
import com.telnelio.netautoshows.modules.ucenter.data.VerifyCodeResult;
import com.telnelio.netautoshows.modules.ucenter.manager.ParamsManager;
import com.telnelio.netautoshows.util.LogUtil;
import com.telnelio.netautoshows.util.StringUtils;
import com.telnelio.netautoshows.util.VerifyUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 找回密码：验证已注册的手机号及短信验证码后，按注册的规则设置新密码
 */
public class FindPasswordActivity extends ClientBasePage implements View.OnClickListener {
    private Class mClazz = FindPasswordActivity.class;
    private EditText ed_number, ed_code, ed_password;
    private AppCompatButton send;
    /**
     * Filled only by a successful code request. verifyInfo compares against smsCode, and
     * resetPassword sends userName rather than whatever number is typed at that point.
     */
    private String userName, smsCode;
    private Timer timer;
    /**
     * Stays 0 until a code arrives, so the expiry check in verifyInfo also fails before any
     * request.
     */
    private long sendTime;
    /**
     * Seconds left before the code can be requested again; the timer thread lowers it and the
     * handler puts it back to 60 when it runs out.
     */
    private int countDown = 60;
    /**
     * Created during construction on the main thread, so it uses that looper and every tick's
     * button update runs there rather than on the Timer's thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            send.setText(countDown + getString(R.string.send_again));
            send.setBackgroundResource(R.drawable.button_shape_grey_no_padding);
            send.setClickable(false);
            // When countDown reaches 0, the grey "0" text set above is immediately replaced, the
            // button becomes clickable again, and the counter returns to 60 for the next request.
            if (countDown < 1) {
                timer.cancel();
                countDown = 60;
                send.setText(getString(R.string.get_code_again));
                send.setBackgroundResource(R.drawable.button_selector_2);
                send.setClickable(true);
            }
        }
    };

    @Override
    protected void initViews() {
        setContentView(R.layout.find_password_activity);
        setToolbar(getView(R.id.toolbar), R.string.find_password);
        ed_number = getView(R.id.number);
        ed_code = getView(R.id.code);
        ed_password = getView(R.id.password);
        send = getView(R.id.send);
        send.setOnClickListener(this);
        getView(R.id.finish).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send:
                String number = ed_number.getText().toString().trim();
                if (!StringUtils.isAvailable(number)) {
                    showToast(R.string.note1);
                } else if (!VerifyUtils.isMobileNO(number)) {
                    showToast(R.string.note5);
                } else {
                    isNumberExist(number);
                }
                break;
            case R.id.finish:
                verifyInfo();
                break;
        }
    }

    /**
     * checkUserExist答复200表示该号码未注册
     */
    private void isNumberExist(final String number) {
        // Shown here and dismissed by whichever handler ends the chain: this one on an error or a
        // "200" status, otherwise getSmsCode's.
        showProgressDialog(getString(R.string.net1));
        BaseRequest.getResponse("http://api.carfair.example/NetShows/UserInfo/checkUserExist",
                ParamsManager.getIsRegistedParams(number), new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            // Any status other than "200", null included, moves on to the code
                            // request while the progress dialog stays up.
                            if ("200".equals(gson.fromJson(s, Result.class).getStatus())) {
                                dismissProgressDialog();
                                showToast(R.string.note3);
                            } else {
                                getSmsCode(number);
                            }
                        } catch (Exception e) {
                            dismissProgressDialog();
                            showToast(R.string.note17);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable, String s) {
                        dismissProgressDialog();
                        showToast(R.string.note18);
                    }
                });
    }

    private void getSmsCode(final String number) {
        BaseRequest.getResponse("http://api.carfair.example/NetShows/Notify/getVerifyCode",
                ParamsManager.getSmsCodeParams(number), new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String s) {
                        // Closes the dialog opened in isNumberExist, since this request opens none
                        // of its own.
                        dismissProgressDialog();
                        try {
                            VerifyCodeResult result = gson.fromJson(s, VerifyCodeResult.class);
                            // Only a "200" reply stores the number, code and time and starts the
                            // countdown; the server's message is toasted either way.
                            if ("200".equals(result.getStatus())) {
                                userName = number;
                                // A missing jsonResult throws here and falls into the catch, after
                                // userName has already been set.
                                smsCode = result.getJsonResult().getVerifyCode();
                                sendTime = System.currentTimeMillis();
                                changeButtonStatus();
                            }
                            showToast(result.getMessage());
                        } catch (Exception e) {
                            showToast(R.string.note17);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable, String s) {
                        dismissProgressDialog();
                        showToast(R.string.note18);
                    }
                });
    }

    private void verifyInfo() {
        String password = ed_password.getText().toString().trim();
        String code = ed_code.getText().toString().trim();
        // The number field is only checked for being non-empty here; the reset request uses
        // userName from the code request, not this text.
        if (!StringUtils.isAvailable(ed_number.getText().toString().trim())) {
            showToast(R.string.note1);
        } else if (!StringUtils.isAvailable(code)) {
            showToast(R.string.note8);
        } else if (!StringUtils.isAvailable(password)) {
            showToast(R.string.note2);
        } else if (!code.equalsIgnoreCase(smsCode) || System.currentTimeMillis() - sendTime > 1800000) {
            // the sms code stays valid for 30 minutes
            showToast(R.string.note8);
        } else if (password.length() > 10 || password.length() < 6 || !VerifyUtils.validatePassword(password)) {
            // Passwords must be 6 to 10 characters and pass VerifyUtils.validatePassword; a 5- or
            // 11-character entry gets note11 without any request.
            showToast(R.string.note11);
        } else {
            // Reached only after every check passes: a code typed in a different letter case still
            // matches, while one sent 31 minutes earlier (1,860,000 ms) was already rejected
            // above.
            resetPassword(password);
        }
    }

    private void resetPassword(String password) {
        RequestParams params = ParamsManager.getLoginRegistParams(userName, password);
        // Sends the stored code for the server to check alongside the number that received it.
        params.put("verifycode", smsCode);
        showProgressDialog(getString(R.string.net4));
        BaseRequest.getResponse("http://api.carfair.example/NetShows/UserInfo/resetPassword", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String s) {
                        dismissProgressDialog();
                        LogUtil.info(mClazz, "success:" + s);
                        try {
                            Result result = gson.fromJson(s, Result.class);
                            showToast(result.getMessage());
                            // On any other status the screen stays open, so the user can correct
                            // the input after reading the message.
                            if ("200".equals(result.getStatus())) {
                                finish();
                            }
                        } catch (Exception e) {
                            showToast(R.string.exception);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable, String s) {
                        dismissProgressDialog();
                        showToast(R.string.exception);
                    }
                });
    }

    private void changeButtonStatus() {
        // A daemon timer, so it does not keep the process alive; it is cancelled when the
        // countdown ends or in releaseData.
        timer = new Timer(true);
        // Delay 0 and period 1000 ms: the first tick runs at once, then one each second, so the
        // button shows 59 down to 0 over about a minute.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                countDown--;
                handler.sendEmptyMessage(1);
            }
        }, 0, 1000);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void getDataSuccess(Object arguments) {
    }

    @Override
    protected void getDataFailed(Object arguments) {
    }

    @Override
    protected void releaseData() {
        // Null until the first successful code request; cancelling stops further ticks from
        // reaching the handler once the screen is released.
        if (timer != null) {
            timer.cancel();
        }
    }
}
