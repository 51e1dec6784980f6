/*
 * Parcelable carrier for one push message, built by handleJsonPush, passed as a notification
 * intent extra and rebuilt in PushClickReceiver. writeToParcel and CREATOR must use the same field
 * order: pushId, title, alert, reserved, extra, type.
 */
package com.fenvetix.side.receiver;

import android.os.Parcel;
import android.os.Parcelable;

public class PushMsgInfo implements Parcelable {

    String pushId;

    String title;
    String alert;
    private int subType;
    int reserved;
    String extra;
    /**
     * Routing key for onPushClicked: 1 to 4 select a screen, and 0 selects none.
     */
    int type;

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added here must be read at the same position in parseInfo, or every later
        // field is read from the wrong offset.
        dest.writeString(pushId);
        dest.writeString(title);
        dest.writeString(alert);
        dest.writeInt(reserved);
        dest.writeString(extra);
        dest.writeInt(type);

    }

    /**
     * Android finds this static field by name when rebuilding the object, as getParcelableExtra
     * does; the two overrides delegate to the helpers above them.
     */
    public static final Creator<PushMsgInfo> CREATOR = new Creator<PushMsgInfo>() {
        public PushMsgInfo[] newInfoArray(int size) {
            return new PushMsgInfo[size];
        }

        public PushMsgInfo parseInfo(Parcel source) {
            PushMsgInfo mPushInfo = new PushMsgInfo();
            mPushInfo.pushId = source.readString();
            mPushInfo.title = source.readString();
            mPushInfo.alert = source.readString();
            mPushInfo.reserved = source.readInt();
            mPushInfo.extra = source.readString();
            mPushInfo.type = source.readInt();
            return mPushInfo;
        }

        @Override
        public PushMsgInfo[] newArray(int size) {
            return newInfoArray(size);
        }

        @Override
        public PushMsgInfo createFromParcel(Parcel source) {
            return parseInfo(source);
        }
    };
}
