/*
 * Opens the tide search page from URL_P.tideSearch in the shared web screen, titled 潮汐查询.
 */
package com.obbetor.cr.lovesailor.Activity;

import com.obbetor.cr.lovesailor.Exam.activity.activity.WebCommontActivity;
import com.obbetor.cr.lovesailor.port.URL_P;

/**
 * 天气潮汐查询
 */
public class TideSearchActivity extends WebCommontActivity {
    @Override
    protected String pageUrl() {
        return URL_P.tideSearch;
    }

    @Override
    protected String pageTitle() {
        return "潮汐查询";
    }
}
