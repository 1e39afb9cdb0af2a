package com.bridarex.fanseat.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.bridarex.fanseat.base.BaseFragment;

import cn.jpush.android.api.JPushInterface;

/**
 * Receives JPush's custom messages and passes their title, message and extras on as the local
 * broadcast that BaseFragment and BaseActivity listen to.
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Intent msgIntent = new Intent(BaseFragment.MESSAGE_RECEIVED_ACTION);
            msgIntent.putExtra(BaseFragment.KEY_TITLE, intent.getStringExtra(JPushInterface.EXTRA_TITLE));
            msgIntent.putExtra(BaseFragment.KEY_MESSAGE, intent.getStringExtra(JPushInterface.EXTRA_MESSAGE));
            msgIntent.putExtra(BaseFragment.KEY_EXTRAS, intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
            LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
        }
    }
}
