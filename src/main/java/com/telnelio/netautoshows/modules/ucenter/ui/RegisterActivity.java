/*
 * Runs the sign-up screen: the user enters a phone number, asks for an SMS code, then enters that
 * code and a password to create an account. Tapping send validates the number, asks the server
 * whether it may register, then requests a code, storing it with its send time and starting a
 * 60-second countdown on the send button. Tapping finish checks the entered code and password
 * against that stored state before calling the registration endpoint. On success it posts
 * login-related EventBus events, stores the user through UserManager and closes the page.
 */
package com.telnelio.netautoshows.modules.ucenter.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.telnelio.netautoshows.R;
import com.telnelio.netautoshows.core.datasource.BaseRequest;
import com.telnelio.netautoshows.core.page.ClientBasePage;
import com.telnelio.netautoshows.modules.settings.push.PushMessageReceiver;
import com.telnelio.netautoshows.modules.ucenter.data.Result;
import com.telnelio.netautoshows.modules.ucenter.data.UserInfo;
import com.telnelio.netautoshows.modules.ucenter.data.VerifyCodeResult;
import com.telnelio.netautoshows.modules.ucenter.event.ChangeUserInfo;
import com.telnelio.netautoshows.modules.ucenter.event.CloseRegistePage;
import com.telnelio.netautoshows.modules.ucenter.event.LoginEvent;
import com.telnelio.netautoshows.modules.ucenter.manager.ParamsManager;
import com.telnelio.netautoshows.modules.ucenter.manager.UserManager;
import com.telnelio.netautoshows.util.LogUtil;
import com.telnelio.netautoshows.util.StringUtils;
import com.telnelio.netautoshows.util.VerifyUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends ClientBasePage implements View.OnClickListener {
    /**
     * Tag passed to every LogUtil call so that log lines from this page can be picked out.
     */
    private Class mClazz = RegisterActivity.class;
    private Toolbar toolbar;
    private EditText ed_number, ed_code, ed_password;
    private AppCompatButton send, finish;
    private LinearLayout term;
    /**
     * userName is set only when a code is requested, and regist sends it instead of the number
     * field's current text; smsCode is the code the server returned and is compared with what the
     * user typed.
     */
    private String userName, smsCode;
    private Timer timer;
    /**
     * Time in milliseconds at which the last code arrived; verifyInfo uses it to reject codes
     * older than the allowed window.
     */
    private long sendTime;
    /**
     * Seconds left before another code may be requested; the timer thread decrements it and the
     * handler resets it to 60 when it drops below 1.
     */
    private int countDown = 60;
    /**
     * Created without a Looper, so it is bound to the thread that constructs the activity; this
     * lets the background timer's ticks change the button on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // On every tick the button shows the remaining seconds and stays grey and disabled;
            // the first tick fires at once with countDown already 59.
            send.setText(countDown + getString(R.string.send_again));
            send.setBackgroundResource(R.drawable.button_shape_grey_no_padding);
            send.setClickable(false);
            // After 60 ticks countDown reaches 0, so the timer is stopped and the button becomes
            // clickable again with the "get code again" text.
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up and wired here, so the empty initViews and initData overrides below
        // have nothing to do.
        setContentView(R.layout.register_acitivity);
        toolbar = getView(R.id.toolbar);
        ed_number = getView(R.id.number);
        ed_code = getView(R.id.code);
        ed_password = getView(R.id.password);
        send = getView(R.id.send);
        finish = getView(R.id.finish);
        term = getView(R.id.term);
        send.setOnClickListener(this);
        finish.setOnClickListener(this);
        term.setOnClickListener(this);
        setToolbar();
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void releaseData() {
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
            case R.id.send:
                verifyNumber();
                break;
            case R.id.finish:
                verifyInfo();
                break;
            case R.id.term:
                toActivity(TermActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Rejects an empty number, then one that VerifyUtils does not accept as a mobile number, each
     * with its own toast; only a number that passes both reaches the server.
     */
    private void verifyNumber() {
        final String number = ed_number.getText().toString().trim();
        if (!StringUtils.isAvailable(number)) {
            Toast.makeText(getContext(), getString(R.string.note1), Toast.LENGTH_SHORT).show();
        } else if (!VerifyUtils.isMobileNO(number)) {
            Toast.makeText(getContext(), getString(R.string.note5), Toast.LENGTH_SHORT).show();
        } else {
            isNumberExist(number);
        }
    }

    /**
     * The progress dialog opened here stays up on the success path and is dismissed by
     * getSmsCode's callbacks, so the user sees one dialog across both requests.
     */
    private void isNumberExist(final String number) {
        RequestParams params = ParamsManager.getIsRegistedParams(number);
        String url = "http://api.carfair.example/NetShows/UserInfo/checkUserExist";
        LogUtil.info(mClazz, "url:" + url);
        showProgressDialog(getString(R.string.net1));
        BaseRequest.getResponse(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                LogUtil.info(mClazz, "success:" + s);
                try {
                    Result result = gson.fromJson(s, Result.class);
                    LogUtil.info(mClazz, "result:" + result.toString());
                    // Any status other than "200" clears the number field and shows the server's
                    // message, so that number cannot go on to request a code.
                    if ("200".equals(result.getStatus())) {
                        getSmsCode(number);
                    } else {
                        dismissProgressDialog();
                        ed_number.setText("");
                        Toast.makeText(getContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    showToast(R.string.note17);
                    dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(Throwable throwable, String s) {
                super.onFailure(throwable, s);
                LogUtil.info(mClazz, "fail:" + s);
                dismissProgressDialog();
                showToast(R.string.note18);
            }
        });
    }

    private void getSmsCode(final String number) {
        RequestParams params = ParamsManager.getSmsCodeParams(number);
        String url = "http://api.carfair.example/NetShows/Notify/getVerifyCode";
        LogUtil.info(mClazz, "url:" + url);
        BaseRequest.getResponse(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String s) {
                super.onSuccess(statusCode, s);
                try {
                    LogUtil.info(mClazz, "success:" + s);
                    // The number is recorded before the response is parsed, so it is updated even
                    // when the server then rejects the code request.
                    userName = number;
                    VerifyCodeResult result = gson.fromJson(s, VerifyCodeResult.class);
                    LogUtil.info(mClazz, "result:" + result.toString());
                    if ("200".equals(result.getStatus())) {
                        // Only a "200" status starts the countdown and keeps a code and timestamp
                        // that verifyInfo can later accept.
                        changeButtonStatus();
                        dismissProgressDialog();
                        smsCode = result.getJsonResult().getVerifyCode();
                        sendTime = System.currentTimeMillis();
                        Toast.makeText(getContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        dismissProgressDialog();
                        Toast.makeText(getContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    dismissProgressDialog();
                    showToast(R.string.note17);
                }
            }

            @Override
            public void onFailure(Throwable throwable, String s) {
                super.onFailure(throwable, s);
                dismissProgressDialog();
                showToast(R.string.note18);
                LogUtil.info(mClazz, "fail:" + s);
            }
        });
    }

    /**
     * Checks run in order (number, code, password), and the first empty field produces its toast
     * and stops.
     */
    private void verifyInfo() {
        String password = ed_password.getText().toString().trim();
        String code = ed_code.getText().toString().trim();
        String number = ed_number.getText().toString().trim();
        if (!StringUtils.isAvailable(number)) {
            showToast(R.string.note1);

        } else if (!StringUtils.isAvailable(code)) {
            Toast.makeText(getContext(), getString(R.string.note8), Toast.LENGTH_SHORT).show();
        } else if (!StringUtils.isAvailable(password)) {
            Toast.makeText(getContext(), getString(R.string.note2), Toast.LENGTH_SHORT).show();
        } else {
            // the sms code stays valid for 30 minutes
            if (code.equalsIgnoreCase(smsCode) && (System.currentTimeMillis() - sendTime <= 1800000)) {
                // Accepts lengths 6 to 10 inclusive that also pass validatePassword; for example,
                // an 11-character or a 5-character password gets the note11 toast.
                if (!(password.length() > 10 || password.length() < 6) && VerifyUtils.validatePassword(password)) {
                    regist(password);
                } else {
                    Toast.makeText(getContext(), getString(R.string.note11), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getContext(), getString(R.string.note8), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void regist(String password) {
        RequestParams params = ParamsManager.getLoginRegistParams(userName, password);
        String url = "http://api.carfair.example/NetShows/UserInfo/regist";
        showProgressDialog(getString(R.string.net2));
        BaseRequest.getResponse(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // The dialog is closed before parsing, so the catch branch only needs to show a
                // toast.
                dismissProgressDialog();
                LogUtil.info(mClazz, "success:" + s);
                try {
                    Result result = gson.fromJson(s, Result.class);
                    LogUtil.info(mClazz, "result:" + result.toString());
                    if ("200".equals(result.getStatus())) {
                        UserInfo userInfo = result.getJsonResult().getUserInfo();
                        LogUtil.info(mClazz, "userInfo:" + userInfo.toString());
                        // The events are posted and the page is finished before the new user is
                        // written through UserManager and push info is sent.
                        changeUserInfo(new ChangeUserInfo(userInfo.getNickName()));
                        saveUserInfo(userInfo, result.getJsonResult().getUserSign());
                        PushMessageReceiver.sendPushInfo(getContext());
                    }
                    // The server's message is shown for every parsed response, success or not.
                    Toast.makeText(getContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    showToast(R.string.note23);
                }
            }

            @Override
            public void onFailure(Throwable throwable, String s) {
                super.onFailure(throwable, s);
                dismissProgressDialog();
                showToast(R.string.note24);
                LogUtil.info(mClazz, "fail:" + s);
            }
        });
    }

    private void changeButtonStatus() {
        // A daemon timer that ticks every second with no initial delay; each tick only decrements
        // countDown and hands the UI update to the handler.
        timer = new Timer(true);
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                countDown--;
                Message message = Message.obtain();
                message.what = 1;
                handler.sendMessage(message);
            }
        };

        timer.schedule(timerTask, 0, 1000);
    }

    private void saveUserInfo(UserInfo userInfo, String userSign) {
        UserManager manager = new UserManager(getContext());
        // Marks the user as logged in and stores nickname, phone, id, real name and the sign
        // returned with the registration result.
        manager.setLoginStatus(true);
        manager.setNickName(userInfo.getNickName());
        manager.setNumber(userInfo.getPhoneNum());
        manager.setUserId(userInfo.getObjId());
        manager.setUserName(userInfo.getRealName());
        manager.setUserSign(userSign);
    }

    /**
     * Broadcasts the new nickname, a request to close registration pages and a login event, then
     * closes this activity.
     */
    private void changeUserInfo(ChangeUserInfo userInfo) {
        EventBus.getDefault().post(userInfo);
        EventBus.getDefault().post(new CloseRegistePage("close"));
        EventBus.getDefault().post(new LoginEvent("login"));
        RegisterActivity.this.finish();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(CloseRegistePage page) {
        finish();
    }

    private void setToolbar() {
        toolbar.setTitle(getResources().getString(R.string.registe));
        // Sets a white title and a back arrow that simply finishes the activity.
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

    @Override
    protected void onDestroy() {
        // Stops the countdown so that no more ticks reach the handler once the page is gone; timer
        // is null if no code was ever sent.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
