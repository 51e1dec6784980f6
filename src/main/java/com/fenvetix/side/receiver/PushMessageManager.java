/*
 * Turns push JSON into a PushMsgInfo, shows it as a notification and routes taps to a screen.
 * handleJsonPush parses the fields and calls showNotification, which wraps the info in a broadcast
 * to PushClickReceiver; that receiver later calls onPushClicked. onPushClicked starts
 * SplashActivity when no activity is open, and otherwise opens the screen chosen by the message
 * type. One shared instance holds the notification request counter and the last clicked push.
 */
package com.fenvetix.side.receiver;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.fenvetix.library.util.AppUtil;
import com.fenvetix.platform.common.LklPreferences;
import com.fenvetix.side.R;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.SplashActivity;
import com.fenvetix.side.activity.usercenter.LogisticsAssistantActivity;
import com.fenvetix.side.activity.usercenter.NotificationMsgActivity;
import com.fenvetix.side.activity.usercenter.SaleDetailActivity;
import com.fenvetix.side.activity.usercenter.TradingInformationActivity;

import org.json.JSONObject;

/**
 *推送管理器
 */
public class PushMessageManager {

    private static PushMessageManager instance = null;

    private PushMsgInfo lastPush;

    private boolean pushHandled;
    private LklPreferences preferences;
    /**
     * Grows by one per notification so each PendingIntent is distinct. Intent matching ignores
     * extras, so a reused request code could return an earlier PendingIntent carrying the earlier
     * message.
     */
    private int requestCode;

    private PushMessageManager() {
        preferences = LklPreferences.getInstance();
    }

    public static synchronized PushMessageManager getInstance() {
        if (instance == null) {
            instance = new PushMessageManager();
        }
        return instance;
    }

    public void handleJsonPush(Context context, JSONObject data,
                               boolean fromAvos) {

        PushMsgInfo info = new PushMsgInfo();
        // The id field is split on ';' as pushId;type;subType. For "a1;2;null" the type becomes 2
        // and subType is left unset. A string with fewer than three parts, or a non-numeric type,
        // throws, which PushReceiver catches.
        String id = new String(data.optString("id", ""));
        String[] ids = id.split(";");

        // With fromAvos the push id is the first id segment; otherwise it comes from the separate
        // pushId field.
        if (fromAvos) {
            info.setPushId(ids[0]);
        } else {
            info.setPushId(data.optString("pushId", ""));
        }

        info.setTitle(data.optString("title", ""));

        info.setAlert(data.optString("alert", ""));

        info.setType(Integer.parseInt(ids[1]));

        if (ids[2] != null && !ids[2].equals("null")) {
            info.setSubType(Integer.parseInt(ids[2]));
        }

        showNotification(context, info);
    }


    public void showNotification(Context context,PushMsgInfo info) {
        Intent intent = new Intent(context, PushClickReceiver.class);
        intent.putExtra("key_push_info",info);
        // ONE_SHOT lets the tap fire only once, and IMMUTABLE stops the sender from altering the
        // wrapped extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode++, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        // The title serves as both the ticker text and the content title.
        NotificationCreator.getInstance().show(context,pendingIntent,info.getTitle(),
                R.drawable.push_icon,info.getTitle(),info.getAlert(),isShakeEnabled(), isSoundEnabled());
    }


    /**
     * An unset or empty stored value counts as enabled. Otherwise only exactly "on" enables it, so
     * any other value disables it.
     */
    private boolean isShakeEnabled() {
        String shake = preferences.getString("msgShake");
        return shake == null || shake.isEmpty() || shake.equals("on");
    }

    private boolean isSoundEnabled() {
        String sound = preferences.getString("msgSound");
        return sound == null || sound.isEmpty() || sound.equals("on");
    }

    public void onPushClicked(Context context, PushMsgInfo info) {
        // With no activity open, the type is stored under pushData with isPush true, and the app
        // starts from SplashActivity. NEW_TASK is needed because the context here is not an
        // activity.
        if (SideApplication.getInstance().isActivityStackEmpty()) {
            rememberPush(info);
            rememberPush(info);
            LklPreferences.getInstance().put("isPush",true);
            LklPreferences.getInstance().put("pushData",info.getType());
            Intent intent;
            intent = new Intent(context, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }else if(!AppUtil.isRunningForeground(SideApplication.getInstance().getLastActivity())){
            rememberPush(info);
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            switch (info.getType()) {
                case 0:
                    break;
                case 1:
                    intent.setClass(context.getApplicationContext(), NotificationMsgActivity.class);
                    context.startActivity(intent);
                    break;
                case 2:
                    intent.setClass(context.getApplicationContext(), TradingInformationActivity.class);
                    context.startActivity(intent);
                    break;
                case 3:
                    intent.setClass(context.getApplicationContext(), SaleDetailActivity.class);
                    context.startActivity(intent);
                    break;
                case 4:
                    intent.setClass(context.getApplicationContext(), LogisticsAssistantActivity.class);
                    context.startActivity(intent);
                    break;
            }
        } else {
            rememberPush(info);
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            switch (info.getType()) {
                case 0:
                    break;
                case 1:
                    intent.setClass(context.getApplicationContext(), NotificationMsgActivity.class);
                    context.startActivity(intent);
                    break;
                case 2:
                    intent.setClass(context.getApplicationContext(), TradingInformationActivity.class);
                    context.startActivity(intent);
                    break;
                case 3:
                    intent.setClass(context.getApplicationContext(), SaleDetailActivity.class);
                    context.startActivity(intent);
                    break;
                case 4:
                    intent.setClass(context.getApplicationContext(), LogisticsAssistantActivity.class);
                    context.startActivity(intent);
                    break;
            }
        }
    }


    /**
     * Stores the clicked push and marks it as not yet handled; every branch of onPushClicked calls
     * this.
     */
    private void rememberPush(PushMsgInfo info) {
        lastPush = info;
        pushHandled = false;
    }
}
