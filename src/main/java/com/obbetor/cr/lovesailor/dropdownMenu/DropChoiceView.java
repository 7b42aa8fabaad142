package com.obbetor.cr.lovesailor.dropdownMenu;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.adapter.DropListAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * A panel for DropdownMenuView: one list of choices, the chosen one marked. Row 0 is "默认" (no
 * filter). A row tap makes that row the shown text and reports it to the OnSelectListener.
 */
public class DropChoiceView extends LinearLayout {

    public interface OnSelectListener {
        /**
         * @param distance the value to filter by: "" for row 0 ("默认"), else the row's text
         * @param showText the row's text
         */
        void getValue(String distance, String showText);
    }

    private final List<String> mItems;
    private String mShowText;
    private ListView mListView;
    private OnSelectListener mOnSelectListener;

    /**
     * @param showText the text shown before any choice, e.g. the tab's own name
     */
    protected DropChoiceView(Context context, String[] items, String showText) {
        super(context);
        mItems = Arrays.asList(items);
        mShowText = showText;
        setBackgroundColor(getResources().getColor(R.color.dropdown_panel_bg));
        mListView = new ListView(context);
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setShowText(mItems.get(position));
                if (mOnSelectListener != null) {
                    mOnSelectListener.getValue(position == 0 ? "" : mShowText, mShowText);
                }
            }
        });
        setShowText(showText);
    }

    /**
     * Keeps a long list to three fifths of the screen, so the page stays visible below it.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxHeight = getResources().getDisplayMetrics().heightPixels * 3 / 5;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    public String getShowText() {
        return mShowText;
    }

    /**
     * Also marks the row with this text, if there is one.
     */
    public void setShowText(String showText) {
        mShowText = showText;
        mListView.setAdapter(new DropListAdapter(getContext(), mItems, showText));
    }
}
