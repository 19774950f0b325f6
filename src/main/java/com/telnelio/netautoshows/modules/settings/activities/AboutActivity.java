/*
 * Shows the about screen. initViews inflates the layout, sets up the toolbar, shows the app
 * version from AppUtils with a "V" prefix, and registers the activity as the click listener for
 * the phone and email text views. The data lifecycle hooks are empty, so the screen loads nothing
 * beyond the version name.
 */
package com.telnelio.netautoshows.modules.settings.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.telnelio.netautoshows.R;
import com.telnelio.netautoshows.core.page.ClientBasePage;
import com.telnelio.netautoshows.util.AppUtils;

/**
 * 关于车展APP
 *
 */
public class AboutActivity extends ClientBasePage implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView currentVersion;
    private TextView tel;
    private TextView email;

    private String versionName;

    @Override
    protected void initViews() {
        setContentView(R.layout.about);
        toolbar = getView(R.id.toolbar);
        setToolbar(toolbar, R.string.about);
        currentVersion = (TextView) findViewById(R.id.tv_currentVersion);
        tel = (TextView) findViewById(R.id.tv_tel);
        email = (TextView) findViewById(R.id.tv_email);

        // The version name is read once per initViews and kept in a field, and the label shows it
        // after the "V" prefix.
        versionName = AppUtils.getVersionName(this);
        currentVersion.setText("V" + versionName);
        tel.setOnClickListener(this);
        email.setOnClickListener(this);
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

        }
    }
}
