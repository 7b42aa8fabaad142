package com.obbetor.cr.lovesailor.Exam.activity.bean;

/**
 * The lottery page: draws left, rule text, activity period (ms; beginTime 1 = no period shown),
 * state (1 and 3 are told apart by LotteryActivity), and what sharing the page shows.
 */
public class luckMainBean {

    private int count;
    private String rule;
    private long beginTime;
    private long endTime;
    private boolean isShowButton;
    private int acitivtyStatus;
    private ShareInfoData shareInfoData;

    public int getCount() {
        return count;
    }

    public String getRule() {
        return rule;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public boolean isIsShowButton() {
        return isShowButton;
    }

    public int getAcitivtyStatus() {
        return acitivtyStatus;
    }

    public ShareInfoData getShareInfoData() {
        return shareInfoData;
    }

    public static class ShareInfoData {
        private String url;
        private String title;
        private String content;

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
