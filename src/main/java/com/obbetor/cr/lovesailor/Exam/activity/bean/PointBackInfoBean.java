package com.obbetor.cr.lovesailor.Exam.activity.bean;

/**
 * Reply of /sailor/duiba/addPointScore: whether to tell the user, what, and the points added.
 */
public class PointBackInfoBean {

    private boolean hasMessage;
    private String message;
    private int pointValue;

    public boolean getHasMessage() {
        return hasMessage;
    }

    public String getMessage() {
        return message;
    }

    public int getPointValue() {
        return pointValue;
    }
}
