/*
 * Holds one task group with its time window, game details and missions, and lets all three levels
 * be parceled. The outer writeToParcel writes its own fields, then nests the game with
 * writeParcelable and the missions with writeList. The Parcel constructor reads everything back in
 * the same order, using the matching class loaders. getItemType returns category, so the category
 * number picks the layout in a multi-type list.
 */
package com.ld.dianquan.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class TaskListRsp implements Parcelable, MultiItemEntity {

    public int category;
    public String endTime;
    public int gameId;
    public int id;
    public String startTime;
    public GameInfoBean gameInfo;
    public List<MissionsBean> missions;

    @Override
    public int getItemType() {
        return category;
    }

    /**
     * Parcelable game details; only appDownloadUrl, gameSltUrl, gamename and id go into a parcel,
     * so appPackageName, version_code and gameSize come back at their defaults after a round trip.
     */
    public static class GameInfoBean implements Parcelable {

        public String appDownloadUrl;
        public String gameSltUrl;
        public String gamename;
        public String appPackageName;
        public int version_code;
        public int id;
        public int gameSize;

        public GameInfoBean() {
        }

        /**
         * Reads three strings and then one int, matching writeToParcel; a new parceled field has
         * to be added to both methods at the same position.
         */
        protected GameInfoBean(Parcel in) {
            appDownloadUrl = in.readString();
            gameSltUrl = in.readString();
            gamename = in.readString();
            id = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(appDownloadUrl);
            dest.writeString(gameSltUrl);
            dest.writeString(gamename);
            dest.writeInt(id);
        }

        public static final Creator<GameInfoBean> CREATOR = new Creator<GameInfoBean>() {
            @Override
            public GameInfoBean createFromParcel(Parcel in) {
                return new GameInfoBean(in);
            }

            @Override
            public GameInfoBean[] newArray(int size) {
                return new GameInfoBean[size];
            }
        };
    }

    public static class MissionsBean implements Parcelable {

        public int cid;
        public int id;
        public String name;
        public int rewardLb;
        public int rewardPoints;
        public int status;
        public int type;

        public MissionsBean() {
        }

        /**
         * Reads the fields in the order writeToParcel writes them: cid and id, then name, then the
         * four remaining ints.
         */
        protected MissionsBean(Parcel in) {
            cid = in.readInt();
            id = in.readInt();
            name = in.readString();
            rewardLb = in.readInt();
            rewardPoints = in.readInt();
            status = in.readInt();
            type = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(cid);
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeInt(rewardLb);
            dest.writeInt(rewardPoints);
            dest.writeInt(status);
            dest.writeInt(type);
        }

        public static final Creator<MissionsBean> CREATOR = new Creator<MissionsBean>() {
            @Override
            public MissionsBean createFromParcel(Parcel in) {
                return new MissionsBean(in);
            }

            @Override
            public MissionsBean[] newArray(int size) {
                return new MissionsBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.category);
        dest.writeString(this.endTime);
        dest.writeInt(this.gameId);
        dest.writeInt(this.id);
        dest.writeString(this.startTime);
        // Writes the game's class name before its fields, so readParcelable can find
        // GameInfoBean's CREATOR; a null gameInfo is written as a null marker and read back as
        // null.
        dest.writeParcelable(this.gameInfo, flags);
        // Each mission is written as a typed value, so reading needs MissionsBean's class loader
        // to rebuild the elements.
        dest.writeList(this.missions);
    }

    public TaskListRsp() {
    }

    protected TaskListRsp(Parcel in) {
        this.category = in.readInt();
        this.endTime = in.readString();
        this.gameId = in.readInt();
        this.id = in.readInt();
        this.startTime = in.readString();
        this.gameInfo = in.readParcelable(GameInfoBean.class.getClassLoader());
        // The list is created before readList fills it, so after unparceling missions is an
        // ArrayList rather than null.
        this.missions = new ArrayList<MissionsBean>();
        in.readList(this.missions, MissionsBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<TaskListRsp> CREATOR = new Parcelable.Creator<TaskListRsp>() {
        @Override
        public TaskListRsp createFromParcel(Parcel source) {
            return new TaskListRsp(source);
        }

        @Override
        public TaskListRsp[] newArray(int size) {
            return new TaskListRsp[size];
        }
    };
}
