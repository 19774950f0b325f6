/*
 * Lists the signed-in user's orders. initData builds a request from the stored user id and sign
 * and hands it, with an OrderPageData and an OrderParser, to getPageData. The outcome comes back
 * through getDataSuccess or getDataFailed. getDataSuccess reads the order list from the same
 * pageData field that was passed to the request. Both callbacks dismiss the progress dialog opened
 * before the request.
 */
package com.telnelio.netautoshows.modules.ucenter.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telnelio.netautoshows.R;
import com.telnelio.netautoshows.core.page.ClientBasePage;
import com.telnelio.netautoshows.modules.ucenter.adapter.OrderAdapter;
import com.telnelio.netautoshows.modules.ucenter.data.OrderPageData;
import com.telnelio.netautoshows.modules.ucenter.manager.ParamsManager;
import com.telnelio.netautoshows.modules.ucenter.manager.UserManager;
import com.telnelio.netautoshows.modules.ucenter.parser.OrderParser;
import com.telnelio.netautoshows.util.LogUtil;

import java.util.Map;

public class MyOrderActivity extends ClientBasePage  {
    private Toolbar toolbar;
    private ListView listView;
    private OrderPageData pageData;
    private OrderParser parser;
    private TextView noOrder;

    private Class mClazz = MyOrderActivity.class;
    @Override
    protected void initViews() {
        // This activity sets its layout in initViews, unlike the login screen, which does it in
        // onCreate.
        setContentView(R.layout.myorder_activity);
        toolbar = getView(R.id.toolbar);
        listView = getView(R.id.listview);
        noOrder = getView(R.id.no_order);

        setToolbar(toolbar, R.string.my_order);
    }

    @Override
    protected void releaseData() {
    }

    @Override
    protected void initData() {
        UserManager manager = new UserManager(getContext());
        String userId = manager.getUserId();
        String userSign = manager.getUserSign();



        pageData = new OrderPageData();
        pageData.setCache(false);
        parser = new OrderParser();
        // Base parameters come from ParamsManager.getParams(), and the user id and sign are added
        // on top. userId is also passed as getPageData's fifth argument.
        Map<String, String> params = ParamsManager.getParams();
        params.put("userid", userId);
        params.put("usersign", userSign);
        LogUtil.info(mClazz, "params:" + params);
        String url = "http://api.carexpo.example/NetShows/UserInfo/getOrderList";
        LogUtil.info(mClazz, "url:" + url);

        showProgressDialog(getString(R.string.net6));
        getPageData(url, pageData, parser, true, userId, null,params);

    }

    @Override
    protected void getDataSuccess(Object arguments) {
        dismissProgressDialog();
        // 得到数据，更新视图
        if (pageData != null) {
            // 网络请求的时候，没有数据返回
            if (pageData.getOrderList() == null||pageData.getOrderList().size()==0) {
                // A null list and an empty list both show the no-order view, and the list keeps no
                // adapter.
                noOrder.setVisibility(View.VISIBLE);
            } else {
                OrderAdapter orderAdapter = new OrderAdapter(getContext(), pageData.getOrderList());
                listView.setAdapter(orderAdapter);
                // INVISIBLE hides the empty-state text but keeps its space in the layout.
                noOrder.setVisibility(View.INVISIBLE);
            }
        } else {
            // A null pageData is sent to getDataFailed, so dialog dismissal and the error toast
            // are handled in one place.
            LogUtil.info(mClazz, "pageData is null");
            // 数据，解析失败
            getDataFailed(null);
        }
    }

    @Override
    protected void getDataFailed(Object arguments) {
        dismissProgressDialog();
        showToast(R.string.connect_bad_response);
    }

}
