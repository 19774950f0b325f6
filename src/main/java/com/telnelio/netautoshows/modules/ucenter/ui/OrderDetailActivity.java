/*
 * Shows one order's details. initData reads the orderId and title extras and requests the detail
 * with the stored user id and sign plus the order number. getDataSuccess passes the parsed
 * OrderInfo to setUpViews. Each shown row is a LinearLayout holding a TextView; setUpViews makes a
 * row visible and fills it only when its value is available, and otherwise leaves it as the layout
 * defines it. A missing pageData or OrderInfo is treated like a failed request.
 */
package com.telnelio.netautoshows.modules.ucenter.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnelio.netautoshows.R;
import com.telnelio.netautoshows.core.page.ClientBasePage;
import com.telnelio.netautoshows.modules.ucenter.data.OrderInfo;
import com.telnelio.netautoshows.modules.ucenter.data.OrderInfoPageData;
import com.telnelio.netautoshows.modules.ucenter.manager.ParamsManager;
import com.telnelio.netautoshows.modules.ucenter.manager.UserManager;
import com.telnelio.netautoshows.modules.ucenter.parser.OrderInfoParser;
import com.telnelio.netautoshows.util.LogUtil;
import com.telnelio.netautoshows.util.StringUtils;

import java.util.Map;

public class OrderDetailActivity extends ClientBasePage {

    private Class mClazz=OrderDetailActivity.class;


    private Toolbar toolbar;
    /**
     * Row containers. setUpViews turns them visible one by one, depending on which fields the
     * order carries.
     */
    private LinearLayout ll_brand,ll_model,ll_type,ll_color,ll_channel,ll_city,ll_time,ll_cost;
    private TextView brand,model,type,color,channel,city,time,cost;
    private OrderInfoParser parser;
    private UserManager userManager;
    private OrderInfoPageData pageData;
    /**
     * Read from the "title" extra in initData and checked in onCreate when choosing the toolbar
     * title.
     */
    private String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detal_activity);
        toolbar=getView(R.id.toolbar);
        ll_brand=getView(R.id.ll_brand);
        ll_model=getView(R.id.ll_model);
        ll_type=getView(R.id.ll_type);
        ll_color=getView(R.id.ll_color);
        ll_channel=getView(R.id.ll_channel);
        ll_city=getView(R.id.ll_city);
        ll_time=getView(R.id.ll_time);
        ll_cost=getView(R.id.ll_cost);

        brand=getView(R.id.brand);
        model=getView(R.id.model);
        type=getView(R.id.type);
        color=getView(R.id.color);
        channel=getView(R.id.channel);
        city=getView(R.id.city);
        time=getView(R.id.time);
        cost=getView(R.id.cost);

        // Uses the title field when it is available, otherwise the my_order string. setUpViews can
        // later replace it with the order description.
        if(StringUtils.isAvailable(title)){
            setToolbar(toolbar, title);
        }else {
            setToolbar(toolbar, R.string.my_order);
        }
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        userManager=new UserManager(this);
        // The order id is sent as "orderno" and is also passed as getPageData's fifth argument.
        String order = getIntent().getStringExtra("orderId");
        LogUtil.info(mClazz, "order:" + order);

        title=getIntent().getStringExtra("title");
        LogUtil.info(mClazz, "title:" + title);






        pageData = new OrderInfoPageData();
        pageData.setCache(false);
        parser = new OrderInfoParser();
        // Same base parameters as the order list, plus the order number.
        Map<String, String> param = ParamsManager.getParams();
        param.put("userid", userManager.getUserId());
        param.put("usersign",userManager.getUserSign());
        param.put("orderno", order);
        LogUtil.info(mClazz, "params:" + param);
        String url = "http://api.carexpo.example/NetShows/UserInfo/getOrderDetail";
        getPageData(url, pageData, parser, true, order, null, param);
        showProgressDialog(getString(R.string.net6));
    }

    @Override
    protected void releaseData() {

    }

    @Override
    protected void getDataSuccess(Object arguments) {
        dismissProgressDialog();
        // 得到数据，更新视图
        if (pageData != null && pageData.getOrderInfo() !=null) {
            LogUtil.info(mClazz, "pageData:" + pageData.toString());
            OrderInfo orderInfo=pageData.getOrderInfo();
            setUpViews(orderInfo);
        } else {
            // 数据，解析失败
            getDataFailed(null);
        }

    }

    private void setUpViews(OrderInfo orderInfo){
        if(StringUtils.isAvailable(orderInfo.getDescription())){
            // A non-empty description overrides whichever toolbar title onCreate set.
            toolbar.setTitle(orderInfo.getDescription());
        }
        if(StringUtils.isAvailable(orderInfo.getBrandname())){
            ll_brand.setVisibility(View.VISIBLE);
            brand.setText(orderInfo.getBrandname());
        }
        if(StringUtils.isAvailable(orderInfo.getCartype())){
            ll_model.setVisibility(View.VISIBLE);
            model.setText(orderInfo.getCartype());
        }
        if(StringUtils.isAvailable(orderInfo.getModeltype())){
            ll_type.setVisibility(View.VISIBLE);
            type.setText(orderInfo.getModeltype());
        }
        if(StringUtils.isAvailable(orderInfo.getColor())){
            ll_color.setVisibility(View.VISIBLE);
            color.setText(orderInfo.getColor());
        }
        if(StringUtils.isAvailable(orderInfo.getBuytype())){
            ll_channel.setVisibility(View.VISIBLE);
            channel.setText(orderInfo.getBuytype());
        }
        // The city row needs both parts. Province "A" and city "B" display as "A B", and either
        // one missing keeps the row as the layout defines it.
        if(StringUtils.isAvailable(orderInfo.getProvincename())&&StringUtils.isAvailable(orderInfo.getCityname())){
            ll_city.setVisibility(View.VISIBLE);
            city.setText(orderInfo.getProvincename()+" "+orderInfo.getCityname());
        }
        if(StringUtils.isAvailable(orderInfo.getBuytime())){
            ll_time.setVisibility(View.VISIBLE);
            time.setText(orderInfo.getBuytime());
        }
    }

    @Override
    protected void getDataFailed(Object arguments) {
        // Shared by network errors and the missing-data case in getDataSuccess. The dialog is
        // dismissed again even if that already happened.
        dismissProgressDialog();
        showToast(R.string.connect_bad_response);
    }

}
