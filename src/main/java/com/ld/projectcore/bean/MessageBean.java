/*
 * Carries a pushed message between components as a Parcelable. writeToParcel writes title,
 * message, type, url and then id, and CREATOR rebuilds the message through the Parcel constructor.
 */
package com.ld.projectcore.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A pushed message as PushMessageReceiver shows it and NotificationClickReceiver opens it: type
 * picks the page, url what it shows, id the notification.
 */
public class MessageBean implements Parcelable {
    public String title;
    public String message;
    public String type;
    public String url;
    public int id;

    public MessageBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; reordering either side alone would shift
     * every later value into the wrong field.
     */
    protected MessageBean(Parcel in) {
        title = in.readString();
        message = in.readString();
        type = in.readString();
        url = in.readString();
        id = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(message);
        dest.writeString(type);
        dest.writeString(url);
        dest.writeInt(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild messages from a Parcel.
     */
    public static final Creator<MessageBean> CREATOR = new Creator<MessageBean>() {
        @Override
        public MessageBean createFromParcel(Parcel in) {
            return new MessageBean(in);
        }

        @Override
        public MessageBean[] newArray(int size) {
            return new MessageBean[size];
        }
    };
}
