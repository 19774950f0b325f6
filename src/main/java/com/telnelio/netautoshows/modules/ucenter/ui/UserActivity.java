/*
 * Hosts the user-centre screen by placing a UserFragment into the userfragment container under a
 * toolbar titled from the my string resource. The work is split across the ClientBasePage hooks:
 * initData opens a fragment transaction and initViews sets the layout and commits that
 * transaction.
 */
package com.telnelio.netautoshows.modules.ucenter.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;

import com.telnelio.netautoshows.R;
import com.telnelio.netautoshows.core.page.ClientBasePage;

public class UserActivity extends ClientBasePage {

    private Toolbar toolbar;
    private FragmentTransaction transaction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        // The transaction is only opened here, and initViews commits it, so initData must run
        // before initViews or add() would be called on a null transaction.
        transaction = getSupportFragmentManager().beginTransaction();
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
    protected void initViews() {
        setContentView(R.layout.user_activity);
        toolbar = getView(R.id.toolbar);
        setToolbar(toolbar, R.string.my);
        // Adds the UserFragment instance to the container and commits, which makes the transaction
        // used up; it cannot be committed a second time.
        transaction.add(R.id.userfragment, UserFragment.getInstance()).commit();
    }
}
