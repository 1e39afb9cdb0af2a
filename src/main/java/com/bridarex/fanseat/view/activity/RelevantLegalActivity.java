/*
 * The legal-information menu screen: it titles itself and opens UserAgreementActivity from two
 * rows. The auction-process row passes type "auction" and the payment-rules row passes "payment",
 * which selects the page to load there. The title bar's back icon closes the screen.
 */
package com.bridarex.fanseat.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bridarex.fanseat.R;

/**
 * 与法律相关
 *
 */
public class RelevantLegalActivity extends Activity {


    private TextView mTvUser_title;
    /**
     * One Intent is shared by both rows; each click overwrites the "type" extra before starting,
     * so the value sent is always the one for the row just clicked.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relevant_legal);
        mTvUser_title = (TextView) findViewById(R.id.tv_include_title);
        mTvUser_title.setText("相关法务");
        intent = new Intent(this, UserAgreementActivity.class);

        //拍卖流程
        findViewById(R.id.rl_the_auction_process).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("type","auction");
                startActivity(intent);
            }
        });

          //支付规则
        findViewById(R.id.rl_payment_rules).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("type","payment");
                startActivity(intent);
            }
        });

        findViewById(R.id.iv_include_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
