/*
 * Receives push broadcasts and checks the action and the data extra. It parses the data as JSON
 * and hands it to PushMessageManager.handleJsonPush with fromAvos set, so the push id comes from
 * the first segment of the id field.
 */
package com.fenvetix.side.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fenvetix.library.util.StringUtil;

import org.json.JSONObject;

/**
 * 消息接收
 */

public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        String channel = intent.getStringExtra("com.avos.avoscloud.Channel");

        String dataString = intent.getStringExtra("com.avos.avoscloud.Data");

        // Only the com.fenvetix.side.avos action with a non-empty data extra is handled. Anything
        // else is ignored.
        if (!StringUtil.isEmpty(action) && !StringUtil.isEmpty(dataString)
                && "com.fenvetix.side.avos".equals(action)) {
            // Malformed JSON, or an id string that handleJsonPush cannot parse, is swallowed here,
            // so the message is dropped without a notification.
            try {
                Log.d("PushReceiver", "pushData " + dataString);
                JSONObject data = new JSONObject(dataString);
                PushMessageManager.getInstance().handleJsonPush(context, data, true);
            } catch (Exception e) {
            }
        }
    }
}
