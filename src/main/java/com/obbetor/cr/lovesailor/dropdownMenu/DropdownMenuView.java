package com.obbetor.cr.lovesailor.dropdownMenu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.R;

import java.util.ArrayList;

/**
 * A bar of titled tabs. Tab i opens view i (a panel such as SalaryDropView) in a list under the
 * bar; opening one tab closes the others. The panel's owner sets the new title after a choice.
 */
public class DropdownMenuView extends LinearLayout {

    private final ArrayList<TextView> mTabs = new ArrayList<TextView>();
    private final ArrayList<PopupWindow> mPopupWindows = new ArrayList<PopupWindow>();
    /**
     * When set, a tab tap goes here instead of opening the tab's panel.
     */
    private OnClickListener mClickListener;

    public DropdownMenuView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public DropdownMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Builds one tab per title; titles and views pair by index.
     */
    public void setValue(ArrayList<String> textArray, ArrayList<View> viewArray) {
        onPressBack();
        removeAllViews();
        mTabs.clear();
        mPopupWindows.clear();
        for (int i = 0; i < textArray.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(textArray.get(i));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setTextColor(getResources().getColor(R.color.dropdown_title_text));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setEllipsize(TextUtils.TruncateAt.END);
            tab.setPadding(10, 0, 10, 0);
            tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.menu_down, 0);
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

            // Focusable, with a background, so Back or a tap outside closes it.
            final PopupWindow popupWindow = new PopupWindow(viewArray.get(i),
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.dropdown_panel_bg)));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        mClickListener.onClick(DropdownMenuView.this);
                    } else if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    } else {
                        onPressBack();
                        popupWindow.showAsDropDown(DropdownMenuView.this);
                    }
                }
            });
            mTabs.add(tab);
            mPopupWindows.add(popupWindow);
        }
    }

    public void setTitle(String title, int position) {
        if (position >= 0 && position < mTabs.size()) {
            mTabs.get(position).setText(title);
        }
    }

    public String getTitle(int position) {
        return mTabs.get(position).getText().toString();
    }

    /**
     * Closes the open panel.
     *
     * @return true when a panel was open
     */
    public boolean onPressBack() {
        for (PopupWindow popupWindow : mPopupWindows) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
                return true;
            }
        }
        return false;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        mClickListener = l;
    }
}
