/*
 * Records who sent a request and which source it came from, using one of the constants below.
 */
package com.ld.dianquan.data;

public class SendingApplyInfo {

    /**
     * 消息来源
     */
    //个人
    public static final int HOST = 1;
    //以物换物
    public static final int BARTER_LIST_USER = 2;
    //安卓交易
    public static final int EX_LIST_USER = 3;
    //其他
    public static final int OTHER = 4;

    public long userId;
    public long floorId;
    public long commentId;
    public int sendType;
    //当前列表的位置
    public int listPosition;

    /**
     * A null userId becomes -1, and commentId stays 0. Example: (2, null, 5, 3) gives userId -1,
     * floorId 5, listPosition 3.
     */
    public SendingApplyInfo(int sendType, Long userId, long floorId, int listPosition) {
        this.sendType = sendType;
        this.userId = userId == null ? -1 : userId;
        this.floorId = floorId;
        this.listPosition = listPosition;
    }
}
