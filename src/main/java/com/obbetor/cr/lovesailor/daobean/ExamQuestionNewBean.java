/*
 * Carries a batch of ExamQuestionBean items together with a count, the largest question id
 * reported alongside them and an updateAt value.
 */
package com.obbetor.cr.lovesailor.daobean;

import java.util.List;

/**
 * 题目实体类
 */
public class ExamQuestionNewBean {
    private int count;  // 返回题目的总数
    private int maxQuestionId;  // 返回题目最大ID值
    private long updateAt;
    /**
     * Null until setQuestionList is called, since there is no constructor; count and maxQuestionId
     * likewise start at 0.
     */
    private List<ExamQuestionBean> questionList;


    public int getCount() {
        return count;
    }

    public int getMaxQuestionId() {
        return maxQuestionId;
    }

    public void setMaxQuestionId(int maxQuestionId) {
        this.maxQuestionId = maxQuestionId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }

    public List<ExamQuestionBean> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<ExamQuestionBean> questionList) {
        this.questionList = questionList;
    }
}
