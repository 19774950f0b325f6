/*
 * Runs the deposit-payment screen. initData reads the serialized ActivityModel and the order
 * string from the intent, and initViews fills the order, car and amount labels from them, so
 * initData must run first. The money string is divided by 100 for display, so "5000" shows as
 * ￥50.0元, while the raw string is what goes to PayService. The pay button hands the order and
 * amount to PayService, whose callback posts a PayResultEvent of "success" or "fail". The handler
 * then either opens SignUpSuccessActivity and finishes, or shows the failure text and a toast.
 */
package com.telnelio.netautoshows.modules.pay;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.payment.PayService;
import com.telnelio.netautoshows.R;
import com.telnelio.netautoshows.core.page.ClientBasePage;
import com.telnelio.netautoshows.modules.activity_signup.SignUpSuccessActivity;
import com.telnelio.netautoshows.modules.activity_signup.activity_model.ActivityModel;
import com.telnelio.netautoshows.modules.pay.data.PayResultEvent;

import de.greenrobot.event.EventBus;

/**
 * 支付定金：显示订单及定金，支付结果以PayResultEvent返回，支付成功后进入报名成功界面
 */
public class PayActivity extends ClientBasePage {
    private ActivityModel model;
    private String order;
    private TextView result;

    @Override
    protected void initData() {
        model = (ActivityModel) getIntent().getSerializableExtra("model");
        order = getIntent().getStringExtra("order");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.pay_activity);
        setToolbar(getView(R.id.toolbar), R.string.pay);
        ((TextView) getView(R.id.tv_order)).setText(order);
        ((TextView) getView(R.id.tv_car)).setText(model.getPinpai() + " " + model.getChexing() + " " + model.getChekuan());
        ((TextView) getView(R.id.tv_money)).setText("￥" + Float.parseFloat(model.getMoney()) / 100 + "元");
        result = getView(R.id.tv_result);
        getView(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayService.pay(order, model.getMoney(), new PayService.Callback() {
                    @Override
                    public void onResult(boolean paid) {
                        // The result goes through the event bus instead of being handled here, so
                        // onEventMainThread gets it on the main thread, whichever thread the
                        // callback runs on.
                        EventBus.getDefault().post(new PayResultEvent(paid ? "success" : "fail"));
                    }
                });
            }
        });
    }

    public void onEventMainThread(PayResultEvent event) {
        if ("success".equals(event.getResult())) {
            startActivity(new Intent(this, SignUpSuccessActivity.class));
            finish();
        } else {
            result.setText(R.string.pay_fail);
            showToast(R.string.pay_fail);
        }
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
