/*
 * Holds the reply to an order-creation request as three strings: a status, the order number and a
 * message. It has getters, setters and a toString that prints all three quoted. Every field stays
 * null until it is set.
 */
package com.telnelio.netautoshows.modules.pay.data;

/**
 * 创建订单的结果
 */
public class OrderResult {
    private String status;
    private String orderno;
    private String message;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "OrderResult{" +
                "status='" + status + '\'' +
                ", orderno='" + orderno + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
