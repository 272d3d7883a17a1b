/*
 * Wraps the response to publishing a comment: a code and message plus the stored comment in data.
 */
package com.ld.base.network.entry;

import java.util.List;

public class PublishCMBean {

    public String message;
    public int code;
    /**
     * Can be null when the call fails, so check code before reading it.
     */
    public DataDTO data;

    public static class DataDTO {

        public String content;
        public String relateId;
        public String targetUserId;
        public String id;
        public String sourceId;
        public String targetId;
        public String authorName;
        public String userId;
        public List<String> imgs;
        public String remark;

        public String targetName;
    }

}
