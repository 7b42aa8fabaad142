/*
 * Displays the activity_search_show layout on top of the baseui BaseActivity, not this package's
 * BaseActivity.
 */
package com.obbetor.cr.lovesailor.Activity;

import android.os.Bundle;

import com.obbetor.cr.lovesailor.R;

public class SearchShowActivity extends com.obbetor.cr.lovesailor.baseui.BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_show);
    }
}
