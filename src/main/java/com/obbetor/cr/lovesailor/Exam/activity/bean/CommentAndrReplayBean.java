/*
 * Models one page of comments as a list of CommentListBean, each with author, time, city, text,
 * like count, like flag and its nested replies. Only the like count, the like flag and the reply
 * list have setters, so those are the parts a caller can change after the object is built; the
 * rest is read-only. ReplyInfoListBean is the reply shape, and MoreCommentListBean uses it too.
 */
package com.obbetor.cr.lovesailor.Exam.activity.bean;

import java.util.List;

/**
 * A page of comments with their first replies (/sailor/comment/index). A saved comment comes back
 * as one CommentListBean, a saved reply as one ReplyInfoListBean.
 */
public class CommentAndrReplayBean {

    /**
     * Null until filled; there is no setter, so the list object itself cannot be replaced from
     * outside.
     */
    private List<CommentListBean> commentList;

    public List<CommentListBean> getCommentList() {
        return commentList;
    }

    public static class CommentListBean {
        /**
         * The only id in this file's shapes; a reply carries none.
         */
        private int commentId;
        private String name;
        private String headUrl;
        private String time;
        private String gpsCity;
        private String content;
        private int likeNum;
        private boolean isLike;
        /** Null when the comment has no replies. */
        private List<ReplyInfoListBean> replyInfoList;

        public int getCommentId() {
            return commentId;
        }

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

        /**
         * Count and flag are separate fields, so a caller that flips isLike has to adjust likeNum
         * itself.
         */
        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public void setIsLike(boolean isLike) {
            this.isLike = isLike;
        }

        public List<ReplyInfoListBean> getReplyInfoList() {
            return replyInfoList;
        }

        /**
         * Lets a caller attach or replace the reply list of an existing comment.
         */
        public void setReplyInfoList(List<ReplyInfoListBean> replyInfoList) {
            this.replyInfoList = replyInfoList;
        }

        /**
         * Has no id and no like fields, so a reply cannot be liked or addressed through this
         * shape.
         */
        public static class ReplyInfoListBean {
            private String name;
            private String headUrl;
            private String time;
            private String gpsCity;
            private String content;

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
        }
    }
}
