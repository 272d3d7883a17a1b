package com.ld.projectcore.utils;

import com.ld.projectcore.base.application.BaseApplication;

/**
 * 新手引导工具
 */
public class GuideUtils {

    /**
     * Both flags default to true until something stores false under the key.
     */
    public static boolean isGuide(){
        return SpUtil.getBoolean(BaseApplication.getsInstance(),"isGuide",true);
}

    public static boolean isShowDialog(){
        return SpUtil.getBoolean(BaseApplication.getsInstance(),"isShowDialog",true);
    }
}
