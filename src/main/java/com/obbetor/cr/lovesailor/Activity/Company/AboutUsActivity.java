/*
 * Supplies WebCommontActivity, through its two overrides, with the about-us address
 * URL_P.aboutUsUrl and the page title.
 */
package com.obbetor.cr.lovesailor.Activity.Company;

import com.obbetor.cr.lovesailor.Exam.activity.activity.WebCommontActivity;
import com.obbetor.cr.lovesailor.port.URL_P;

/**
 * 关于我们
 */
public class AboutUsActivity extends WebCommontActivity {
    @Override
    protected String pageUrl() {
        return URL_P.aboutUsUrl;
    }

    @Override
    protected String pageTitle() {
        return "关于我们";
    }
}
