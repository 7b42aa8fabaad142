/*
 * Supplies WebCommontActivity, through its two overrides, with the URL_P.comingSoon address and
 * the page title for this screen.
 */
package com.obbetor.cr.lovesailor.Activity;

import com.obbetor.cr.lovesailor.Exam.activity.activity.WebCommontActivity;
import com.obbetor.cr.lovesailor.port.URL_P;

/**
 * 送话费活动：尚未开通，显示敬请期待页
 */
public class GivePhoneFeeActivity extends WebCommontActivity {
    @Override
    protected String pageUrl() {
        return URL_P.comingSoon;
    }

    @Override
    protected String pageTitle() {
        return "送话费";
    }
}
