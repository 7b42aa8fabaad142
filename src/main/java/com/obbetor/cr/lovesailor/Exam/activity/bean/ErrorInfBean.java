/*
 * Groups an error count, an unfinished count and a list of BaseTrainInfBean records. The two
 * counts are set separately from the list, so nothing here keeps errorNum equal to the list's
 * size.
 */
package com.obbetor.cr.lovesailor.Exam.activity.bean;

import java.util.List;

public class ErrorInfBean {

    private int errorNum;
    private int unFinishNum;
    private List<BaseTrainInfBean> errorQuestionDatas;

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

    public List<BaseTrainInfBean> getErrorQuestionDatas() {
        return errorQuestionDatas;
    }

    public void setErrorQuestionDatas(List<BaseTrainInfBean> errorQuestionDatas) {
        this.errorQuestionDatas = errorQuestionDatas;
    }


}
