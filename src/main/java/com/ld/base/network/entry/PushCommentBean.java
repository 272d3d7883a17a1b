/*
 * Request body for posting a comment, naming the related item, source, target, text, image links
 * and author.
 */
package com.ld.base.network.entry;

import java.util.List;

public class PushCommentBean {

    public String relateId;
    public String sourceId;
    public String targetId;
    public String targetUserId;
    public String content;
    public List<String> imgs;
    public String userId;
}
