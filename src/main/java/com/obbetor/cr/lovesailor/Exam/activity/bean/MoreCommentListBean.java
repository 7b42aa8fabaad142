/*
 * Holds one comment's author, time, city, text and like data, with its full reply list. Every
 * field has only a getter, so the whole object is read-only to callers.
 */
package com.obbetor.cr.lovesailor.Exam.activity.bean;

import java.util.List;

/**
 * One comment with all its replies (/sailor/comment/reply).
 */
public class MoreCommentListBean {

    /**
     * Unlike CommentListBean, this shape has no commentId and no like setters.
     */
    private String name;
    private String headUrl;
    private String time;
    private String gpsCity;
    private String content;
    private int likeNum;
    private boolean isLike;
    /**
     * Reuses the reply type from CommentAndrReplayBean, so a reply has the same five fields in
     * both responses.
     */
    private List<CommentAndrReplayBean.CommentListBean.ReplyInfoListBean> replyList;

    public String getName() {
        return name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getTime() {
        return time;
    }

    public String getGpsCity() {
        return gpsCity;
    }

    public String getContent() {
        return content;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public boolean isIsLike() {
        return isLike;
    }

    public List<CommentAndrReplayBean.CommentListBean.ReplyInfoListBean> getReplyList() {
        return replyList;
    }
}
