/*
 * Stores and reads typed values in named SharedPreferences files opened in private mode; fileKey
 * picks the file and key picks the entry. put chooses the editor method from the value's runtime
 * type, and get chooses the reader from the default value's type. A value must therefore be read
 * back with a default of the type it was written as. Writes go through SharedPreferencesCompat,
 * which calls apply when reflection finds it and commit otherwise.
 */
package com.ld.commonlib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class SPUtils {

    /**
     * 账号登录相关记录保存
     */
    public static final String PERSON_XML = "person_";
    public static final String USER_ID = "user_id";
    public static final String MAIN_PAGE_RECOMMEND_DATA = "main_data";
    public static final String AD_DATA = "ad_data";
    public static final String TIME_SIGN = "time_sign";//时间戳
    public static final String FIRST_INSTALL = "FirstInstall";//标记第一次安装
    /**
     * 帖子草稿箱
     */
    public static final String DRAFTS = "drafs";
    public static final String DEFAULT_NAME = "config";

    public static final String DEVICE_ID = "device_id";
    public static final String SEARCH_HISTORY = "search_history";
    public static final String YUN_NAME = "yun";
    public static final String AD_CACHE = "ad_cache";
    public static final String DOWNLOAD_RECORD = "download_record";
    public static final String DEBUG_HOST = "debug_host";
    /**
     * 用户是否同意好友服务和隐私政策
     */
    public static final String SHOW_USER_AGREEMENT = "show_user_agreement";
    /**
     * 销售ID
     */
    public static final String SUN_CHANNEL_ID = "sun_channel_id";
    /**
     * 游戏渠道
     */
    public static final String CHANNEL_ID = "channel_id";
    /**
     * 页面信息缓存
     */
    public static final String PAGE_CACHE = "page_cache";

    /**
     * 广告缓存page——key
     */
    public static final String AD_CACHE_KEY = "ad_cache_key";

    /**
     * 页面数据json缓存
     */
    public static final String PAGE_CACHE_JSON = "page_cache_json";
    /**
     * 大学生免费领取临时记录
     */
    public static final String UNIVERSITY_DOWNLOAD = "university_download";

    /**
     * 云游戏支付弹窗方式
     */
    public static final String PAY_STYLE = "pay_style";

    /**
     *  monitor支付方式
     */
    public static final String PC_GAME_PAY_STYLE = "pc_game_pay_style";

    /**
     * 包名列表
     */
    public static final String PACKAGE_LIST = "package_list";
    /**
    *收藏搜索游戏名称
    * */
    public static final String GAME_SEARCH_HISTORY_KEY = "game_search_history";
    public static final String POST_SEARCH_HISTORY_KEY = "post_search_history";
    /**
     * msg_num
     */
    public static final String MSG_NUM = "msg_num";
    /**
     * title,time
     */
    public static final String NAME_TIME = "name_time";
    /**
     * title_info
     */
    public static final String GAME_DETAIL_INFO = "GAME_DETAIL_INFO";
    public static final String WEB = "WEB";
    /*
    * 记录人开过的会员弹框
    * */
    public static final String VIP_DIALOG_SHOW = "vip_dialog_show";
    /**
     * 预约下载点击过取消后，再次点击下载不再出现对话框
     * */
    public static final String TOGGLE_SUBSCRIBE_DOWNLOAD = "TOGGLE_SUBSCRIBE_DOWNLOAD";
    /**
     * 直播链验证参数
     */
    public static final String LIVELINK_AUTHORIZATION = "livelink_authorization";
    public static final String SUBSCRIBE_GAME = "subscribe_game";//保存已预约游戏包名
    public static final String DRAFTS_KEY = "drafs_bbs";

    public static final String YUN_TIPS = "yun_tips";
    public static final String YUN_TIPS2 = "yun_tips2";

    /**
     * 保存数据的方法，我们需要拿到保存数据的具体类型，然后根据类型调用不同的保存方法
     *
     * @param context Context
     * @param fileKey 文件名
     * @param key     key
     * @param object  value，其他类型按 toString() 保存
     */
    public static void put(Context context, String fileKey, String key, Object object) {
        // A null context makes put return silently; get, remove, clear, contains and getAll have
        // no such check.
        if (context == null) {
            return;
        }
        // Android returns the same SharedPreferences instance for the same name within the
        // process, so repeated calls share one in-memory copy.
        SharedPreferences sp = context.getSharedPreferences(fileKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type, such as Double or a custom object, is stored as its toString text
            // and can be read back only as a String. A null value goes to putString as null, which
            // SharedPreferences treats as removing the key.
            editor.putString(key, object == null ? null : object.toString());
        }
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 得到保存数据的方法，我们根据默认值得到保存的数据的具体类型，然后调用相对于的方法获取值
     *
     * @param context       Context
     * @param fileKey       文件名
     * @param key           key
     * @param defaultObject 默认value
     */
    public static Object get(Context context, String fileKey, String key,
                             Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(fileKey,
                Context.MODE_PRIVATE);

        // The default picks the reader. For example, get(ctx, file, "x", 0) calls getInt, so a key
        // that was written as a String makes SharedPreferences throw ClassCastException instead of
        // returning 0.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else {
            // A default of any other type, null included, is returned as given without reading the
            // file. A Double saved as text by put therefore never comes back through a Double
            // default.
            return defaultObject;
        }

    }

    /**
     * 移除某个key值已经对应的值
     *
     * @param context Context
     * @param fileKey 文件名
     * @param key     key
     */
    public static void remove(Context context, String fileKey, String key) {
        SharedPreferences sp = context.getSharedPreferences(fileKey,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Neither remove nor clear takes effect until the editor is applied or committed, which
        // the compat call below does.
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 清除所有数据
     *
     * @param context Context
     * @param fileKey 文件名
     */
    public static void clear(Context context, String fileKey) {
        SharedPreferences sp = context.getSharedPreferences(fileKey,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 查询某个key是否存在
     *
     * @param context Context
     * @param fileKey 文件名
     * @param key     key
     */
    public static boolean contains(Context context, String fileKey, String key) {
        SharedPreferences sp = context.getSharedPreferences(fileKey,
                Context.MODE_PRIVATE);
        // Only presence is checked, so the result is true whatever type the value was stored as.
        return sp.contains(key);
    }

    /**
     * 返回所有的键值对
     *
     * @param context Context
     * @param fileKey 文件名
     */
    public static Map<String, ?> getAll(Context context, String fileKey) {
        SharedPreferences sp = context.getSharedPreferences(fileKey,
                Context.MODE_PRIVATE);
        // Values keep the type they were stored with, such as Integer or String. The
        // SharedPreferences contract says the returned map must not be modified.
        return sp.getAll();
    }


    /**
     * 反射来调用(apply兼容)
     */
    private static class SharedPreferencesCompat {
        /**
         * Looked up once, when the nested class is first used; null means the editor has no apply
         * method.
         */
        private static final Method sApplyMethod = findApplyMethod();

        /**
         * 反射查找apply的方法
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        private static Method findApplyMethod() {
            try {
                Class clz = SharedPreferences.Editor.class;
                // getMethod finds public methods only; apply is public on the Editor interface.
                return clz.getMethod("apply");
            } catch (NoSuchMethodException ignored) {
            }

            return null;
        }

        /**
         * 如果找到则使用apply执行，否则使用commit
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (sApplyMethod != null) {
                    // apply updates memory at once, writes to disk asynchronously and returns
                    // nothing. commit below writes synchronously and returns a success flag, which
                    // is ignored here.
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException ignored) {
            }
            // Reached when apply was not found or its reflective call threw, so a write still
            // happens in both cases.
            editor.commit();
        }
    }
}
