/*
 * Wraps a single description string, set through the constructor.
 */
package com.ld.yunphone.bean;

public class YunFunctionBean {
   public String functionDec;

   public YunFunctionBean(String functionDec) {
      this.functionDec = functionDec;
   }
}
