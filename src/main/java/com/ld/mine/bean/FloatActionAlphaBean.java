/*
 * Pairs one alpha value with whether it is the selected choice, as public mutable fields.
 */
package com.ld.mine.bean;

/**
 *   修改透明度bean
 */
    public class FloatActionAlphaBean {
        public int alpha;   //透明度
        public boolean select; //是否选中

        public FloatActionAlphaBean(int alpha,boolean select) {
            this.alpha = alpha;
            this.select = select;
        }
    }
