/*
 * Carries one question record: question text, a picture string, the aA to aD strings, several ids,
 * the user's answer against the right answer, an answer status and per-user and overall counters.
 * Every field is read and written through plain accessors, which store and return values as given
 * without checks. The single constructor fixes answerStatus and cleckAndStatus at creation, and
 * every other field starts at 0 or null until a setter fills it. ErrorInfBean gathers these
 * records in its question list.
 */
package com.obbetor.cr.lovesailor.Exam.activity.bean;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java derives the serialization id from the class structure,
 * so adding, removing or retyping fields here breaks reading of instances serialized before the
 * change.
 */
public class BaseTrainInfBean implements Serializable{

       /**
        * This is the only constructor, so any code using new must pass both values: status goes to
        * answerStatus and cleckStatus to cleckAndStatus. For example, new BaseTrainInfBean(1, 0)
        * gives answerStatus 1 and cleckAndStatus 0, and both can still be changed later through
        * their setters.
        */
       public BaseTrainInfBean(int status,int cleckStatus){
           this.answerStatus = status;
           this.cleckAndStatus = cleckStatus;
       }

       /**
        * The score, id and counter fields are ints that default to 0, so an unset value cannot be
        * told apart from a real zero.
        */
       private int score;
        private int questionId;
        private String question;
        private String pic;
        private String aA;
        private String aB;
        private String aC;
        private String aD;
        private int resultId;
        private int quesResId;

        //过关自选题部分字段
        private String chooseQuestion;         //用户答案
        private String rightAnswer;             //正确答案
        private int answerStatus;               //回答状态
        private int joinNum;                     //参与次数
        private int myErrorCount;                //我的错误次数
        private int myRightCount;                //我的正确次数
        private int myJoinCount;                 //我的参与次数
        private int errorCount;                 // 错误次数
        private int cleckAndStatus;

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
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

        /**
         * The accessors use upper-case names such as getAA and setAA for the field aA, so bean
         * introspection reports the property as AA while field-based mapping sees aA. The same
         * holds for aB, aC and aD.
         */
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

        public int getQuesResId() {
            return quesResId;
        }

        public void setQuesResId(int quesResId) {
            this.quesResId = quesResId;
        }

        public String getChooseQuestion() {
            return chooseQuestion;
        }

        public void setChooseQuestion(String chooseQuestion) {
            this.chooseQuestion = chooseQuestion;
        }

        public String getRightAnswer() {
            return rightAnswer;
        }

        public void setRightAnswer(String rightAnswer) {
            this.rightAnswer = rightAnswer;
        }

        public int getAnswerStatus() {
            return answerStatus;
        }

        public void setAnswerStatus(int answerStatus) {
            this.answerStatus = answerStatus;
        }

        public int getJoinNum() {
            return joinNum;
        }

        public void setJoinNum(int joinNum) {
            this.joinNum = joinNum;
        }

        public int getMyErrorCount() {
            return myErrorCount;
        }

        public void setMyErrorCount(int myErrorCount) {
            this.myErrorCount = myErrorCount;
        }

        public int getMyRightCount() {
            return myRightCount;
        }

        public void setMyRightCount(int myRightCount) {
            this.myRightCount = myRightCount;
        }

        public int getMyJoinCount() {
            return myJoinCount;
        }

        public void setMyJoinCount(int myJoinCount) {
            this.myJoinCount = myJoinCount;
        }

        public int getErrorCount() {
            return errorCount;
        }

        public void setErrorCount(int errorCount) {
            this.errorCount = errorCount;
        }

    /**
     * probability is a String, unlike the int counters around it, so any numeric use needs parsing
     * by the caller.
     */
    private String probability;

        public String getProbability() {
            return probability;
        }

        public void setProbability(String probability) {
            this.probability = probability;
        }

    public int getCleckAndStatus() {
        return cleckAndStatus;
    }

    public void setCleckAndStatus(int cleckAndStatus) {
        this.cleckAndStatus = cleckAndStatus;
    }
}
