/*
 * Service chat message. getItemType returns msgType, so the message type chooses the adapter
 * layout for each message. A message holds the user's QuestionBean and a list of AnswerBean
 * replies, and each answer may list RelateThesaurus topics with their own guideType. Of these
 * types, only QuestionBean is Parcelable; it writes and reads its fourteen string fields in one
 * fixed order.
 */
package com.ld.projectcore.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ld.rvadapter.base.entity.MultiItemEntity;

import java.util.List;

public class RspServiceMsg implements MultiItemEntity {

    public String ctime;
    public QuestionBean question;
    public int id;
    public String header;
    public int msgType;//消息类型
    public List<AnswerBean> answer;

    @Override
    public int getItemType() {
        // The raw msgType is used as the item type, with no mapping or range check.
        return msgType;
    }

    public static class QuestionBean implements Parcelable {
        public static final Creator<QuestionBean> CREATOR =
                new Creator<QuestionBean>() {
                    @Override
                    public QuestionBean createFromParcel(Parcel source) {
                        return new QuestionBean(source);
                    }

                    @Override
                    public QuestionBean[] newArray(int size) {
                        return new QuestionBean[size];
                    }
                };

        public String type;
        public String contact;
        public String phoneModel;
        public String network;
        public String systemVersion;
        public String appVersion;
        public String content;
        public String picture1;
        public String picture2;
        public String picture3;
        public String video1;
        public String property1;
        public String property2;
        public String property3;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Order here is the wire format. The Parcel constructor reads the same fourteen strings in
         * the same order, and null strings round-trip as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.type);
            dest.writeString(this.contact);
            dest.writeString(this.phoneModel);
            dest.writeString(this.network);
            dest.writeString(this.systemVersion);
            dest.writeString(this.appVersion);
            dest.writeString(this.content);
            dest.writeString(this.picture1);
            dest.writeString(this.picture2);
            dest.writeString(this.picture3);
            dest.writeString(this.video1);
            dest.writeString(this.property1);
            dest.writeString(this.property2);
            dest.writeString(this.property3);
        }

        public QuestionBean() {
        }

        /**
         * Must mirror writeToParcel exactly; inserting a field on only one side shifts every later
         * string into the wrong field.
         */
        protected QuestionBean(Parcel in) {
            this.type = in.readString();
            this.contact = in.readString();
            this.phoneModel = in.readString();
            this.network = in.readString();
            this.systemVersion = in.readString();
            this.appVersion = in.readString();
            this.content = in.readString();
            this.picture1 = in.readString();
            this.picture2 = in.readString();
            this.picture3 = in.readString();
            this.video1 = in.readString();
            this.property1 = in.readString();
            this.property2 = in.readString();
            this.property3 = in.readString();
        }
    }

    public static class AnswerBean {
        public int id;
        public int linkType;//链接类型
        public String title;
        public String content;
        public String picture;
        public String link;
        public int guideType;
        public List<RelateThesaurus> relateThesaurus;
    }

    public static class RelateThesaurus {
        public int id;
        public String title;
        public int guideType;
    }
}
