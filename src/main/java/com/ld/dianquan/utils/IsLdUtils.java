/*
 * Reads Android system properties by loading the hidden android.os.SystemProperties class
 * reflectively and calling its static get(String). The constants are property keys for that
 * lookup.
 */
package com.ld.dianquan.utils;

import com.ld.dianquan.App;

import java.lang.reflect.Method;

public class IsLdUtils {

    //ro.product.copenid
    public static final String OLD_RO_PRODUCT_COPENID = "ro.product.copenid";
    public static final String OLD_RO_PRODUCT_MECHINEID = "ro.product.cmid";
    //phone.openid
    public static final String NEWS_RO_PRODUCT_COPENID = "phone.openid";
    //phone.mechineid
    public static final String NEWS_RO_PRODUCT_MECHINEID = "phone.mechineid";
    public static final String PHONE_VERSION = "phone.version";
    public static final String RO_PRODUCT_CVERSION = "ro.product.cversion";


    public static String getProperty(String key) {
        String value = "";
        try {
            Class<?> c = App.getsInstance().getClassLoader().loadClass("android.os.SystemProperties");
            //参数类型
            Class<?>[] typeArgs = new Class[1];
            typeArgs[0] = String.class;
            //调用系统类中的get方法
            Method get = c.getMethod("get", typeArgs);
            // get is static, so the receiver passed to invoke is ignored. IllegalArgumentException
            // is rethrown, but any other failure leaves the empty string, so an unset key and a
            // failed lookup look the same.
            value = (String) get.invoke(c, new Object[]{key});

        } catch (IllegalArgumentException iae) {
            throw iae;
        } catch (Exception e) {

        }
        return value;
    }

}
