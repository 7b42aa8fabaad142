package com.obbetor.cr.lovesailor.Exam.activity.bean;

import java.util.List;

/**
 * All questions of one finished exam with the right and wrong counts
 * (/sailor/exam/getQuestionResultInfo).
 */
public class TrainInfBean {

    private int rightNum;
    private int errorNum;
    private List<BaseTrainInfBean> queAllInfoDatas;

    public int getRightNum() {
        return rightNum;
    }

    public int getErrorNum() {
        return errorNum;
    }

    public List<BaseTrainInfBean> getQueAllInfoDatas() {
        return queAllInfoDatas;
    }
}
