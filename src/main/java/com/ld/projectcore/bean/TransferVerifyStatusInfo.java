/*
 * Holds a verification task's status record; status is boxed and may be null, which
 * TransferVerifyStatusResolver.resolve turns into UNKNOWN.
 */
package com.ld.projectcore.bean;

import java.io.Serializable;

public class TransferVerifyStatusInfo implements Serializable {
    private Integer id;
    private String verifyTaskId;
    private Integer status;
    private String note;

    public Integer getId() {
        return id;
    }

    public String getVerifyTaskId() {
        return verifyTaskId;
    }

    public Integer getStatus() {
        return status;
    }

    public String getNote() {
        return note;
    }
}
