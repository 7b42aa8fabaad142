/*
 * Stores the exam app's data in a local SQLite database: categories, questions, exam results,
 * per-question statistics and a DownCategory table that tracks the download state of each
 * category. Most public methods open the writable database from the MySQLiteHelper singleton, run
 * one insert, replace, update, delete or query, and close the database before returning. The init*
 * helpers map cursor rows into beans. saveQuestion1 instead works on a database the caller passes
 * in and leaves it open. Question text goes through AESUtil.encode when written and AESUtil.decode
 * when read, and saving a question whose picture is not yet on disk queues lodImage on a
 * single-thread pool, which fetches the picture with OkHttp into the question's local picture
 * path.
 */
package com.obbetor.cr.lovesailor.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.bean.DownCategoryBean;
import com.obbetor.cr.lovesailor.daobean.CategoryBean;
import com.obbetor.cr.lovesailor.daobean.ExamQuestionBean;
import com.obbetor.cr.lovesailor.daobean.ExamResultBean;
import com.obbetor.cr.lovesailor.daobean.ExamStatisticsBean;
import com.obbetor.cr.lovesailor.db.MySQLiteHelper;
import com.obbetor.cr.lovesailor.utils.AESUtil;
import com.obbetor.cr.lovesailor.utils.FileUtil;
import com.obbetor.cr.lovesailor.utils.MyLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class TasksDao {
    /**
     * One worker thread, so the picture downloads queued by saveQuestion and saveQuestion1 run one
     * at a time, in the order they were submitted, off the caller's thread. The field is public,
     * static and reassignable, and every caller shares it.
     */
    public static ExecutorService fixedThreadPool = Executors.newFixedThreadPool(1);

    /**
     * Returns the shared pool rather than creating a new one, so all queued downloads go to the
     * same single thread.
     */
    public static ExecutorService getThreadPool() {
        return fixedThreadPool;
    }

    /**
     * Callers in this class close the returned database when their statement is done, so every
     * method calls this again instead of keeping a reference.
     */
    public static SQLiteDatabase openDb() {
        return MySQLiteHelper.getInstance().getWritableDatabase();
    }

    /**
     * category的保存方法
     */
    public static int saveCategory(CategoryBean bean) {
        // Stays -1 when the database is not open; insert also returns -1 on failure, so callers
        // see the same value in both cases.
        int rowid = -1;
        SQLiteDatabase db = openDb();
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            values.put("categoryId", bean.getcategoryId());
            values.put("catFid", bean.getcatFid());
            values.put("catName", bean.getcatName());
            values.put("catType", bean.getCatType());
            values.put("passScore", bean.getPassScore());
            values.put("examTime", bean.getExamTime());

            // insert returns the new row id as a long, and it is narrowed to int below. Unlike
            // saveDownCategory this is a plain insert, so a row that conflicts with an existing
            // one is not overwritten.
            Long rowidl = db.insert("category", null, values);
            db.close();
            rowid = rowidl.intValue();
        }

        return rowid;
    }

    /**
     * questionbean保存方法
     */
    public static int saveQuestion(final ExamQuestionBean bean) {
        int rowid = -1;
        // A download is queued only when the question has a pic key and no file exists yet at its
        // local path, so saving the same question again does not fetch the picture twice. The task
        // runs later on the pool thread, so the row below is written without waiting for the
        // picture.
        if (!TextUtils.isEmpty(bean.getPic()) && !FileUtil.fileIsExists(MyApplication.getQuePicPath("" + bean.getQuestionId()))) {
            getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    lodImage(bean.getPic(), "" + bean.getQuestionId());
                }
            });
        }
        // The database is opened after the download is queued. The download writes to a file, not
        // to this database, so the two do not wait on each other.
        SQLiteDatabase db = openDb();
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            values.put("questionId", bean.getquestionId());
            values.put("categoryId", bean.getcategoryId());
            // Stored encoded; initExamQuestionBean decodes this column on every read, so any other
            // write to it must encode too or reads will return wrong text.
            values.put("question", AESUtil.encode(bean.getQuestion()));
            values.put("aA", bean.getaA());
            values.put("aB", bean.getaB());
            values.put("aC", bean.getaC());
            values.put("aD", bean.getaD());
            values.put("rightAnswer", bean.getrightAnswer());
            values.put("totalNum", bean.getTotalNum());
            values.put("errorNum", bean.getErrorNum());
            // Rows written here get type 2, while saveQuestion1 writes type 1; findMaxId and
            // findbyMaxQuestionId count only type 1 rows, so questions saved here never raise
            // those maxima.
            values.put("type", 2);
            values.put("pic", bean.getPic());
            values.put("score", bean.getScoreNum());

            // insert, not replace: if the row conflicts with a unique key the existing row is kept
            // and -1 comes back.
            Long rowidl = db.insert("question", null, values);
            db.close();
            rowid = rowidl.intValue();
        }

        return rowid;
    }

    /**
     * questionbean保存方法1，使用调用方传入的db，不在此关闭
     */
    public static int saveQuestion1(final ExamQuestionBean bean, SQLiteDatabase db) {
        // The caller owns db. It must already be open, and it is still open on return, so a caller
        // can write many questions through one connection and close it once at the end.
        int rowid = -1;
        if (!TextUtils.isEmpty(bean.getPic()) && !FileUtil.fileIsExists(MyApplication.getQuePicPath("" + bean.getQuestionId()))) {
            getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    lodImage(bean.getPic(), "" + bean.getQuestionId());
                }
            });
        }
        // If the caller's database is closed, nothing is written and -1 is returned, but a picture
        // download may already have been queued above.
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            values.put("questionId", bean.getquestionId());
            values.put("categoryId", bean.getcategoryId());
            values.put("question", AESUtil.encode(bean.getQuestion()));
            values.put("aA", bean.getaA());
            values.put("aB", bean.getaB());
            values.put("aC", bean.getaC());
            values.put("aD", bean.getaD());
            values.put("rightAnswer", bean.getrightAnswer());
            values.put("totalNum", bean.getTotalNum());
            values.put("errorNum", bean.getErrorNum());
            // Type 1 marks rows written through this method; findMaxId and findbyMaxQuestionId
            // filter on it.
            values.put("type", 1);
            values.put("pic", bean.getPic());
            values.put("score", bean.getScoreNum());
            // replace removes any row that conflicts on a unique or primary key and inserts this
            // one, so saving the same question again overwrites it instead of failing; it returns
            // -1 on error.
            Long rowidl = db.replace("question", null, values);
            rowid = rowidl.intValue();
        }
        return rowid;
    }

    /**
     * resultbean保存方法
     */
    public static int saveResult(ExamResultBean bean) {
        int rowid = -1;
        SQLiteDatabase db = openDb();
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            // -1 marks a result that has no id yet. findResultbyUserId selects exactly these rows,
            // and upExamResultId later writes the real id, matching on the row's id column.
            values.put("resultId", -1);
            values.put("userId", bean.getuserId());
            values.put("useTime", bean.getuseTime());
            values.put("totalScore", bean.gettotalScore());
            values.put("errorNum", bean.geterrorNum());
            values.put("totalNum", bean.gettotalNum());
            values.put("ndNum", bean.getndNum());
            values.put("createAt", bean.getcreateAt());
            values.put("subjectName", bean.getsubjectName());
            values.put("examRelationList", bean.getexamRelationList());


            // The row id returned here is the value upExamResultId and findbyExamId expect as
            // their key.
            Long rowidl = db.insert("result", null, values);
            db.close();
            rowid = rowidl.intValue();
        }
        return rowid;
    }

    /**
     * resultbean保存方法1
     */
    public static int saveResult2(ExamResultBean bean) {
        int rowid = -1;
        SQLiteDatabase db = openDb();
        // Any exception while building or inserting the row is swallowed, so the caller only sees
        // -1.
        try {
            if (db.isOpen()) {
                ContentValues values = new ContentValues();
                // Unlike saveResult, the caller's resultId is stored as given, so this row is not
                // listed by findResultbyUserId unless that id is -1.
                values.put("resultId", bean.getresultId());
                values.put("userId", bean.getuserId());
                values.put("useTime", bean.getuseTime());
                values.put("totalScore", bean.gettotalScore());
                values.put("errorNum", bean.geterrorNum());
                values.put("totalNum", bean.gettotalNum());
                values.put("ndNum", bean.getndNum());
                values.put("createAt", bean.getcreateAt());
                values.put("subjectName", bean.getsubjectName());
                values.put("examRelationList", bean.getexamRelationList());

                Long rowidl = db.insert("result", null, values);
                db.close();
                rowid = rowidl.intValue();
            }
        } catch (Exception e) {
        }

        return rowid;
    }

    /**
     * Matches on the id column, the row key that initExamResultBean reads first, not on resultId.
     * Returns the number of rows updated: 0 if no row has that id or the database was not open,
     * and -1 if update threw.
     */
    public static int upExamResultId(int ID, int resultId) {
        int rowid = 0;
        SQLiteDatabase db = openDb();
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            values.put("resultId", resultId);

            try {
                rowid = db.update("result", values, "id=?", new String[]{ID + ""});
            } catch (Exception e) {
                rowid = -1;
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }

        return rowid;
    }

    /**
     * Writes the total and right counts for one question into statistics; replace overwrites a row
     * that conflicts on a key. The value returned is the row id from replace, or -1 on an
     * exception, not a count.
     */
    public static int updateStatustucs(int questionId, int total, int right) {
        int rowcount = 0;

        SQLiteDatabase db = openDb();
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            values.put("questionId", questionId);
            values.put("total", total);
            values.put("right", right);

            try {
                // The cast narrows replace's long row id to int.
                rowcount = (int) db.replace("statistics", "", values);
            } catch (Exception e) {
                rowcount = -1;
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }

        return rowcount;
    }

    /*
   * 删除分类
   */
    public static int deleteCategory() {
        // Removes every row from category; the method returns 0 whatever happened, so callers
        // cannot tell whether anything was deleted.
        SQLiteDatabase db = openDb();
        if (db.isOpen()) {
            db.delete("category", null, null);
            if (db != null) {
                db.close();
            }
        }
        return 0;
    }

    /**
     * Returns every category whose catFid equals the argument, in table order, or an empty list
     * when none match. The value is concatenated into a quoted literal, so a null argument becomes
     * the text null.
     */
    public static List<CategoryBean> findbyFid(Integer cat_fid) {
        SQLiteDatabase db = openDb();
        List<CategoryBean> list = new ArrayList<CategoryBean>();
        if (db.isOpen()) {
            Cursor cur = db.rawQuery("select *from category where catFid = '" + cat_fid + "'", null);
            while (cur.moveToNext()) {
                CategoryBean qi = initBaseInformation(cur);
                list.add(qi);
            }
            cur.close();
            if (db != null) {
                db.close();
            }
        }
        return list;
    }

    /**
     * Highest questionId in a category, counting questions of every type. max over no rows gives
     * SQL NULL, which the SQLite cursor reads as 0, so an empty category returns 0.
     */
    public static int findbyMaxId(Integer categoryId) {
        SQLiteDatabase db = openDb();
        int list = 0;
        if (db.isOpen()) {
            Cursor cur = db.rawQuery("select max(questionId) from question where categoryId = '" + categoryId + "'", null);
            // An aggregate without GROUP BY yields exactly one row, so this loop runs once and the
            // while only guards an empty cursor.
            while (cur.moveToNext()) {
                list = initQuestionId(cur);
            }
            cur.close();
            if (db != null) {
                db.close();
            }
        }
        return list;
    }



    /**
     * Same as findbyMaxId but counts only type 1 rows, the ones written by saveQuestion1. Example:
     * if category 5 holds type 1 ids 10 and 12 and a type 2 id 30, this returns 12 while
     * findbyMaxId returns 30.
     */
    public static int findMaxId(Integer categoryId) {
        SQLiteDatabase db = openDb();
        int list = 0;
        if (db.isOpen()) {
            Cursor cur = db.rawQuery("select max(questionId) from question where categoryId = '" + categoryId + "' and type = '1'", null);
            while (cur.moveToNext()) {
                list = initQuestionId(cur);
            }
            cur.close();
            if (db != null) {
                db.close();
            }
        }
        return list;
    }

    /**
     * Highest type 1 questionId across all categories, or 0 when there is none.
     */
    public static int findbyMaxQuestionId() {
        SQLiteDatabase db = openDb();
        int list = 0;
        if (db.isOpen()) {
            Cursor cur = db.rawQuery("select max(questionId) from question where type = '1'", null);
            while (cur.moveToNext()) {
                list = initQuestionId(cur);
            }
            cur.close();
            if (db != null) {
                db.close();
            }
        }
        return list;
    }

    /**
     * Best totalScore among the results of the user id given by MyApplication.getUserId_2, or 0
     * when that user has none. initQuestionId is reused because it just reads column 0 as an int.
     */
    public static int findbyMaxScore() {
        SQLiteDatabase db = openDb();
        int list = 0;
        if (db.isOpen()) {
            Cursor cur = db.rawQuery("select max(totalScore) from result where userId = '" + MyApplication.getUserId_2() + "'", null);
            while (cur.moveToNext()) {
                list = initQuestionId(cur);
            }
            cur.close();
            if (db != null) {
                db.close();
            }
        }
        return list;
    }


    /**
     * Largest resultId over all users. Pending rows hold -1, so if every row is still pending this
     * returns -1, and with no rows at all it returns 0.
     */
    public static int findMaxResultId() {
        SQLiteDatabase db = openDb();
        int list = 0;
        if (db.isOpen()) {
            Cursor cur = db.rawQuery("select max(resultId) from result", null);
            while (cur.moveToNext()) {
                list = initQuestionId(cur);
            }
            cur.close();
            if (db != null) {
                db.close();
            }
        }
        return list;
    }

    /**
     * Categories of one catType, mapped the same way as in findbyFid.
     */
    public static List<CategoryBean> findbyCatType(Integer catType) {
        SQLiteDatabase db = openDb();
        List<CategoryBean> list = new ArrayList<CategoryBean>();
        if (db.isOpen()) {
            Cursor cur = db.rawQuery("select *from category where catType = '" + catType + "'", null);
            while (cur.moveToNext()) {
                CategoryBean qi = initBaseInformation(cur);
                list.add(qi);
            }
            cur.close();
            if (db != null) {
                db.close();
            }
        }
        return list;
    }


    /**
     * Maps the current cursor row to a category bean by looking columns up by name, so the query
     * must return these six columns, which select * does here; a missing column gives index -1.
     */
    public static CategoryBean initBaseInformation(Cursor cur) {
        return new CategoryBean(
                cur.getInt(cur.getColumnIndex("categoryId")),
                cur.getInt(cur.getColumnIndex("catFid")),
                cur.getString(cur.getColumnIndex("catName")),
                cur.getInt(cur.getColumnIndex("catType")),
                cur.getInt(cur.getColumnIndex("passScore")),
                cur.getInt(cur.getColumnIndex("examTime")));

    }

    /**
     * Up to 100 questions of the category in a new random order on every call. With more than 100
     * stored, separate calls can return different subsets.
     */
    public static List<ExamQuestionBean> findbyCategoryId(Integer category_id) {
        SQLiteDatabase db = openDb();
        List<ExamQuestionBean> list = new ArrayList<ExamQuestionBean>();
        if (db.isOpen()) {
            Cursor cur = db.rawQuery("select *from question where categoryId = '" + category_id + "' ORDER BY RANDOM() limit 100" , null);
            while (cur.moveToNext()) {
                ExamQuestionBean qi = initExamQuestionBean(cur);
                list.add(qi);
            }
            cur.close();
            if (db != null) {
                db.close();
            }
        }
        return list;
    }


    /**
     * Returns a list rather than a single bean; it is empty when the question is not stored.
     */
    public static List<ExamQuestionBean> findbyQuestionId(Integer questionId) {
        SQLiteDatabase db = openDb();
        List<ExamQuestionBean> list = new ArrayList<ExamQuestionBean>();
        if (db.isOpen()) {
            Cursor cur = db.rawQuery("select *from question where questionId = '" + questionId + "'", null);
            while (cur.moveToNext()) {
                ExamQuestionBean qi = initExamQuestionBean(cur);
                list.add(qi);
            }
            cur.close();
            if (db != null) {
                db.close();
            }
        }
        return list;
    }

    /**
     * Statistics rows for one question, the rows updateStatustucs writes, mapped by
     * initExamStatisticsBean.
     */
    public static List<ExamStatisticsBean> findbyResultQuestionId(Integer questionId) {
        SQLiteDatabase db = openDb();
        List<ExamStatisticsBean> list = new ArrayList<ExamStatisticsBean>();
        if (db.isOpen()) {
            Cursor cur = db.rawQuery("select *from statistics where questionId = '" + questionId + "'", null);
            while (cur.moveToNext()) {
                ExamStatisticsBean qi = initExamStatisticsBean(cur);
                list.add(qi);
            }
            cur.close();
            if (db != null) {
                db.close();
            }
        }
        return list;
    }


    /**
     * Decodes the question text with AESUtil.decode, the reverse of the encode used by
     * saveQuestion, saveQuestion1 and updateQuestion1. Options, answer and pic are read as stored.
     */
    public static ExamQuestionBean initExamQuestionBean(Cursor cur) {
        return new ExamQuestionBean(
                cur.getInt(cur.getColumnIndex("questionId")),
                cur.getInt(cur.getColumnIndex("categoryId")),
                AESUtil.decode(cur.getString(cur.getColumnIndex("question"))),
                cur.getString(cur.getColumnIndex("aA")),
                cur.getString(cur.getColumnIndex("aB")),
                cur.getString(cur.getColumnIndex("aC")),
                cur.getString(cur.getColumnIndex("aD")),
                cur.getString(cur.getColumnIndex("rightAnswer")),
                cur.getInt(cur.getColumnIndex("totalNum")),
                cur.getInt(cur.getColumnIndex("errorNum")),
                cur.getInt(cur.getColumnIndex("type")),
                cur.getString(cur.getColumnIndex("pic")),
                cur.getInt(cur.getColumnIndex("score")));
    }

    /**
     * Reads back the three columns that updateStatustucs writes.
     */
    public static ExamStatisticsBean initExamStatisticsBean(Cursor cur) {
        return new ExamStatisticsBean(
                cur.getInt(cur.getColumnIndex("questionId")),
                cur.getInt(cur.getColumnIndex("total")),
                cur.getInt(cur.getColumnIndex("right")));
    }

    /**
     * Records a category as downloaded, with hasDownLoad 1 and aCount set to 0. replace overwrites
     * a conflicting row, so saving the same category again resets its aCount.
     */
    public static int saveDownCategory(DownCategoryBean.CategoryListBean bean) {
        int rowid = -1;
        SQLiteDatabase db = openDb();
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            values.put("categoryId", bean.getCategoryId());
            values.put("catFid", bean.getCatFid());
            values.put("catName", bean.getCatName());
            // updateAt is stored as decimal text; initDownCategoryBean reads it back with
            // Long.parseLong, so this column must hold only digits or every list query over the
            // row throws.
            values.put("updateAt", bean.getUpdateAt() + "");
            values.put("hasDownLoad", 1);
            values.put("aCount", 0);
            values.put("count", bean.getCount());
            values.put("maxQuestionId", bean.getMaxQuestionId());

            Long rowidl = db.replace("DownCategory", null, values);
            db.close();
            rowid = rowidl.intValue();
        }

        return rowid;
    }


    /**
     * Same as saveDownCategory but writes hasDownLoad 2; findAllList1 and findAllList2 split
     * DownCategory rows on these two values.
     */
    public static int saveDownCategory1(DownCategoryBean.CategoryListBean bean) {
        int rowid = -1;
        SQLiteDatabase db = openDb();
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            values.put("categoryId", bean.getCategoryId());
            values.put("catFid", bean.getCatFid());
            values.put("catName", bean.getCatName());
            values.put("updateAt", bean.getUpdateAt() + "");
            values.put("hasDownLoad", 2);
            values.put("aCount", 0);
            values.put("count", bean.getCount());
            values.put("maxQuestionId", bean.getMaxQuestionId());

            Long rowidl = db.replace("DownCategory", null, values);
            db.close();
            rowid = rowidl.intValue();
        }

        return rowid;
    }

    /**
     * Rows with hasDownLoad 1, as written by saveDownCategory or by updateDown called with 1.
     */
    public static List<DownCategoryBean.CategoryListBean> findAllList1() {
        SQLiteDatabase db = openDb();
        List<DownCategoryBean.CategoryListBean> list = new ArrayList<DownCategoryBean.CategoryListBean>();
        if (db.isOpen()) {
            Cursor cur = db.rawQuery("select *from DownCategory where hasDownLoad = '1'", null);
            while (cur.moveToNext()) {
                DownCategoryBean.CategoryListBean qi = initDownCategoryBean(cur);
                list.add(qi);
            }
            cur.close();
            if (db != null) {
                db.close();
            }
        }
        return list;
    }

    /**
     * Rows with hasDownLoad 2, as written by saveDownCategory1 or by updateDown called with 2.
     */
    public static List<DownCategoryBean.CategoryListBean> findAllList2() {
        SQLiteDatabase db = openDb();
        List<DownCategoryBean.CategoryListBean> list = new ArrayList<DownCategoryBean.CategoryListBean>();
        if (db.isOpen()) {
            Cursor cur = db.rawQuery("select *from DownCategory where hasDownLoad = '2'", null);
            while (cur.moveToNext()) {
                DownCategoryBean.CategoryListBean qi = initDownCategoryBean(cur);
                list.add(qi);
            }
            cur.close();
            if (db != null) {
                db.close();
            }
        }
        return list;
    }

    /**
     * DownCategory rows for one category, or an empty list when the category has not been
     * recorded.
     */
    public static List<DownCategoryBean.CategoryListBean> findCategoryById(Integer categoryId) {
        SQLiteDatabase db = openDb();
        List<DownCategoryBean.CategoryListBean> list = new ArrayList<DownCategoryBean.CategoryListBean>();
        if (db.isOpen()) {
            Cursor cur = db.rawQuery("select *from DownCategory where categoryId = '" + categoryId + "'", null);
            while (cur.moveToNext()) {
                DownCategoryBean.CategoryListBean qi = initDownCategoryBean(cur);
                list.add(qi);
            }
            cur.close();
            if (db != null) {
                db.close();
            }
        }
        return list;
    }

    /**
     * Number of rows in DownCategory; count(1) always returns one row, read through
     * initQuestionId.
     */
    public static int findnum() {
        SQLiteDatabase db = openDb();
        int list = 0;
        if (db.isOpen()) {
            Cursor cur = db.rawQuery("select count(1) from DownCategory", null);
            while (cur.moveToNext()) {
                list = initQuestionId(cur);
            }
            cur.close();
            if (db != null) {
                db.close();
            }
        }
        return list;
    }

    /**
     * Writes a full DownCategory row with the given hasDownLoad and the bean's own aCount, where
     * the save methods reset aCount to 0. Returns the row id from replace, or -1 on an exception.
     */
    public static int updateDown(DownCategoryBean.CategoryListBean bean, int hasDownload) {
        int rowcount = 0;

        SQLiteDatabase db = openDb();
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            values.put("categoryId", bean.getCategoryId());
            values.put("catFid", bean.getCatFid());
            values.put("updateAt", bean.getUpdateAt() + "");
            values.put("catName", bean.getCatName());
            values.put("hasDownLoad", hasDownload);
            values.put("count", bean.getCount());
            values.put("maxQuestionId", bean.getMaxQuestionId());
            values.put("aCount", bean.getaCount());

            try {
                rowcount = (int) db.replace("DownCategory", "", values);
            } catch (Exception e) {
                rowcount = -1;
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }

        return rowcount;
    }

    /**
     * Long.parseLong throws on a null or non-numeric updateAt, which ends the calling list query
     * with an exception.
     */
    public static DownCategoryBean.CategoryListBean initDownCategoryBean(Cursor cur) {
        return new DownCategoryBean.CategoryListBean(
                cur.getInt(cur.getColumnIndex("categoryId")),
                cur.getInt(cur.getColumnIndex("catFid")),
                cur.getString(cur.getColumnIndex("catName")),
                cur.getInt(cur.getColumnIndex("count")),
                Long.parseLong(cur.getString(cur.getColumnIndex("updateAt"))),
                cur.getInt(cur.getColumnIndex("hasDownLoad")),
                cur.getInt(cur.getColumnIndex("aCount")),
                cur.getInt(cur.getColumnIndex("maxQuestionId")));
    }

    /**
     * Reads column 0 of the current row as an int. Every single-column query in this class uses
     * it, whether the column is a max, a count or an id list.
     */
    public static int initQuestionId(Cursor cur) {
        return cur.getInt(0);

    }

    public static List<ExamResultBean> findbyUserId(Integer user_id) {
        SQLiteDatabase db = openDb();
        List<ExamResultBean> list = new ArrayList<ExamResultBean>();
        try {
            if (db.isOpen()) {
                // Results for one user, newest createAt first. Exceptions are swallowed, and
                // whatever was read before the failure is returned.
                Cursor cur = db.rawQuery("select *from result where userId = '" + user_id + "'" + "order by createAt desc", null);
                while (cur.moveToNext()) {
                    ExamResultBean qi = initExamResultBean(cur);
                    list.add(qi);
                }
                cur.close();
                if (db != null) {
                    db.close();
                }
            }
        }catch (Exception e){}

        return list;
    }

    public static List<ExamResultBean> findResultbyUserId() {
        SQLiteDatabase db = openDb();
        List<ExamResultBean> list = new ArrayList<ExamResultBean>();
        if (db.isOpen()) {
            try {
                // Selects all results still waiting for an id (resultId -1, as saveResult writes
                // them), with no user filter. A query failure is logged through MyLog, and the
                // database is still closed.
                Cursor cur = db.rawQuery("select *from result where resultId = '-1'", null);
                while (cur.moveToNext()) {
                    ExamResultBean qi = initExamResultBean(cur);
                    list.add(qi);
                }
                cur.close();
            }catch (Exception e){
                MyLog.e("数据库错误----->",e.toString());
            }
            if (db != null) {
                db.close();
            }
        }
        return list;
    }

    public static List<ExamResultBean> findbyExamId(Integer resultId) {
        SQLiteDatabase db = openDb();
        List<ExamResultBean> list = new ArrayList<ExamResultBean>();
        if (db.isOpen()) {
            // Looks up by the row's id column, the same key upExamResultId updates, not by
            // resultId; findbyResultId is the resultId lookup.
            Cursor cur = db.rawQuery("select *from result where id = '" + resultId + "'", null);
            while (cur.moveToNext()) {
                ExamResultBean qi = initExamResultBean(cur);
                list.add(qi);
            }
            cur.close();
            if (db != null) {
                db.close();
            }
        }
        return list;
    }

    public static List<ExamResultBean> findbyResultId(Integer resultId) {
        SQLiteDatabase db = openDb();
        List<ExamResultBean> list = new ArrayList<ExamResultBean>();
        if (db.isOpen()) {
            // Matches resultId; passing -1 returns the pending rows, just as findResultbyUserId
            // does.
            Cursor cur = db.rawQuery("select *from result where resultId = '" + resultId + "'", null);
            while (cur.moveToNext()) {
                ExamResultBean qi = initExamResultBean(cur);
                list.add(qi);
            }
            cur.close();
            if (db != null) {
                db.close();
            }
        }
        return list;
    }


    /**
     * Takes list text such as "(3,'7', 9)" and returns the resultIds from it that exist.
     * parseIdList gives ["3","7","9"], inPlaceholders(3) gives "(?,?,?)", and the ids are bound as
     * arguments. Exceptions are swallowed and the list read so far is returned.
     */
    public static List<Integer> findResults(String Id) {
        SQLiteDatabase db = openDb();
        List<Integer> list = new ArrayList<Integer>();
        try {
            if (db.isOpen()) {
                String[] ids = parseIdList(Id);
                Cursor cur = db.rawQuery("select resultId from result where resultId in " + inPlaceholders(ids.length), ids);
                while (cur.moveToNext()) {
                    int qi = initQuestionId(cur);
                    list.add(qi);
                }
                cur.close();
                if (db != null) {
                    db.close();
                }
            }
        } catch (Exception e) {
        }
        return list;
    }


    /**
     * Same parsing and binding as findResults, but for questionIds and with no try, so an
     * exception reaches the caller.
     */
    public static List<Integer> findQuestions(String Id) {
        SQLiteDatabase db = openDb();
        List<Integer> list = new ArrayList<Integer>();
        if (db.isOpen()) {
            String[] ids = parseIdList(Id);
            Cursor cur = db.rawQuery("select questionId from question where questionId in " + inPlaceholders(ids.length), ids);
            while (cur.moveToNext()) {
                int qi = initQuestionId(cur);
                list.add(qi);
            }
            cur.close();
            if (db != null) {
                db.close();
            }
        }
        return list;
    }

    /**
     * Trims the text and drops one leading "(" and one trailing ")". It then splits on commas,
     * trims each part, strips one pair of surrounding single quotes and skips empty parts.
     * Example: " ('a', b,,)" gives ["a","b"]. Null gives an empty array.
     */
    private static String[] parseIdList(String ids) {
        List<String> out = new ArrayList<String>();
        if (ids == null) {
            return new String[0];
        }
        String s = ids.trim();
        if (s.startsWith("(")) {
            s = s.substring(1);
        }
        if (s.endsWith(")")) {
            s = s.substring(0, s.length() - 1);
        }
        for (String part : s.split(",")) {
            String t = part.trim();
            // The length check keeps a lone quote character as it is, because stripping it would
            // call substring(1, 0), which throws.
            if (t.length() >= 2 && t.startsWith("'") && t.endsWith("'")) {
                t = t.substring(1, t.length() - 1);
            }
            if (!t.isEmpty()) {
                out.add(t);
            }
        }
        return out.toArray(new String[out.size()]);
    }

    /**
     * Builds a parenthesized list of count question marks with commas only between them: 3 gives
     * "(?,?,?)" and 0 gives "()".
     */
    private static String inPlaceholders(int count) {
        StringBuilder sb = new StringBuilder("(");
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append("?");
        }
        return sb.append(")").toString();
    }

    /**
     * Reads createAt as a long and useTime and examRelationList as strings. id is the table's row
     * key and resultId the id assigned separately through upExamResultId.
     */
    public static ExamResultBean initExamResultBean(Cursor cur) {
        return new ExamResultBean(
                cur.getInt(cur.getColumnIndex("id")),
                cur.getInt(cur.getColumnIndex("resultId")),
                cur.getInt(cur.getColumnIndex("userId")),
                cur.getString(cur.getColumnIndex("useTime")),
                cur.getInt(cur.getColumnIndex("totalScore")),
                cur.getInt(cur.getColumnIndex("errorNum")),
                cur.getInt(cur.getColumnIndex("totalNum")),
                cur.getInt(cur.getColumnIndex("ndNum")),
                cur.getLong(cur.getColumnIndex("createAt")),
                cur.getString(cur.getColumnIndex("subjectName")),
                cur.getString(cur.getColumnIndex("examRelationList")));
    }


    /**
     * Always sets totalNum, but sets errorNum only when it is nonzero, so passing 0 leaves the
     * stored errorNum unchanged instead of resetting it. Example: updateQuestion(5, 8, 0) only
     * changes totalNum to 8. Returns the number of rows updated, or -1 on an exception.
     */
    public static int updateQuestion(int questionId, int totalNum, int errorNum) {
        int rowcount = 0;

        SQLiteDatabase db = openDb();
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            values.put("totalNum", totalNum);
            if (errorNum != 0) {
                values.put("errorNum", errorNum);
            }

            try {
                rowcount = db.update("question", values, "questionId=?", new String[]{questionId + ""});
            } catch (Exception e) {
                rowcount = -1;
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }

        return rowcount;
    }

    /**
     * Overwrites every stored field except questionId and type from the bean, with the text
     * encoded again. Rows are matched by the questionId argument, not the bean's own id. Returns
     * the rows updated: 0 if the question is absent, -1 on an exception.
     */
    public static int updateQuestion1(int questionId, ExamQuestionBean examQuestionBean) {
        int rowcount = 0;

        SQLiteDatabase db = openDb();
        if (db.isOpen()) {
            ContentValues values = new ContentValues();

            values.put("totalNum", examQuestionBean.getTotalNum());
            values.put("question", AESUtil.encode(examQuestionBean.getQuestion()));
            values.put("categoryId", examQuestionBean.getCategoryId());
            values.put("aA", examQuestionBean.getaA());
            values.put("aB", examQuestionBean.getaB());
            values.put("aC", examQuestionBean.getaC());
            values.put("aD", examQuestionBean.getaD());
            values.put("errorNum", examQuestionBean.getErrorNum());
            values.put("pic", examQuestionBean.getPic());
            values.put("score", examQuestionBean.getScoreNum());
            values.put("rightAnswer", examQuestionBean.getRightAnswer());

            try {
                rowcount = db.update("question", values, "questionId=?", new String[]{questionId + ""});
            } catch (Exception e) {
                rowcount = -1;
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }

        return rowcount;
    }

    /**
     * Count of all stored questions, regardless of category or type.
     */
    public static int findAllnum() {
        SQLiteDatabase db = openDb();
        int list = 0;
        if (db.isOpen()) {
            Cursor cur = db.rawQuery("select count(1) from question", null);
            while (cur.moveToNext()) {
                list = initQuestionId(cur);
            }
            cur.close();
            if (db != null) {
                db.close();
            }
        }
        return list;
    }


    /**
     * Count of the questions stored under one category, of any type.
     */
    public static int findNumbyCatedory(int categoryId) {
        SQLiteDatabase db = openDb();
        int list = 0;
        if (db.isOpen()) {
            Cursor cur = db.rawQuery("select count(1) from question where  categoryId  = '" + categoryId + "'", null);
            while (cur.moveToNext()) {
                list = initQuestionId(cur);
            }
            cur.close();
            if (db != null) {
                db.close();
            }
        }
        return list;
    }


    /**
     * 下载网络图片并保存到本地题目图片路径
     *
     * @param url        图片在服务器上的路径
     * @param QuestionId 题目id，用于确定本地文件名
     */
    public static void lodImage(String url, final String QuestionId) {
        // An empty file is created at the picture path before the request is sent. While the
        // download runs, a later saveQuestion for the same question finds the file and does not
        // queue it again. The call runs synchronously on the calling thread, which is the pool
        // thread when the download was queued by saveQuestion.
        try {
            File imageFile = new File(MyApplication.getQuePicPath(QuestionId));
            if (!imageFile.exists()) {
                try {
                    imageFile.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            OkHttpClient client = new OkHttpClient();
            Request request = null;
            // The request address is a fixed prefix, then the pic key, then a fixed suffix.
            request = new Request.Builder()
                    .url("http://pictures.example/" + url + "-m.0.jpg")
                    .build();
            Response response = client.newCall(request).execute();
            // On a non-success status the body is closed and the empty file is removed, so a later
            // saveQuestion will queue the download again.
            if (!response.isSuccessful()) {
                response.body().close();
                imageFile.delete();
                return;
            }

            InputStream is = null;
            FileOutputStream fos = null;
            byte[] buf = new byte[16777216];
            int len = 0;
            // done becomes true only after the whole body has been written and flushed; the
            // finally block uses it to delete a partial file.
            boolean done = false;
            try {
                //获取服务器返回的流
                is = response.body().byteStream();
                // The same path as imageFile; opening the FileOutputStream truncates the empty
                // file and the body is written into it.
                File picFile = new File(imageFile.getPath());
                Log.e("====", imageFile.getPath());
                fos = new FileOutputStream(picFile);
                // read returns how many bytes it filled, and -1 at the end of the body; only that
                // many bytes are written each pass.
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                }
                fos.flush();
                done = true;
                Log.e("下载图片", "下载完成");
            } catch (IOException e) {
                Log.e("下载图片333", e.toString());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Both streams are closed, each ignoring its own close error, before the delete
                // check runs.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                    }
                }
                if (!done) {
                    imageFile.delete();
                }
            }
        } catch (IOException e) {
            // Reached when the request itself throws an IOException; the file made at the start is
            // deleted through a freshly built path.
            new File(MyApplication.getQuePicPath(QuestionId)).delete();
            e.printStackTrace();
        }
    }
}
