/*
 * Supplies WebCommontActivity, through its two overrides, with the certificate-search address
 * URL_P.certSearch and the page title.
 */
package com.obbetor.cr.lovesailor.Activity;

import com.obbetor.cr.lovesailor.Exam.activity.activity.WebCommontActivity;
import com.obbetor.cr.lovesailor.port.URL_P;

/**
 * 证书查询
 */
public class CertSearchActivity extends WebCommontActivity {
    @Override
    protected String pageUrl() {
        return URL_P.certSearch;
    }

    @Override
    protected String pageTitle() {
        return "证书查询";
    }
}
