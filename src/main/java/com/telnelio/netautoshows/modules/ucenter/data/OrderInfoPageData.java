/*
 * Holds the single OrderInfo decoded from a reply. OrderInfoParser uses this class both as the
 * gson decode target and as the page data it copies the decoded order into. init does nothing, and
 * the order stays null until it is set.
 */
package com.telnelio.netautoshows.modules.ucenter.data;

import com.telnelio.netautoshows.core.pagedata.PageData;

/**
 * Page-data wrapper that OrderInfoParser fills with one order.
 */
public class OrderInfoPageData extends PageData {
    private OrderInfo orderInfo;

    @Override
    protected void init() {
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    @Override
    public String toString() {
        return "OrderInfoPageData{" +
                "orderInfo=" + orderInfo +
                '}';
    }
}
