/*
 * Details of an authorization record for a device, with two int flags turned into booleans by
 * exact comparison.
 */
package com.ld.projectcore.bean;

public class AuthorizeDetailsRsp {
    public String alias;
    public String endTime;
    public String expireTime;
    public String startTime;
    public int id;
    public String accessPort;
    public int control;
    public String uid;
    public int deviceId;
    public String lenderUid;
    public int lendId;
    public String note;
    public int useStatus;
    public String publicIp;

    public int canReset;

    public int canReplace;

    public int cardType;

    /**
     * Only the value 1 counts as true; 0 or 2 both give false.
     */
    public boolean isCanReset() {
        return canReset == 1;
    }

    public boolean isCanReplace() {
        return canReplace == 1;
    }
}
