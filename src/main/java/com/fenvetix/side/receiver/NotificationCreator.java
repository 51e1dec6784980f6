/*
 * Posts status-bar notifications through a lazily created singleton. getInstance reloads the
 * NotificationManager from the application on every call. show builds an auto-cancelling
 * notification, picks sound and vibration defaults from two flags, then posts it under the next id
 * from a static counter, so each notification gets its own slot instead of replacing the last one.
 */
package com.fenvetix.side.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import com.fenvetix.platform.common.ApplicationEx;

public class NotificationCreator {

    private static NotificationManager notificationManager = null;
    private static NotificationCreator instance = null;
    /**
     * Ids start at 256 and grow by one per posted notification: 256, 257, 258.
     */
    private static int notificationCounter = 256;

    public static NotificationCreator getInstance(){
        notificationManager = (NotificationManager) ApplicationEx.getInstance().getSystemService(
                Context.NOTIFICATION_SERVICE);
        if(instance == null){
            instance = new NotificationCreator();
        }
        return instance;
    }

    public void show(Context context,PendingIntent contentIntent, String tickerText, int iconId, String contentTitle, String contentText, boolean shake, boolean sound){

        try {
            Notification mNotification = new Notification.Builder(context)
                    .setSmallIcon(iconId)
                    .setTicker(tickerText)
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle(contentTitle)
                    .setContentText(contentText)
                    .setContentIntent(contentIntent)
                    .build();
            // 在通知栏上点击此通知后自动清除此通知
            mNotification.flags = Notification.FLAG_AUTO_CANCEL;

            // With both flags false no branch runs, and the defaults stay as the builder left
            // them.
            if (shake && sound) {
                // 振动声音同时提醒
                mNotification.defaults = Notification.DEFAULT_SOUND
                        | Notification.DEFAULT_VIBRATE;
            } else if (sound && !shake) {
                // 声音提醒
                mNotification.defaults = Notification.DEFAULT_SOUND;
            } else if (shake && !sound) {
                // 震动提醒
                mNotification.defaults = Notification.DEFAULT_VIBRATE;
            }
            mNotification.icon = iconId;
            // Any exception while building or posting is swallowed, so show never throws, and a
            // failed build consumes no id.
            notificationManager.notify(nextId(), mNotification);
        }catch(Exception e){
        }
    }


    private int nextId(){
        return notificationCounter++;
    }
}
