/*
 * Three side-by-side lists form a cascading picker over the fixed menuItem, secondItem and
 * thirdItem tables. Tapping a first-column row refills the second list from secondItem at that row
 * and empties the third. Tapping a second-column row refills the third list from thirdItem at
 * firstPosition and that row. Tapping a third-column row sends the matching string to the
 * OnSelectListener. firstPosition and secondPosition carry the chosen path from one click handler
 * to the next.
 */
package com.obbetor.cr.lovesailor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.adapter.MenuItemAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 多级菜单view
 */
public class CascadingMenuView extends LinearLayout {

	private static final String TAG = CascadingMenuView.class.getSimpleName();
	/**一级菜单*/
	private ListView firstMenuListView;
	/**二级菜单*/
	private ListView secondMenuListView;
	/**三级菜单*/
	private ListView thirdMenuListView;

	/**
	 * Each adapter wraps groups, secondlist or thirdlist itself, so the handlers clear and refill
	 * those lists in place and then notify, never replacing them.
	 */
	private MenuItemAdapter firstMenuListViewAdapter;
	private MenuItemAdapter secondMenuListViewAdapter;
	private MenuItemAdapter thirdMenuListViewAdapter;

	/**
	 * May stay null; the third-column handler checks before calling it.
	 */
	private OnSelectListener mOnSelectListener;

	private Context context;
	 /**一级菜单集合数据*/  
    private ArrayList<String> groups = new ArrayList<String>();  
    /**二级菜单集合数据*/  
    private LinkedList<String> secondlist = new LinkedList<String>();  
    /**三级菜单集合数据*/  
    private LinkedList<String> thirdlist = new LinkedList<String>();  
  
    /**二级菜单集合数据*/  
    private SparseArray<LinkedList<String>> schildren = new SparseArray<LinkedList<String>>();  
    /**三级菜单集合数据*/  
    private SparseArray<LinkedList<String>> tchildren = new SparseArray<LinkedList<String>>();  
  
    /**三级菜单集合数据*/  
    private SparseArray<SparseArray<LinkedList<String>>> thirdchildren = new SparseArray<SparseArray<LinkedList<String>>>();  
  
    /**一级菜单数据*/  
    private String[] menuItem = new String[] { "学历", "职位", "培训合格证", "全部" };  
    /**二级菜单数据*/  
    private String[][] secondItem = new String[][]{  
            {"专科", "本科"},  
            {"船长", "轮机长", "大副", "大管轮", "三副",  
            "三管轮", "值班水手", "高级值班水手",  "值班机工", "高级值班机工",  
            "GMDSS", "工科毕业生海员培训", "电子电气员", "电子技工", "海乘"},  
            {"基本安全", "精通艇筏", "高级消防", "精通急救", "船上医护",   
            "保安意识", "负有保安职责船员", "船舶保安员", "大型船舶操作",   
            "散装危险品特殊", "包装危险品特殊", "过渡期适任培训（驾驶专业）",   
            "驾驶台资源管理（补差）", "ECDIS（电子海图（补差））", "法规（补差）",  
            "过渡期适任培训（轮机专业）", "机舱资源管理（补差）", "过渡期合适证补差培训",   
            "单独参加一门理论", "单独参加一门评估", "驾驶台资源管理", "机舱资源管理", "ECDIS（电子海图）"},  
            {""}  
    };  
    /**三级菜单数据*/  
    private String[][][] thirdItem = new String[][][]{  
            {  
             {""},  
             {""}  
            },{  
             {"甲（理论、评估）", "甲（理论）", "丙（理论、评估）", "丙（理论）", "抽考（理论、评估）", "抽考（理论）", "航区扩大（理论、评估）", "航区扩大（理论）", "吨位提高（理论、评估）", "单独评估"},  
             {"甲（理论、评估）", "甲（理论）", "丙（理论、评估）", "丙（理论）", "抽考（理论、评估）", "抽考（理论）", "航区扩大（理论、评估）", "航区扩大（理论）", "功率提高（二等升一等）", "功率提高（三等升二等）", "吨位提高（理论、评估）", "单独评估"},  
             {"甲（理论、评估）", "甲（理论）", "丙（理论、评估）", "丙（理论）", "抽考（理论、评估）", "抽考（理论）", "航区扩大（理论、评估）", "航区扩大（理论）", "吨位提高（理论、评估）", "吨位提高（理论）", "单独评估"},  
             {"甲（理论、评估）", "甲（理论）", "丙（理论、评估）", "丙（理论）", "抽考（理论、评估）", "抽考（理论）", "航区扩大（理论、评估）", "航区扩大（理论）", "功率提高（理论、评估）", "功率提高（理论）", "单独评估"},  
             {"甲（理论、评估）", "甲（理论）", "丙（理论、评估）", "丙（理论）", "抽考（理论、评估）", "抽考（理论）", "航区扩大（理论、评估）", "航区扩大（理论）", "吨位提高（理论、评估）", "吨位提高（理论）", "单独评估"},  
             {"甲（理论、评估）", "甲（理论）", "丙（理论、评估）", "丙（理论）", "抽考（理论、评估）", "抽考（理论）", "航区扩大（理论、评估）", "航区扩大（理论）", "功率提高（理论、评估）", "功率提高（理论）", "单独评估"},  
             {"乙/丙", "航区扩大", "吨位提高"},   
             {"乙/丙", "航区扩大"},   
             {"乙/丙", "航区扩大", "功率提高"},   
             {"乙/丙", "航区扩大"},   
             {"甲", "抽考"},   
             {""},{""},{""},{""},  
            },{  
             {""},{""},{""},{""},{""},{""},{""},{""},{""},{""},{""},{""},{""},{""},{""},{""},{""},{""},{""},{""},{""},{""},{""}  
            },{  
             {""}  
            }  
    };  
  
	/**一级菜单开始下标位置**/
	private int firstPosition = 0;
	/**二级菜单开始下标位置**/
	private int secondPosition = 0;
	/**三级菜单开始下标位置**/
	private int thirdPosition = 0;
	
	/**所选择的内容*/
	private String showString = "";

	/**
	 * Constructor used for layout inflation; it builds the same fixed menu as the other
	 * constructor.
	 */
	public CascadingMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init(this.context);
	}

	/**
	 * The lists argument is never read; content always comes from the built-in tables.
	 */
	public CascadingMenuView(Context context, List<String> lists) {
		super(context);
		this.context = context;
		init(this.context);
	}

	private void init(Context context) {
		
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaching to this view as parent lets the findViewById calls below find the inflated
		// children.
		mInflater.inflate(R.layout.view_classify, this, true);
		firstMenuListView = (ListView) findViewById(R.id.listView);
		secondMenuListView = (ListView) findViewById(R.id.listView2);
		thirdMenuListView = (ListView) findViewById(R.id.listView3);

		// Copy the top-level labels into groups, the list the first adapter shows.
		for(int i=0;i<menuItem.length;i++){  
			groups.add(menuItem[i]);  
        }
		
		// Seed the second column with group 0's entries, matching the starting firstPosition of 0.
		for (int i = 0; i < secondItem[0].length; i++) {
        	secondlist.add(secondItem[0][i]);
        }
		// thirdItem[0][0] holds a single empty string, so the third column starts with one such
		// entry.
		for (int i = 0; i < thirdItem[0][0].length; i++) {
			thirdlist.add(thirdItem[0][0][i]);
        }

		// All three columns share the same selector drawable and 13f text size, and each marks its
		// starting row before setAdapter.
		firstMenuListViewAdapter = new MenuItemAdapter(context, groups, R.drawable.choose_edu_item_selector);
		firstMenuListViewAdapter.setTextSize(13.0f);
		firstMenuListViewAdapter.setSelectedPositionNoNotify(firstPosition, groups);
		firstMenuListView.setAdapter(firstMenuListViewAdapter);

		secondMenuListViewAdapter = new MenuItemAdapter(context, secondlist,R.drawable.choose_edu_item_selector);
		secondMenuListViewAdapter.setTextSize(13.0f);
		secondMenuListViewAdapter.setSelectedPositionNoNotify(secondPosition, secondlist);
		secondMenuListView.setAdapter(secondMenuListViewAdapter);

		thirdMenuListViewAdapter = new MenuItemAdapter(context, thirdlist,R.drawable.choose_edu_item_selector);
		thirdMenuListViewAdapter.setTextSize(13.0f);
		thirdMenuListViewAdapter.setSelectedPositionNoNotify(thirdPosition, thirdlist);
		thirdMenuListView.setAdapter(thirdMenuListViewAdapter);

		firstMenuListViewAdapter.setOnItemClickListener(new MenuItemAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// Both dependent lists are cleared, so no third-column entry from the old group
				// survives. The third column stays empty until a second-column row is tapped.
				secondlist.clear();
				thirdlist.clear();
				for (int i = 0; i < secondItem[position].length; i++) {
					secondlist.add(secondItem[position][i]);
                }
				secondMenuListViewAdapter.notifyDataSetChanged();
				thirdMenuListViewAdapter.notifyDataSetChanged();
				// Only this handler sets firstPosition, and the second handler indexes thirdItem
				// with it. Example: first row 1 then second row 6 fills the third list from
				// thirdItem[1][6], which has three entries.
				firstPosition = position;
			}
		});

		secondMenuListViewAdapter.setOnItemClickListener(new MenuItemAdapter.OnItemClickListener() {
			@SuppressWarnings("unused")
			@Override
			public void onItemClick(View view, int position) {
				thirdlist.clear();
				// Precondition: thirdItem[firstPosition] needs a row for each position shown in
				// the second column, or this lookup throws ArrayIndexOutOfBoundsException.
				for (int i = 0; i < thirdItem[firstPosition][position].length; i++) {
					thirdlist.add(thirdItem[firstPosition][position][i]);
                }
				thirdMenuListViewAdapter.notifyDataSetChanged();
				// Stored so the third-column handler can rebuild the full path when an item there
				// is tapped.
				secondPosition = position;
			}
		});

		thirdMenuListViewAdapter.setOnItemClickListener(new MenuItemAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// The reported value is looked up by the stored path, not read from the adapter.
				// With path 1, 6 and third row 2 it is thirdItem[1][6][2].
				showString = thirdItem[firstPosition][secondPosition][position];
				if (mOnSelectListener != null) {
					mOnSelectListener.getValue(showString);
				}
			}
		});
		
		// Runs after the adapters are attached, so each column can scroll to its stored position.
		setDefaultSelect();
	}

	/**
	 * ListView.setSelection scrolls each column to its stored index; straight after init all three
	 * are 0.
	 */
	public void setDefaultSelect() {
		firstMenuListView.setSelection(firstPosition);
		secondMenuListView.setSelection(secondPosition);
		thirdMenuListView.setSelection(thirdPosition);
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.mOnSelectListener = onSelectListener;
	}

	/**
	 * Receives the third-level string chosen in the menu.
	 */
	public static interface OnSelectListener {
		public void getValue(String showText);
	}

}
