/*
 * Holds an isFirst int and a list of ExamQuestionDatasBean items. Each item carries its question
 * content, the strings times, right, error and probability, a canDo flag and two boolean flags per
 * option, one set for selection and one for exclusion. Only the nested class implements
 * Serializable, so single items can be serialized on their own while QuestionBean itself cannot.
 */
package com.obbetor.cr.lovesailor.Exam.activity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 功能:自选题
 */

public class QuestionBean {

    private int isFirst;
    private List<ExamQuestionDatasBean> examQuestionDatas;

    public int getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(int isFirst) {
        this.isFirst = isFirst;
    }

    /**
     * The getter returns the stored list itself, so edits by a caller change this bean's questions
     * directly.
     */
    public List<ExamQuestionDatasBean> getExamQuestionDatas() {
        return examQuestionDatas;
    }

    public void setExamQuestionDatas(List<ExamQuestionDatasBean> examQuestionDatas) {
        this.examQuestionDatas = examQuestionDatas;
    }

    /**
     * Because this class is static, it holds no reference to an outer QuestionBean, which lets it
     * be serialized even though QuestionBean does not implement Serializable.
     */
    public static class ExamQuestionDatasBean implements Serializable {
        /**
         * canDo starts true and all eight option flags start false when the object is built, so a
         * new item begins usable with nothing selected or removed. The explicit false initializers
         * only restate Java's default.
         */
        private boolean canDo=true;
        //A选项是否选中
        private boolean sA=false;
        //B选项是否选中
        private boolean sB=false;
        //C选项是否选中
        private boolean sC=false;
        // D选项是否选中
        private boolean sD=false;
        //A选项是否剔除
        private boolean eA=false;
        /**
         * eB, eC and eD follow eA: each starts false and is read through iseB, iseC and iseD.
         */
        private boolean eB=false;
        private boolean eC=false;
        private boolean eD=false;

        private int questionId;
        private String question;
        private String pic;
        private String aA;
        private String aB;
        private String aC;
        private String aD;
        private int resultId;
        /**
         * times, right, error and probability are all Strings, so they hold whatever text the
         * setter receives and any numeric use needs conversion by the caller.
         */
        private String times;
        private String right;
        private String error;
        private String probability;
        public boolean isCanDo() {
            return canDo;
        }

        public void setCanDo(boolean canDo) {
            this.canDo = canDo;
        }

        /**
         * The getter and setter names keep the lower-case field letter, as in issA and setsA for
         * sA, so bean introspection still yields the property name sA, matching the field.
         */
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

        public int getQuestionId() {
            return questionId;
        }

        public void setQuestionId(int questionId) {
            this.questionId = questionId;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getAA() {
            return aA;
        }

        public void setAA(String AA) {
            this.aA = AA;
        }

       public String getAB() {
            return aB;
        }

        public void setAB(String AB) {
            this.aB = AB;
        }

        public String getAC() {
            return aC;
        }

        public void setAC(String AC) {
            this.aC = AC;
        }

        public String getAD() {
            return aD;
        }

        public void setAD(String AD) {
            this.aD = AD;
        }

        public int getResultId() {
            return resultId;
        }

        public void setResultId(int resultId) {
            this.resultId = resultId;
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
}
