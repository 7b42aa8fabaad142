/*
 * Supplies WebCommontActivity, through its two overrides, with the company-search address
 * URL_P.companySearch and the page title.
 */
package com.obbetor.cr.lovesailor.Activity;

import com.obbetor.cr.lovesailor.Exam.activity.activity.WebCommontActivity;
import com.obbetor.cr.lovesailor.port.URL_P;

/**
 * 单位查询
 */
public class CompanySearchActivity extends WebCommontActivity {
    @Override
    protected String pageUrl() {
        return URL_P.companySearch;
    }

    @Override
    protected String pageTitle() {
        return "单位查询";
    }
}
