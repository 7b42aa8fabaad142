/*
 * Records, per question, how many times it was answered and how many of those were right, with the
 * statistics table and column names as constants.
 */
package com.obbetor.cr.lovesailor.daobean;

/**
 * 答题统计表，记录每道题对了几次，做了几次数
 */

public class ExamStatisticsBean {

    public static final String TABLENAME = "statistics";
    public static final String QUESTION_ID = "questionId";
    public static final String RIGHT = "right";
    public static final String TOTAL = "total";
    private int questionId;
    private int total;
    private int right;

    /**
     * Leaves every count at 0 until set.
     */
    public ExamStatisticsBean() {
    }

    /**
     * Parameter order is questionId, total, right, not the order of the column constants above.
     */
    public ExamStatisticsBean(int questionId, int total, int right) {
        this.questionId = questionId;
        this.total = total;
        this.right = right;
    }

    public int getQuestionId() {
        return this.questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getTotal() {
        return this.total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getRight() {
        return this.right;
    }

    public void setRight(int right) {
        this.right = right;
    }

}
