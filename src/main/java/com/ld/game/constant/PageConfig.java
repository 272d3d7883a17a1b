package com.ld.game.constant;

/**
 * Page ids used to tell which page to open. The values are not in order and must stay unique,
 * since one id picks one page.
 */
public class PageConfig {

    public static final int SETTING_PAGE = 1000; //设置
    public static final int ABOUT_WE_PAGE = 1100;

    public static final int USER_HELP_PAGE = 1200; //帮助页面
    public static final int MY_COMMENT_PAGE = 1300; //我的评论
    public static final int MY_PRIZE_PAGE = 1400; // 我的礼品
    public static final int DOWNLOAD_MANAGER_PAGE = 1600;
    public static final int WEB_PAGE = 1800;



    public static final int ARTICLE_DETAILS_PAGE = 1700;

    /**
     * Kept far above the other ids so it cannot clash with them.
     */
    public static final int HOST_DEBUG_PAGE = 99999; //host config

    public static final int UPDATA_MORE_PAGE = 3000; //更新游戏


    public static final int XIAOBIAN_MORE_PAGE = 2900; //小编时间轴

    public static final int CLASSIFY_MORE_PAGE = 2100; //游戏分类更多
    public static final int COUPON_MORE_PAGE = 2000; //游戏优惠卷更多
    public static final int GIFT_MORE_PAGE = 1900; //游戏礼包更多
    public static final int FAVORITE_VIDEO_DETAIL_PAGE = 2400;
    public static final int MY_FAVORITE = 2200; // 我的收藏
    public static final int INTENT_LUCK_DRAW_PAGE = 2500; // 抽奖界面
    public static final int SMALL_BELL_PAGE = 2710; //小铃铛
    public static final int COMMUNITY_PLATE_PAGE = 3200; //论坛板块
    public static final int SEND_POST_PAGE = 3500; // 发帖界面
    public static final int REPLY_POST_PAGE = 3400; // 回复 贴子

    public static final int POST_ALL_COMMEND_PAGE = 3700; //全部评论

    public static final int COMMUNITY_MESSAGE_PAGE = 3600; // 论坛信息

    public static final int POST_DRAFTS_PAGE = 3800; //草稿箱页面

    public static final int POST_SEARCH_PAGE = 4100; //帖子搜索


    public static final int JUMP_MONTH_CARD = 3900; // 跳转月卡页面

    /**
     * The two home-page entries differ by only 2, so a new id near 4000 must not take 4001 or
     * 4002.
     */
    public static final int HOME_PAGE_GAME_MORE = 4000; // 首页 Home Page  云野界面点击推荐界面的更多进入 主界面
    public static final int HOME_PAGE_GAME_MORE2 = 4002; // 首页 Home Page 云野界面点击分类界面的更多进入 主界面


    public static final int PLAN_PAGE_FRAGMENT = 4300;//计划页面 Plan page

    public static final int CUSTOMER = 4400;//专属客服

    public static final int SUBJECT = 4500; //专题

    public static final int SEARCH_GAME = 4600; //搜索游戏

    public static final int LEGEND_INFO = 4700; // 传记

    public static final int EMULATOR_SYNC = 4800;// 模拟同步

    public static final int EMULATOR_SYNC_RECORD = 4900;// 模拟同步记录

    public static final int EMULATOR_SYNC_SELECT = 5000;// 模拟同步选择

    public static final int EMULATOR_SELECT_APP = 5100;// 模拟同步选择游戏模拟器app


}
