/*
 * Wraps two independent parts, each in its own static nested class: one set of per-question answer
 * data and one set of overall totals. The outer object only holds references to them, and either
 * one stays null if it is never set. Neither nested class depends on an outer instance, so both
 * can be created and filled on their own.
 */
package com.obbetor.cr.lovesailor.Exam.activity.bean;

/**
 * 功能:考试相关的接口中实体类
 */

public class ExamRelationBean {

    private ExamRelationDataBean examRelationData;
    private ExamInfoDataBean examInfoData;

    public ExamRelationDataBean getExamRelationData() {
        return examRelationData;
    }

    public void setExamRelationData(ExamRelationDataBean examRelationData) {
        this.examRelationData = examRelationData;
    }

    public ExamInfoDataBean getExamInfoData() {
        return examInfoData;
    }

    public void setExamInfoData(ExamInfoDataBean examInfoData) {
        this.examInfoData = examInfoData;
    }

    public static class ExamRelationDataBean {

        /**
         * These eight fields match BaseTrainInfBean fields of the same name and type, so values
         * can be copied across one to one. The int counters default to 0 and the two Strings
         * default to null.
         */
        private int errorCount;
        private int myJoinCount;
        private int myRightCount;
        private int joinNum;
        private int myErrorCount;
        private String probability;
        private int answerStatus;
        private String rightAnswer;

        public int getJoinNum() {
            return joinNum;
        }

        public void setJoinNum(int joinNum) {
            this.joinNum = joinNum;
        }

        public int getMyErrorCount() {
            return myErrorCount;
        }

        public void setMyErrorCount(int myErrorCount) {
            this.myErrorCount = myErrorCount;
        }

        public int getMyRightCount() {
            return myRightCount;
        }

        public void setMyRightCount(int myRightCount) {
            this.myRightCount = myRightCount;
        }

        public int getMyJoinCount() {
            return myJoinCount;
        }

        public void setMyJoinCount(int myJoinCount) {
            this.myJoinCount = myJoinCount;
        }

        public int getErrorCount() {
            return errorCount;
        }

        public void setErrorCount(int errorCount) {
            this.errorCount = errorCount;
        }

        public String getProbability() {
            return probability;
        }

        public void setProbability(String probability) {
            this.probability = probability;
        }

        public int getAnswerStatus() {
            return answerStatus;
        }

        public void setAnswerStatus(int answerStatus) {
            this.answerStatus = answerStatus;
        }

        public String getRightAnswer() {
            return rightAnswer;
        }

        public void setRightAnswer(String rightAnswer) {
            this.rightAnswer = rightAnswer;
        }
    }

    public static class ExamInfoDataBean {

        /**
         * These are three plain int totals that the class never checks against each other. A
         * caller relying on errorEnum plus rightEnum not exceeding totalNum must ensure it, for
         * instance 3 wrong and 7 right against 10 in total.
         */
        private int errorEnum;
        private int rightEnum;
        private int totalNum;

        public int getRightEnum() {
            return rightEnum;
        }

        public void setRightEnum(int rightEnum) {
            this.rightEnum = rightEnum;
        }

        public int getErrorEnum() {
            return errorEnum;
        }

        public void setErrorEnum(int errorEnum) {
            this.errorEnum = errorEnum;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }
    }
}
