/*
 * Shows a fixed catalogue of job titles in four grids, one per category, and passes the tapped
 * title back through shared static maps instead of an activity result. Each grid's listener reads
 * MyApplication.positionFlag, which the opening screen sets before starting this one, to choose a
 * map. The choices are relesePosition, editPosition, loginCrewInfo, RecTabActivity.recPosition or
 * CrewTabActivity.crewPosition. The listener writes the title under "position" and the category
 * label under "positionCategory", then finishes, leaving the values for the opening screen to
 * read. A flag that matches none of the five names stores nothing but still closes the screen.
 */
package com.obbetor.cr.lovesailor.Activity.Company;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.adapter.PositionSelectAdapter;
import com.obbetor.cr.lovesailor.app.MyApplication;

import java.util.Arrays;

/**
 * 所有职位列表界面
 */
public class PositionSelectActivity extends BaseActivity {

    private static PositionSelectActivity mContext;
    private TextView tv_cancel; //取消键
    private GridView gv_sailor; //船员
    private GridView gv_sea; //海乘
    private GridView gv_shipmanage; //船舶管理
    private GridView gv_trade; //贸易/物流
    private PositionSelectAdapter sailorAdapter;
    private PositionSelectAdapter seaAdapter;
    private PositionSelectAdapter shipManageAdapter;
    private PositionSelectAdapter tradeAdapter;

    /**
     * Titles for the crew grid; its adapter wraps this same array through Arrays.asList, so a grid
     * position is also an index here. Example: tapping the third cell gives position 2, so
     * item_sailor[2] is stored with category 船员类.
     */
    private String[] item_sailor = {"船长",
            "大副",
            "二副",
            "三副",
            "白皮三副",
            "驾助",
            "实习三副",
            "GMDSS普通操作员",
            "水手长",
            "木匠",
            "水手",
            "高级值班水手",
            "二水",
            "新证水手",
            "实习水手",
            "轮机长",
            "大管轮",
            "二管轮",
            "三管轮",
            "白皮三管",
            "电机员",
            "电工",
            "轮助",
            "实习三管",
            "机工长",
            "铜匠",
            "泵匠",
            "机工",
            "高级值班机工",
            "新证机工",
            "实习机工",
            "大厨",
            "服务员",
            "船医"};
    private String[] item_shipmanage = {"海务主管",
            "海务助理",
            "机务主管",
            "机务助理",
            "船员主管/调配",
            "船舶调度",
            "验船师",
            "海事检验",
            "保险公估师"};
    /**
     * Some titles, such as 服务员, appear both here and in item_sailor; only the positionCategory
     * value tells the two apart.
     */
    private String[] item_sea = {"实习生",
            "服务员",
            "服务长",
            "经理",
            "荷官",
            "调酒师",
            "娱乐部员工",
            "教练",
            "实习厨师",
            "三级厨师",
            "前台",
            "收银",
            "保安",
            "清洁工",
            "杂工",
            "护士",
            "医生",
            "导游"};
    private String[] item_trade = {"海运操作",
            "空运操作",
            "租船经纪",
            "订舱员",
            "报关员",
            "单证员",
            "货代客服",
            "采购主管",
            "仓库"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar here; the layout supplies its own cancel button instead.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_position_select);
        initView();
    }

    private void initView() {

        // Cancel finishes without writing to any map, so the opening screen's map keeps whatever
        // values it held before.
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        gv_sailor = (GridView) findViewById(R.id.gv_sailor);
        // ColorDrawable(0) is fully transparent, so tapping a cell shows no selector highlight.
        gv_sailor.setSelector(new ColorDrawable(0));
        sailorAdapter = new PositionSelectAdapter(this, Arrays.asList(item_sailor));
        gv_sailor.setAdapter(sailorAdapter);

        gv_sea = (GridView) findViewById(R.id.gv_sea);
        gv_sea.setSelector(new ColorDrawable(0));
        seaAdapter = new PositionSelectAdapter(this, Arrays.asList(item_sea));
        gv_sea.setAdapter(seaAdapter);

        gv_shipmanage = (GridView) findViewById(R.id.gv_ship_manage);
        gv_shipmanage.setSelector(new ColorDrawable(0));
        shipManageAdapter = new PositionSelectAdapter(this, Arrays.asList(item_shipmanage));
        gv_shipmanage.setAdapter(shipManageAdapter);

        gv_trade = (GridView) findViewById(R.id.gv_trade);
        gv_trade.setSelector(new ColorDrawable(0));
        tradeAdapter = new PositionSelectAdapter(this, Arrays.asList(item_trade));
        gv_trade.setAdapter(tradeAdapter);
        // The four grid listeners share one shape and differ only in source array and category
        // label. A new opening screen needs a branch in each of them, and a new category needs its
        // own grid, array, adapter and listener.
        gv_sailor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // positionFlag is the receiver of equals, so it must be non-null by the time a
                // cell is tapped.
                if (MyApplication.positionFlag.equals("AddPositionActivity")) {
                    // Both keys are overwritten on each pick, so the map holds only the most
                    // recent selection.
                    MyApplication.relesePosition.put("position", item_sailor[position]);
                    MyApplication.relesePosition.put("positionCategory", "船员类");
                } else if (MyApplication.positionFlag.equals("ReleaseActivity")) {
                    MyApplication.editPosition.put("position", item_sailor[position]);
                    MyApplication.editPosition.put("positionCategory", "船员类");
                } else if (MyApplication.positionFlag.equals("JobIntensionActivity")) {
                    MyApplication.loginCrewInfo.put("position", item_sailor[position]);
                    MyApplication.loginCrewInfo.put("positionCategory", "船员类");
                } else if (MyApplication.positionFlag.equals("RecTabActivity")) {
                    // These last two targets are static fields of the tab activities rather than
                    // of MyApplication.
                    RecTabActivity.recPosition.put("position", item_sailor[position]);
                    RecTabActivity.recPosition.put("positionCategory", "船员类");
                } else if (MyApplication.positionFlag.equals("CrewTabActivity")) {
                    CrewTabActivity.crewPosition.put("position", item_sailor[position]);
                    CrewTabActivity.crewPosition.put("positionCategory", "船员类");
                }
                // finish runs whichever branch matched, including none.
                finish();
            }
        });
        // Same dispatch as the crew grid, indexing item_sea and labelling the choice 海乘类.
        gv_sea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (MyApplication.positionFlag.equals("AddPositionActivity")) {
                    MyApplication.relesePosition.put("position", item_sea[position]);
                    MyApplication.relesePosition.put("positionCategory", "海乘类");
                } else if (MyApplication.positionFlag.equals("ReleaseActivity")) {
                    MyApplication.editPosition.put("position", item_sea[position]);
                    MyApplication.editPosition.put("positionCategory", "海乘类");
                } else if (MyApplication.positionFlag.equals("JobIntensionActivity")) {
                    MyApplication.loginCrewInfo.put("position", item_sea[position]);
                    MyApplication.loginCrewInfo.put("positionCategory", "海乘类");
                } else if (MyApplication.positionFlag.equals("RecTabActivity")) {
                    RecTabActivity.recPosition.put("position", item_sea[position]);
                    RecTabActivity.recPosition.put("positionCategory", "海乘类");
                } else if (MyApplication.positionFlag.equals("CrewTabActivity")) {
                    CrewTabActivity.crewPosition.put("position", item_sea[position]);
                    CrewTabActivity.crewPosition.put("positionCategory", "海乘类");
                }
                finish();
            }
        });
        // Same dispatch, indexing item_shipmanage and labelling the choice 船舶管理类.
        gv_shipmanage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (MyApplication.positionFlag.equals("AddPositionActivity")) {
                    MyApplication.relesePosition.put("position", item_shipmanage[position]);
                    MyApplication.relesePosition.put("positionCategory", "船舶管理类");
                } else if (MyApplication.positionFlag.equals("ReleaseActivity")) {
                    MyApplication.editPosition.put("position", item_shipmanage[position]);
                    MyApplication.editPosition.put("positionCategory", "船舶管理类");
                } else if (MyApplication.positionFlag.equals("JobIntensionActivity")) {
                    MyApplication.loginCrewInfo.put("position", item_shipmanage[position]);
                    MyApplication.loginCrewInfo.put("positionCategory", "船舶管理类");
                } else if (MyApplication.positionFlag.equals("RecTabActivity")) {
                    RecTabActivity.recPosition.put("position", item_shipmanage[position]);
                    RecTabActivity.recPosition.put("positionCategory", "船舶管理类");
                } else if (MyApplication.positionFlag.equals("CrewTabActivity")) {
                    CrewTabActivity.crewPosition.put("position", item_shipmanage[position]);
                    CrewTabActivity.crewPosition.put("positionCategory", "船舶管理类");
                }
                finish();
            }
        });
        // Same dispatch, indexing item_trade; its label 贸易/物流类 contains a slash and is stored as
        // written.
        gv_trade.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (MyApplication.positionFlag.equals("AddPositionActivity")) {
                    MyApplication.relesePosition.put("position", item_trade[position]);
                    MyApplication.relesePosition.put("positionCategory", "贸易/物流类");
                } else if (MyApplication.positionFlag.equals("ReleaseActivity")) {
                    MyApplication.editPosition.put("position", item_trade[position]);
                    MyApplication.editPosition.put("positionCategory", "贸易/物流类");
                } else if (MyApplication.positionFlag.equals("JobIntensionActivity")) {
                    MyApplication.loginCrewInfo.put("position", item_trade[position]);
                    MyApplication.loginCrewInfo.put("positionCategory", "贸易/物流类");
                } else if (MyApplication.positionFlag.equals("RecTabActivity")) {
                    RecTabActivity.recPosition.put("position", item_trade[position]);
                    RecTabActivity.recPosition.put("positionCategory", "贸易/物流类");
                } else if (MyApplication.positionFlag.equals("CrewTabActivity")) {
                    CrewTabActivity.crewPosition.put("position", item_trade[position]);
                    CrewTabActivity.crewPosition.put("positionCategory", "贸易/物流类");
                }
                finish();
            }
        });
    }
}
