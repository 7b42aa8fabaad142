package com.obbetor.cr.lovesailor.bean;

/**
 * EventBus payload of "AnswerStatus": the answer status (1 right, 2 wrong) of the question at
 * position.
 */
public class examSimpleBean {

    private int status;
    private int position;

    public examSimpleBean(int status, int position) {
        this.status = status;
        this.position = position;
    }

    public int getStatus() {
        return status;
    }

    public int getPosition() {
        return position;
    }
}
