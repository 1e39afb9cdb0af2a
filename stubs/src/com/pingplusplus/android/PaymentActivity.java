/*
 * Stand-in for Ping++'s PaymentActivity (com.pingplusplus.android.PaymentActivity), part of the
 * billing stand-in (see Pingpp): it shows nothing and takes no payment; it finishes at once with
 * RESULT_OK and the extras pay_result = "cancel" (unpaid) and error_msg = "user_cancelled".
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("pay_result", "cancel");
        result.putExtra("error_msg", "user_cancelled");
        setResult(RESULT_OK, result);
        finish();
    }
}
