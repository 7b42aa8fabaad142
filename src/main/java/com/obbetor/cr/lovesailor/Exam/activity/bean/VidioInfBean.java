/*
 * Holds two row shapes, a teacher and a video, with nothing in the outer class. LiveVideoFragment
 * builds them with Gson from the videoInfoList and userInfoList arrays, so each field name must
 * match its JSON key.
 */
package com.obbetor.cr.lovesailor.Exam.activity.bean;

/**
 * Teachers (UserInfoListBean) and videos (VideoInfoListBean) listed by UserInfAdapter and
 * VidioInfoAdapter.
 */
public class VidioInfBean {

    public static class UserInfoListBean {
        private String name;
        private String title;
        private String headUrl;

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getHeadUrl() {
            return headUrl;
        }
    }

    /**
     * videoId is the only field here that identifies an entry; teachers have no id.
     */
    public static class VideoInfoListBean {
        private int videoId;
        private String title;
        private String coverPicUrl;

        public int getVideoId() {
            return videoId;
        }

        public String getTitle() {
            return title;
        }

        public String getCoverPicUrl() {
            return coverPicUrl;
        }
    }
}
