/*
 * Wraps a single CardBean, kept exactly as the constructor receives it.
 */
package com.ld.base.network.entry;

public class Bannerlist {

    public CardBean cardBean;

    public Bannerlist(CardBean cardBean) {
        this.cardBean = cardBean;
    }
}
