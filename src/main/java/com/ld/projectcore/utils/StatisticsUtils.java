/*
 * Sends analytics events to Baidu Mobile Statistics (StatService) for screens and actions across
 * the app. init must run first with a context to start the service and set debug output from
 * BuildConfig.IS_DEBUG. Each later method reports one event against the BaseApplication instance.
 * Simple events pass an event id and a label. The attribute variants build a one- or two-entry map
 * and report it with a count of 1, and all of them except fx_banner store that map in the shared
 * static attributes field before sending.
 */
package com.ld.projectcore.utils;

import android.content.Context;

import com.baidu.mobstat.StatService;
import com.ld.projectcore.BuildConfig;
import com.ld.projectcore.base.application.BaseApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计工具类
 */
public class StatisticsUtils {

    /**
     * Replaced with a new map on each attribute event, so it holds only the attributes of the most
     * recent such call.
     */
    private static Map<String, String> attributes;

    /**
     * Must run before any event method; the debug flag comes from the build configuration, so
     * release and debug builds log differently.
     */
    public static void init(Context context) {
        StatService.start(context);
        StatService.setDebugOn(BuildConfig.IS_DEBUG);
    }

    /**
     * 登录
     */
    public static void login() {
        // The second argument is the event id that reports group by, the third is the label shown
        // with it.
        StatService.onEvent(BaseApplication.getsInstance(), "login", "登录");
    }

    /**
     * 注册
     */
    public static void register() {
        StatService.onEvent(BaseApplication.getsInstance(), "regist", "注册");
    }

    /**
     * 充值
     */
    public static void recharge() {
        // Here the Chinese text is passed as the event id and the English word as the label, the
        // reverse of login and register.
        StatService.onEvent(BaseApplication.getsInstance(), "充值", "recharge");
    }

    /**
     * 签到
     */
    public static void sign() {
        // Same argument order as recharge, so the event id is the Chinese text.
        StatService.onEvent(BaseApplication.getsInstance(), "签到", "sign");
    }

    /**
     * SDK登录
     */
    public static void sdk_login(String gameName) {
        // The label carries the game name, so sdk_login counts can be split by game.
        StatService.onEvent(BaseApplication.getsInstance(), "sdk_login", gameName);
    }

    /**
     * 首页广告
     */
    public static void banner(String id) {
        attributes = new HashMap<>();
        attributes.put("广告ID", id);
        // The fourth argument is the count added for this event, 1 in every call in this class,
        // and the map supplies the attribute values.
        StatService.onEvent(BaseApplication.getsInstance(), "home_ad", "首页_点击广告", 1, attributes);
    }

    /**
     * 开始下载
     */
    public static void start_download(String id) {
        attributes = new HashMap<>();
        attributes.put("游戏ID", id);
        StatService.onEvent(BaseApplication.getsInstance(), "tj_download", "开始下载", 1, attributes);
    }

    /**
     * 下载完成
     */
    static void end_download(String id) {
        // Package-private, so only classes in this utils package can report a finished download.
        attributes = new HashMap<>();
        attributes.put("游戏ID", id);
        StatService.onEvent(BaseApplication.getsInstance(), "download_end", "下载完成", 1, attributes);
    }

    /**
     * 消息页面
     */
    public static void openMsg() {
        StatService.onEvent(BaseApplication.getsInstance(), "frag_message", "打开消息页面");
    }

    /**
     * 推荐进游戏详情
     */
    public static void toGameDetail() {
        StatService.onEvent(BaseApplication.getsInstance(), "tj_game", "推荐→进游戏详情");
    }

    /**
     * 我的页面
     */
    public static void tabMine() {
        StatService.onEvent(BaseApplication.getsInstance(), "my", "我的页面展示");
    }

    /**
     * 推荐页面
     */
    public static void tabRecommend() {
        // Sent on each call; any distinct-visitor counting is done by the statistics service, not
        // here.
        StatService.onEvent(BaseApplication.getsInstance(), "tj", "推荐页UV");
    }

    /**
     * 发现页面
     */
    public static void tabWelfare() {
        StatService.onEvent(BaseApplication.getsInstance(), "fx", "发现页面展示");
    }

    /**
     * 搜索页面点击游戏
     */
    public static void search_game(String id) {
        attributes = new HashMap<>();
        attributes.put("id", id);
        // The attribute key here is plain id, while the other game events use a Chinese key.
        StatService.onEvent(BaseApplication.getsInstance(), "search_dj_game", "搜索页面_点击游戏", 1, attributes);
    }

    /**
     * 搜索页面-领取礼包
     */
    public static void search_gift(String id) {
        attributes = new HashMap<>();
        attributes.put("礼包ID", id);
        StatService.onEvent(BaseApplication.getsInstance(), "search_get_package", "搜索_领取礼包", 1, attributes);
    }

    /**
     * 搜索页面-预约游戏
     */
    public static void search_subscribe(String id) {
        attributes = new HashMap<>();
        attributes.put("游戏ID", id);
        // Search and recommend subscriptions use separate event ids, search_apt and tj_apt, so
        // their counts are reported apart.
        StatService.onEvent(BaseApplication.getsInstance(), "search_apt", "搜索_预约游戏", 1, attributes);
    }

    /**
     * 推荐-预约游戏
     */
    public static void recommend_subscribe(String id) {
        attributes = new HashMap<>();
        attributes.put("游戏ID", id);
        StatService.onEvent(BaseApplication.getsInstance(), "tj_apt", "推荐_点击预约", 1, attributes);
    }

    /**
     * 云手机左上角刷新
     */
    public static void yun_refresh() {
        StatService.onEvent(BaseApplication.getsInstance(), "y_right_refresh", "云手机左上角刷新");
    }

    /**
     * 云点击加号购买
     */
    public static void yun_buy() {
        StatService.onEvent(BaseApplication.getsInstance(), "y_plus_buy", "云点击加号购买");
    }

    /**
     * 云右上角更多
     */
    public static void yun_more() {
        StatService.onEvent(BaseApplication.getsInstance(), "y_more", "云手机右上角更多");
    }

    /**
     * 云确认支付按钮
     */
    public static void yun_pay(String pay, String buyPay) {
        // Both payment strings are sent as two attributes of one event; a null argument is put
        // into the map as is.
        attributes = new HashMap<>();
        attributes.put("续费付款", pay);
        attributes.put("购买付款", buyPay);
        StatService.onEvent(BaseApplication.getsInstance(), "yun_to_pay", "确认支付按钮", 1, attributes);
    }

    /**
     * 云右上角上传
     */
    public static void yun_upload() {
        StatService.onEvent(BaseApplication.getsInstance(), "y_more_upload", "云右上角上传");
    }

    /**
     * 用户重启云手机
     */
    public static void yun_reset() {
        // Restart, change and factory restore each have their own event id, so the three actions
        // are counted apart.
        StatService.onEvent(BaseApplication.getsInstance(), "y_phone_reset", "用户重启云手机");
    }

    /**
     * 用户更换云手机
     */
    public static void yun_changePhone() {
        StatService.onEvent(BaseApplication.getsInstance(), "y_phone2change", "用户更换云手机");
    }

    /**
     * 左上角购买
     */
    public static void yun_more_buy() {
        StatService.onEvent(BaseApplication.getsInstance(), "y_more_buy", "左上角购买");
    }

    /**
     * 右上角批量
     */
    public static void yun_more_batch() {
        StatService.onEvent(BaseApplication.getsInstance(), "y_more_batch", "右上角批量");
    }

    /**
     * 云右上角帮助
     */
    public static void yun_more_help() {
        StatService.onEvent(BaseApplication.getsInstance(), "y_more_help", "云右上角帮助");
    }

    /**
     * 用户恢复出厂云手机
     */
    public static void yun_factory() {
        StatService.onEvent(BaseApplication.getsInstance(), "y_phone2factory", "用户恢复出厂云手机");
    }

    /**
     * 云右上角更多左边的列表模式
     */
    public static void yun_list() {
        // List and preview mode switches use paired ids that differ only in list versus pre.
        StatService.onEvent(BaseApplication.getsInstance(), "y_more_change_list_show", "云右上角更多左边的列表模式");
    }

    /**
     * 云右上角更多左边的预览模式
     */
    public static void yun_pre() {
        StatService.onEvent(BaseApplication.getsInstance(), "y_more_change_pre_show", "云右上角更多左边的预览模式");
    }

    /**
     * 到货提醒
     */
    public static void yun_remind(String packageName, String stock) {
        attributes = new HashMap<>();
        attributes.put("云手机套餐名", packageName);
        // stock arrives as a string, so callers format the count themselves.
        attributes.put("拥有云手机数", stock);
        StatService.onEvent(BaseApplication.getsInstance(), "delivery2remind", "点击-到货提醒", 1, attributes);
    }

    /**
     * 发现-banner
     */
    public static void fx_banner(int position) {
        // Uses a local map rather than the shared field and turns the position into its decimal
        // string, e.g. 3 becomes "3".
        Map<String, String> map = new HashMap<>();
        map.put("banner位置", String.valueOf(position));
        StatService.onEvent(BaseApplication.getsInstance(), "fx_banner", "发现BANNER", 1, map);
    }

}
