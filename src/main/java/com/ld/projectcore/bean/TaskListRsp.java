/*
 * Describes one task group for a game, with its game details and a list of missions, for a list
 * adapter that takes the item's view type from category. The group and both nested beans can pass
 * through a Parcel; each writeToParcel must match its Parcel constructor field for field and in
 * order, since values are stored without names. gameInfo travels as a nested Parcelable and
 * missions as a list of Parcelables.
 */
package com.ld.projectcore.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ld.rvadapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class TaskListRsp  implements MultiItemEntity, Parcelable {


    /**
     * category : 0
     * endTime :
     * gameId : 0
     * id : 0
     * startTime :
     * gameInfo : {"appDownloadUrl":"","gameSltUrl":"","gamename":"","id":0}
     * missions : [{"cid":0,"id":0,"name":"","rewardLb":0,"rewardPoints":0,"status":0,"type":0}]
     */

    public int category;
    public String endTime;
    public int gameId;
    public int id;
    public String startTime;
    public GameInfoBean gameInfo;
    public List<MissionsBean> missions;


    /**
     * The category number doubles as the view type, so task groups with the same category share a
     * view type.
     */
    @Override
    public int getItemType() {
        return category;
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
        // writeParcelable stores the class name before the fields; a null gameInfo is written as
        // null and read back as null.
        dest.writeParcelable(this.gameInfo, flags);
        // Each MissionsBean is written through its own writeToParcel by Parcel's generic value
        // writing.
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
        // The GameInfoBean class loader is needed to resolve the class named in the Parcel.
        this.gameInfo = in.readParcelable(GameInfoBean.class.getClassLoader());
        // readList appends, so it needs a fresh list to fill.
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

    /**
     * Game details attached to the task group.
     */
    public static class GameInfoBean implements Parcelable {
        /**
         * appDownloadUrl :
         * gameSltUrl :
         * gamename :
         * id : 0
         */

        public String appPackageName;
        public String appDownloadUrl;
        public String gameSltUrl;
        public String gamename;
        public int id;
        public int gameSize;
        public int version_code;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The Parcel constructor reads these four values back in the same order, so a field added
         * here must be added at the same place there.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.appDownloadUrl);
            dest.writeString(this.gameSltUrl);
            dest.writeString(this.gamename);
            dest.writeInt(this.id);
        }

        public GameInfoBean() {
        }

        protected GameInfoBean(Parcel in) {
            this.appDownloadUrl = in.readString();
            this.gameSltUrl = in.readString();
            this.gamename = in.readString();
            this.id = in.readInt();
        }

        public static final Parcelable.Creator<GameInfoBean> CREATOR = new Parcelable.Creator<GameInfoBean>() {
            @Override
            public GameInfoBean createFromParcel(Parcel source) {
                return new GameInfoBean(source);
            }

            @Override
            public GameInfoBean[] newArray(int size) {
                return new GameInfoBean[size];
            }
        };
    }

    /**
     * One mission within the group, with its reward amounts, status and type.
     */
    public static class MissionsBean implements Parcelable {
        /**
         * cid : 0
         * id : 0
         * name :
         * rewardLb : 0
         * rewardPoints : 0
         * status : 0
         * type : 0
         */

        public int cid;
        public int id;
        public String name;
        public int rewardLb;
        public int rewardPoints;
        public int status;
        public int type;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Seven values in fixed order; the Parcel constructor must read them in the same order and
         * with the same types, or every later field shifts.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.cid);
            dest.writeInt(this.id);
            dest.writeString(this.name);
            dest.writeInt(this.rewardLb);
            dest.writeInt(this.rewardPoints);
            dest.writeInt(this.status);
            dest.writeInt(this.type);
        }

        public MissionsBean() {
        }

        protected MissionsBean(Parcel in) {
            this.cid = in.readInt();
            this.id = in.readInt();
            this.name = in.readString();
            this.rewardLb = in.readInt();
            this.rewardPoints = in.readInt();
            this.status = in.readInt();
            this.type = in.readInt();
        }

        public static final Parcelable.Creator<MissionsBean> CREATOR = new Parcelable.Creator<MissionsBean>() {
            @Override
            public MissionsBean createFromParcel(Parcel source) {
                return new MissionsBean(source);
            }

            @Override
            public MissionsBean[] newArray(int size) {
                return new MissionsBean[size];
            }
        };
    }
}
