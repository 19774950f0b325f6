/*
 * Holds the list of orders decoded from a reply. OrderParser uses this class both as the gson
 * decode target and as the page data it copies the list into. init does nothing, and the list
 * stays null until it is set.
 */
package com.telnelio.netautoshows.modules.ucenter.data;

import java.util.List;

import com.telnelio.netautoshows.core.pagedata.PageData;

/**
 * Page-data wrapper that OrderParser fills with the user's orders.
 */
public class OrderPageData extends PageData {
    private List<OrderInfo> orderList;

    @Override
    protected void init() {
    }

    public List<OrderInfo> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderInfo> orderList) {
        this.orderList = orderList;
    }

    @Override
    public String toString() {
        return "OrderPageData{" +
                "orderList=" + orderList +
                '}';
    }
}
