/*
 * Runs a search screen for recruitment listings. The user can pick a city, tap a preset keyword
 * button, type a term and press Enter, or choose a suggestion, and each path can open
 * RecSearchResult with the same five string extras, at most one of them filled. On first launch it
 * seeds a local SQLite records table with the entries of four GlobalData arrays on a background
 * thread. While the user types, it queries that table with a LIKE pattern and shows matches in a
 * ListView through a SimpleCursorAdapter. The shared keyword field carries a button's term from
 * onClick into the matching search helper. The city choice travels through MyApplication.search,
 * which onCreate clears and onResume reads back.
 */
package com.obbetor.cr.lovesailor.Activity.Company;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.helper.GlobalData;
import com.obbetor.cr.lovesailor.helper.RecordSQLiteOpenHelper;
import com.obbetor.cr.lovesailor.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the search box, the city row and 21 preset buttons, all
 * registered in initView. The search box's id has no case in onClick, so clicking it does nothing
 * here.
 */
public class RecSearchActivity extends BaseActivity implements View.OnClickListener {

    //搜索栏
    private TextView tv_cancel;  //取消
    private EditText et_search; //搜索框
    private ImageView iv_delete; //清空
    private LinearLayout ll_content;
    private ListView lv; //搜索数据提示
    /**
     * Replaced by a new SimpleCursorAdapter on every queryData call, which closes the cursor of
     * the previous adapter.
     */
    private BaseAdapter adapter;
    private LinearLayout ll_city;
    private TextView tv_city;

    //人员需求
    private Button bt_captain;
    private Button bt_mate;
    private Button bt_sailor;
    private Button bt_sea_service_manager;
    private Button bt_maintenance_manager;
    private Button bt_customes_declaration;
    //船舶类型
    private Button bt_cargo_ship;
    private Button bt_container_ship;
    private Button bt_project_ship;
    private Button bt_oil_ship;
    private Button bt_fishing_ship;
    //航行区域
    private Button bt_ocean;
    private Button bt_southeast_asia;
    private Button bt_cjk;
    private Button bt_domestic_coastal;
    private Button bt_others;
    //证书等级
    private Button bt_infinite_sailing_area;
    private Button bt_coastal_one;
    private Button bt_coastal_two;
    private Button bt_coastal_three;
    private Button river_trade_area;
    //点击关键字
    private String keyword;

    /**
     * Assigned only inside insertData, which runs on the seeding thread and closes it when done.
     */
    private SQLiteDatabase db;
    /**
     * Created in initData on the thread running onCreate. The seeding thread sends it message 1
     * when inserts finish, and handleMessage only defers to the superclass.
     */
    private Handler handler;

	private FlowLayout positionFlow;

    private List<Map<String, Object>> positionList= new ArrayList<Map<String, Object>>();


    //历史搜索数据库
    private RecordSQLiteOpenHelper helper = new RecordSQLiteOpenHelper(this);

    //历史搜索SQl
    private ArrayList<String> sqls = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is set, so this call has
        // to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_rec_search);

        // Must run before the listeners below are attached, because it assigns et_search,
        // iv_delete and lv. After it, the shared city entry is reset to empty so onResume leaves
        // tv_city alone until a value is stored again.
        initView();

        //初始化city
        MyApplication.search.put("city", "");

        //初始化数据
        if (!hasData("船长")) {
            // hasData looks for one fixed keyword row. Seeding runs only when that row is missing,
            // so later launches skip it once a seed has committed.
            initData();
        }

        //绑定监听事件
        et_search.addTextChangedListener(new TextWatcher() {
                                             @Override
                                             public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                             }

                                             @Override
                                             public void onTextChanged(CharSequence s, int start, int before, int count) {

                                             }

                                             @Override
                                             public void afterTextChanged(Editable s) {
                                                 // A blank or whitespace-only box hides the clear
                                                 // icon but leaves the suggestion list as it is. For
                                                 // example, typing three spaces counts as empty here.
                                                 if (s.toString().trim().length() == 0) {
                                                     iv_delete.setVisibility(View.GONE);
                                                 } else {
                                                     iv_delete.setVisibility(View.VISIBLE);
                                                     // Queries with the untrimmed text, so a leading or
                                                     // trailing space becomes part of the LIKE pattern.
                                                     String tempName = et_search.getText()
                                                             .toString();
                                                     queryData(tempName);
                                                 }
                                             }
                                         }

        );
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Reacts only to the ACTION_DOWN half of Enter, so one key press starts at most
                // one search.
                if (keyCode == event.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN) {

                    //隐藏键盘
                    InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);



                    // Trimmed before matching, so "  abc " is treated as "abc".
                    String name = et_search.getText().toString().trim();
                    // Checks the arrays in order: position, shipType, routes, certLevel. A term
                    // found in more than one array goes under the first match. A non-empty term
                    // found in none is sent as free text under "contect", and an empty term opens
                    // nothing.
                    if (indexString(GlobalData.position, name) != -1) {
                        Intent intent = new Intent(RecSearchActivity.this, RecSearchResult.class);
                        intent.putExtra("position", name);
                        intent.putExtra("type", "");
                        intent.putExtra("area", "");
                        intent.putExtra("certification", "");
                        intent.putExtra("contect", "");
                        startActivity(intent);
                    } else if (indexString(GlobalData.shipType, name) != -1) {
                        Intent intent = new Intent(RecSearchActivity.this, RecSearchResult.class);
                        intent.putExtra("position", "");
                        intent.putExtra("type", name);
                        intent.putExtra("area", "");
                        intent.putExtra("certification", "");
                        intent.putExtra("contect", "");
                        startActivity(intent);
                    } else if (indexString(GlobalData.routes, name) != -1) {
                        Intent intent = new Intent(RecSearchActivity.this, RecSearchResult.class);
                        intent.putExtra("position", "");
                        intent.putExtra("type", "");
                        intent.putExtra("area", name);
                        intent.putExtra("certification", "");
                        intent.putExtra("contect", "");
                        startActivity(intent);
                    } else if (indexString(GlobalData.certLevel, name) != -1) {
                        Intent intent = new Intent(RecSearchActivity.this, RecSearchResult.class);
                        intent.putExtra("position", "");
                        intent.putExtra("type", "");
                        intent.putExtra("area", "");
                        intent.putExtra("certification", name);
                        intent.putExtra("contect", "");
                        startActivity(intent);
                    } else if (!TextUtils.isEmpty(name)) {
                        Intent intent = new Intent(RecSearchActivity.this, RecSearchResult.class);
                        intent.putExtra("position", "");
                        intent.putExtra("type", "");
                        intent.putExtra("area", "");
                        intent.putExtra("certification", "");
                        intent.putExtra("contect", name);
                        startActivity(intent);
                    }
                }
                // Returning false lets the EditText handle the key as well.
                return false;
            }
        });
    }

    private void initData() {
        int i;
        // Builds one insert statement per array entry, in the order position, routes, shipType,
        // certLevel. The statements are kept in sqls and executed later in a single transaction.
        for (i = 0; i < GlobalData.position.length; i++) {
            sqls.add(
                    "insert into records(name) values('" + GlobalData.position[i] + "')"
            );
        }
        for (i = 0; i < GlobalData.routes.length; i++) {
            sqls.add(
                    "insert into records(name) values('" + GlobalData.routes[i] + "')"
            );
        }
        for (i = 0; i < GlobalData.shipType.length; i++) {
            sqls.add(
                    "insert into records(name) values('" + GlobalData.shipType[i] + "')"
            );
        }

        for (i = 0; i < GlobalData.certLevel.length; i++) {
            sqls.add(
                    "insert into records(name) values('" + GlobalData.certLevel[i] + "')"
            );
        }

        // The no-argument Handler binds to the looper of the thread creating it. Here that is the
        // thread running onCreate.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };

        //用子线程插入此数据，防止出现anr
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs the whole batch off the UI thread. The message is sent only after
                // insertData returns, whether or not the transaction committed.
                insertData(sqls);
                handler.sendEmptyMessage(1);
            }
        }).start();

    }

    //查询是否存在指定字段
    private boolean hasData(String tempName) {
        //从数据库中查询数据
        Cursor cursor = helper.getReadableDatabase().rawQuery("select id as _id,name from records where name =?", new String[]{tempName});
        //判断游标中是否有数据
        boolean exists = cursor.moveToNext();
        // Closed before returning. moveToNext is true when at least one row has that exact name.
        cursor.close();
        return exists;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the box on each resume fires afterTextChanged with empty text, which hides the
        // clear icon but not the list.
        et_search.setText("");
        // Shows the stored city only when the shared entry is present and passes the inequality
        // check; otherwise the label keeps its current text.
        if (MyApplication.search.get("city") != null &&MyApplication.search.get("city") != ""){
            tv_city.setText(MyApplication.search.get("city"));
        }
    }
    private void initView() {

        et_search = (EditText) findViewById(R.id.et_search);
        // Registered with this activity, but onClick has no case for et_search, so clicks on the
        // box fall through the switch.
        et_search.setOnClickListener(this);
        bt_captain = (Button) findViewById(R.id.bt_captain);
        bt_captain.setOnClickListener(this);
        bt_mate = (Button) findViewById(R.id.bt_mate);
        bt_mate.setOnClickListener(this);
        bt_sailor = (Button) findViewById(R.id.bt_sailor);
        bt_sailor.setOnClickListener(this);
        bt_sea_service_manager = (Button) findViewById(R.id.bt_sea_service_manager);
        bt_sea_service_manager.setOnClickListener(this);
        bt_maintenance_manager = (Button) findViewById(R.id.bt_maintenance_manager);
        bt_maintenance_manager.setOnClickListener(this);
        bt_customes_declaration = (Button) findViewById(R.id.bt_customes_declaration);
        bt_customes_declaration.setOnClickListener(this);
        bt_cargo_ship = (Button) findViewById(R.id.bt_cargo_ship);
        bt_cargo_ship.setOnClickListener(this);
        bt_container_ship = (Button) findViewById(R.id.bt_container_ship);
        bt_container_ship.setOnClickListener(this);
        bt_project_ship = (Button) findViewById(R.id.bt_project_ship);
        bt_project_ship.setOnClickListener(this);
        bt_oil_ship = (Button) findViewById(R.id.bt_oil_ship);
        bt_oil_ship.setOnClickListener(this);
        bt_fishing_ship = (Button) findViewById(R.id.bt_fishing_ship);
        bt_fishing_ship.setOnClickListener(this);
        bt_ocean = (Button) findViewById(R.id.bt_ocean);
        bt_ocean.setOnClickListener(this);
        bt_southeast_asia = (Button) findViewById(R.id.bt_southeast_asia);
        bt_southeast_asia.setOnClickListener(this);
        bt_cjk = (Button) findViewById(R.id.bt_cjk);
        bt_cjk.setOnClickListener(this);
        bt_others = (Button) findViewById(R.id.bt_others);
        bt_others.setOnClickListener(this);
        bt_domestic_coastal = (Button) findViewById(R.id.bt_domestic_coastal);
        bt_domestic_coastal.setOnClickListener(this);
        bt_infinite_sailing_area = (Button) findViewById(R.id.bt_infinite_sailing_area);
        bt_infinite_sailing_area.setOnClickListener(this);
        bt_coastal_one = (Button) findViewById(R.id.bt_coastal_one);
        bt_coastal_one.setOnClickListener(this);
        bt_coastal_two = (Button) findViewById(R.id.bt_coastal_two);
        bt_coastal_two.setOnClickListener(this);
        bt_coastal_three = (Button) findViewById(R.id.bt_coastal_three);
        bt_coastal_three.setOnClickListener(this);
        river_trade_area = (Button) findViewById(R.id.river_trade_area);
        river_trade_area.setOnClickListener(this);
        //取消
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Closes this screen and returns to whatever started it.
                finish();
            }
        });
        iv_delete = (ImageView) findViewById(R.id.iv_delete);
        iv_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                et_search.setText("");
                // Hides the list explicitly, because the text watcher hides only the clear icon
                // when the box becomes empty.
                lv.setVisibility(View.GONE);

            }
        });


        ll_city = (LinearLayout) findViewById(R.id.ll_city);
        // The city row is handled in onClick, which opens CityActivity.
        ll_city.setOnClickListener(this);
        tv_city = (TextView) findViewById(R.id.tv_city);

        lv = (ListView) findViewById(R.id.listview);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the name from the item_text view, which queryData binds to the records
                // name column through the item_select layout.
                TextView textView = (TextView) view.findViewById(R.id.item_text);
                String name = textView
                        .getText().toString();
                // Setting the text fires the watcher, which re-runs queryData with the full name
                // before the result screen opens.
                et_search.setText(name);
                // Uses the same dispatch order as the Enter key. There is no free-text branch, so
                // a row matching none of the four arrays opens nothing.
                if (indexString(GlobalData.position, name) != -1) {
                    Intent intent = new Intent(RecSearchActivity.this, RecSearchResult.class);
                    intent.putExtra("position", name);
                    intent.putExtra("type", "");
                    intent.putExtra("area", "");
                    intent.putExtra("certification", "");
                    intent.putExtra("contect", "");
                    startActivity(intent);
                } else if (indexString(GlobalData.shipType, name) != -1) {
                    Intent intent = new Intent(RecSearchActivity.this, RecSearchResult.class);
                    intent.putExtra("position", "");
                    intent.putExtra("type", name);
                    intent.putExtra("area", "");
                    intent.putExtra("certification", "");
                    intent.putExtra("contect", "");
                    startActivity(intent);
                } else if (indexString(GlobalData.routes, name) != -1) {
                    Intent intent = new Intent(RecSearchActivity.this, RecSearchResult.class);
                    intent.putExtra("position", "");
                    intent.putExtra("type", "");
                    intent.putExtra("area", name);
                    intent.putExtra("certification", "");
                    intent.putExtra("contect", "");
                    startActivity(intent);
                } else if (indexString(GlobalData.certLevel, name) != -1) {
                    Intent intent = new Intent(RecSearchActivity.this, RecSearchResult.class);
                    intent.putExtra("position", "");
                    intent.putExtra("type", "");
                    intent.putExtra("area", "");
                    intent.putExtra("certification", name);
                    intent.putExtra("contect", "");
                    startActivity(intent);
                }

            }
        });
    }

    //返回字段在数组中的位置，不存在时返回-1
    public int indexString(String[] strs, String s) {
        // Linear scan with exact, case-sensitive equals. For example, strs {"a","b"} with s "b"
        // returns 1, and with s "c" returns -1. An empty array returns -1.
        for (int i = 0; i < strs.length; i++) {
            if (strs[i].equals(s)) {
                return i;
            }
        }
        return -1;
    }


    //向数据库中插入数据
    private void insertData(ArrayList<String> sqls) {
        // Opened here and closed in finally, so each call uses a fresh writable handle from the
        // helper.
        db = helper.getWritableDatabase();
        // All inserts share one transaction, so they commit together or not at all.
        db.beginTransaction();  //开始事务
        try {
            for (String sql : sqls) {
                // If any statement throws, the loop stops and setTransactionSuccessful is skipped.
                db.execSQL(sql);
            }
            // Reached only when every statement succeeded. Without it, endTransaction rolls back
            // every insert, hasData finds no row on the next launch, and seeding runs again.
            db.setTransactionSuccessful();  //设置事务成功

        } catch (Exception e) {
            // The failure is only printed. The caller still sends its completion message.
            e.printStackTrace();
        } finally {
            // Commits if marked successful and rolls back otherwise. It must come before close.
            db.endTransaction();    //结束事务
            db.close();
        }
    }

    //获取listview数据
    private void queryData(String tempName) {
        //从数据库中查询数据
        Cursor cursor = helper.getReadableDatabase().rawQuery("select id as _id,name from records where name like ? order by id desc ", new String[]{"%" + tempName + "%"});
        // The old cursor is taken before the adapter is replaced and closed only after the
        // ListView holds the new adapter, so the list is never bound to a closed cursor. The query
        // aliases id as _id because CursorAdapter needs a column with that name. Rows come newest
        // id first. For example, typing "x" matches every name containing "x".
        Cursor oldCursor = adapter instanceof CursorAdapter ? ((CursorAdapter) adapter).getCursor() : null;
        // Maps the name column onto item_text in each item_select row.
        // FLAG_REGISTER_CONTENT_OBSERVER lets the adapter react when the cursor's content changes.
        adapter = new SimpleCursorAdapter(this, R.layout.item_select, cursor,
                new String[]{"name"}, new int[]{R.id.item_text}, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        lv.setAdapter(adapter);
        if (oldCursor != null) {
            oldCursor.close();
        }
        // Shows the list even when the cursor has no rows.
        lv.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    //各种搜索事件
    private void searchPosition() {
        // Sets the box text first. That fires the watcher, so suggestions for the keyword are
        // loaded before the result screen starts.
        et_search.setText(keyword);
        // The other extras are sent as empty strings, matching the typed and listed paths.
        Intent intent = new Intent(RecSearchActivity.this, RecSearchResult.class);
        intent.putExtra("position", keyword);
        intent.putExtra("type", "");
        intent.putExtra("area", "");
        intent.putExtra("certification", "");
        intent.putExtra("contect", "");
        startActivity(intent);

    }

    /**
     * The buttons send a ship type under "type", as the typed and listed searches do.
     */
    private void searchShipType() {
        // Same sequence as searchPosition, with the keyword placed under "type".
        et_search.setText(keyword);
        Intent intent = new Intent(RecSearchActivity.this, RecSearchResult.class);
        intent.putExtra("position", "");
        intent.putExtra("type", keyword);
        intent.putExtra("area", "");
        intent.putExtra("certification", "");
        intent.putExtra("contect", "");

        startActivity(intent);
    }

    /**
     * Fills only "area" with the current keyword. It relies on onClick having set keyword just
     * before the call.
     */
    private void searchArea() {
        // Updating the box re-runs the suggestion query through the text watcher.
        et_search.setText(keyword);
        Intent intent = new Intent(RecSearchActivity.this, RecSearchResult.class);
        intent.putExtra("position", "");
        intent.putExtra("type", "");
        intent.putExtra("area", keyword);
        intent.putExtra("certification", "");
        intent.putExtra("contect", "");
        startActivity(intent);
    }

    /**
     * Fills only "certification" with the keyword and leaves the other four extras empty.
     */
    private void searchCertification() {
        // Same as the other helpers: the watcher reacts to this text before navigation.
        et_search.setText(keyword);
        Intent intent = new Intent(RecSearchActivity.this, RecSearchResult.class);
        intent.putExtra("position", "");
        intent.putExtra("type", "");
        intent.putExtra("area", "");
        intent.putExtra("certification", keyword);
        intent.putExtra("contect", "");
        startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        // Each button case stores its fixed term in keyword and then calls the helper for its
        // group. The assignment must come first because the helpers read the field.
        switch (v.getId()) {
            case R.id.ll_city:

                // Opens the city picker. The chosen city is expected back through
                // MyApplication.search, which onResume reads.
                Intent intent = new Intent(RecSearchActivity.this, CityActivity.class);
                // Set before the picker starts, so CityActivity can see which screen launched it.
                MyApplication.cityFlag = "RecSearchActivity";
                startActivity(intent);

                break;

            // The six buttons from here send their terms as a position.
            case R.id.bt_captain:
                keyword = "船长";
                searchPosition();
                break;
            case R.id.bt_mate:
                keyword = "大副";
                searchPosition();
                break;
            case R.id.bt_sailor:
                keyword = "水手";
                searchPosition();
                break;
            case R.id.bt_sea_service_manager:
                keyword = "海务主管";
                searchPosition();
                break;
            case R.id.bt_maintenance_manager:
                keyword = "机务主管";
                searchPosition();
                break;
            case R.id.bt_customes_declaration:
                keyword = "报关员";
                searchPosition();
                break;
            // The five ship buttons from here send their terms under "type".
            case R.id.bt_cargo_ship:
                keyword = "散杂货船";
                searchShipType();
                break;
            case R.id.bt_container_ship:
                keyword = "集装箱船";
                searchShipType();
                break;
            case R.id.bt_project_ship:
                keyword = "工程船";
                searchShipType();
                break;
            case R.id.bt_oil_ship:
                keyword = "油船";
                searchShipType();
                break;
            case R.id.bt_fishing_ship:
                keyword = "渔船";
                searchShipType();
                break;
            // The five buttons from here send their terms as an area through searchArea.
            case R.id.bt_ocean:
                keyword = "远洋";
                searchArea();
                break;
            case R.id.bt_southeast_asia:
                keyword = "东南亚";
                searchArea();
                break;
            case R.id.bt_cjk:
                keyword = "中日韩";
                searchArea();
                break;
            case R.id.bt_domestic_coastal:
                keyword = "国内沿海";
                searchArea();
                break;
            case R.id.bt_others:
                keyword = "其他";
                searchArea();
                break;
            // The five buttons from here send their terms as a certification level.
            case R.id.bt_infinite_sailing_area:
                keyword = "无限航区";
                searchCertification();
                break;
            case R.id.bt_coastal_one:
                keyword = "沿海一等";
                searchCertification();
                break;
            case R.id.bt_coastal_two:
                keyword = "沿海二等";
                searchCertification();
                break;
            case R.id.bt_coastal_three:
                keyword = "沿海三等";
                searchCertification();
                break;
            case R.id.river_trade_area:
                keyword = "内河航区";
                searchCertification();
                // Any id without a case, such as the search box, leaves keyword unchanged and
                // starts nothing.
                break;
        }
    }
}
