/*
 * Full-screen popup that hosts a CascadingMenuView. A pick in the menu's third column is relayed
 * to menuViewOnSelectListener, and the popup then closes itself.
 */
package com.obbetor.cr.lovesailor.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.List;

/**
 * 多级菜单popwindow
 */
public class CascadingMenuPopWindow extends PopupWindow {
	
	private Context context;
	private CascadingMenuView cascadingMenuView;
	private List<String> lists = null;
	private CascadingMenuView.OnSelectListener menuViewOnSelectListener;
	
	public CascadingMenuPopWindow(Context context,List<String> lists) {
		
		super(context);
		this.context = context;
		this.lists = lists;
		init();
	}

	/**
	 * Only replaces the stored list; the menu built by init is not rebuilt, and CascadingMenuView
	 * does not read the list.
	 */
	public void setMenuItems(List<String> list) {
		this.lists = list;
	}
	public void init() {
		cascadingMenuView = new CascadingMenuView(context,lists);
		setContentView(cascadingMenuView);
		setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		cascadingMenuView.setOnSelectListener(new CascadingMenuView.OnSelectListener() {
					@Override
					public void getValue(String values) {
						// dismiss runs only when a listener is present, so without one a selection
						// leaves the popup open.
						if (menuViewOnSelectListener != null) {
							menuViewOnSelectListener.getValue(values);
							dismiss();
						}
					}
				});
	}
}
