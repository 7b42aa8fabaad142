/*
 * Opens URL_P.comingSoon in the shared web screen under the title 工资查询, as salary search is not
 * available yet.
 */
package com.obbetor.cr.lovesailor.Activity;

import com.obbetor.cr.lovesailor.Exam.activity.activity.WebCommontActivity;
import com.obbetor.cr.lovesailor.port.URL_P;

/**
 * 工资查询：尚未开通，显示敬请期待页
 */
public class SalarySearchActivity extends WebCommontActivity {
    @Override
    protected String pageUrl() {
        return URL_P.comingSoon;
    }

    @Override
    protected String pageTitle() {
        return "工资查询";
    }
}
