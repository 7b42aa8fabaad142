/*
 * Supplies WebCommontActivity, through its two overrides, with the user-agreement address
 * URL_P.protocolUrl and the page title.
 */
package com.obbetor.cr.lovesailor.Activity;

import com.obbetor.cr.lovesailor.Exam.activity.activity.WebCommontActivity;
import com.obbetor.cr.lovesailor.port.URL_P;

/**
 * 注册时查看的用户协议
 */
public class ProtocolActivity extends WebCommontActivity {
    @Override
    protected String pageUrl() {
        return URL_P.protocolUrl;
    }

    @Override
    protected String pageTitle() {
        return "用户协议";
    }
}
