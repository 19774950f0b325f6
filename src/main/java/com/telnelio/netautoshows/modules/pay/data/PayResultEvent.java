/*
 * Carries a payment result string as a mutable event object; the constructor and setter store it
 * as given, and toString prints it in quotes.
 */
package com.telnelio.netautoshows.modules.pay.data;

/**
 * Event:支付返回结果
 */
public class PayResultEvent {
    private String result;

    public PayResultEvent(String result) {
		super();
		this.result = result;
	}

	@Override
    public String toString() {
        return "PayResultEvent{" +
                "result='" + result + '\'' +
                '}';
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
