package com.obbetor.cr.lovesailor.dropdownMenu;

import android.content.Context;
import android.util.AttributeSet;

import com.obbetor.cr.lovesailor.R;

/**
 * A DropdownMenuButton whose title can be switched to the second colour, for the title bar.
 */
public class DropdownMenuButtonNew extends DropdownMenuButton {

    public DropdownMenuButtonNew(Context context) {
        super(context);
    }

    public DropdownMenuButtonNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DropdownMenuButtonNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setColor2() {
        getTitleView().setTextColor(getResources().getColor(R.color.dropdown_title_text2));
    }
}
