/*
 * Backs a list of the user's orders from a list it holds by reference. Each row shows an order's
 * description and order number. Tapping a row opens OrderDetailActivity with the order number as
 * "orderId" and the description as "title". Item ids are simply the positions.
 */
package com.telnelio.netautoshows.modules.ucenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnelio.netautoshows.R;
import com.telnelio.netautoshows.modules.ucenter.data.OrderInfo;
import com.telnelio.netautoshows.modules.ucenter.ui.OrderDetailActivity;

import java.util.List;

/**
 * 订单列表：点击打开订单详情
 */
public class OrderAdapter extends BaseAdapter {
    private Context context;
    private List<OrderInfo> orderList;

    public OrderAdapter(Context context, List<OrderInfo> orderList) {
        this.context = context;
        this.orderList = orderList;
    }

    @Override
    public int getCount() {
        return orderList.size();
    }

    @Override
    public Object getItem(int position) {
        return orderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a new row is inflated only when none is passed in.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.order_item, null);
        }
        final OrderInfo orderInfo = orderList.get(position);
        ((TextView) convertView.findViewById(R.id.description)).setText(orderInfo.getDescription());
        ((TextView) convertView.findViewById(R.id.orderno)).setText(orderInfo.getOrderno());
        // Rebound on every call, like the text fields, so a reused row opens the order it now
        // shows and not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, OrderDetailActivity.class)
                        .putExtra("orderId", orderInfo.getOrderno())
                        .putExtra("title", orderInfo.getDescription()));
            }
        });
        return convertView;
    }
}
