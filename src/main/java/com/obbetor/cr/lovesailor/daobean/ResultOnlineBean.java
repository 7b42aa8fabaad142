/*
 * Groups a pages count, a maximum score and a list of ExamResultBean entries.
 */
package com.obbetor.cr.lovesailor.daobean;

import java.util.List;

/**
 * 在线版答题结果
 */
public class ResultOnlineBean {

    private int pages;
    private int maxScore;
    /**
     * No constructor sets it, so it is null and both counts are 0 until the setters run.
     */
    private List<ExamResultBean> resultList;

    public int getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(int maxScore) {
        this.maxScore = maxScore;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public List<ExamResultBean> getResultList() {
        return resultList;
    }

    public void setResultList(List<ExamResultBean> resultList) {
        this.resultList = resultList;
    }
}
