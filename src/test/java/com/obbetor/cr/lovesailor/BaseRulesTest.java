/*
 * Checks two base pieces that the exam and list screens rely on. The first is TasksDao, which
 * stores exam questions and results in the local database. The second is DateUtils, which converts
 * between date strings and millisecond strings. The tests run under Robolectric, and the Before
 * step makes the database folder before each test.
 */
package com.obbetor.cr.lovesailor;

import com.obbetor.cr.lovesailor.dao.TasksDao;
import com.obbetor.cr.lovesailor.daobean.ExamQuestionBean;
import com.obbetor.cr.lovesailor.daobean.ExamResultBean;
import com.obbetor.cr.lovesailor.utils.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** Rules of the first commit's base classes that the exam and list jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class BaseRulesTest {
    /**
     * Runs before every test, so DATABASE_PATH exists before TasksDao first writes. mkdirs does
     * nothing when the folder is already there.
     */
    @org.junit.Before
    public void bankFolder() {
        // fixed at the first test's storage, which Robolectric clears after each test
        new java.io.File(com.obbetor.cr.lovesailor.dao.DatabaseContext.DATABASE_PATH).mkdirs();
    }

    @Test
    public void tasksDaoKeepsQuestionsAndResults() {
        TasksDao.saveQuestion(new ExamQuestionBean(7, 3, "船舶避碰规则适用于?", "A", "B", "C", "D", "A", 0, 0, 1, "", 2));
        List<ExamQuestionBean> questions = TasksDao.findbyCategoryId(3);
        assertEquals(1, questions.size());
        assertEquals("船舶避碰规则适用于?", questions.get(0).getQuestion());
        assertEquals("A", questions.get(0).getRightAnswer());

        // The 90-point result is saved second, so finding it at index 0 shows that findbyUserId
        // does not return rows in insertion order.
        TasksDao.saveResult(new ExamResultBean(5, "10:00", 80, 2, 10, 0, 1000L, "避碰", "[]"));
        TasksDao.saveResult(new ExamResultBean(5, "12:00", 90, 1, 10, 0, 2000L, "值班", "[]"));
        List<ExamResultBean> results = TasksDao.findbyUserId(5);
        assertEquals(2, results.size());
        assertEquals("newest first", 90, results.get(0).gettotalScore());
        assertEquals("kept locally until uploaded", -1, results.get(0).getresultId());
        // findResultbyUserId takes no user id, and with both saved rows here it returns 2.
        assertEquals(2, TasksDao.findResultbyUserId().size());
    }

    @Test
    public void dateUtilsConvertsBothWays() {
        // The round trips start from one fixed day's millis, so every conversion below must land
        // back on that same day.
        long day = DateUtils.getStringToDate2("2026-03-05");
        assertEquals("2026-03-05", DateUtils.dateToString4(String.valueOf(day)));
        assertEquals("2026.03.05", DateUtils.getDateToString2(String.valueOf(day)));
        // Going from millis to the full string and back must give exactly the same millis.
        assertEquals(day, DateUtils.getStringToDate(DateUtils.getDateToString(String.valueOf(day))));
        // Empty input gives an empty string rather than a parsed date.
        assertEquals("", DateUtils.dateToString2(""));
    }
}
