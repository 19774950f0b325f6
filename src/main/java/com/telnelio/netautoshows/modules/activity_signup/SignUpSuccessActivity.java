/*
 * Shows a fixed confirmation screen: initViews inflates signup_success and titles the toolbar with
 * the success string, while the data hooks do nothing, so no request result ever changes the
 * screen.
 */
package com.telnelio.netautoshows.modules.activity_signup;

import android.support.v7.widget.Toolbar;

import com.telnelio.netautoshows.R;
import com.telnelio.netautoshows.core.page.ClientBasePage;

public class SignUpSuccessActivity extends ClientBasePage {

    private Toolbar toolbar;

    @Override
    protected void initViews() {
        setContentView(R.layout.signup_success);
        toolbar = getView(R.id.toolbar);
        setToolbar(toolbar, getString(R.string.success));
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
