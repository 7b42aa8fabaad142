/*
 * Seven independent values with no validation and no derived fields. Score, error and unfinished
 * counts are ints that default to 0, while the result status, image, subject name and time used
 * are Strings that default to null.
 */
package com.obbetor.cr.lovesailor.Exam.activity.bean;

/**
 * 功能:自选题交卷，完成页面的实体类
 */

public class FinishTrainInfBean {
    private int score;
    private int errorNum;
    private int unFinishNum;
    private String examResultStatus;
    private String img;
    private String subjectName;
    /**
     * userTime is a String, so its format is whatever the setter receives; nothing here converts
     * it to a duration.
     */
    private String userTime;

    public String getUserTime() {
        return userTime;
    }

    public void setUserTime(String userTime) {
        this.userTime = userTime;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getErrorNum() {
        return errorNum;
    }

    public void setErrorNum(int errorNum) {
        this.errorNum = errorNum;
    }

    public int getUnFinishNum() {
        return unFinishNum;
    }

    public void setUnFinishNum(int unFinishNum) {
        this.unFinishNum = unFinishNum;
    }

    public String getExamResultStatus() {
        return examResultStatus;
    }

    public void setExamResultStatus(String examResultStatus) {
        this.examResultStatus = examResultStatus;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }




}
