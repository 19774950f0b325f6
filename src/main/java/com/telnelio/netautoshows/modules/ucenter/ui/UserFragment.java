/*
 * Runs the user-centre page: it shows either a login button or the stored nickname, and sends each
 * tap to the orders, collection, settings or login screens, with the first two only for logged-in
 * users. Login state is read from UserManager at each tap. Renaming runs in a chain: an input
 * dialog, then verifyName, then a server request, then a ChangeUserInfo event posted on EventBus
 * and the name saved. The fragment registers with EventBus in onCreate and unregisters in
 * onDestroy, and its own handlers update the name label and the login button. One shared instance
 * is handed out by getInstance until onDestroy clears it.
 */
package com.telnelio.netautoshows.modules.ucenter.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnelio.netautoshows.R;
import com.telnelio.netautoshows.core.datasource.BaseRequest;
import com.telnelio.netautoshows.core.page.ClientBasePart;
import com.telnelio.netautoshows.modules.collect.activity.MyCollectedActivity;
import com.telnelio.netautoshows.modules.settings.activities.SettingActivity;
import com.telnelio.netautoshows.modules.ucenter.data.Result;
import com.telnelio.netautoshows.modules.ucenter.data.UserInfo;
import com.telnelio.netautoshows.modules.ucenter.event.ChangeUserInfo;
import com.telnelio.netautoshows.modules.ucenter.event.LoginEvent;
import com.telnelio.netautoshows.modules.ucenter.event.LogoutEvent;
import com.telnelio.netautoshows.modules.ucenter.manager.ParamsManager;
import com.telnelio.netautoshows.modules.ucenter.manager.UserManager;
import com.telnelio.netautoshows.util.LogUtil;
import com.telnelio.netautoshows.util.StringUtils;
import com.telnelio.netautoshows.util.VerifyUtils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

public class UserFragment extends ClientBasePart implements View.OnClickListener {
    private RelativeLayout order, collect, setting;
    private AppCompatButton login;
    private TextView nickName;
    private ImageView headIcon;
    private UserManager manager;
    /**
     * Tag class passed to every LogUtil.info call in this fragment.
     */
    private Class mClazz = UserFragment.class;
    /**
     * Used by the rename response callback to parse the server reply into Result.
     */
    private Gson gson = new Gson();

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to a parent; the returned view is handed back to the base
        // class as the fragment's content.
        View view = inflater.inflate(R.layout.user_fragment, null);
        login = getView(view, R.id.login);
        order = getView(view, R.id.order);
        collect = getView(view, R.id.collection);
        nickName = getView(view, R.id.nickName);
        setting = getView(view, R.id.settings);
        headIcon = getView(view, R.id.headIcon);

        login.setOnClickListener(this);
        order.setOnClickListener(this);
        collect.setOnClickListener(this);
        nickName.setOnClickListener(this);
        setting.setOnClickListener(this);
        headIcon.setOnClickListener(this);
        // Set only here, so onClick depends on initViews having run first.
        manager = new UserManager(getActivity());
        // A logged-in user sees the stored nickname and a hidden login button; otherwise
        // logoutStatus shows the button and the welcome text.
        if (manager.isLogin()) {
            nickName.setText(manager.getNickName());
            loginStatus();
        } else {
            logoutStatus();
        }
        return view;
    }

    @Override
    protected void initData(boolean getDataFromServer) {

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

    private static UserFragment userFragment;

    /**
     * Creates the fragment on the first call and returns that same object until onDestroy sets the
     * field back to null, so the next call then builds a new one. The synchronized lock stops two
     * first calls at once from each creating an instance.
     */
    public static synchronized UserFragment getInstance() {
        if (userFragment == null) {
            userFragment = new UserFragment();
        }

        return userFragment;
    }

    @Override
    public void onClick(View v) {
        // Each branch checks isLogin at tap time, so a login or logout after the view was built is
        // taken into account.
        switch (v.getId()) {
            case R.id.order:
                if (manager.isLogin()) {
                    toActivity(MyOrderActivity.class, null);
                } else {
                    // Opens LoginActivity with action "1" only if the user confirms the dialog.
                    login("1");
                }
                break;
            case R.id.login:
                toActivity(LoginActivity.class, null);
                break;
            case R.id.headIcon:
                // For a logged-in user a tap on the head icon does nothing.
                if (!manager.isLogin()) {
                    toActivity(LoginActivity.class, null);
                }
                break;
            case R.id.nickName:
                if (manager.isLogin()) {//如果登录，更改昵称
                    changeNickName();
                }
                break;
            case R.id.collection:
                if (manager.isLogin()) {
                    toActivity(MyCollectedActivity.class, null);
                } else {
                    // Confirming starts LoginActivity directly with action "2" rather than going
                    // through toActivity; either button closes the dialog.
                    showDialog(null, getActivity().getString(R.string.not_login), getActivity().getString(R.string.is_positive), getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(getActivity(), LoginActivity.class).putExtra("action", "2"));
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }
                break;
            case R.id.settings:
                toActivity(SettingActivity.class, null);
                break;
        }
    }

    /**
     * Asks before leaving: only the positive button opens LoginActivity, with source passed on as
     * the action extra by toActivity.
     */
    private void login(final String source) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.not_login));
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(android.content.DialogInterface dialog, int which) {
                dialog.dismiss();
                toActivity(LoginActivity.class, source);
            }
        });
        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void changeNickName() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.edit_text, null);
        final AppCompatEditText editText = (AppCompatEditText) view.findViewById(R.id.change_nickname);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The dialog is not cancelable, so only its two buttons close it. AlertDialog buttons
        // close the dialog by default, so an invalid name only gets a toast and the user has to
        // open the dialog again.
        builder.setTitle(getString(R.string.change_note)).setMessage(getString(R.string.change_nickname)).setView(view).setCancelable(false).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String nickName = editText.getText().toString();
                verifyName(nickName);
            }
        }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    /**
     * 校验昵称
     */
    private void verifyName(String nickName) {
        // Checks run in order and stop at the first failure. An empty or unavailable name shows
        // note9. A name longer than 10 characters shows note10, so an 11-character name never
        // reaches the format check or the network. A name that fails the VerifyUtils format check
        // also shows note10.
        if (!StringUtils.isAvailable(nickName)) {
            Toast.makeText(getActivity(), R.string.note9, Toast.LENGTH_SHORT).show();
        } else if (nickName.length() > 10) {
            Toast.makeText(getActivity(), R.string.note10, Toast.LENGTH_SHORT).show();
        } else if (!VerifyUtils.validateNickName(nickName)) {
            Toast.makeText(getActivity(), R.string.note10, Toast.LENGTH_SHORT).show();
        } else {
            changeName(nickName);
        }
    }

    /**
     * 更改昵称
     *
     * @param nickName
     */
    private void changeName(String nickName) {
        // Reads the userId and userSign through a fresh UserManager and sends them with the new
        // name. The progress dialog shown next is dismissed in both response callbacks.
        UserManager manager = new UserManager(getActivity());
        String userId = manager.getUserId();
        String userSign = manager.getUserSign();
        LogUtil.info(mClazz, "userId:" + userId);
        RequestParams params = ParamsManager.getNickNameParams(userId, userSign, nickName);
        showProgressDialog(getString(R.string.net4));
        BaseRequest.getResponse("http://api.example/NetShows/UserInfo/update", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                try {
                    // Dismissed first inside the try, so a failed parse still closes the progress
                    // dialog.
                    dismissProgressDialog();
                    LogUtil.info(mClazz, "success:" + s);
                    Result result = gson.fromJson(s, Result.class);
                    LogUtil.info(mClazz, "result:" + result.toString());
                    // The server's message is shown whatever the status is.
                    Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
                    // A change is applied only for status "200" with a non-null userInfo, and it
                    // uses the nickname the server sent back, not the one the user typed.
                    if ("200".equals(result.getStatus())) {
                        UserInfo userInfo = result.getJsonResult().getUserInfo();
                        if (userInfo != null) {
                            LogUtil.info(mClazz, "userInfo:" + userInfo.toString());
                            changeUserInfo(new ChangeUserInfo(userInfo.getNickName()));
                        }
                    }
                } catch (Exception e) {
                    // Catches any parse error or null field in the reply and shows note15 instead
                    // of crashing.
                    showToast(R.string.note15);
                }
            }

            @Override
            public void onFailure(Throwable throwable, String s) {
                super.onFailure(throwable, s);
                dismissProgressDialog();
                LogUtil.info(mClazz, "fail:" + s);
                // A failed request shows note16.
                showToast(R.string.note16);
            }
        });
    }

    /**
     * 更改用户信息
     */
    private void changeUserInfo(ChangeUserInfo userInfo) {
        // Subscribers, this fragment among them, update their labels from the event. The name is
        // then saved so that the next initViews shows it.
        EventBus.getDefault().post(userInfo);
        UserManager manager = new UserManager(getActivity());
        manager.setNickName(userInfo.getUserName());
    }

    /**
     * 登录状态
     */
    private void loginStatus() {
        // INVISIBLE hides the button but keeps its space in the layout.
        login.setVisibility(View.INVISIBLE);
    }

    /**
     * 成功登出后更改状态
     */
    private void logoutStatus() {
        // Restores the button's text, color and background, and puts the welcome text back in
        // place of the nickname.
        login.setVisibility(View.VISIBLE);
        login.setText(getActivity().getString(R.string.login_btn));
        login.setTextColor(getResources().getColor(R.color.white));
        login.setBackgroundResource(R.drawable.button_selector);
        nickName.setText(getActivity().getString(R.string.welcome));
    }

    private void toActivity(Class activity, String param) {
        Intent intent = new Intent(getActivity(), activity);
        // The action extra is added only for an available param, so the null passed by most
        // callers gives a plain intent.
        if (StringUtils.isAvailable(param)) {
            intent.putExtra("action", param);
        }
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered for the fragment's whole lifetime, up to the unregister call in onDestroy, so
        // the onEventMainThread handlers below can receive events.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // the next user page gets a new fragment, so this one and the closed page's views go
        userFragment = null;
        super.onDestroy();
    }

    public void onEventMainThread(ChangeUserInfo userInfo) {
        String name = userInfo.getUserName();
        LogUtil.info(mClazz, "name:" + name);
        // Empty names are ignored, so the label is never blanked.
        if (StringUtils.isAvailable(name)) {
            nickName.setText(name);
        }
    }

    public void onEventMainThread(LogoutEvent event) {
        // Brings back the login button and the welcome text after a logout event.
        logoutStatus();
    }

    public void onEventMainThread(LoginEvent loginEvent) {
        // Hides the login button after a login event.
        loginStatus();
    }
}
