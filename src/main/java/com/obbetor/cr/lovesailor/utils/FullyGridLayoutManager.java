package com.obbetor.cr.lovesailor.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * For a RecyclerView nested in a scrolling parent: with wrap_content it is measured to the height
 * of all its rows (LinearLayoutManager measures wrap_content that way), so every row is laid out.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
