// Stand-in for Razorpay Checkout, a billing service: no payment is ever taken, and open always answers
// unpaid through the activity's PaymentResultListener.onPaymentError.
package com.razorpay;

public interface PaymentResultListener {
    void onPaymentSuccess(String razorpayPaymentId);

    void onPaymentError(int code, String response);
}
