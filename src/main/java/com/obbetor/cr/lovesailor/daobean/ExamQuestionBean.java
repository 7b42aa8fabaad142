package com.obbetor.cr.lovesailor.daobean;

import com.obbetor.cr.lovesailor.Exam.activity.bean.QuestionBean;

/**
 * A question of the local question bank (table question), as downloaded (questionList of
 * ExamQuestionNewBean) or read back by TasksDao. The state of answering it in one exam (chosen
 * options sA to sD, the right option marked eA to eD, the counts shown under it) is that of the
 * online exam's question, which it extends; it adds its place in the paper and its status (1 right,
 * 2 wrong).
 */
public class ExamQuestionBean extends QuestionBean.ExamQuestionDatasBean {

    private int categoryId;
    private String rightAnswer;
    private int totalNum;
    private int errorNum;
    private int type;
    private int score;

    private int position;
    private int status;

    public ExamQuestionBean(int questionId, int categoryId, String question, String aA, String aB, String aC, String aD,
                            String rightAnswer, int totalNum, int errorNum, int type, String pic, int score) {
        setQuestionId(questionId);
        setQuestion(question);
        setAA(aA);
        setAB(aB);
        setAC(aC);
        setAD(aD);
        setPic(pic);
        this.categoryId = categoryId;
        this.rightAnswer = rightAnswer;
        this.totalNum = totalNum;
        this.errorNum = errorNum;
        this.type = type;
        this.score = score;
    }

    public int getquestionId() {
        return getQuestionId();
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getcategoryId() {
        return categoryId;
    }

    public String getaA() {
        return getAA();
    }

    public String getaB() {
        return getAB();
    }

    public String getaC() {
        return getAC();
    }

    public String getaD() {
        return getAD();
    }

    public String getRightAnswer() {
        return rightAnswer;
    }

    public String getrightAnswer() {
        return rightAnswer;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getErrorNum() {
        return errorNum;
    }

    public int getScoreNum() {
        return score;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
