/*
 * Describes one answered question: its id, an answer status code and the chosen answer as text,
 * and implements Serializable.
 */
package com.obbetor.cr.lovesailor.daobean;

import java.io.Serializable;

/**
 * 答题详细内容表
 */

public class examContect implements Serializable{

    private int questionId;
    private int answerStatus;
    private String chooseAnswer;


    /**
     * The only constructor, so every instance gets all three values.
     */
    public examContect(int questionId, int answerStatus, String chooseAnswer) {
        this.questionId = questionId;
        this.answerStatus = answerStatus;
        this.chooseAnswer = chooseAnswer;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getAnswerStatus() {
        return answerStatus;
    }

    public void setAnswerStatus(int answerStatus) {
        this.answerStatus = answerStatus;
    }

    /**
     * These two accessors are named for a question but read and write the chooseAnswer field.
     */
    public String getChooseQuestion() {
        return chooseAnswer;
    }

    public void setChooseQuestion(String chooseQuestion) {
        this.chooseAnswer = chooseQuestion;
    }
}
