/*
 * Game record that is both a tree node and a recommendation item of type 3, and groups the game's
 * package, platform, coupon, stage and related-article lists as nested types. Equality and hashing
 * are keyed on id together with app_download_url, so two entries for the same game with different
 * download URLs are treated as distinct in lists and hash sets. PackageInfosBean and
 * GameAboutInfosBean can also travel through a Parcel, each through a constructor that reads in
 * the exact order its writeToParcel writes. The outer class and the other nested types rely on
 * Java serialization only.
 */
package com.ld.game.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.ld.game.model.IRecommendInfo;

import java.io.Serializable;
import java.util.List;

public class GameInfoBean extends BaseNode implements IRecommendInfo, Serializable {

    /**
     * id : 340
     * app_type : 2
     * app_type_list : [1,2]
     * bbs_url : https://www.baidu.com
     * game_download_num : 200
     * key_conf : a=9&c=5
     * version_code : 5
     * game_size : 457755562
     * update_time : 2020-11-10 20:56:24
     * app_context : 奖励： 无上限 5万不等 操作简单： 充值即可提现（1-3分钟到账）
     * gamename : 玩吧大乱斗
     * app_version : 5.1.8
     * app_package_name : s.ld.gfkedl
     * game_details : 输入邀请码，完成任务即可提现红包。超多钱等你拿！
     * reser_time : 0
     * update_context : 2.1、新增 软件更新功能。
     * 2.2、修改 登陆界面
     * 2.3、修改 注册功能。
     * <p>
     * update_time_str : null
     * reser_num : 0
     * status : 1
     */

    public int id;
    public int app_type;
    /**
     * app_type_list is held as one string, while appTypeList below holds a List<String>.
     */
    public String app_type_list;
    public String other_app_types;
    public String bbs_url;
    public String app_video_url;
    public String game_slt_url;
    public int game_download_num;
    public String key_conf;
    public int version_code;
    /**
     * Held as a long so that sizes above Integer.MAX_VALUE (2147483647) still fit.
     */
    public long game_size;
    public String update_time;
    public String app_context;
    public String qq;
    public String app_download_url;
    public String app_img_url_2;
    public String app_img_url_3;
    public String app_img_url_1;
    public String app_img_url_5;
    public String app_img_url_4;
    public String gamename;
    public String app_version;
    public String app_package_name;
    public int forumPlateId;
    public String update_context;
    public String update_time_str;
    public String reser_time;
    public int reser_num;
    public int status;
    public String displayName;
    public int is_good;
    public List<String> appTypeList;
    public int tag_id;
    public int menu_id;
    public int isjiuyou;
    public int isactivity;
    public int istwocode;
    public String video_ad_img_url;
    public int isintercept;
    public String thirdPartyRechargeUrl;
    public String accountPurchaseUrl;

    /**
     * Starts as an empty GameExtInfo, so it is non-null until something assigns null to it.
     */
    public GameExtInfo gameExtInfo = new GameExtInfo();
    public String mnqdownloadurl;
    /**
     * Unlike gameExtInfo, these lists have no initial value and stay null unless assigned.
     */
    public List<PackageInfosBean> packageInfos;
    public List<GameAboutInfosBean> gameAboutInfos;
    public List<Coupon> couponConfigs;

    public List<PackageStageInfos> packageStageInfos;


    public int style = 0;// 是否是风格卡片需要的多包 默认为0 1为多包
    public int aboutId = 0;
    public int needReport = 0;
    public int fid = 0;
    public boolean isAutoClick = false;

    /**
     * Starts as an empty string rather than null, as do noticeContent and noticeTime.
     */
    public String marketingLabel = "";

    public List<AppPlatformInfosBean> appPlatformInfos;
    public String app_comment;
    public String descTab;
    public String icpNumber;
    public boolean isAdUploadPv;
    public boolean isInformation;

    public String noticeContent = "";
    public String noticeTime = "";

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false.
        if (!(obj instanceof GameInfoBean)) {
            return false;
        }
        // Both the id and the download URL must match; for example, id 340 with two different URLs
        // compares unequal.
        GameInfoBean gameInfoBean = (GameInfoBean) obj;
        // Two null app_download_url values compare equal; a null and a non-null one do not.
        return gameInfoBean.id == this.id && (gameInfoBean.app_download_url == null
                ? this.app_download_url == null
                : gameInfoBean.app_download_url.equals(this.app_download_url));
    }

    @Override
    public int hashCode() {
        // Must match equals; this throws when app_download_url is null. For example, id
        // 340 with a URL hash h gives 10540 + 31·h, and int overflow just wraps around.
        return id * 31 + app_download_url.hashCode() * 31;
    }

    @Override
    public List<BaseNode> getChildNode() {
        // Game entries are leaves in the node tree.
        return null;
    }

    @Override
    public int getRecommItemType() {
        // Recommendation type 3 marks a game; CardBean returns 1.
        return 3;
    }

    /**
     * Per-package entry that can travel as a Parcel or through Java serialization.
     */
    public static class PackageInfosBean implements Serializable, Parcelable {

        /**
         * id : 39183
         * gameid : 62964
         * platform : 1
         * package_desc : 新区服务器，法环、无悔等版本
         * package_name : dzmh20998
         * game_name : 微信版-洛神传奇
         * package_content : 微信登陆,测试服,单/多进程,没有部落联盟等（赤月）版本
         * status : 2
         * sort : 1
         * num : 2662
         * package_function :
         * phonecheck :
         * isapp : 0
         * isreser : 0
         * viplevel : 0
         * logindays : 0
         * package_type :
         * package_condition :
         * totalnum : 0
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes 20 values; the Parcel constructor must read them back in this exact order,
            // ints and strings interleaved as here.
            dest.writeInt(this.id);
            dest.writeInt(this.gameid);
            dest.writeInt(this.platform);
            dest.writeString(this.package_slt_url);
            dest.writeString(this.package_desc);
            dest.writeString(this.package_name);
            dest.writeString(this.game_name);
            dest.writeString(this.package_content);
            dest.writeInt(this.status);
            dest.writeInt(this.sort);
            dest.writeInt(this.num);
            dest.writeString(this.package_function);
            dest.writeString(this.phonecheck);
            dest.writeInt(this.isapp);
            dest.writeInt(this.isreser);
            dest.writeInt(this.viplevel);
            dest.writeInt(this.logindays);
            dest.writeString(this.package_type);
            dest.writeString(this.package_condition);
            dest.writeInt(this.totalnum);
        }

        /**
         * Reads the 20 values in write order; a new field has to go into the same position in both
         * methods.
         */
        protected PackageInfosBean(Parcel in) {
            this.id = in.readInt();
            this.gameid = in.readInt();
            this.platform = in.readInt();
            this.package_slt_url = in.readString();
            this.package_desc = in.readString();
            this.package_name = in.readString();
            this.game_name = in.readString();
            this.package_content = in.readString();
            this.status = in.readInt();
            this.sort = in.readInt();
            this.num = in.readInt();
            this.package_function = in.readString();
            this.phonecheck = in.readString();
            this.isapp = in.readInt();
            this.isreser = in.readInt();
            this.viplevel = in.readInt();
            this.logindays = in.readInt();
            this.package_type = in.readString();
            this.package_condition = in.readString();
            this.totalnum = in.readInt();
        }

        /**
         * Looked up by the Parcelable framework to rebuild single beans and arrays of them.
         */
        public static final Creator<PackageInfosBean> CREATOR = new Creator<PackageInfosBean>() {
            @Override
            public PackageInfosBean createFromParcel(Parcel source) {
                return new PackageInfosBean(source);
            }

            @Override
            public PackageInfosBean[] newArray(int size) {
                return new PackageInfosBean[size];
            }
        };
    }

    /**
     * Related-article entry, also Parcelable, with ten fields in a fixed order.
     */
    public static class GameAboutInfosBean implements Serializable, Parcelable {

        /**
         * id : 154
         * gameid : 26912
         * aboutid : 22780
         * action_type : 2
         * action_desc :
         * status : 2
         * create_time : 2020-07-11 15:06:57
         * action_title : 《剑网3指尖江湖》客服停服吧？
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes all ten fields; the constructor below reads them back in this order.
            dest.writeInt(this.id);
            dest.writeInt(this.gameid);
            dest.writeInt(this.aboutid);
            dest.writeInt(this.action_type);
            dest.writeString(this.action_link);
            dest.writeString(this.action_desc);
            dest.writeInt(this.status);
            dest.writeString(this.create_time);
            dest.writeString(this.action_title);
            dest.writeString(this.action_img_url);
        }

        /**
         * Reads the ten fields in write order; a mismatch would shift values into the wrong
         * fields.
         */
        protected GameAboutInfosBean(Parcel in) {
            this.id = in.readInt();
            this.gameid = in.readInt();
            this.aboutid = in.readInt();
            this.action_type = in.readInt();
            this.action_link = in.readString();
            this.action_desc = in.readString();
            this.status = in.readInt();
            this.create_time = in.readString();
            this.action_title = in.readString();
            this.action_img_url = in.readString();
        }

        public static final Creator<GameAboutInfosBean> CREATOR = new Creator<GameAboutInfosBean>() {
            @Override
            public GameAboutInfosBean createFromParcel(Parcel source) {
                return new GameAboutInfosBean(source);
            }

            @Override
            public GameAboutInfosBean[] newArray(int size) {
                return new GameAboutInfosBean[size];
            }
        };
    }

    /**
     * Stage entry that is only Serializable; thisTiming and inFast both start at 0.
     */
    public static class PackageStageInfos implements Serializable {
        public int id;
        public int gameId;
        public int relateId;
        public String createTime;
        public String description;
        public int threshold;
        public String icon;
        public String updateTime;
        public String packageContent;
        /** 展示自有返利利率*/
        public int thisTiming = 0;

        /** 充值类型*/
        public int inFast = 0;//1=快充 0=慢充

    }

    /**
     * Per-platform build; app_size is a long and app_version_code an int, the same types as
     * GameInfoBean's own game_size and version_code.
     */
    public static class AppPlatformInfosBean implements Serializable {

        /**
         * id : 2
         * appid : 340
         * platform : 1
         * app_version : 5.39.0
         * app_package_name : com.tencent.tmgp.mnqqsj
         * sort : 10
         * status : 1
         * app_size : 1024
         */

        public int id;
        public int appid;
        public int platform;
        public String app_version;
        public String app_package_name;
        public String app_download_url;
        public int sort;
        public int status;
        public long app_size;
        public int app_version_code;
    }

    /**
     * Extra display settings: commentSwitch starts at 0 (off), and targetType starts at -1, the
     * same default noted for CardBean.targetType.
     */
    public static class GameExtInfo implements Serializable {
        public String targetUrl;
        public int commentSwitch = 0; // 是否开启评论 //0=关闭 1=开启
        public int targetType = -1; // 打开方式 -1 默认 ，1 系统浏览器 2 营地内部浏览器
        public String descTab;
        public String displayName;
    }

    /**
     * Coupon attached to a game through couponConfigs; it is only Serializable.
     */
    public static class Coupon implements Serializable {
        /**
         * These codes differ from CouponBean's: here 2 is balance and 4 is cash, while there 2 is
         * cash and 4 is balance, so a value taken from one class does not mean the same type in
         * the other.
         */
        public static final int TYPE_DISCOUNT = 1;//折扣
        public static final int TYPE_REMAINING = 2;//余额
        public static final int TYPE_CASH = 4;//代金

        public int deductionType;// 抵扣类型
        public String activity;//活动名称
        public int enddate;// 领取有效期结束时间
        public int startdate;// 领取有效期开始时间
        public String startDateStr;// 起始时间 strdate
        public String endDateStr;// 结束时间 enddate
        public String maxLimitAmount;//金额面值
        public String remainingAmount;// 数据流 有可能是String 有可能是int 有可能是double

        public int id; //优惠券id
        public String gameId;//游戏id 游戏的ID
        public int isldzs;// 0 无折扣，1有折扣
        public String gameCode;//游戏包名
        public String gameName;
        public String gameSltUrl;//游戏logo地址
        public int couponType;// 1 折扣 2 余额 4 代金
        public String couponTypeStr;
        public int isDate;// 优惠券领取有效期方式 1:天数 2.日期范围
        public int minDate;// isDate 为1时 代表天数 0无限制
        public int isAuto;// 是否需要手动领取 1自动 2 手动领取 3 渠道专属
        public String useCondition;//使用条件
        public int maxLimit;//面值 代金券/余额面值
        public String couponDesc;
        public String couponConditionDesc;//优惠面值描述
        public int status;//1 待领取  2 已领取 //后续业务规则调整(此字段暂前端兜底) 此字段和 isAuto 关系 isAuto=2【手动领取】 status=1； isAuto=1【自动领取】  isAuto=3【渠道专属】 status=2
        public String ruleDesc;//规则描述
        public String couponCondition;//使用条件

        //---------------新增余额 的字段 --------------------------------------
        public String couponFaceValue;// 面值
        public String activityEndTime;//优惠活动 结束时间 仅展示日期
        public String activityStartTime;//优惠活动 开始时间 仅展示日期
        public String activityName;//优惠活动 名称
        public String expiredTimeDesc;//优惠券过期时间描述(已过期/1天后到期/n天后到期)
        public String expireTime;// 优惠券过期时间 仅展示日期
        public int isLabel;// 是否可以领取：0=不可领取 1=可领取
        public String getConditionOverview;//优惠券 领取的条件（够买套餐XX 本场充值¥XX 专属邀请码 符合以上任一条件即可领取）
        public String userConditionDetail;//(不够买套餐XX 本场充值¥XX 您暂无专属邀请码 还未符合以上任一条件)
        public String couponName; //  优惠券名称
        public int group;//优惠券所属分组名称
        public String couponRight;//优惠券说明(如：是对套餐还是充值多少)
        public int couponId;// 优惠券id

        public String couponLimit;
    }
}
