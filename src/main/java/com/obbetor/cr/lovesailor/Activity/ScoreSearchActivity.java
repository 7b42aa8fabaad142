/*
 * Opens the score search page from URL_P.scoreSearch in the shared web screen, titled 成绩查询.
 */
package com.obbetor.cr.lovesailor.Activity;

import com.obbetor.cr.lovesailor.Exam.activity.activity.WebCommontActivity;
import com.obbetor.cr.lovesailor.port.URL_P;

/**
 * 成绩查询
 */
public class ScoreSearchActivity extends WebCommontActivity {
    @Override
    protected String pageUrl() {
        return URL_P.scoreSearch;
    }

    @Override
    protected String pageTitle() {
        return "成绩查询";
    }
}
