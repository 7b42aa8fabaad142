/*
 * Opens the ship position page from URL_P.shipPosition in the shared web screen, titled 船位查询.
 */
package com.obbetor.cr.lovesailor.Activity;

import com.obbetor.cr.lovesailor.Exam.activity.activity.WebCommontActivity;
import com.obbetor.cr.lovesailor.port.URL_P;

/**
 * 船位查询
 */
public class ShipPositionActivity extends WebCommontActivity {
    @Override
    protected String pageUrl() {
        return URL_P.shipPosition;
    }

    @Override
    protected String pageTitle() {
        return "船位查询";
    }
}
