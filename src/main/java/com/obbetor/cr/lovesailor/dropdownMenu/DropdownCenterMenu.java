/*
 * Shows a centered title with a down-arrow icon and, when tapped, opens a full-screen popup that
 * holds a list and an add entry. Every constructor goes through init, which reads the title size
 * and color from styled attributes, builds the popup from layout_drop_center and wires all
 * listeners. Picking a row passes the event to the caller's item listener, copies that row's title
 * string from the adapter into the title view, then closes the popup. setAdapter must be called
 * before any row is clicked, because the row handler reads mDropdownAdapter directly.
 */
package com.obbetor.cr.lovesailor.dropdownMenu;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.Activity.Company.AddPositionActivity;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.adapter.DropListCenterAdapter;

@SuppressLint("InflateParams")
public class DropdownCenterMenu extends RelativeLayout {
    private static final int NO_HIGHLIGHT = -1;

    private Context mContext;
    private TextView mTextTitle;
    private ImageView mIconView;

    private AdapterView.OnItemClickListener mItemClickListener;
    private DropListCenterAdapter mDropdownAdapter;

    private PopupWindow mPopupWindow;
    private ListView mListView;

    private RelativeLayout mShadowLayout;

    /**
     * Extra listener run after the open/close toggle on every tap; callers should set it through
     * addOnClickListener, since setOnClickListener would replace the toggle handler installed in
     * init.
     */
    private OnClickListener mSecondClickListener;

    /**
     * Entry inside the popup that starts AddPositionActivity and then closes the popup.
     */
    private TextView addText;

    public DropdownCenterMenu(Context context) {
        super(context);
        init(context, null);
    }

    public DropdownCenterMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DropdownCenterMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(21)
    public DropdownCenterMenu(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(final Context context, AttributeSet attrs) {
        mContext = context;
        @SuppressLint("Recycle")
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.DropdownMenu);
        ta.getString(6);
        // Comes back as 0 when the attribute is missing, and the check further down then keeps the
        // TextView's default text size.
        float titleSize = ta.getDimensionPixelSize(7, 0);
        int titleColor = ta.getColor(4, Color.BLACK);
        ta.recycle();

        mIconView = new ImageView(mContext);

        //set menu params
        RelativeLayout.LayoutParams menuParams = new RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
        setLayoutParams(menuParams);

        setGravity(Gravity.CENTER);

        //init menu
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // getParent() is still null while the constructor runs, so the layout is inflated with no
        // parent and is not attached.
        View view = inflater.inflate(R.layout.layout_drop_center, (ViewGroup) getParent(), false);
        // -1 for width and height is MATCH_PARENT, so the popup fills the area below the anchor;
        // passing true makes it focusable so it receives touches and the back key.
        mPopupWindow = new PopupWindow(view, -1, -1, true);
        mPopupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable is what lets outside touches and the back key dismiss the popup.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mListView = (ListView) view.findViewById(R.id.lv_menu);
        // Kept hidden until showMenu makes it visible as it slides in.
        mListView.setVisibility(GONE);
        addText = (TextView) view.findViewById(R.id.tv_add);
        addText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddPositionActivity.class);
                context.startActivity(intent);
                mPopupWindow.dismiss();
            }
        });

        // The shadow covers the popup area around the list, so a tap there closes the menu.
        mShadowLayout = (RelativeLayout)view.findViewById(R.id.rl_menu_shadow);
        mShadowLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(parent, view, position, id);
                }
                // change the title of menu
                mTextTitle.setText(mDropdownAdapter.getTitleString(position));

                mPopupWindow.dismiss();
            }
        });

        // init title of menu
        mTextTitle = new TextView(mContext);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, which turns the rule on.
        params.addRule(RelativeLayout.CENTER_IN_PARENT , -1);
        mTextTitle.setLayoutParams(params);

        mTextTitle.setTextColor(titleColor);
        // Raw pixel padding; the wider right side leaves room for the icon that setIconParams
        // aligns to the right edge.
        mTextTitle.setPadding(20, 0, 72,0 );
        mTextTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTextTitle.setGravity(Gravity.CENTER);

        if (titleSize > 0) {
            // getDimensionPixelSize already converted the value, so it is applied in pixels.
            mTextTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        }

        // Icon set placement
        mIconView.setImageResource(R.drawable.menu_down);
        mIconView.setPadding(20,12,32,10);

        // The title is added first, so the icon is drawn on top of it where they overlap.
        addView(mTextTitle);
        addView(mIconView);

        // 箭头回滚
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the down arrow on every close, whether it comes from a row, the shadow,
                // the add entry, an outside touch or collapse.
                mIconView.setImageResource(R.drawable.menu_down);
            }
        });

        super.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();

                    mIconView.setImageResource(R.drawable.menu_down);
                } else {
                    mPopupWindow.showAsDropDown(DropdownCenterMenu.this);
                    mPopupWindow.setOutsideTouchable(true);
                    showMenu();
                }
                // Fires on both the opening and the closing tap.
                if (mSecondClickListener != null) {
                    mSecondClickListener.onClick(DropdownCenterMenu.this);
                }
            }
        });
    }

    public void setTextSize(int size) {
        // Takes sp units, unlike the attribute size, which is applied in pixels.
        mTextTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * Sizes are in pixels; until this is called, the icon keeps default RelativeLayout placement
     * at the top-left.
     */
    public void setIconParams(int width,int height) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT ,-1);
        params.addRule(RelativeLayout.CENTER_VERTICAL ,-1);

        mIconView.setLayoutParams(params);
    }

    private void showMenu() {
        // 平移动画
        ObjectAnimator translationY = ObjectAnimator.ofFloat(mListView, "translationY", -100, 0);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(translationY);
        animatorSet.setDuration(300);
        animatorSet.start();


        mListView.setVisibility(VISIBLE);
    }

    public void setAdapter(DropListCenterAdapter adapter) {
        // The adapter is also kept in a field so that row clicks can look up title strings.
        mListView.setAdapter(mDropdownAdapter = adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public void setTitle(String title) {
        mTextTitle.setText(title);
    }

    public boolean isDropdown() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    /**
     * open dropdown menu
     */
    public void expand() {
        if (mPopupWindow != null) {
            // Unlike a tap on the view, this does not run the extra click listener.
            mPopupWindow.showAsDropDown(this);
            showMenu();
        }
    }

    /**
     * close dropdown menu
     */
    public void collapse() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    public void addOnClickListener(OnClickListener l) {
        // Holds only one listener, so each call replaces the previous one.
        mSecondClickListener = l;
    }

    public ListView getListView() {
        return mListView;
    }

    public TextView getTitleView() {
        return mTextTitle;
    }

}
