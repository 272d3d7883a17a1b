package com.ld.projectcore.bean;

/**
 * Response of a duration exchange; cphBuyFlag 1 allows exchanging duration and 0 forbids it.
 */
public class DurationChangeRsp {

    /**
     * uid : 100000
     * nickname : test
     * usableHour : 0
     * cphBuyFlag : 1 用户能否换时长 1 可以换时长 0 不可以换
     */

    public String uid;
    public String nickname;
    public int usableHour;
    public int cphBuyFlag;
}
