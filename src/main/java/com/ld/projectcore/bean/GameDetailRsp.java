/*
 * Holds the full detail of one game: basic data, texts, images, a video URL, version, counters,
 * menu and sort data, download and package names, ad images, type tags and reservation data. It
 * also carries two nested lists, one of package entries and one of related actions. The outer
 * class and both nested beans implement Parcelable, so the whole tree can be passed between
 * Android components. In each class writeToParcel writes values in a fixed sequence, and the
 * protected Parcel constructor reads them back in that same sequence; the nested lists come last,
 * written through writeList and restored with the nested class's loader. CREATOR in each class is
 * what Android calls to rebuild an object from a Parcel.
 */
package com.ld.projectcore.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GameDetailRsp implements Parcelable {


    /**
     * id : 86
     * gamename : 我的世界
     * create_time : 2021-03-02 16:24:00
     * update_time : 2021-03-02 16:24:00
     * is_good : 0
     * status : 1
     * game_size : 100
     * game_download_num : 16113
     * app_comment : 【玩了这么久的我的世界，攻略能不多吗？】本文分享我的世界攻略,希望你每看一次你都有新收获。
     * app_context : 内容123
     * app_version : 1.0.0.0
     * app_like_num : 50
     * app_type : 1
     * menu_id : 1
     * platform_num : 2
     * sort : 2
     * app_download_url : http://goapk.coolapk.com/apk/com.netease.my?from=/com.netease.my/
     * app_package_name : com.netease.my
     * app_desc : 我的世界
     * package_ad_img_url :
     * reserve_ad_img_url :
     * video_ad_img_url :
     * app_type_list : 使命召唤,火影忍者
     * reser_num : 234
     * reser_time : 2021-04-16
     * tag_id : 1
     */

    public int id;
    public String gamename;
    public String game_slt_url;
    public String create_time;
    public String update_time;
    public int is_good;
    public int status;
    public int game_size;
    public int game_download_num;
    public String app_comment;
    public String app_context;
    public String app_img_url_1;
    public String app_img_url_2;
    public String app_img_url_3;
    public String app_img_url_4;
    public String app_video_url;
    public String app_version;
    public String oldVersionName;
    public int app_like_num;
    public int app_type;
    public int menu_id;
    public int platform_num;
    public int sort;
    public String app_download_url;
    public String app_package_name;
    public String app_desc;
    public String package_ad_img_url;
    public String reserve_ad_img_url;
    public String video_ad_img_url;
    public String app_type_list;
    public int reser_num;
    public String reser_time;
    public int tag_id;
    /**
     * Written through writeList and rebuilt into a new ArrayList by the Parcel constructor.
     */
    public List<PackageInfo> packageInfos;
    /**
     * Related actions for this game, such as the discount top-up entry in the sample; parcelled
     * the same way as packageInfos.
     */
    public List<GameAboutInfosBean> gameAboutInfos;
    public int version_code;
    /**
     * One package entry of the game. It is Parcelable on its own, so writeList can store each
     * element with its class name and readList can find its CREATOR again.
     */
    public static class PackageInfosBean implements Parcelable {

        /**
         * id : 7
         * gameid : 86
         * platform : 1
         * package_desc :
         * package_name : 斗地主
         * game_name : 我的世界
         * package_content :
         * status : 1
         * sort : 1
         * package_function :
         * phonecheck :
         * package_code :
         * isGit : false
         */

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
        public String package_function;
        public String phonecheck;
        public String package_code;
        /**
         * Starts false for instances made with new; the Parcel constructor overwrites it from the
         * stream.
         */
        public boolean isGit = false;

        /**
         * Declared because the Parcel constructor below removes Java's implicit no-argument
         * constructor.
         */
        public PackageInfosBean() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them. Because ints and strings
         * interleave, moving one read shifts every later field onto the wrong value.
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
            package_function = in.readString();
            phonecheck = in.readString();
            package_code = in.readString();
            // Booleans travel as one byte: writeToParcel sends 1 or 0, and any nonzero byte reads
            // back as true.
            isGit = in.readByte() != 0;
        }

        /**
         * Mirrors the Parcel constructor field for field. Adding a field means adding it at the
         * same position in both; for example, a new string written after platform must also be
         * read right after platform.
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
            dest.writeString(package_function);
            dest.writeString(phonecheck);
            dest.writeString(package_code);
            dest.writeByte((byte) (isGit ? 1 : 0));
        }

        @Override
        public int describeContents() {
            // Zero says the object holds no file descriptors.
            return 0;
        }

        /**
         * Android looks this field up by name, so it must stay public, static, final and called
         * CREATOR; readList relies on it to rebuild list elements.
         */
        public static final Creator<PackageInfosBean> CREATOR = new Creator<PackageInfosBean>() {
            @Override
            public PackageInfosBean createFromParcel(Parcel in) {
                return new PackageInfosBean(in);
            }

            @Override
            public PackageInfosBean[] newArray(int size) {
                // Returns an array of the given size with every slot null, for callers that need a
                // typed array.
                return new PackageInfosBean[size];
            }
        };
    }

    /**
     * One related action for the game, with a title, description, link, image and type; it follows
     * the same Parcel pattern as PackageInfosBean.
     */
    public static class GameAboutInfosBean implements Parcelable {

        /**
         * id : 11
         * gameid : 86
         * aboutid : 78
         * action_type : 1
         * action_desc : 我的世界
         * status : 1
         * create_time : 2021-03-02 16:27:19
         * action_title : 折扣充值
         */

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

        public GameAboutInfosBean() {
        }

        /**
         * The order is id, gameid, aboutid, action_type, action_link, action_desc, status,
         * create_time, action_title, action_img_url, matching writeToParcel.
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

        @Override
        public int describeContents() {
            return 0;
        }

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
    }


    /**
     * Empty constructor kept alongside the Parcel one, so instances can still be created with new.
     */
    public GameDetailRsp() {
    }

    /**
     * Reads the scalar values in writeToParcel's order, then the two lists. Each list field gets a
     * fresh ArrayList first because readList only appends into an existing list.
     */
    protected GameDetailRsp(Parcel in) {
        id = in.readInt();
        gamename = in.readString();
        game_slt_url = in.readString();
        create_time = in.readString();
        update_time = in.readString();
        is_good = in.readInt();
        status = in.readInt();
        game_size = in.readInt();
        game_download_num = in.readInt();
        app_comment = in.readString();
        app_context = in.readString();
        app_img_url_1 = in.readString();
        app_img_url_2 = in.readString();
        app_img_url_3 = in.readString();
        app_img_url_4 = in.readString();
        app_video_url = in.readString();
        app_version = in.readString();
        app_like_num = in.readInt();
        app_type = in.readInt();
        menu_id = in.readInt();
        platform_num = in.readInt();
        sort = in.readInt();
        app_download_url = in.readString();
        app_package_name = in.readString();
        app_desc = in.readString();
        package_ad_img_url = in.readString();
        reserve_ad_img_url = in.readString();
        video_ad_img_url = in.readString();
        app_type_list = in.readString();
        reser_num = in.readInt();
        reser_time = in.readString();
        tag_id = in.readInt();
        packageInfos = new ArrayList<>();
        // The class loader lets the Parcel resolve the element class that writeList recorded,
        // which it needs in order to reach that class's CREATOR.
        in.readList(packageInfos, PackageInfosBean.class.getClassLoader());
        gameAboutInfos = new ArrayList<>();
        in.readList(gameAboutInfos, GameAboutInfosBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must stay in step with the Parcel constructor. The two lists are written last, packageInfos
     * before gameAboutInfos, the same order in which they are read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(gamename);
        dest.writeString(game_slt_url);
        dest.writeString(create_time);
        dest.writeString(update_time);
        dest.writeInt(is_good);
        dest.writeInt(status);
        dest.writeInt(game_size);
        dest.writeInt(game_download_num);
        dest.writeString(app_comment);
        dest.writeString(app_context);
        dest.writeString(app_img_url_1);
        dest.writeString(app_img_url_2);
        dest.writeString(app_img_url_3);
        dest.writeString(app_img_url_4);
        dest.writeString(app_video_url);
        dest.writeString(app_version);
        dest.writeInt(app_like_num);
        dest.writeInt(app_type);
        dest.writeInt(menu_id);
        dest.writeInt(platform_num);
        dest.writeInt(sort);
        dest.writeString(app_download_url);
        dest.writeString(app_package_name);
        dest.writeString(app_desc);
        dest.writeString(package_ad_img_url);
        dest.writeString(reserve_ad_img_url);
        dest.writeString(video_ad_img_url);
        dest.writeString(app_type_list);
        dest.writeInt(reser_num);
        dest.writeString(reser_time);
        dest.writeInt(tag_id);
        // writeList records each element's type and then its data, so elements must be Parcelable
        // or another type Parcel can write, or writing fails at run time.
        dest.writeList(packageInfos);
        dest.writeList(gameAboutInfos);
    }

    /**
     * Entry point Android uses to rebuild a GameDetailRsp from a Parcel; it delegates to the
     * protected constructor.
     */
    public static final Creator<GameDetailRsp> CREATOR = new Creator<GameDetailRsp>() {
        @Override
        public GameDetailRsp createFromParcel(Parcel in) {
            return new GameDetailRsp(in);
        }

        @Override
        public GameDetailRsp[] newArray(int size) {
            return new GameDetailRsp[size];
        }
    };
}
