/*
 * Keeps two static lookup tables, one from platform id to channel name and one from menu id to
 * type entry, and uses them to turn id lists into text or label views. initData fills both first
 * from files in the external cache directory and then from two network requests. Each successful
 * network parse replaces the map, rewrites the cache file and posts to mFinishChannel. The readers
 * return null, "" or do nothing while a map is still null, so initData must run first. Entries
 * with status 2 are skipped everywhere, and label output stops after three entries by default.
 */
package com.ld.game.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ld.game.entry.AppPlatform;
import com.ld.game.bean.ChannelBean;
import com.ld.game.entry.GameInfoBean;
import com.ld.game.bean.TypeBean;
import com.ld.game.interfacewrap.IGameModelInterface;
import com.ld.game.network.GameApiManager;
import com.ld.gamemodel.R;
import com.ld.phonestore.network.api.IdChangeCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

public class LdChangeUtils {

    /**
     * 分类更多页面
     */
    public static final int CLASSIFY_MORE_PAGE = 2100;
    /**
     * 频道显示
     */
    public static MutableLiveData<Boolean> mFinishChannel = new MutableLiveData<>();
    /**
     * 频道
     */
    public static final String CHANNEL = "channel_cache";
    /**
     * 标签
     */
    public static final String TYPE = "type_cache";

    /**
     * Null until a channel response parses; initData uses it as its already-initialised guard.
     * Each parse swaps in a new map rather than merging.
     */
    public static Map<Integer, String> channelMap;
    /**
     * Keyed by menuid; replaced whole on each successful parse of type data.
     */
    public static Map<Integer, TypeBean.ResultBean> typeMap;

    public static void initData() {
        // Only channelMap is checked, so if no channel data has ever parsed, each call rereads
        // both caches and sends both requests again.
        if (channelMap != null) {
            return;
        }
        // Cached data is parsed first so the maps are usable before any network reply; a later
        // reply replaces them.
        String channelCache = readCache(CHANNEL);
        resultChannelData(channelCache, true);
        String typeListCache = readCache(TYPE);
        resultTypeData(typeListCache, true);
        // The callback parses with isCache false, so a good reply is also written to the channel
        // cache file.
        GameApiManager.getInstance().getLabelData(2, "", new IdChangeCallback() {
            @Override
            public void callback(String result) {
                resultChannelData(result, false);
            }
        });
        GameApiManager.getInstance().getLabelData(998, "type_list", new IdChangeCallback() {
            @Override
            public void callback(String resultObj) {
                resultTypeData(resultObj, false);
            }
        });
    }

    /**
     * 频道
     *
     * @param result 结果
     */
    private static void resultChannelData(String result, boolean isCache) {

        // An empty or blank result changes nothing: the old map stays and no value is posted.
        if (StringUtils.isEmpty(result) || StringUtils.isBlank(result)) {
        } else {
            try {
                ChannelBean channelBean = new Gson().fromJson(result, new TypeToken<ChannelBean>() {
                }.getType());
                // A reply without a result list also leaves the previous map in place and posts
                // nothing.
                if (channelBean == null || channelBean.result == null) {
                    return;
                }
                channelMap = new HashMap<>();
                for (ChannelBean.ResultBean bean : channelBean.result) {
                    channelMap.put(bean.app_type, bean.desc);
                }
                // Cached content is not written back; only network replies refresh the file.
                if (!isCache) {
                    saveData(CHANNEL, result);
                }
                // Posted after every successful parse, from cache and from network, so observers
                // may see several true values.
                mFinishChannel.postValue(true);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                // A malformed channel reply still posts true, leaving any earlier map untouched.
                mFinishChannel.postValue(true);
            }
        }
    }

    /**
     * 标签
     *
     * @param result 结果
     */
    private static void resultTypeData(String result, boolean isCache) {
        if (StringUtils.isEmpty(result) || StringUtils.isBlank(result)) {

        } else {
            try {
                TypeBean resultObj = new Gson().fromJson(result, new TypeToken<TypeBean>() {
                }.getType());
                if (resultObj.result == null) {
                    return;
                }
                // A fresh map is built so readers never see a half-filled table mixed with old
                // entries.
                typeMap = new HashMap<>();
                for (TypeBean.ResultBean bean : resultObj.result) {
                    typeMap.put(bean.menuid, bean);
                }
                if (!isCache) {
                    saveData(TYPE, result);
                }
                mFinishChannel.postValue(true);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                // Unlike the channel parser, a malformed type reply posts false.
                mFinishChannel.postValue(false);
            }
        }
    }

    /**
     * 获取本来的缓存数据
     *
     * @param fileName 文件名
     * @return 缓存内容，文件不存在或读取失败时为 null
     */
    private static String readCache(String fileName) {
        InputStream instream = null;
        InputStreamReader inputreader = null;
        BufferedReader buffreader = null;
        StringBuilder sb = new StringBuilder();
        String line = "";

        // Same directory and file names that saveData writes to.
        String path = ApplicationUtils.getApplication().getExternalCacheDir() + "/" + fileName;
        File file = new File(path);
        if (file.exists()) {
            try {
                instream = new FileInputStream(file);
                inputreader = new InputStreamReader(instream, "UTF-8");
                buffreader = new BufferedReader(inputreader);
                // readLine drops line breaks and lines are joined without separators, which is
                // harmless for JSON text.
                while ((line = buffreader.readLine()) != null) {
                    sb.append(line);
                }
                instream.close();
                return sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
                // Any read or decode error gives null, which the parsers then ignore.
                return null;
            }
        } else {
            return null;
        }

    }

    /**
     * 数据缓存文件
     *
     * @param fileName 文件名
     * @param result   数据缓存文件
     */
    public static boolean saveData(String fileName, String result) {
        FileOutputStream outStream = null;
        try {
            // Written beside readCache's files, under the file name passed in.
            File f = new File(ApplicationUtils.getApplication().getExternalCacheDir(), fileName);
            if (!f.exists()) {
                f.createNewFile();
            }
            // FileOutputStream truncates an existing file, so the cache holds only the latest
            // reply.
            outStream = new FileOutputStream(f);
            // getBytes uses the platform default charset, which on Android is UTF-8, matching the
            // UTF-8 decoding in readCache.
            outStream.write(result.getBytes());
            outStream.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            if (null != outStream) {
                try {
                    outStream.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        // Reached only after an exception; the partially written file is left as is.
        return false;
    }

    /**
     * 获取渠道名称列表
     *
     * @param appPlatformInfos 应用平台信息
     * @return {@link List}<{@link String}>
     */
    public static List<String> getChannelList(List<GameInfoBean.AppPlatformInfosBean> appPlatformInfos) {
        // Returns null, not an empty list, when there is no input or no channel table yet.
        if (appPlatformInfos == null || appPlatformInfos.size() == 0 || channelMap == null) {
            return null;
        }
        List<String> channelList = new ArrayList<>();
        for (int i = 0; i < appPlatformInfos.size(); i++) {
            // Platform 0 is skipped; an id missing from channelMap still adds a null entry, so
            // callers may get nulls in the list.
            if (appPlatformInfos.get(i).platform != 0) {
                channelList.add(channelMap.get(appPlatformInfos.get(i).platform));
            }
        }
        return channelList;
    }

    /** The channel names of the earlier store's platform entries, as {@link #getChannelList}. */
    public static List<String> getChannelNames(List<com.ld.base.network.entry.GameInfoBean.AppPlatformInfosBean> appPlatformInfos) {
        if (appPlatformInfos == null || appPlatformInfos.size() == 0 || channelMap == null) {
            return null;
        }
        List<String> channelList = new ArrayList<>();
        for (int i = 0; i < appPlatformInfos.size(); i++) {
            if (appPlatformInfos.get(i).platform != 0) {
                channelList.add(channelMap.get(appPlatformInfos.get(i).platform));
            }
        }
        return channelList;
    }

    /**
     * Same rules as getChannelList, reading the id through getPlatform().
     */
    public static List<String> getChannelListV2(List<AppPlatform> appPlatformInfos) {
        if (appPlatformInfos == null || appPlatformInfos.size() == 0 || channelMap == null) {
            return null;
        }
        List<String> channelList = new ArrayList<>();
        for (int i = 0; i < appPlatformInfos.size(); i++) {
            if (appPlatformInfos.get(i).getPlatform() != 0) {
                channelList.add(channelMap.get(appPlatformInfos.get(i).getPlatform()));
            }
        }
        return channelList;
    }

    /**
     * Writes up to three type names into the TextView, each followed by three spaces. For example
     * "5,7" with names "动作" and "冒险" gives "动作   冒险   " (length 10, trailing spaces kept).
     */
    public static void setType(String type, TextView TypeTv) {
        // With no type table the view is cleared rather than left with old text.
        if (typeMap == null) {
            TypeTv.setText("");
            return;
        }
        int count = 0;
        String[] typesList = type.split(",");
        StringBuilder text = new StringBuilder();
        for (String finalType : typesList) {
            if (!StringUtils.isEmpty(finalType)) {
                try {
                    int typeInt = Integer.parseInt(finalType);
                    TypeBean.ResultBean resultBean = typeMap.get(typeInt);
                    if (resultBean != null && resultBean.status != 2) {
                        text.append(resultBean.menuname);
                        text.append("   ");
                        count++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }
                // Checked after each non-empty id, even one that added nothing; the length
                // includes the separator spaces, so two two-character names plus spaces already
                // reach 10.
                if (count >= 3 || text.length() >= 12) {
                    break;
                }
            }
        }

        TypeTv.setText(text.toString());
    }

    /**
     * 在线标签数据
     *
     * @param gid   游戏id
     * @param type  游戏标签
     * @param label 标签view
     */
    public static void setClassifyLabel(String gid, String type, LinearLayout label, Context context, boolean line) {
        // This and the next overloads fix the text size at 12, use no separator and no small
        // margins.
        if (typeMap != null) {
            setLabelData(gid, type, label, context, typeMap, line, false, false, 12, "", false);
        }
    }

    /**
     * @param gid     gid
     * @param type    类型
     * @param label   标签
     * @param context 上下文
     * @param line    是否直接添加标签
     * @param click   点击
     */
    public static void setClassifyLabel(String gid, String type, LinearLayout label, Context context, boolean line,
                                        boolean click) {
        if (typeMap != null) {
            setLabelData(gid, type, label, context, typeMap, line, click, false, 12, "", false);
        }
    }

    /**
     * Returns the dot-joined text instead of adding views, or "" while the type table is missing.
     */
    public static String setClassifyLabel(String gid, String type, Context context, boolean line, boolean click) {
        if (typeMap != null) {
            return setLabelData(gid, type, context, typeMap, line, click, false, 12, "");
        }
        return "";

    }
    public static void setClassifyLabel(String gid, String type, LinearLayout label, Context context, boolean line,
                                        boolean click,boolean isGameFragment) {
        if (typeMap != null) {
            setLabelData(gid, type, label, context, typeMap, line, click, false, 12, "",isGameFragment);
        }
    }

    /**
     * 在线标签数据
     *
     * @param gid       游戏id
     * @param type      游戏标签
     * @param label     标签view
     * @param context   上下文
     * @param line      是否直接添加标签
     * @param click     是否点击
     * @param onlySmall 是否使用小边距样式
     */
    public static void setClassifyLabel(String gid, String type, LinearLayout label, Context context, boolean line,
                                        boolean click, boolean onlySmall, int size, String split) {
        if (typeMap != null) {
            setLabelData(gid, type, label, context, typeMap, line, click, onlySmall, size, split, false);
        }
    }

    /**
     * 填充标签数据
     *
     * @param gid       游戏id
     * @param type      游戏标签
     * @param label     标签view
     * @param context   上下文
     * @param typeMap   类型表
     * @param line      是否直接添加标签
     * @param onlySmall 是否使用小边距样式
     */
    private static void setLabelData(String gid, String type, LinearLayout label, Context context, Map<Integer, TypeBean.ResultBean> typeMap, boolean line, boolean click, boolean onlySmall, int size, String split, boolean isGameFragment) {
        try {
            // With line false a layout that already has children is left alone, so the posted
            // views are only added once; with line true any old children are removed and rebuilt.
            if (label.getChildCount() > 0 && !line) {

                return;
            }
            label.removeAllViews();
            String[] typesList = type.split(",");
            // Counts every token, including empty or unknown ids.
            int lastIndex = typesList.length;
            int count = 0;
            for (String finalType : typesList) {
                if (!StringUtils.isEmpty(finalType)) {
                    // A non-numeric id throws here; the catch below then ends the fill, keeping
                    // views already added.
                    int typeInt = Integer.parseInt(finalType);
                    TypeBean.ResultBean resultBean = typeMap.get(typeInt);
                    if (resultBean != null && resultBean.status != 2) {
                        String typeName = typeMap.get(typeInt).menuname;
                        // The limit is checked only when a visible entry is found, so the loop
                        // stops at the fourth visible label.
                        if (count >= 3) {
                            break;
                        }

                        int length = typeName.length();
                        if (line) {
                            View labelLayout;
                            // The game-fragment layout also keeps its own XML margins in the
                            // no-separator case below.
                            if (isGameFragment){
                                labelLayout = LayoutInflater.from(context).inflate(R.layout
                                        .game_label_tv_layout, null);

                            }else{
                                labelLayout = LayoutInflater.from(context).inflate(R.layout
                                        .label_tv_layout, null);

                            }

                            TextView child = labelLayout.findViewById(R.id.classify_more_label_tv);
                            child.setTextSize(size);

                            child.setText(typeName);

                            // The cast requires the TextView's parent in the inflated layout to be
                            // a FrameLayout; otherwise the exception ends the fill.
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) child.getLayoutParams();
                            if (onlySmall) {
                                // setMargins takes pixels, so these spacings do not scale with
                                // screen density.
                                layoutParams.setMargins(10, 5, 10, 5);
                            } else if (split != null && !split.equals("")) {
                                layoutParams.setMargins(0, 0, 5, 0);
                                // Since count is the number of labels already added, this inserts
                                // a separator view before every label except the first: "A", "B"
                                // with split "|" gives A | B.
                                if (count != 0 && count < lastIndex) {
                                    View lastTv = LayoutInflater.from(context).inflate(R.layout
                                            .label_tv_layout, null);

                                    lastTv.setLayoutParams(layoutParams);
                                    TextView lastChild = lastTv.findViewById(R.id
                                            .classify_more_label_tv);
                                    lastChild.setTextSize(size);

                                    lastChild.setText(split + "");
                                    label.addView(lastTv);
                                }
                            } else {
                                if (!isGameFragment) {
                                    layoutParams.setMargins(0, 0, 20, 0);
                                }
                            }
                            child.setLayoutParams(layoutParams);
                            if (click) {
                                setOnClickListener(context, gid, child, typeInt, typeName);
                            }

                            // The root was inflated without a parent, so the LinearLayout supplies
                            // default layout params when adding it.
                            label.addView(labelLayout);
                        } else {
                            // Without line, each view is built later on the label's message queue
                            // with the plain layout and a 20-pixel right margin, ignoring size,
                            // onlySmall, split and isGameFragment.
                            label.post(new Runnable() {
                                @Override
                                public void run() {
                                    View labelLayout = LayoutInflater.from(context).inflate(R.layout
                                            .label_tv_layout, null);
                                    TextView child = labelLayout.findViewById(R.id
                                            .classify_more_label_tv);

                                    child.setText(typeName);

                                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) child.getLayoutParams();
                                    layoutParams.setMargins(0, 0, 20, 0);
                                    child.setLayoutParams(layoutParams);
                                    if (click) {
                                        setOnClickListener(context, gid, child, typeInt, typeName);
                                    }

                                    label.addView(labelLayout);
                                }
                            });
                        }
                        // Counted when the view is queued, not when it is added, so the
                        // three-label limit also holds in posted mode.
                        count++;
                    }

                }
            }

        } catch (Exception e) {
            // Any failure, such as a bad id or a layout params cast, stops the fill without
            // reporting to the caller.
            e.printStackTrace();
        }

    }

    /**
     * 获取到标签数据
     *
     * @param gid       游戏id
     * @param type      游戏标签
     * @param context   上下文
     * @param typeMap   类型表
     * @param line      为 false 时直接返回空字符串
     * @param onlySmall 是否使用小边距样式
     */
    private static String setLabelData(String gid, String type, Context context, Map<Integer, TypeBean.ResultBean> typeMap, boolean line, boolean click, boolean onlySmall, int size, String split) {
        // Also the result when a parse error ends the loop early, discarding names already joined.
        String str = "";
        try {
            // line false always yields "", whatever the ids.
            if (!line) {
                return str;
            }
            StringBuilder string = new StringBuilder();
            String[] typesList = type.split(",");
            int count = 0;
            for (String finalType : typesList) {
                if (!StringUtils.isEmpty(finalType)) {
                    int typeInt = Integer.parseInt(finalType);
                    TypeBean.ResultBean resultBean = typeMap.get(typeInt);
                    if (resultBean != null && resultBean.status != 2) {
                        String typeName = typeMap.get(typeInt).menuname;
                        // Stops at the fourth visible entry and returns the text built so far,
                        // which still ends with a trailing dot.
                        if (count >= 3) {
                            return string.toString();
                        }
                        int length = typeName.length();

                        string.append(typeName);
                        string.append("·");
                        // Each visible name is followed by "·", so "3,,8" with names A and B
                        // builds "A·B·" before trimming.
                        count++;
                    }

                }
            }

            // Drops the final "·"; with no visible names the builder is empty and substring(0, 0)
            // gives "".
            return string.substring(0, string.length() >= 1 ? string.length() - 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return str;
    }


    public static String getLabelData(String type, String split) {
        // Keeps at most three names.
        return getLabelData(type, split, 3);
    }

    /**
     * Joins up to max visible names with split, dropping the trailing separator: "1,2,3,4" with
     * split "/" and max 2 gives "A/B". A null split concatenates the names directly.
     */
    public static String getLabelData(String type, String split, int max) {
        if (typeMap == null || StringUtils.isEmpty(type)) {
            return "";
        }
        String[] typesList = type.split(",");
        int count = 0;
        StringBuilder stringBuilder = new StringBuilder();
        for (String finalType : typesList) {
            if (!StringUtils.isEmpty(finalType)) {
                // A non-numeric id is not caught here, so NumberFormatException reaches the
                // caller.
                int typeInt = Integer.parseInt(finalType);
                TypeBean.ResultBean resultBean = typeMap.get(typeInt);
                if (resultBean != null && resultBean.status != 2) {
                    String typeName = typeMap.get(typeInt).menuname;
                    // Unknown or status 2 ids do not count toward max; the limit is checked only
                    // when a fifth-like extra visible name turns up.
                    if (count >= max) {
                        if (split != null && stringBuilder.toString().endsWith(split)) {
                            stringBuilder.delete(stringBuilder.length() - split.length(),
                                    stringBuilder.length());
                            return stringBuilder.toString();
                        }
                        return stringBuilder.toString();
                    }
                    stringBuilder.append(typeName);
                    count++;
                    if (split != null) {
                        stringBuilder.append(split);
                    }
                }
            }
        }
        // Removes the single separator appended after the last name; an empty split matches
        // endsWith but deletes nothing.
        if (split != null && stringBuilder.toString().endsWith(split)) {
            stringBuilder.delete(stringBuilder.length() - split.length(), stringBuilder.length());
            return stringBuilder.toString();
        }
        return stringBuilder.toString();
    }


    private static void setOnClickListener(Context context, String gid, TextView view, int type, String typeName) {
        // Tapping a label opens the classify-more page through the game model interface, passing
        // the type id and name as common_id and common_title.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IGameModelInterface gameModelInterface = ApplicationUtils.getGameModelInterface();
                Pair[] pairs = {new Pair<>("common_id", type), new Pair<>("common_title", typeName)};
                gameModelInterface.fragmentContainerActivityJumpPage(context, CLASSIFY_MORE_PAGE, pairs);
            }
        });
    }
}
