/*
 * Handles the broadcast sent when a push notification is tapped: it reads the PushMsgInfo under
 * key_push_info and passes it to PushMessageManager.onPushClicked from a posted Runnable.
 */
package com.fenvetix.side.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

public class PushClickReceiver extends BroadcastReceiver {

    Context context;
    private Handler handler = new Handler();

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        handler.post(new Runnable() {
            @Override
            public void run() {
                PushMsgInfo info = intent.getParcelableExtra("key_push_info");
                // A broadcast without that extra does nothing.
                if (info != null) {
                    PushMessageManager.getInstance().onPushClicked(
                            PushClickReceiver.this.context, info);
                }
            }
        });
    }
}
