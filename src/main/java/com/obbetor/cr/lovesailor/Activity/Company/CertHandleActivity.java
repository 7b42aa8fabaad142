package com.obbetor.cr.lovesailor.Activity.Company;

import com.obbetor.cr.lovesailor.Exam.activity.activity.WebCommontActivity;
import com.obbetor.cr.lovesailor.port.URL_P;

/**
 * The certificate-handling procedure page, opened from the expiry notices.
 */
public class CertHandleActivity extends WebCommontActivity {
    @Override
    protected String pageUrl() {
        return URL_P.certHandleFlow;
    }

    @Override
    protected String pageTitle() {
        return "证书办理";
    }
}
