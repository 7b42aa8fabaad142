/*
 * Holds one category row: its id, a catFid value, a name, a type, a pass score and an exam time,
 * with the table and column names kept as constants beside the fields.
 */
package com.obbetor.cr.lovesailor.daobean;

/**
 * 本地资源章节实体类
 */
public class CategoryBean {

    /**
     * Each constant below is the column name for the field it matches, for example CATEGORYID for
     * categoryId.
     */
    public static final String TABLENAME = "category";
    public static final String CATEGORYID = "categoryId";
    public static final String CATFID = "catFid";
    public static final String CATNAME = "catName";
    public static final String CATTYPE = "catType";
    public static final String PASSSCORE = "passScore";
    public static final String EXAMTIME = "examTime";
    private int categoryId;
    private int catFid;
    private String catName;
    private int catType;
    private int passScore;
    private int examTime;

    /**
     * Only this all-fields constructor exists, so every instance is built with a value for each
     * column.
     */
    public CategoryBean(int categoryId, int catFid, String catName, int catType, int passScore, int examTime) {
        this.categoryId = categoryId;
        this.catFid = catFid;
        this.catName = catName;
        this.catType = catType;
        this.passScore = passScore;
        this.examTime = examTime;
    }

    /**
     * These first three accessors keep a lowercase letter after get and set, unlike getCatType
     * below, so callers must use them as spelled.
     */
    public int getcategoryId() {
        return categoryId;
    }

    public void setcategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getcatFid() {
        return catFid;
    }

    public void setcatFid(int catFid) {
        this.catFid = catFid;
    }

    public String getcatName() {
        return catName;
    }

    public void setcatName(String catName) {
        this.catName = catName;
    }

    public int getCatType() {
        return catType;
    }

    public void setCatType(int catType) {
        this.catType = catType;
    }

    public int getPassScore() {
        return passScore;
    }

    public void setPassScore(int passScore) {
        this.passScore = passScore;
    }

    public int getExamTime() {
        return examTime;
    }

    public void setExamTime(int examTime) {
        this.examTime = examTime;
    }

}
