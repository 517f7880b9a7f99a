// Stand-in for Razorpay Checkout, a billing service: no payment is ever taken, and open always answers
// unpaid through the activity's PaymentResultListener.onPaymentError.
package com.razorpay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Checkout {
    public static final int PAYMENT_CANCELED = 0;

    public static void preload(Context context) {
    }

    public void setKeyID(String keyId) {
    }

    public void open(final Activity activity, JSONObject options) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ((PaymentResultListener) activity).onPaymentError(PAYMENT_CANCELED, "Payment not taken: billing stand-in");
            }
        });
    }
}
