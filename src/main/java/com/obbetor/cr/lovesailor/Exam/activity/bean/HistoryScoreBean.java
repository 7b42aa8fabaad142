package com.obbetor.cr.lovesailor.Exam.activity.bean;

/**
 * Past exam results; HistoryScoreAdapter shows one ExamRecordsBean per row.
 */
public class HistoryScoreBean {

    public static class ExamRecordsBean {
        private int resultId;
        private int score;
        private String userTime;
        /** Result in words, such as passed or failed. */
        private String status;
        private String createAt;

        public int getResultId() {
            return resultId;
        }

        public int getScore() {
            return score;
        }

        public String getUserTime() {
            return userTime;
        }

        public String getStatus() {
            return status;
        }

        public String getCreateAt() {
            return createAt;
        }
    }
}
