/*
 * Holds one video search reply in three lists, one per kind of match, each element a small nested
 * holder of display fields. No class here has a constructor or setter, so each field keeps what
 * the code that builds the object stores in it, and the getters return those lists and values
 * unchanged.
 */
package com.obbetor.cr.lovesailor.bean;

import java.math.BigDecimal;
import java.util.List;

/**
 * Video search result (/sailor/video/search): matching courses, and teachers matched by name or
 * by introduction.
 */
public class VedioSearchBean {

    /**
     * Each course element carries its own name and headUrl, so a course row needs no lookup in the
     * two teacher lists.
     */
    private List<CourseListBean> courseList;
    private List<UserNameListBean> userNameList;
    private List<UserIntroduceListBean> userIntroduceList;

    public List<CourseListBean> getCourseList() {
        return courseList;
    }

    public List<UserNameListBean> getUserNameList() {
        return userNameList;
    }

    public List<UserIntroduceListBean> getUserIntroduceList() {
        return userIntroduceList;
    }

    public static class CourseListBean {
        private int videoId;
        private String title;
        private String coverPicUrl;
        private String headUrl;
        private String name;
        /**
         * An exact decimal amount, returned unchanged by getPrice and null when never set.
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

        public String getHeadUrl() {
            return headUrl;
        }

        public String getName() {
            return name;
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

    public static class UserNameListBean {
        private int userId;
        private String name;
        private String headUrl;

        public int getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getHeadUrl() {
            return headUrl;
        }
    }

    /**
     * Both teacher lists are keyed by userId, and nothing here merges them, so one teacher can
     * appear in both.
     */
    public static class UserIntroduceListBean {
        private int userId;
        private String introduce;
        private String headUrl;

        public int getUserId() {
            return userId;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getHeadUrl() {
            return headUrl;
        }
    }
}
