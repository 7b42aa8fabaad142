package com.obbetor.cr.lovesailor.Exam.activity.bean;

/**
 * One entry of examCategorys from /sailor/exam/getAllExamCategory, kept in a list by
 * OnlineExaminationFragment together with its subjects.
 */
public class ExamCategorysBean {

    public static class SubjectsBean {
    }
}
