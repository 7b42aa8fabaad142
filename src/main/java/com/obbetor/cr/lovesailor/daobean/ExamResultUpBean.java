/*
 * Holds the same result record as ExamResultBean, with identical table and column constants, but
 * keeps the answer details as a List of examContect objects rather than one String. Its two
 * constructors differ only in whether id and resultId are given.
 */
package com.obbetor.cr.lovesailor.daobean;

import java.util.List;

/**
 * 答题成绩表，答题详情为列表形式
 */
public class ExamResultUpBean {
    public static final String TABLENAME = "result";
    public static final String ID = "id";
    public static final String RESUITLD = "resultId";
    public static final String USERID = "userId";
    public static final String USETIME = "useTime";
    public static final String TOTALSCORE = "totalScore";
    public static final String ERRORNUM = "errorNum";
    public static final String TOTALNUM = "totalNum";
    public static final String NDMUM = "ndNum";
    public static final String CREATEAT = "createAt";
    public static final String SUBJECTNAME = "subjectName";
    public static final String EXAMRELATIONLIST = "examRelationList";

    /**
     * No initializer here, so the shorter constructor leaves id at 0, where ExamResultBean's
     * starts at -1.
     */
    private int id;
    private int resultId;
    private int userId;
    private String useTime;
    private int totalScore;
    private int errorNum;
    private int totalNum;
    private int ndNum;
    private Long createAt;
    private String subjectName;
    /**
     * Each element records one question's id, answer status and chosen answer.
     */
    private List<examContect> examRelationList;

    /**
     * Short form: id and resultId stay 0, and the list reference is stored as passed.
     */
    public ExamResultUpBean(int userId, String useTime, int totalScore, int errorNum, int totalNum, int ndNum, Long createAt, String subjectName, List<examContect> examRelationList) {
        this.userId = userId;
        this.useTime = useTime;
        this.totalScore = totalScore;
        this.errorNum = errorNum;
        this.totalNum = totalNum;
        this.ndNum = ndNum;
        this.createAt = createAt;
        this.subjectName = subjectName;
        this.examRelationList = examRelationList;
    }

    /**
     * Full form with id and resultId, in the same order as ExamResultBean's full constructor
     * except for the last parameter's type.
     */
    public ExamResultUpBean(int id, int resultId, int userId, String useTime, int totalScore, int errorNum, int totalNum, int ndNum, Long createAt, String subjectName, List<examContect> examRelationList) {
        this.id = id;
        this.resultId = resultId;
        this.userId = userId;
        this.useTime = useTime;
        this.totalScore = totalScore;
        this.errorNum = errorNum;
        this.totalNum = totalNum;
        this.ndNum = ndNum;
        this.createAt = createAt;
        this.subjectName = subjectName;
        this.examRelationList = examRelationList;

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Accessor names keep the lowercase letter after get and set, matching ExamResultBean, so code
     * can move between the two classes with the same calls.
     */
    public int getresultId() {
        return resultId;
    }

    public void setresultId(int resultId) {
        this.resultId = resultId;
    }

    public int getuserId() {
        return userId;
    }

    public void setuserId(int userId) {
        this.userId = userId;
    }

    public String getuseTime() {
        return useTime;
    }

    public void setuseTime(String useTime) {
        this.useTime = useTime;
    }

    public int gettotalScore() {
        return totalScore;
    }

    public void settotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public int geterrorNum() {
        return errorNum;
    }

    public void seterrorNum(int errorNum) {
        this.errorNum = errorNum;
    }

    public int gettotalNum() {
        return totalNum;
    }

    public void settotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getndNum() {
        return ndNum;
    }

    public void setndNum(int ndNum) {
        this.ndNum = ndNum;
    }

    /**
     * May return null, since createAt is a boxed Long.
     */
    public Long getcreateAt() {
        return createAt;
    }

    public void setcreateAt(Long createAt) {
        this.createAt = createAt;
    }

    public String getsubjectName() {
        return subjectName;
    }

    public void setsubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    /**
     * Returns the held list itself, so changes made through it show in this bean.
     */
    public List<examContect> getexamRelationList() {
        return examRelationList;
    }

    /**
     * Replaces the list reference; passing null leaves the bean with no details.
     */
    public void setexamRelationList(List<examContect> examRelationList) {
        this.examRelationList = examRelationList;
    }
}
