/*
 * Runs the home screen: it adds the HomeFragment instance to the home_fragment container, asks
 * AdManager to fetch an ad, and sets up a toolbar titled with the app name. It also wires a city
 * label and a user button. Tapping the city label opens CityActivity and tapping the user button
 * opens UserActivity. A ChangeCityEvent replaces the label's text with the event's name. The label
 * field is only assigned in initViews, so that setup has to happen before such an event can be
 * shown.
 */
package com.telnelio.netautoshows.modules.home;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.telnelio.netautoshows.R;
import com.telnelio.netautoshows.core.page.ClientBasePage;
import com.telnelio.netautoshows.event.ChangeCityEvent;
import com.telnelio.netautoshows.modules.activity.HomeFragment;
import com.telnelio.netautoshows.modules.ad.AdManager;
import com.telnelio.netautoshows.modules.city.CityActivity;
import com.telnelio.netautoshows.modules.ucenter.ui.UserActivity;

/**
 * 首页：显示所选城市及其活动（HomeFragment），可切换城市、进入个人中心；进入时更新启动页广告
 */
public class HomeActivity extends ClientBasePage implements View.OnClickListener {
    /**
     * Written by onEventMainThread, so it must already hold the inflated view when a city change
     * arrives.
     */
    private TextView city;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.home_fragment, HomeFragment.getInstance()).commit();
        AdManager.getInstance(this).getAd();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.home_activity);
        Toolbar toolbar = getView(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);
        city = getView(R.id.city);
        city.setOnClickListener(this);
        getView(R.id.user).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.city:
                toActivity(CityActivity.class);
                break;
            case R.id.user:
                toActivity(UserActivity.class);
                break;
        }
    }

    /**
     * The onEventMainThread name is the convention by which greenrobot EventBus delivers
     * ChangeCityEvent on the main thread, so setting the label's text directly here is allowed.
     */
    public void onEventMainThread(ChangeCityEvent event) {
        city.setText(event.getName());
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
    }
}
