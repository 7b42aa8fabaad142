/*
 * Wraps a list of category records. Each record carries its data fields and two in-memory flags.
 * It also exposes string constants naming a table and one key for each of the eight constructor
 * values.
 */
package com.obbetor.cr.lovesailor.bean;

import java.util.List;

public class DownCategoryBean {

    /**
     * Null until setCategoryList is called.
     */
    private List<CategoryListBean> categoryList;

    public List<CategoryListBean> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<CategoryListBean> categoryList) {
        this.categoryList = categoryList;
    }

    public static class CategoryListBean  {
        /**
         * Each key constant equals its field name, except that HASLOAD maps to hasDownLoad and
         * ACOUNT to aCount; renaming a field means updating its constant too.
         */
        public static final String TABLENAME="DownCategory";

        public static final String CATEGORYID="categoryId";
        public static final String CATFID="catFid";
        public static final String CATNAME="catName";
        public static final String COUNT="count";
        public static final String UPDATEAT="updateAt";

        public static final String HASLOAD="hasDownLoad";
        public static final String ACOUNT="aCount";
        public static final String MAXQUESTIONID="maxQuestionId";

        /**
         * categoryId and catFid are both ints, so a record can point to another record's
         * categoryId through catFid.
         */
        private int categoryId;
        private int catFid;
        private String catName;
        private int count;
        private long updateAt;

        /**
         * The constructor assigns all eight values, so the initializers 1, 0 and 0 are replaced by
         * whatever the caller passes.
         */
        private int hasDownLoad=1;// 是否已经下载，默认 1
        private int aCount = 0;

        private int maxQuestionId = 0;

        /**
         * Takes all stored values in one call; isCover and downLoad are left out and start false.
         */
        public CategoryListBean(int categoryId, int catFid, String catName, int count, long updateAt, int hasDownLoad, int aCount, int maxQuestionId) {
            this.categoryId = categoryId;
            this.catFid = catFid;
            this.catName = catName;
            this.count = count;
            this.updateAt = updateAt;
            this.hasDownLoad = hasDownLoad;
            this.aCount = aCount;
            this.maxQuestionId = maxQuestionId;
        }


        /**
         * This flag has no key constant and is not set by the constructor, so it is present only
         * in memory.
         */
        private boolean isCover=false;

        public boolean isCover() {
            return isCover;
        }

        public void setCover(boolean cover) {
            isCover = cover;
        }

        public int getCatFid() {
            return catFid;
        }

        public void setCatFid(int catFid) {
            this.catFid = catFid;
        }

        public String getCatName() {
            return catName;
        }

        public void setCatName(String catName) {
            this.catName = catName;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public int getaCount() {
            return aCount;
        }

        public void setaCount(int aCount) {
            this.aCount = aCount;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public int getMaxQuestionId() {
            return maxQuestionId;
        }

        public void setMaxQuestionId(int maxQuestionId) {
            this.maxQuestionId = maxQuestionId;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public long getUpdateAt() {
            return updateAt;
        }

        public void setUpdateAt(long updateAt) {
            this.updateAt = updateAt;
        }

        public boolean isDownLoad() {
            return downLoad;
        }

        public void setDownLoad(boolean downLoad) {
            this.downLoad = downLoad;
        }

        /**
         * It is declared after its accessors, which is legal in Java; it starts false and is
         * independent of hasDownLoad.
         */
        private boolean downLoad=false;

    }
}
