package com.obbetor.cr.lovesailor.Exam.activity.bean;

/**
 * Element type of OnlineExaminationFragment's list of exam targets (适用对象); the list is only held.
 */
public class ExamtargetBean {
}
