/*
 * Comment payload fixed at construction: its fields are private and there are no setters, so they
 * are read only through the getters.
 */
package com.ld.base.network.entry;

public class ArticleCommentBody {
    private String uid;
    private String authorUid;
    private int pid;
    private String replyUid;
    private int tid;
    private String content;
    /**
     * sourceId has no getter, so code outside this class cannot read it back.
     */
    private int sourceId;

    /**
     * Arguments are stored in the order given; uid, authorUid and replyUid are all Strings and pid
     * and tid are ints, so swapped arguments of the same type still compile.
     */
    public ArticleCommentBody(String uid, String authorUid, int pid, String replyUid, int tid, String content, int sourceId) {
        this.uid = uid;
        this.authorUid = authorUid;
        this.pid = pid;
        this.replyUid = replyUid;
        this.tid = tid;
        this.content = content;
        this.sourceId = sourceId;
    }

    public String getUid() {
        return uid;
    }

    public String getAuthorUid() {
        return authorUid;
    }

    public int getPid() {
        return pid;
    }

    public String getReplyUid() {
        return replyUid;
    }

    public int getTid() {
        return tid;
    }

    public String getContent() {
        return content;
    }
}
