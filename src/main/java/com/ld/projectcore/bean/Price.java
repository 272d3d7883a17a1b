package com.ld.projectcore.bean;

/**
 * A price of an activity (ActivityData.priceList); its fields come with the screens that read them.
 */
public class Price {
}
