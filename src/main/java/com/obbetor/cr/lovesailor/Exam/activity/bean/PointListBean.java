/*
 * Holds the user's point total, the score tied to the next grade, and a list of point-earning
 * tasks. Every field has only a getter, so callers read but never change these values.
 */
package com.obbetor.cr.lovesailor.Exam.activity.bean;

import java.util.List;

/**
 * Points / experience page (/sailor/duiba/my): the total, the score of the next grade, and the
 * tasks that earn points.
 */
public class PointListBean {

    private int totalScore;
    private int upgradeScore;
    private List<ListBean> list;

    public int getTotalScore() {
        return totalScore;
    }

    public int getUpgradeScore() {
        return upgradeScore;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One task: its name, the points it gives, and how many times it has been done out of
     * maxTimes.
     */
    public static class ListBean {
        private String name;
        private int pointValue;
        private int completeTimes;
        private int maxTimes;
        private int pointTimes;

        public String getName() {
            return name;
        }

        public int getPointValue() {
            return pointValue;
        }

        public int getCompleteTimes() {
            return completeTimes;
        }

        public int getMaxTimes() {
            return maxTimes;
        }

        public int getPointTimes() {
            return pointTimes;
        }
    }
}
