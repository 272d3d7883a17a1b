/*
 * Turns an XML reply into a Result. Both parsers pull-parse the string, create the Result when a
 * <ldmnq> start tag appears, then copy recognised attributes of any <state> start tag into it;
 * text, end tags and other elements are passed over. readXmlDataAlipay knows five attribute names,
 * and readXmlDataWx knows those five plus seven WeChat ones. Null or blank input, or XML without
 * <ldmnq>, yields null.
 */
package com.ld.pay.entry;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.Serializable;

import org.xmlpull.v1.XmlPullParser;

public class Result implements Serializable {
    //错误码
    public int resultCode = -1;
    //错误信息
    public String message = "";
    //订单字符串
    public String orderString;
    //二维码
    public String scanUrl;
    public String referer;

    /**
     * Neither parser here sets sign through bargainor_id; these fields keep their default of null.
     */
    public String sign;
    public String version_code;
    public String key;

    public String token_id;

    public String rand;
    public String content;
    public String tn;
    public String bargainor_id;

    //微信通用参数
    public String wxId;
    /**
     * Together with wxId, filled only by readXmlDataWx, from the appid, partnerid, prepayid,
     * package, noncestr, timestamp and sign attributes.
     */
    public String wxPartnerId;
    public String wxPrepayId;
    public String wxPackageValue;
    public String wxNonceStr;
    //微信时间戳
    public String wxTimeStamp;
    public String wxSign;

    /**
     * 解析xml
     */
    public static Result readXmlDataAlipay(String xml) {
        // Stays null until a <ldmnq> start tag is seen, and that null is what blank or
        // <ldmnq>-less input returns.
        Result result = null;
        ByteArrayInputStream inStream = null;
        try {
            // Null or whitespace-only input skips parsing entirely.
            if (xml != null && !xml.trim().equals("")) {
                inStream = new ByteArrayInputStream(xml.getBytes());
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(inStream, "utf-8");
                // getEventType starts at START_DOCUMENT; the loop advances with next() until
                // END_DOCUMENT, visiting text and end events too.
                int event = parser.getEventType();
                while (event != XmlPullParser.END_DOCUMENT) {
                    // 获得当前节点的名称
                    String currentTag = parser.getName();
                    switch (event) {
                        case XmlPullParser.START_TAG:
                            // 当前标签是<ldmnq>
                            if (currentTag != null && "ldmnq".equals(currentTag)) {
                                result = new Result();
                            }
                            // 当前标签是<state>
                            if (currentTag != null && "state".equals(currentTag)) {
                                int count = parser.getAttributeCount();
                                for (int j = 0; j < count; j++) {
                                    String attrName = parser.getAttributeName(j);
                                    String attrVl = parser.getAttributeValue(j);
                                    if ("orderString".equals(attrName)) {
                                        result.orderString = attrVl;
                                    } else if ("value".equals(attrName)) {
                                        // A non-numeric value throws NumberFormatException; the
                                        // catch prints it and the method returns the Result as
                                        // filled so far, not null.
                                        result.resultCode = Integer.valueOf(attrVl);
                                    } else if ("desc".equals(attrName)) {
                                        result.message = attrVl;
                                    } else if ("code__url".equals(attrName)) {
                                        result.scanUrl = attrVl;
                                    } else if ("referer".equals(attrName)) {
                                        result.referer = attrVl;
                                    }
                                }
                            }
                            break;
                    }
                    // 下一个节点 不仅仅标签不仅可以 为 "ldmnq" "state"，也可以是text
                    event = parser.next();
                }
            }
        } catch (Exception e) {
            // Exceptions are only printed; the caller sees null or a partially filled Result,
            // never the error.
            e.printStackTrace();
        } finally {
            // Closing a ByteArrayInputStream has no effect on its data; the null check covers
            // input that skipped parsing.
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Same walk as readXmlDataAlipay, but it also maps appid, prepayid, partnerid, package,
     * noncestr, timestamp and sign into the wx fields; each attribute is matched by name, so their
     * order in the element does not matter.
     */
    public static Result readXmlDataWx(String xml) {
        Result result = null;
        ByteArrayInputStream inStream = null;
        try {
            if (xml != null && !xml.trim().equals("")) {
                inStream = new ByteArrayInputStream(xml.getBytes());
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(inStream, "utf-8");
                int event = parser.getEventType();
                while (event != XmlPullParser.END_DOCUMENT) {
                    // 获得当前节点的名称
                    String currentTag = parser.getName();
                    switch (event) {
                        case XmlPullParser.START_TAG:
                            // 当前标签是<ldmnq>
                            if (currentTag != null && "ldmnq".equals(currentTag)) {
                                result = new Result();
                            }
                            // 当前标签是<state>
                            if (currentTag != null && "state".equals(currentTag)) {
                                int count = parser.getAttributeCount();
                                for (int j = 0; j < count; j++) {
                                    String attrName = parser.getAttributeName(j);
                                    String attrVl = parser.getAttributeValue(j);
                                    // Attribute names are matched case-sensitively, so "appId"
                                    // would be ignored.
                                    if ("appid".equals(attrName)) {
                                        result.wxId = attrVl;
                                    } else if ("prepayid".equals(attrName)) {
                                        result.wxPrepayId = attrVl;
                                    } else if ("partnerid".equals(attrName)) {
                                        result.wxPartnerId = attrVl;
                                    } else if ("package".equals(attrName)) {
                                        result.wxPackageValue = attrVl;
                                    } else if ("noncestr".equals(attrName)) {
                                        result.wxNonceStr = attrVl;
                                    } else if ("timestamp".equals(attrName)) {
                                        result.wxTimeStamp = attrVl;
                                    } else if ("sign".equals(attrName)) {
                                        result.wxSign = attrVl;
                                    } else if ("value".equals(attrName)) {
                                        // Same NumberFormatException path as in readXmlDataAlipay:
                                        // attributes after a bad value are not read, and earlier
                                        // ones stay set.
                                        result.resultCode = Integer.valueOf(attrVl);
                                    } else if ("desc".equals(attrName)) {
                                        result.message = attrVl;
                                    } else if ("code__url".equals(attrName)) {
                                        result.scanUrl = attrVl;
                                    } else if ("orderString".equals(attrName)) {
                                        result.orderString = attrVl;
                                    } else if ("referer".equals(attrName)) {
                                        result.referer = attrVl;
                                    }
                                }
                            }
                            break;
                    }
                    // 下一个节点 不仅仅标签不仅可以 为 "ldmnq" "state"，也可以是text
                    event = parser.next();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
