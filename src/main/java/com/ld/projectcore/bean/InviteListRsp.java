/*
 * Holds invitation statistics for a user together with the list of invited users, and can travel
 * through an Android Parcel. writeToParcel writes the scalar fields and then the list, and the
 * protected Parcel constructor reads them back in the same order. CREATOR is what the framework
 * calls to rebuild an object. Counts and rewards are strings, so any arithmetic needs parsing
 * first.
 */
package com.ld.projectcore.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class InviteListRsp implements Parcelable {

    /**
     * points : 0
     * lbReward : 0
     * pointsReward : 0
     * lbToday : 0
     * pointsToday : 0
     * inviteTotal : 0
     * inviteCode : -1
     * isInvited : 0
     */

    public String points;
    public String lbReward;
    public String pointsReward;
    public String lbToday;
    public String pointsToday;
    public String inviteTotal;
    public String inviteCode;
    public int isInvited;
    public List<InviteListBean> inviteList;

    /**
     * Declaring the Parcel constructor removes the implicit no-argument one, so this keeps an
     * empty instance constructible with new.
     */
    public InviteListRsp(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.points);
        dest.writeString(this.lbReward);
        dest.writeString(this.pointsReward);
        dest.writeString(this.lbToday);
        dest.writeString(this.pointsToday);
        dest.writeString(this.inviteTotal);
        dest.writeString(this.inviteCode);
        dest.writeInt(this.isInvited);
        // The list goes last; writeList stores each element with its class so readList can rebuild
        // InviteListBean entries.
        dest.writeList(this.inviteList);
    }

    /**
     * Reads in exactly the write order. Swapping two reads of the same type would silently
     * exchange their values, and a type mismatch would shift every later field.
     */
    protected InviteListRsp(Parcel in) {
        this.points = in.readString();
        this.lbReward = in.readString();
        this.pointsReward = in.readString();
        this.lbToday = in.readString();
        this.pointsToday = in.readString();
        this.inviteTotal = in.readString();
        this.inviteCode = in.readString();
        this.isInvited = in.readInt();
        // A fresh list is assigned before reading, so a rebuilt object never has a null
        // inviteList.
        this.inviteList = new ArrayList<InviteListBean>();
        in.readList(this.inviteList, InviteListBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<InviteListRsp> CREATOR = new Parcelable.Creator<InviteListRsp>() {
        @Override
        public InviteListRsp createFromParcel(Parcel source) {
            return new InviteListRsp(source);
        }

        @Override
        public InviteListRsp[] newArray(int size) {
            return new InviteListRsp[size];
        }
    };

    /**
     * One invited user; it is Parcelable on its own so it can be an element of the parent's
     * parcelled list.
     */
    public static class InviteListBean implements Parcelable{
        /**
         * uname :
         * nickname : null
         * ctime : 2018-12-04 17:27:25
         */

        public String uid;
        public String uname;
        public String nickname;
        public String portrait;
        public String ctime;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.uid);
            dest.writeString(this.uname);
            dest.writeString(this.nickname);
            dest.writeString(this.portrait);
            dest.writeString(this.ctime);
        }

        public InviteListBean() {
        }

        /**
         * Must mirror writeToParcel: uid, uname, nickname, portrait, ctime, all strings.
         */
        protected InviteListBean(Parcel in) {
            this.uid = in.readString();
            this.uname = in.readString();
            this.nickname = in.readString();
            this.portrait = in.readString();
            this.ctime = in.readString();
        }

        public static final Parcelable.Creator<InviteListBean> CREATOR = new Parcelable.Creator<InviteListBean>() {
            @Override
            public InviteListBean createFromParcel(Parcel source) {
                return new InviteListBean(source);
            }

            @Override
            public InviteListBean[] newArray(int size) {
                return new InviteListBean[size];
            }
        };
    }
}
