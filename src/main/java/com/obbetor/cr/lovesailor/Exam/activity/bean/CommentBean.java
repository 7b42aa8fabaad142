/*
 * Holds comments on an exam question as nested types. Only the innermost ListBean has fields, one
 * comment each: author, text, a display-ready time, reply text and like data. PageInfosBean
 * declares no fields here and only encloses ListBean.
 */
package com.obbetor.cr.lovesailor.Exam.activity.bean;

/**
 * Comments on an exam question (/sailor/exam/getExamCommentInfo); the list entries are parsed one
 * by one as PageInfosBean.ListBean.
 */
public class CommentBean {

    public static class PageInfosBean {

        public static class ListBean {
            private int commentId;
            private String userName;
            private String headUrl;
            private String content;
            /** Already worded for display, such as "0分钟前". */
            private String createAt;
            /**
             * A single String, not a list like the replies in CommentAndrReplayBean.
             */
            private String replyInfo;
            private int likesNum;
            /** 1 = liked by this user, 2 = not liked. */
            private int likesStatus;

            public int getCommentId() {
                return commentId;
            }

            public String getUserName() {
                return userName;
            }

            public String getHeadUrl() {
                return headUrl;
            }

            public String getContent() {
                return content;
            }

            public String getCreateAt() {
                return createAt;
            }

            public String getReplyInfo() {
                return replyInfo;
            }

            public int getLikesNum() {
                return likesNum;
            }

            /**
             * Only likesNum and likesStatus have setters, so a like can be shown in place by
             * changing both; every other field keeps the value it was built with.
             */
            public void setLikesNum(int likesNum) {
                this.likesNum = likesNum;
            }

            public int getLikesStatus() {
                return likesStatus;
            }

            public void setLikesStatus(int likesStatus) {
                this.likesStatus = likesStatus;
            }
        }
    }
}
