/*
 * Models a paged list of articles or feedback threads. Paging counters wrap Records, and each
 * record links to the game it concerns, its author, its counters, a structured feedback form and
 * the forum it sits in. The forum in turn lists its sub-forums and a flat ArticleInfoList of
 * article summaries, a reduced record shape with its own empty feedback class. Keys are camelCase
 * throughout, unlike the snake_case game beans elsewhere in this package, so these classes cannot
 * be swapped with GameInfoBean or its package beans. Several nested classes declare no fields and
 * so keep nothing of their objects.
 */
package com.ld.base.network.entry;

import java.util.List;

//文章实体类
public class NewArticleDataBean {


    /**
     * total : 5
     * size : 20
     * current : 1
     * records : [{"gameInfo":{"createTime":"string","updateTime":"string","id":0,"gameSltUrl":"string","gameName":"string","gameDownloadNum":0,"videoAdImgUrl":"string","appPackageName":"string","gameSize":0,"appType":"string","appDesc":"string","reserNum":0,"appDownloadUrl":"string","status":0,"appImgUrl":["string"],"appTypeList":["string"],"packageInfoList":[{"gameName":"string","isreser":0,"packageCode":"string","packageName":"string","isapp":0,"gameid":0,"platform":0,"viplevel":0,"packageSltUrl":"string","addTime":"string","logindays":0,"unusedAmount":0,"id":0,"packageDesc":"string","usedAmount":0,"status":0,"sort":0,"phonecheck":0,"packageContent":"string","packageCondition":"string","packageFunction":"string","packageType":"string"}],"relatedArticles":[]},"createTime":"2022-06-21 08:36:20","id":8,"name":"我的错2","unread":2,"fid":0,"subFid":0,"userId":"0","relateId":1,"remark":"remark","content":"雷粉自定义内容2","userInfo":{"createTime":"string","headPortraitUrl":"string","updateTime":"string","userId":"string","userName":"string","status":0},"feedbackContent":{"gameAbout":{"roleName":"string","roleId":"string","gameName":"string","channel":"string","appName":"string","gameArea":"string"},"userAbout":{"loginId":"string","realName":"string","idNum":"string","qqContact":"string","telContact":"string","amount":0,"banDay":0},"extUrls":"string","desc":"string","remarks":"string","imgs":{},"time":"string","devInfo":{"pcModel":"string","osVersion":"string","mainBrand":"string","mainModel":"string"}},"title":"雷粉详情测试2","platform":"0","numInfo":{"collectNum":0,"supportNum":0,"commentNum":0,"viewNum":0,"collected":true,"supported":true},"cover":"string","status":1,"level":1,"replyTime":"2022-06-21 08:36:20"},{"gameInfo":{"createTime":"string","updateTime":"string","id":0,"gameSltUrl":"string","gameName":"string","gameDownloadNum":0,"videoAdImgUrl":"string","appPackageName":"string","gameSize":0,"appType":"string","appDesc":"string","reserNum":0,"appDownloadUrl":"string","status":0,"appImgUrl":[],"appTypeList":[],"packageInfoList":[],"relatedArticles":[]},"createTime":"2022-06-21 08:36:20","id":2,"name":"问题骗取","unread":1,"fid":0,"subFid":0,"userId":"0","relateId":1,"remark":"remark","content":"雷粉自定义内容3-编辑3333","userInfo":{"createTime":"2022-06-01 20:22:22","headPortraitUrl":"string","updateTime":"2022-06-01 20:22:22","userId":"0","userName":"string","status":0},"feedbackContent":{"gameAbout":{"roleName":"string","roleId":"string","gameName":"string","channel":"string","appName":"string","gameArea":"string"},"userAbout":{"loginId":"string","realName":"string","idNum":"string","qqContact":"string","telContact":"string","amount":0,"banDay":0},"extUrls":"string","desc":"string","remarks":"string","imgs":{},"time":"string","devInfo":{"pcModel":"string","osVersion":"string","mainBrand":"string","mainModel":"string"}},"title":"反馈成功，多谢","platform":"0","numInfo":{"collectNum":0,"supportNum":0,"commentNum":0,"viewNum":0,"collected":true,"supported":true},"cover":"string","status":1,"level":1,"replyTime":"2022-06-21 08:36:20"},{"gameInfo":{"createTime":"string","updateTime":"string","id":0,"gameSltUrl":"string","gameName":"string","gameDownloadNum":0,"videoAdImgUrl":"string","appPackageName":"string","gameSize":0,"appType":"string","appDesc":"string","reserNum":0,"appDownloadUrl":"string","status":0,"appImgUrl":[],"appTypeList":[],"packageInfoList":[],"relatedArticles":[]},"createTime":"2022-06-21 08:36:20","id":4,"name":"主题2-编辑","unread":0,"fid":0,"subFid":0,"userId":"0","relateId":1,"remark":"remark","content":"雷粉自定义内容-编辑","userInfo":{"createTime":"2022-06-21 08:36:20","headPortraitUrl":"string","updateTime":"2022-06-21 08:36:20","userId":"0","userName":"string","status":0},"feedbackContent":{"gameAbout":{"roleName":"string","roleId":"string","gameName":"string","channel":"string","appName":"string","gameArea":"string"},"userAbout":{"loginId":"string","realName":"string","idNum":"string","qqContact":"string","telContact":"string","amount":0,"banDay":0},"extUrls":"string","desc":"string","remarks":"string","imgs":{},"time":"string","devInfo":{"pcModel":"string","osVersion":"string","mainBrand":"string","mainModel":"string"}},"title":"标题","platform":"ios","numInfo":{"collectNum":0,"supportNum":0,"commentNum":0,"viewNum":0,"collected":false,"supported":false},"cover":"string","status":1,"level":1,"replyTime":"2022-06-21 10:01:34"},{"gameInfo":{"createTime":"string","updateTime":"string","id":0,"gameSltUrl":"string","gameName":"string","gameDownloadNum":0,"videoAdImgUrl":"string","appPackageName":"string","gameSize":0,"appType":"string","appDesc":"string","reserNum":0,"appDownloadUrl":"string","status":0,"appImgUrl":[],"appTypeList":[],"packageInfoList":[],"relatedArticles":[]},"createTime":"2022-06-21 08:36:20","id":3,"name":"我的错","unread":0,"fid":0,"subFid":0,"userId":"0","relateId":1,"remark":"remark","content":"雷粉自定义内容22222-编辑","userInfo":{"createTime":"string","headPortraitUrl":"string","updateTime":"string","userId":"string","userName":"string","status":0},"feedbackContent":{"gameAbout":{"roleName":"string","roleId":"string","gameName":"string","channel":"string","appName":"string","gameArea":"string"},"userAbout":{"loginId":"string","realName":"string","idNum":"string","qqContact":"string","telContact":"string","amount":0,"banDay":0},"extUrls":"string","desc":"string","remarks":"string","imgs":{},"time":"string","devInfo":{"pcModel":"string","osVersion":"string","mainBrand":"string","mainModel":"string"}},"title":"主题2-编辑22222","platform":"0","numInfo":{"collectNum":0,"supportNum":0,"commentNum":0,"viewNum":0,"collected":true,"supported":false},"cover":"string","status":1,"level":1,"replyTime":"2022-06-21 08:36:20"},{"gameInfo":{"createTime":"string","updateTime":"string","id":0,"gameSltUrl":"string","gameName":"string","gameDownloadNum":0,"videoAdImgUrl":"string","appPackageName":"string","gameSize":0,"appType":"string","appDesc":"string","reserNum":0,"appDownloadUrl":"string","status":0,"appImgUrl":[],"appTypeList":[],"packageInfoList":[],"relatedArticles":[]},"createTime":"2022-06-21 08:36:20","id":1,"name":"PC反馈123","unread":0,"fid":0,"subFid":0,"userId":"0","relateId":1,"remark":"remark","content":"雷粉自定义内容3-编辑3333","userInfo":{"createTime":"string","headPortraitUrl":"string","updateTime":"string","userId":"string","userName":"string","status":0},"feedbackContent":{"gameAbout":{"roleName":"string","roleId":"string","gameName":"string","channel":"string","appName":"string","gameArea":"string"},"userAbout":{"loginId":"string","realName":"string","idNum":"string","qqContact":"string","telContact":"string","amount":0,"banDay":0},"extUrls":"string","desc":"string","remarks":"string","imgs":{},"time":"string","devInfo":{"pcModel":"string","osVersion":"string","mainBrand":"string","mainModel":"string"}},"title":"反馈成功，多谢","platform":"0","numInfo":{"collectNum":0,"supportNum":0,"commentNum":0,"viewNum":0,"collected":false,"supported":false},"cover":"string","status":1,"level":1,"replyTime":"2022-06-21 08:36:20"}]
     * pages : 1
     */

    public int total;
    /**
     * Paging fields. The sample pairs total 5 with size 20 and pages 1, so all five records fit on
     * one page, and current is 1 for that page.
     */
    public int size;
    public int current;
    public int pages;
    /**
     * hitCount and searchCount are plain flags that stay false unless assigned.
     */
    public boolean hitCount;
    public boolean searchCount;
    /**
     * One entry per article or feedback thread; it stays null unless assigned, so check it before
     * iterating.
     */
    public List<Records> records;


    /**
     * gameInfo : {"createTime":"string","updateTime":"string","id":0,"gameSltUrl":"string","gameName":"string","gameDownloadNum":0,"videoAdImgUrl":"string","appPackageName":"string","gameSize":0,"appType":"string","appDesc":"string","reserNum":0,"appDownloadUrl":"string","status":0,"appImgUrl":["string"],"appTypeList":["string"],"packageInfoList":[{"gameName":"string","isreser":0,"packageCode":"string","packageName":"string","isapp":0,"gameid":0,"platform":0,"viplevel":0,"packageSltUrl":"string","addTime":"string","logindays":0,"unusedAmount":0,"id":0,"packageDesc":"string","usedAmount":0,"status":0,"sort":0,"phonecheck":0,"packageContent":"string","packageCondition":"string","packageFunction":"string","packageType":"string"}],"relatedArticles":[]}
     * createTime : 2022-06-21 08:36:20
     * id : 8
     * name : 我的错2
     * unread : 2
     * fid : 0
     * subFid : 0
     * userId : 0
     * relateId : 1
     * remark : remark
     * content : 雷粉自定义内容2
     * userInfo : {"createTime":"string","headPortraitUrl":"string","updateTime":"string","userId":"string","userName":"string","status":0}
     * feedbackContent : {"gameAbout":{"roleName":"string","roleId":"string","gameName":"string","channel":"string","appName":"string","gameArea":"string"},"userAbout":{"loginId":"string","realName":"string","idNum":"string","qqContact":"string","telContact":"string","amount":0,"banDay":0},"extUrls":"string","desc":"string","remarks":"string","imgs":{},"time":"string","devInfo":{"pcModel":"string","osVersion":"string","mainBrand":"string","mainModel":"string"}}
     * title : 雷粉详情测试2
     * platform : 0
     * numInfo : {"collectNum":0,"supportNum":0,"commentNum":0,"viewNum":0,"collected":true,"supported":true}
     * cover : string
     * status : 1
     * level : 1
     * replyTime : 2022-06-21 08:36:20
     */

    public static class Records {
        /**
         * createTime and replyTime are kept as text in the sample's date-time format, so ordering
         * records by time needs parsing first.
         */
        public String createTime;
        /**
         * id is a String although the sample sends numbers, so compare ids with equals rather than
         * ==. relateId, by contrast, is an int.
         */
        public String id;
        /**
         * name and title are separate fields, and the samples give each record a different value
         * in each.
         */
        public String name;
        /**
         * A per-record unread count. The sample records carry 2, 1 and 0, so it is a count rather
         * than a read flag like LikeBean.Data.read.
         */
        public int unread;
        /**
         * fid and subFid are ints, and both are 0 in every sample record.
         */
        public int fid;
        public int subFid;
        /**
         * userId is a String, like UserInfo.userId, so the two can be compared directly.
         */
        public String userId;
        public int relateId;
        public String remark;
        public String content;
        public UserInfo userInfo;
        /**
         * A structured form holding game context, the submitting user's account and contact
         * details, device info, free text and images.
         */
        public FeedbackContent feedbackContent;
        public String title;
        /**
         * platform is text, and the samples hold both "0" and "ios", so compare it as a string
         * rather than parse it as a number.
         */
        public String platform;
        public NumInfo numInfo;
        public String cover;
        public int status;
        /**
         * status and level are ints, and both are 1 in every sample record.
         */
        public int level;
        public String replyTime;
        /**
         * A game summary with camelCase keys such as gameSltUrl, distinct from the game_slt_url
         * style of GameInfoBean.
         */
        public GameInfo gameInfo;
        /**
         * The sample records carry no forum key, so expect this field to be null for them.
         */
        public Forum forum;

        /**
         * createTime : string
         * headPortraitUrl : string
         * updateTime : string
         * userId : string
         * userName : string
         * status : 0
         */

        public static class UserInfo {
            /**
             * Every UserInfo field except status is a String, the times included.
             */
            public String createTime;
            public String headPortraitUrl;
            public String updateTime;
            public String userId;
            public String userName;
            /**
             * status defaults to 0 when unset, the same value the sample sends, so a 0 cannot tell
             * an absent status from a real one.
             */
            public int status;

        }

        /**
         * gameAbout : {"roleName":"string","roleId":"string","gameName":"string","channel":"string","appName":"string","gameArea":"string"}
         * userAbout : {"loginId":"string","realName":"string","idNum":"string","qqContact":"string","telContact":"string","amount":0,"banDay":0}
         * extUrls : string
         * desc : string
         * remarks : string
         * imgs : {}
         * time : string
         * devInfo : {"pcModel":"string","osVersion":"string","mainBrand":"string","mainModel":"string"}
         */

        public static class FeedbackContent {
            /**
             * Each part is its own class; gameAbout describes the in-game role, area, channel and
             * app that the feedback concerns.
             */
            public GameAbout gameAbout;
            /**
             * userAbout groups account identity and contact strings with two int figures, amount
             * and banDay.
             */
            public UserAbout userAbout;
            /**
             * extUrls is a single String, not a list, despite its plural name.
             */
            public String extUrls;
            public String desc;
            public String remarks;
            /**
             * imgs uses the empty Imgs class; the sample sends it as {}, and any keys inside it
             * would not be kept.
             */
            public Imgs imgs;
            /**
             * time is free text, like the other time fields in this class.
             */
            public String time;
            public DevInfo devInfo;

            /**
             * roleName : string
             * roleId : string
             * gameName : string
             * channel : string
             * appName : string
             * gameArea : string
             */

            public static class GameAbout {
                /**
                 * All six fields are Strings, roleId included.
                 */
                public String roleName;
                public String roleId;
                public String gameName;
                public String channel;
                public String appName;
                public String gameArea;

            }

            /**
             * loginId : string
             * realName : string
             * idNum : string
             * qqContact : string
             * telContact : string
             * amount : 0
             * banDay : 0
             */

            public static class UserAbout {
                public String loginId;
                public String realName;
                public String idNum;
                public String qqContact;
                public String telContact;
                /**
                 * amount and banDay default to 0 when unset, which is also their sample value, so
                 * a zero does not show whether a value was sent.
                 */
                public int amount;
                public int banDay;

            }

            /**
             * Declares no fields, so an Imgs object carries no image data.
             */
            public static class Imgs {
            }

            /**
             * pcModel : string
             * osVersion : string
             * mainBrand : string
             * mainModel : string
             */

            public static class DevInfo {
                /**
                 * Four device strings with no numeric fields; osVersion stays text, so comparing
                 * versions needs parsing.
                 */
                public String pcModel;
                public String osVersion;
                public String mainBrand;
                public String mainModel;

            }
        }

        /**
         * collectNum : 0
         * supportNum : 0
         * commentNum : 0
         * viewNum : 0
         * collected : true
         * supported : true
         */

        public static class NumInfo {
            /**
             * The counts are ints; the samples show zeros for all four, while the two flags vary
             * between records.
             */
            public int collectNum;
            public int supportNum;
            public int commentNum;
            public int viewNum;
            /**
             * collected and supported are booleans here, unlike the int flags of
             * MyNewCommentBean.NumInfo.
             */
            public boolean collected;
            public boolean supported;

        }

        /**
         * createTime : string
         * updateTime : string
         * id : 0
         * gameSltUrl : string
         * gameName : string
         * gameDownloadNum : 0
         * videoAdImgUrl : string
         * appPackageName : string
         * gameSize : 0
         * appType : string
         * appDesc : string
         * reserNum : 0
         * appDownloadUrl : string
         * status : 0
         * appImgUrl : ["string"]
         * appTypeList : ["string"]
         * packageInfoList : [{"gameName":"string","isreser":0,"packageCode":"string","packageName":"string","isapp":0,"gameid":0,"platform":0,"viplevel":0,"packageSltUrl":"string","addTime":"string","logindays":0,"unusedAmount":0,"id":0,"packageDesc":"string","usedAmount":0,"status":0,"sort":0,"phonecheck":0,"packageContent":"string","packageCondition":"string","packageFunction":"string","packageType":"string"}]
         * relatedArticles : []
         */

        public static class GameInfo {
            /**
             * createTime and updateTime are plain Strings, as in UserInfo.
             */
            public String createTime;
            public String updateTime;
            /**
             * id is an int here, while Records.id is a String.
             */
            public int id;
            public String gameSltUrl;
            public String gameName;
            public int gameDownloadNum;
            public String videoAdImgUrl;
            public String appPackageName;
            /**
             * gameSize is an int, and the sample gives no unit for it.
             */
            public int gameSize;
            /**
             * appType is a String here, whereas GameInfoBean keeps app_type as an int.
             */
            public String appType;
            public String appDesc;
            public int reserNum;
            /**
             * appDownloadUrl and status are the last scalar fields; status is an int that is 0 in
             * every sample game.
             */
            public String appDownloadUrl;
            public int status;
            /**
             * appImgUrl and appTypeList use wildcard element types, so elements arrive as Object
             * and need a cast even though the sample lists strings.
             */
            public List<?> appImgUrl;
            public List<?> appTypeList;
            /**
             * Packages in camelCase form; the first sample record has one entry and the others
             * have empty lists.
             */
            public List<PackageInfoList> packageInfoList;
            /**
             * Its elements are of the empty RelatedArticles class, so only the length of the list
             * carries information.
             */
            public List<RelatedArticles> relatedArticles;


            /**
             * gameName : string
             * isreser : 0
             * packageCode : string
             * packageName : string
             * isapp : 0
             * gameid : 0
             * platform : 0
             * viplevel : 0
             * packageSltUrl : string
             * addTime : string
             * logindays : 0
             * unusedAmount : 0
             * id : 0
             * packageDesc : string
             * usedAmount : 0
             * status : 0
             * sort : 0
             * phonecheck : 0
             * packageContent : string
             * packageCondition : string
             * packageFunction : string
             * packageType : string
             */

            public static class PackageInfoList {
                /**
                 * These twenty-two fields match the sample package object key for key, with ints
                 * for flags and counts and Strings for text.
                 */
                public String gameName;
                public int isreser;
                public String packageCode;
                public String packageName;
                public int isapp;
                public int gameid;
                public int platform;
                public int viplevel;
                public String packageSltUrl;
                /**
                 * addTime is text; packageCode appears here but in none of the snake_case package
                 * beans.
                 */
                public String addTime;
                public int logindays;
                /**
                 * unusedAmount and usedAmount are separate ints, and nothing here derives one from
                 * the other or from a total.
                 */
                public int unusedAmount;
                public int id;
                public String packageDesc;
                public int usedAmount;
                public int status;
                public int sort;
                /**
                 * phonecheck is an int here but a String in GameInfoBean.PackageInfosBean, so
                 * values cannot be copied across without conversion.
                 */
                public int phonecheck;
                public String packageContent;
                public String packageCondition;
                public String packageFunction;
                public String packageType;

            }

            /**
             * Declares no fields, so related articles are kept only as placeholders in the list.
             */
            public static class RelatedArticles {
            }
        }

        /**
         * createTime : string
         * description : string
         * iconUrl : string
         * id : 0
         * name : string
         * parentId : 0
         * platform : string
         * sort : 0
         * status : 0
         * subForum : [{"createTime":"string","description":"string","iconUrl":"string","id":0,"name":"string","parentId":0,"platform":"string","sort":0,"status":0,"type":"string","updateTime":"string"}]
         * type : string
         * updateTime : string
         * articleInfoList : [{"createTime":"string","id":"string","cover":"string","level":1,"platform":"string","replyTime":"string","title":"string","name":"string","fid":0,"content":"string","subFid":0,"remark":"string","userId":"string","relateId":0,"status":0,"feedbackContent":{},"unread":0}]
         */

        public static class Forum {
            /**
             * Forum has the same eleven scalar fields as SubForum plus the two lists, so a
             * sub-forum cannot hold further sub-forums or articles.
             */
            public String createTime;
            public String description;
            public String iconUrl;
            public int id;
            public String name;
            public int parentId;
            /**
             * platform is a String here, as it is in Records.
             */
            public String platform;
            public int sort;
            public int status;
            public String type;
            public String updateTime;
            /**
             * Stays null unless assigned; each element is a SubForum carrying only the scalar
             * fields of a forum.
             */
            public List<SubForum> subForum;
            /**
             * Article summaries nested in the forum. Each uses ArticleInfoList rather than
             * Records, so it has no gameInfo, userInfo, numInfo or forum.
             */
            public List<ArticleInfoList> articleInfoList;


            /**
             * createTime : string
             * description : string
             * iconUrl : string
             * id : 0
             * name : string
             * parentId : 0
             * platform : string
             * sort : 0
             * status : 0
             * type : string
             * updateTime : string
             */

            public static class SubForum {
                /**
                 * Has no lists of its own, so the forum tree ends at two levels.
                 */
                public String createTime;
                public String description;
                public String iconUrl;
                public int id;
                public String name;
                public int parentId;
                public String platform;
                public int sort;
                public int status;
                public String type;
                public String updateTime;

            }

            /**
             * createTime : string
             * id : string
             * cover : string
             * level : 1
             * platform : string
             * replyTime : string
             * title : string
             * name : string
             * fid : 0
             * content : string
             * subFid : 0
             * remark : string
             * userId : string
             * relateId : 0
             * status : 0
             * feedbackContent : {}
             * unread : 0
             */

            public static class ArticleInfoList {
                /**
                 * Holds all sixteen scalar fields of Records, with id again a String.
                 */
                public String createTime;
                public String id;
                public String cover;
                public int level;
                public String platform;
                public String replyTime;
                public String title;
                public String name;
                public int fid;
                public String content;
                public int subFid;
                public String remark;
                public String userId;
                public int relateId;
                public int status;
                /**
                 * Inside ArticleInfoList, the simple name FeedbackContent resolves to the empty
                 * nested class declared below, not to Records.FeedbackContent, so this field keeps
                 * none of the feedback form's keys.
                 */
                public FeedbackContent feedbackContent;
                public int unread;

                /**
                 * Declared inside ArticleInfoList, so Java's name lookup picks it over the outer
                 * FeedbackContent for the field above.
                 */
                public static class FeedbackContent{}
            }
        }
    }
}
