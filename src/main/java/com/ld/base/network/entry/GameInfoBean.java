/*
 * Describes one game as both a list node and a recommendation item. The outer bean holds the
 * game's text, image and download fields, plus lists of per-platform builds, related activity
 * entries and gift packages. It extends the adapter library's BaseNode as a leaf with no children
 * and reports a fixed recommendation item type through IRecommendInfo. The whole bean is
 * Serializable. The about-info and package beans are also Parcelable, writing and reading their
 * fields in one fixed sequence so they can pass through an Android Parcel.
 */
package com.ld.base.network.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.ld.base.client.home.recom.IRecommendInfo;

import java.io.Serializable;
import java.util.List;

public class GameInfoBean extends BaseNode implements IRecommendInfo, Serializable {
    public String accountPurchaseUrl;
    public List<AppPlatformInfosBean> appPlatformInfos;
    public String app_comment;
    public String app_context;
    public String app_download_url;
    public String app_img_url_1;
    public String app_img_url_2;
    public String app_img_url_3;
    public String app_img_url_4;
    public String app_img_url_5;
    public String app_package_name;
    public int app_type;
    public String app_type_list;
    public String app_version;
    public String app_video_url;
    public String bbs_url;
    /**
     * The element type is a wildcard, so anything read from this list comes back as Object and
     * must be cast by the caller.
     */
    public List<?> couponConfigs;
    public List<GameAboutInfosBean> gameAboutInfos;
    public int game_download_num;
    public int game_size;
    public String game_slt_url;
    public String gamename;
    public int id;
    public int is_good;
    public int isactivity;
    public int isintercept;
    public int istwocode;
    public String key_conf;
    public int menu_id;
    public String mnqdownloadurl;
    public List<PackageInfosBean> packageInfos;
    public String qq;
    public int reser_num;
    public String reser_time;
    public int status;
    public int tag_id;
    public String thirdPartyRechargeUrl;
    public String update_context;
    public String update_time;
    public String update_time_str;
    public int version_code;
    public String video_ad_img_url;
    /**
     * A list form of the game types kept beside the plain string app_type_list; the two are
     * independent fields, and nothing here keeps them in step.
     */
    public List<String> appTypeList;

    /**
     * Returns null, so a game node reports no children and has nothing to expand under it.
     */
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }

    /**
     * Every instance reports 3, so all games share one recommendation item type whatever their own
     * app_type or status holds.
     */
    @Override
    public int getRecommItemType() {
        return 3;
    }

    /**
     * Only Serializable, not Parcelable, so it travels inside the Serializable outer bean but has
     * no Parcel form of its own.
     */
    public static class AppPlatformInfosBean implements Serializable {
        public String app_download_url;
        public String app_package_name;
        public int app_size;
        public String app_version;
        public int app_version_code;
        public int appid;
        public int id;
        public int platform;
        public int sort;
        public int status;
    }

    public static class GameAboutInfosBean implements Parcelable,Serializable {
        public int id;
        public int gameid;
        public int aboutid;
        public int action_type;
        public String action_link;
        public String action_desc;
        public int status;
        public String create_time;
        public String action_title;
        public String action_img_url;

        /**
         * Reads in exactly the order writeToParcel writes: four ints, two strings, one int, then
         * three strings. Moving a single read, say status before action_link, would shift every
         * later value into the wrong field. Declaring this constructor also leaves the class with
         * no no-argument constructor.
         */
        protected GameAboutInfosBean(Parcel in) {
            id = in.readInt();
            gameid = in.readInt();
            aboutid = in.readInt();
            action_type = in.readInt();
            action_link = in.readString();
            action_desc = in.readString();
            status = in.readInt();
            create_time = in.readString();
            action_title = in.readString();
            action_img_url = in.readString();
        }

        /**
         * The Parcelable contract requires this public static CREATOR; it rebuilds each instance
         * through the Parcel constructor and makes arrays whose slots start as null.
         */
        public static final Creator<GameAboutInfosBean> CREATOR = new Creator<GameAboutInfosBean>() {
            @Override
            public GameAboutInfosBean createFromParcel(Parcel in) {
                return new GameAboutInfosBean(in);
            }

            @Override
            public GameAboutInfosBean[] newArray(int size) {
                return new GameAboutInfosBean[size];
            }
        };

        /**
         * Returns 0, meaning the flattened contents include no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The flags argument is ignored. The field order here is the wire format and must match
         * the constructor read for read.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeInt(gameid);
            dest.writeInt(aboutid);
            dest.writeInt(action_type);
            dest.writeString(action_link);
            dest.writeString(action_desc);
            dest.writeInt(status);
            dest.writeString(create_time);
            dest.writeString(action_title);
            dest.writeString(action_img_url);
        }
    }

    /**
     * Implements both Parcelable and Serializable, so a package can be flattened either way.
     */
    public static class PackageInfosBean implements Parcelable,Serializable {
        public int id;
        public int gameid;
        public int platform;
        public String package_slt_url;
        public String package_desc;
        public String package_name;
        public String game_name;
        public String package_content;
        public int status;
        public int sort;
        public int num;
        public String package_function;
        public String phonecheck;
        public int isapp;
        public int isreser;
        public int viplevel;
        public int logindays;
        public String package_type;
        public String package_condition;
        public int totalnum;

        /**
         * Mirrors the twenty writes in writeToParcel. For example, the first three reads are ints
         * for id, gameid and platform, followed by five strings from package_slt_url to
         * package_content. A new field has to go in at the same position on both sides.
         */
        protected PackageInfosBean(Parcel in) {
            id = in.readInt();
            gameid = in.readInt();
            platform = in.readInt();
            package_slt_url = in.readString();
            package_desc = in.readString();
            package_name = in.readString();
            game_name = in.readString();
            package_content = in.readString();
            status = in.readInt();
            sort = in.readInt();
            num = in.readInt();
            package_function = in.readString();
            phonecheck = in.readString();
            isapp = in.readInt();
            isreser = in.readInt();
            viplevel = in.readInt();
            logindays = in.readInt();
            package_type = in.readString();
            package_condition = in.readString();
            totalnum = in.readInt();
        }

        /**
         * Required by the Parcelable contract so Android can rebuild PackageInfosBean objects and
         * arrays from a Parcel.
         */
        public static final Creator<PackageInfosBean> CREATOR = new Creator<PackageInfosBean>() {
            @Override
            public PackageInfosBean createFromParcel(Parcel in) {
                return new PackageInfosBean(in);
            }

            @Override
            public PackageInfosBean[] newArray(int size) {
                return new PackageInfosBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes all twenty fields and leaves flags unused; any change to this sequence must be
         * copied into the Parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeInt(gameid);
            dest.writeInt(platform);
            dest.writeString(package_slt_url);
            dest.writeString(package_desc);
            dest.writeString(package_name);
            dest.writeString(game_name);
            dest.writeString(package_content);
            dest.writeInt(status);
            dest.writeInt(sort);
            dest.writeInt(num);
            dest.writeString(package_function);
            dest.writeString(phonecheck);
            dest.writeInt(isapp);
            dest.writeInt(isreser);
            dest.writeInt(viplevel);
            dest.writeInt(logindays);
            dest.writeString(package_type);
            dest.writeString(package_condition);
            dest.writeInt(totalnum);
        }
    }
}
