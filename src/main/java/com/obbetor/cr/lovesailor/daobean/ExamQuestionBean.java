package com.obbetor.cr.lovesailor.daobean;

import java.io.Serializable;

/**
 * A question of the local question bank (table question), as downloaded (questionList of
 * ExamQuestionNewBean) or read back by TasksDao, plus the state of answering it in one exam:
 * position in the paper, status (1 right, 2 wrong), chosen options sA to sD, the right option
 * marked eA to eD, and the counts shown under it.
 */
public class ExamQuestionBean implements Serializable {

    private int questionId;
    private int categoryId;
    private String question;
    private String aA;
    private String aB;
    private String aC;
    private String aD;
    private String rightAnswer;
    private int totalNum;
    private int errorNum;
    private int type;
    private String pic;
    private int score;

    private int position;
    private int status;
    private boolean canDo = true;
    private boolean sA;
    private boolean sB;
    private boolean sC;
    private boolean sD;
    private boolean eA;
    private boolean eB;
    private boolean eC;
    private boolean eD;
    private String times;
    private String right;
    private String error;
    private String probability;

    public ExamQuestionBean(int questionId, int categoryId, String question, String aA, String aB, String aC, String aD,
                            String rightAnswer, int totalNum, int errorNum, int type, String pic, int score) {
        this.questionId = questionId;
        this.categoryId = categoryId;
        this.question = question;
        this.aA = aA;
        this.aB = aB;
        this.aC = aC;
        this.aD = aD;
        this.rightAnswer = rightAnswer;
        this.totalNum = totalNum;
        this.errorNum = errorNum;
        this.type = type;
        this.pic = pic;
        this.score = score;
    }

    public int getQuestionId() {
        return questionId;
    }

    public int getquestionId() {
        return questionId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getcategoryId() {
        return categoryId;
    }

    public String getQuestion() {
        return question;
    }

    public String getaA() {
        return aA;
    }

    public String getaB() {
        return aB;
    }

    public String getaC() {
        return aC;
    }

    public String getaD() {
        return aD;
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

    public String getPic() {
        return pic;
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

    public boolean isCanDo() {
        return canDo;
    }

    public void setCanDo(boolean canDo) {
        this.canDo = canDo;
    }

    public boolean issA() {
        return sA;
    }

    public void setsA(boolean sA) {
        this.sA = sA;
    }

    public boolean issB() {
        return sB;
    }

    public void setsB(boolean sB) {
        this.sB = sB;
    }

    public boolean issC() {
        return sC;
    }

    public void setsC(boolean sC) {
        this.sC = sC;
    }

    public boolean issD() {
        return sD;
    }

    public void setsD(boolean sD) {
        this.sD = sD;
    }

    public boolean iseA() {
        return eA;
    }

    public void seteA(boolean eA) {
        this.eA = eA;
    }

    public boolean iseB() {
        return eB;
    }

    public void seteB(boolean eB) {
        this.eB = eB;
    }

    public boolean iseC() {
        return eC;
    }

    public void seteC(boolean eC) {
        this.eC = eC;
    }

    public boolean iseD() {
        return eD;
    }

    public void seteD(boolean eD) {
        this.eD = eD;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getRight() {
        return right;
    }

    public void setRight(String right) {
        this.right = right;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getProbability() {
        return probability;
    }

    public void setProbability(String probability) {
        this.probability = probability;
    }
}
