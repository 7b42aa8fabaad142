/*
 * Holds one page of course summaries as CourseListBean entries. Each entry has only getters.
 */
package com.obbetor.cr.lovesailor.Exam.activity.bean;

import java.math.BigDecimal;
import java.util.List;

/**
 * A page of video courses (/sailor/video/course, /sailor/video/my).
 */
public class VedioListBean {

    private List<CourseListBean> courseList;

    public List<CourseListBean> getCourseList() {
        return courseList;
    }

    /**
     * Shares videoId, title, coverPicUrl, price, time and buyNum with VedioDetailBean, but has no
     * remark, counts of views, bought flag or share data.
     */
    public static class CourseListBean {
        private int videoId;
        private String title;
        private String coverPicUrl;
        /**
         * BigDecimal, as in VedioDetailBean, so prices stay exact decimals.
         */
        private BigDecimal price;
        /** Length in minutes; 0 hides it. */
        private int time;
        private int buyNum;

        public int getVideoId() {
            return videoId;
        }

        public String getTitle() {
            return title;
        }

        public String getCoverPicUrl() {
            return coverPicUrl;
        }

        public BigDecimal getPrice() {
            return price;
        }

        public int getTime() {
            return time;
        }

        public int getBuyNum() {
            return buyNum;
        }
    }
}
