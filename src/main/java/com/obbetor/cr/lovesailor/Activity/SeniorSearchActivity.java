/*
 * Opens the qualification search page from URL_P.seniorSearch in the shared web screen, titled
 * 资质查询.
 */
package com.obbetor.cr.lovesailor.Activity;

import com.obbetor.cr.lovesailor.Exam.activity.activity.WebCommontActivity;
import com.obbetor.cr.lovesailor.port.URL_P;

/**
 * 资质查询（高级查询）
 */
public class SeniorSearchActivity extends WebCommontActivity {
    @Override
    protected String pageUrl() {
        return URL_P.seniorSearch;
    }

    @Override
    protected String pageTitle() {
        return "资质查询";
    }
}
