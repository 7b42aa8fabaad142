package com.obbetor.cr.lovesailor.dropdownMenu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.R;

/**
 * A title with a down arrow. A tap opens the adapter's rows in a list under the button; a row tap
 * closes the list and is passed to the item click listener. The caller sets the new title.
 */
public class DropdownMenuButton extends RelativeLayout {

    private TextView mTextTitle;
    private ImageView mIconView;
    private ListView mListView;
    private PopupWindow mPopupWindow;
    private AdapterView.OnItemClickListener mItemClickListener;

    public DropdownMenuButton(Context context) {
        super(context);
        init(context);
    }

    public DropdownMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DropdownMenuButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mTextTitle = new TextView(context);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_VERTICAL, TRUE);
        mTextTitle.setLayoutParams(titleParams);
        mTextTitle.setId(generateViewId());
        // title and arrow centred together; a button as wide as its content stays that wide
        setGravity(Gravity.CENTER);
        mTextTitle.setTextColor(getResources().getColor(R.color.dropdown_title_text));
        mTextTitle.setSingleLine(true);
        mTextTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTextTitle.setGravity(Gravity.CENTER);
        // Keeps the text clear of the arrow at its right edge.
        mTextTitle.setPadding(20, 0, 72, 0);

        mIconView = new ImageView(context);
        mIconView.setImageResource(R.drawable.menu_down);
        mIconView.setPadding(20, 12, 32, 10);
        addView(mTextTitle);
        addView(mIconView);

        mListView = new ListView(context);
        mListView.setBackgroundColor(getResources().getColor(R.color.dropdown_panel_bg));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPopupWindow.dismiss();
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });
        // Focusable, with a background, so Back or a tap outside closes it.
        mPopupWindow = new PopupWindow(mListView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.dropdown_panel_bg)));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                } else if (mListView.getAdapter() != null) {
                    mPopupWindow.showAsDropDown(DropdownMenuButton.this);
                }
            }
        });
    }

    /**
     * Takes sp.
     */
    public void setTextSize(int size) {
        mTextTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * Sizes the arrow in px and places it at the title's right edge, in its padding, centred vertically.
     */
    public void setIconParams(int width, int height) {
        LayoutParams params = new LayoutParams(width, height);
        params.addRule(ALIGN_RIGHT, mTextTitle.getId());
        params.addRule(CENTER_VERTICAL, TRUE);
        mIconView.setLayoutParams(params);
    }

    public void setAdapter(ListAdapter adapter) {
        mListView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setTitle(String title) {
        mTextTitle.setText(title);
    }

    public TextView getTitleView() {
        return mTextTitle;
    }
}
