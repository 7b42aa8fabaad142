package com.obbetor.cr.lovesailor.dropdownMenu;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The DropdownMenuView of the position and recruitment tabs.
 */
public class DropdownMenuViewNew extends DropdownMenuView {

    public DropdownMenuViewNew(Context context) {
        super(context);
    }

    public DropdownMenuViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
