/*
 * Shows the typhoon lookup page in the shared web screen by supplying only the address and title
 * that WebCommontActivity loads.
 */
package com.obbetor.cr.lovesailor.Activity;

import com.obbetor.cr.lovesailor.Exam.activity.activity.WebCommontActivity;
import com.obbetor.cr.lovesailor.port.URL_P;

/**
 * 台风查询
 */
public class TyphoonActivity extends WebCommontActivity {
    @Override
    protected String pageUrl() {
        return URL_P.typhoon;
    }

    @Override
    protected String pageTitle() {
        return "台风查询";
    }
}
