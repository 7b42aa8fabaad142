/*
 * Holds one video course's details as read-only values: id and texts, the cover and the picture
 * list, the price, length, view and purchase counts, the bought flag and a nested share block. No
 * field has a setter.
 */
package com.obbetor.cr.lovesailor.Exam.activity.bean;

import java.math.BigDecimal;
import java.util.List;

/**
 * One video course (/sailor/video/detail). resourceUrl is empty until the video is bought;
 * accessKeySecret and androidApiKey go to the player with it.
 */
public class VedioDetailBean {

    private int videoId;
    private String title;
    private String remark;
    private String coverPicUrl;
    private String resourceUrl;
    private String accessKeySecret;
    private String androidApiKey;
    /**
     * BigDecimal keeps the price as an exact decimal, with none of the binary rounding a float or
     * double would add.
     */
    private BigDecimal price;
    /** Length in minutes; 0 hides it. */
    private int time;
    private int lookNum;
    private int buyNum;
    /**
     * Whether the current user has bought this course; read through isIsBuy.
     */
    private boolean isBuy;
    /**
     * A list of picture values; the list may be null when the field is absent.
     */
    private List<String> videoPicList;
    private ShareInfoData shareInfoData;

    public int getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getRemark() {
        return remark;
    }

    public String getCoverPicUrl() {
        return coverPicUrl;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getAndroidApiKey() {
        return androidApiKey;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public int getTime() {
        return time;
    }

    public int getLookNum() {
        return lookNum;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public boolean isIsBuy() {
        return isBuy;
    }

    public List<String> getVideoPicList() {
        return videoPicList;
    }

    public ShareInfoData getShareInfoData() {
        return shareInfoData;
    }

    /**
     * Carries url, title and pic. luckMainBean has its own ShareInfoData with content in place of
     * pic, so the two types are not interchangeable.
     */
    public static class ShareInfoData {
        private String url;
        private String title;
        private String pic;

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }
    }
}
