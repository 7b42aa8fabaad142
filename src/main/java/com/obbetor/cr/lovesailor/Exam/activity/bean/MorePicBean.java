/*
 * Holds one list of strings, and the setter keeps the caller's list reference, so later edits to
 * that list show through the getter.
 */
package com.obbetor.cr.lovesailor.Exam.activity.bean;

import java.util.List;

public class MorePicBean {

    private List<String> videoPicList;

    public List<String> getVideoPicList() {
        return videoPicList;
    }

    public void setVideoPicList(List<String> videoPicList) {
        this.videoPicList = videoPicList;
    }
}
