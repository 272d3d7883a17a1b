/*
 * Post payload with two constructors: the first sets fid and the second sets id. Both set sid,
 * uid, title, content, gameId and changeUid, and every field except id has a getter.
 */
package com.ld.base.network.entry;

public class ArticlePostBody {
    private int fid;
    private int sid;
    private String uid;
    private String title;
    private String content;
    private String gameId;
    private boolean changeUid;
    private int id;

    public ArticlePostBody(int fid, int sid, String uid, String title, String content, String gameId, boolean changeUid) {
        this.fid = fid;
        this.sid = sid;
        this.uid = uid;
        this.title = title;
        this.content = content;
        this.gameId = gameId;
        this.changeUid = changeUid;
    }

    /**
     * The leading String only tells this overload apart from the first, which otherwise takes a
     * similar argument list; its value is not stored, and fid keeps its default of 0 here.
     */
    public ArticlePostBody(String s, int id, int sid, String uid, String title, String content, String gameId, boolean changeUid) {
        this.id = id;
        this.sid = sid;
        this.uid = uid;
        this.title = title;
        this.content = content;
        this.gameId = gameId;
        this.changeUid = changeUid;
    }

    public int getFid() {
        return fid;
    }

    public int getSid() {
        return sid;
    }

    public String getUid() {
        return uid;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getGameId() {
        return gameId;
    }

    public boolean isChangeUid() {
        return changeUid;
    }
}
