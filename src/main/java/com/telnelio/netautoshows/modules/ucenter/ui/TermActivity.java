/*
 * Shows the registration terms, opened from the term link on the sign-up screen. onCreate sets the
 * layout, fills the text view with the terms string and sets up a toolbar titled from the clause
 * resource whose back arrow closes the page. The lifecycle hooks required by ClientBasePage are
 * left empty because onCreate does all the setup.
 */
package com.telnelio.netautoshows.modules.ucenter.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.telnelio.netautoshows.R;
import com.telnelio.netautoshows.core.page.ClientBasePage;

public class TermActivity extends ClientBasePage {
    private Toolbar toolbar;
    private TextView term;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.term_acitivity);
        toolbar = getView(R.id.toolbar);
        term = getView(R.id.term);
        setToolbar();
        term.setText(getString(R.string.term));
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

    private void setToolbar() {
        // Gives the toolbar a white title, makes it the action bar, and adds a back icon whose
        // handler finishes the activity.
        toolbar.setTitle(getResources().getString(R.string.clause));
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
}
