/*
 * Parses an XML reply into a transaction serial number and a state code: a <ldmnq> start tag
 * creates the TransactionResult, and the text of later <state> and <transactionID> elements fills
 * it. Unlike the parsers in Result, any exception discards the partial object, so the caller gets
 * null on any failure.
 */
package com.ld.pay.entry;

import android.util.Xml;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;

public class TransactionResult {
   //xml节点 transactionID 流水号
   public String transactionId;
   //xml节点 state 状态码
   public int stateCode;

   /**
    * 解析xml
    */
   public static TransactionResult parseTransaction(String xml) {
      // Null until <ldmnq> appears; a <state> or <transactionID> element before it is skipped by
      // the null checks instead of throwing.
      TransactionResult result=null;
      ByteArrayInputStream inStream=null;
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
                        result = new TransactionResult();
                     } else if (currentTag != null && "state".equals(currentTag)) {
                        if (result != null) {
                           // nextText returns the element's text and leaves the parser on its
                           // END_TAG, so the following next() continues after the element;
                           // non-numeric text throws and ends in null, and stateCode stays 0 when
                           // no <state> follows <ldmnq>.
                           result.stateCode = Integer.valueOf(parser.nextText());
                        }
                     } else if (currentTag != null && "transactionID".equals(currentTag)) {
                        if (result != null) {
                           result.transactionId = parser.nextText();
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
         // a parse failure yields no result
         result = null;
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
