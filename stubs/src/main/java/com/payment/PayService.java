package com.payment;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the payment service, which cannot be had: it takes no money and answers unpaid on
 * the main thread. Only a test's own call to setPaid makes it answer paid.
 */
public class PayService {

    public interface Callback {
        void onResult(boolean paid);
    }

    private static boolean paid;

    public static void setPaid(boolean answerPaid) {
        paid = answerPaid;
    }

    public static void pay(String orderNo, String amount, final Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(paid);
            }
        });
    }
}
