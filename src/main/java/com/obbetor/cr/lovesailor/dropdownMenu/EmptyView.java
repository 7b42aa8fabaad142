package com.obbetor.cr.lovesailor.dropdownMenu;

import android.content.Context;
import android.view.View;

/**
 * An empty panel for a DropdownMenuView tab that only reacts to clicks (the 筛选 tab).
 */
public class EmptyView extends View {

    public EmptyView(Context context) {
        super(context);
    }

    public String getShowText() {
        return "筛选";
    }
}
