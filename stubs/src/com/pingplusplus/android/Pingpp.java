/*
 * Stand-in for Ping++'s Pingpp (com.pingplusplus.android.Pingpp), a billing service that no
 * registry serves. It takes no payment: createPayment starts the stand-in PaymentActivity for
 * result with REQUEST_CODE_PAYMENT, and that activity answers at once that nothing was paid.
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

public class Pingpp {

    public static final int REQUEST_CODE_PAYMENT = 1001;

    public static void createPayment(Activity activity, String charge) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra("charge", charge);
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }
}
