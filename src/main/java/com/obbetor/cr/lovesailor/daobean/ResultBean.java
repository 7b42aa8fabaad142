/*
 * Pairs a count of right answers with a total count.
 */
package com.obbetor.cr.lovesailor.daobean;

/**
 * 答题结果
 */
public class ResultBean {
    private int RightNum;   //正确题目 总数
    private int TotalNum;   //总题目 总数

    /**
     * Right count comes first; fields are capitalised, so parameters differ from them only in
     * case.
     */
    public ResultBean(int rightNum, int totalNum) {
        RightNum = rightNum;
        TotalNum = totalNum;
    }

    public int getRightNum() {
        return RightNum;
    }

    public void setRightNum(int rightNum) {
        RightNum = rightNum;
    }

    public int getTotalNum() {
        return TotalNum;
    }

    public void setTotalNum(int totalNum) {
        TotalNum = totalNum;
    }
}
