/*
 * Holds a teacher's name, avatar, video title and introduction, course count and labels, all
 * read-only.
 */
package com.obbetor.cr.lovesailor.Exam.activity.bean;

import java.util.List;

/**
 * A teacher's video home page (/sailor/video/home).
 */
public class VedioHomeBean {

    private String name;
    private String headUrl;
    private String videoTitle;
    private String videoIntroduce;
    private int courseNum;
    /**
     * Labels as plain strings, in the order given.
     */
    private List<String> labelList;

    public String getName() {
        return name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoIntroduce() {
        return videoIntroduce;
    }

    public int getCourseNum() {
        return courseNum;
    }

    public List<String> getLabelList() {
        return labelList;
    }
}
