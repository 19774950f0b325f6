/*
 * Drives a phone-number login. The login button validates both fields, then a first request checks
 * the number with the server, and only a non-"200" answer from that check leads to the login
 * request. A successful login stores the user's fields through UserManager, posts ChangeUserInfo
 * and LoginEvent on the default EventBus and calls PushMessageReceiver.sendPushInfo. It then picks
 * a follow-up screen or event from the "action" extra and closes. The progress dialog opened
 * before the first request stays up through the second one, and the callback that ends the chain
 * dismisses it.
 */
package com.telnelio.netautoshows.modules.ucenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telnelio.netautoshows.R;
import com.telnelio.netautoshows.core.datasource.BaseRequest;
import com.telnelio.netautoshows.core.page.ClientBasePage;
import com.telnelio.netautoshows.modules.activity_signup.SignUpActivity;
import com.telnelio.netautoshows.modules.collect.activity.MyCollectedActivity;
import com.telnelio.netautoshows.modules.settings.push.PushMessageReceiver;
import com.telnelio.netautoshows.modules.ucenter.data.Result;
import com.telnelio.netautoshows.modules.ucenter.data.UserInfo;
import com.telnelio.netautoshows.modules.ucenter.event.ChangeUserInfo;
import com.telnelio.netautoshows.modules.ucenter.event.CloseRegistePage;
import com.telnelio.netautoshows.modules.ucenter.event.LoginEvent;
import com.telnelio.netautoshows.modules.ucenter.manager.ParamsManager;
import com.telnelio.netautoshows.modules.ucenter.manager.UserManager;
import com.telnelio.netautoshows.modules.webview.event.ActivityEvent;
import com.telnelio.netautoshows.util.LogUtil;
import com.telnelio.netautoshows.util.StringUtils;
import com.telnelio.netautoshows.util.VerifyUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

public class LoginActivity extends ClientBasePage implements View.OnClickListener{

    /**
     * Used only as the class tag passed to LogUtil.
     */
    private Class mClazz = LoginActivity.class;

    private Toolbar toolbar;
    private EditText ed_number,ed_password;
    private AppCompatButton register,login;
    private TextView forget;
    /**
     * action and isend are read from the launching intent in initData. title and id are read only
     * when action "4" has to start SignUpActivity.
     */
    private String action,title,isend,id;

    @Override
    protected void initViews() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        toolbar = getView(R.id.toolbar);
        ed_number = getView(R.id.number);
        ed_password = getView(R.id.password);
        register = getView(R.id.register);
        forget = getView(R.id.forget);
        login = getView(R.id.login);

        register.setOnClickListener(this);
        forget.setOnClickListener(this);
        login.setOnClickListener(this);

        setToolbar();
    }

    @Override
    protected void releaseData() {

    }

    @Override
    protected void initData() {
        // Selects what changeUserInfo does after a successful login. A null or unrecognised value
        // leads straight to finish().
        action = getIntent().getStringExtra("action");
        LogUtil.info(mClazz, "action:" + action);

        // isend "1" together with action "4" makes the post-login step post an event instead of
        // opening the sign-up screen.
        isend = getIntent().getStringExtra("isend");
    }

    @Override
    protected void getDataSuccess(Object arguments) {

    }

    @Override
    protected void getDataFailed(Object arguments) {

    }

    @Override
    public void onClick(View v){
        // Register and forget open their screens with a null id, so toActivity adds no extra.
        switch(v.getId()){
            case R.id.register:
                toActivity(RegisterActivity.class,null);
                break;
            case R.id.login:
                verifyInfo();
                break;
            case R.id.forget:
                toActivity(FindPasswordActivity.class,null);
                break;
        }
    }

    private void verifyInfo(){
        // Both fields are trimmed before any check, so leading or trailing spaces are neither
        // validated nor sent.
        String number=ed_number.getText().toString().trim();
        String password=ed_password.getText().toString().trim();
        // The checks run in order and stop at the first failure: empty number, then empty
        // password, then phone format. Only input that passes all three reaches the network.
        if(!StringUtils.isAvailable(number)){
            Toast.makeText(getContext(),getString(R.string.note1),Toast.LENGTH_SHORT).show();
        }else if(!StringUtils.isAvailable(password)){
            Toast.makeText(getContext(),getString(R.string.note2),Toast.LENGTH_SHORT).show();
        }else if(!VerifyUtils.isMobileNO(number)){
            Toast.makeText(getContext(),getString(R.string.note5),Toast.LENGTH_SHORT).show();
        }else{
            isRegister(number,password);
        }
    }

    private void isRegister(final String number,final String password){
        RequestParams params = ParamsManager.getIsRegistedParams(number);
        String url = "http://api.carexpo.example/NetShows/UserInfo/checkUserExist";
        LogUtil.info(mClazz, "url:" + url);
        // This dialog is shared with login(). In the branch that calls login(), it is left open
        // here.
        showProgressDialog(getString(R.string.net3));
        BaseRequest.getResponse(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                LogUtil.info(mClazz, "success:" + response);
                try{
                    Result result=gson.fromJson(response,Result.class);
                    LogUtil.info(mClazz,"result:"+result.toString());
                    // A "200" status from the existence check ends the flow: the dialog is
                    // dismissed, the number field is cleared and note3 is shown. Any other status,
                    // including a null one ("200".equals(null) is false), goes on to login.
                    if("200".equals(result.getStatus())){
                        dismissProgressDialog();
                        ed_number.setText("");
                        showToast(R.string.note3);
                    }else{
                        login(number, password);
                    }
                }catch (Exception e){
                    showToast(R.string.note21);
                    dismissProgressDialog();
                }
            }

            // 请求失败，总执行的方法
            @Override
            public void onFailure(Throwable throwable, String content) {
                super.onFailure(throwable, content);
                LogUtil.info(mClazz, "fail:" + content);
                // Network failures close the dialog before the toast, so the screen stays usable
                // for a retry.
                dismissProgressDialog();
                showToast(R.string.note22);
            }
        });
    }

    private void login(String number, String password) {
        RequestParams params = ParamsManager.getLoginRegistParams(number, password);
        String url = "http://api.carexpo.example/NetShows/UserInfo/login";


        BaseRequest.getResponse(url, params, new AsyncHttpResponseHandler() {

            // 请求成功总执行的方法
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                // The dialog is dismissed before parsing, so every success path closes it,
                // including parse errors.
                dismissProgressDialog();
                LogUtil.info(mClazz, "success:" + response);

                try{
                    Result result = gson.fromJson(response, Result.class);
                    LogUtil.info(mClazz,"result:"+result.toString());
                    // On "200", the user data is saved before changeUserInfo, which calls
                    // finish(). The server message toast after this block still runs, because
                    // finish() does not return from this method.
                    if ("200".equals(result.getStatus())) {
                        UserInfo userInfo = result.getJsonResult().getUserInfo();
                        LogUtil.info(mClazz, "userInfo:" + userInfo.toString());
                        saveUserInfo(userInfo, result.getJsonResult().getUserSign());
                        changeUserInfo(new ChangeUserInfo(userInfo.getNickName()));
                        PushMessageReceiver.sendPushInfo(getContext());
                    }
                    // "302" clears only the password field and keeps the number for another
                    // attempt.
                    if ("302".equals(result.getStatus())) {
                        ed_password.setText("");
                    }
                    Toast.makeText(getContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
                }catch (Exception e){
                    showToast(R.string.note21);
                }
            }

            @Override
            public void onFailure(Throwable throwable, String content) {
                super.onFailure(throwable, content);
                dismissProgressDialog();
                showToast(R.string.note22);
                LogUtil.info(mClazz, "fail:" + content);

            }
        });
    }

    /**
     * Posts the user change and a "login" LoginEvent, then routes by action. "1" opens orders, "2"
     * opens the collected list, "3" posts a "collect" ActivityEvent, and "4" posts "isend" or
     * opens sign-up.
     */
    private void changeUserInfo(ChangeUserInfo info){
        EventBus.getDefault().post(info);
        EventBus.getDefault().post(new LoginEvent("login"));
        if ("1".equalsIgnoreCase(action)) {
            toActivity(MyOrderActivity.class);
        } else if ("2".equalsIgnoreCase(action)) {
            //跳到点赞界面
            toActivity(MyCollectedActivity.class, null);
        } else if ("3".equalsIgnoreCase(action)) {
            //点赞
            EventBus.getDefault().post(new ActivityEvent("collect"));
        } else if ("4".equalsIgnoreCase(action)) {
            //报名
            if (StringUtils.isAvailable(isend)&&"1".equalsIgnoreCase(isend)) {
                // The page that started this login receives the signal through ActivityEvent, not
                // through a new screen.
                EventBus.getDefault().post(new ActivityEvent("isend"));
            } else {
                title = getIntent().getStringExtra("title");
                id = getIntent().getStringExtra("id");
                // The title and id extras are forwarded unchanged from this activity's own intent.
                startActivity(new Intent(this, SignUpActivity.class).putExtra("title", title).putExtra("id", id));
            }
        }
        // Runs for every action value, so the login screen never remains after a successful login.
        finish();
    }

    private void saveUserInfo(UserInfo userInfo, String userSign) {
        // Each call creates a fresh UserManager and writes the login flag first, then the profile
        // fields and the sign returned beside userInfo.
        UserManager manager=new UserManager(getContext());
        manager.setLoginStatus(true);
        manager.setNickName(userInfo.getNickName());
        manager.setNumber(userInfo.getPhoneNum());
        manager.setUserId(userInfo.getObjId());
        manager.setUserName(userInfo.getRealName());
        manager.setUserSign(userSign);
    }

    private void setToolbar() {
        toolbar.setTitle(getResources().getString(R.string.bt_login));
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back);
        // The back arrow only closes this screen and sends no events.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void toActivity(Class activity,String id){
        Intent intent=new Intent(getContext(),activity);
        // The id extra is added only when available, so a null id yields a plain intent.
        if(StringUtils.isAvailable(id)){
            intent.putExtra("id",id);
        }
        startActivity(intent);
    }

    /**
     * EventBus main-thread handler: a CloseRegistePage event closes this screen.
     */
    public void onEventMainThread(CloseRegistePage page){
        finish();
    }
}
