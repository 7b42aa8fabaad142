/*
 * Loads an existing recruitment position, lets a company user edit its fields, and sends it back
 * with one of three actions. getData fetches the position once and copies it both into the views
 * and into the app-wide MyApplication.editPosition map. editData then repaints the views from that
 * map on every resume, so values picked in other screens (position, city, tonnage, contract,
 * headcount) come back through the map. The save, release and hire buttons each re-read every
 * view, check that none is empty, and call release with editStatus 0, 1 or 2.
 */
package com.obbetor.cr.lovesailor.Activity.Company;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.utils.DateUtils;
import com.obbetor.cr.lovesailor.view.DialogTool;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One onClick switch keyed on view id handles every clickable row, the back icon and the three
 * submit controls, since initView registers this activity as the listener on each of them.
 */
public class ReleaseActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_release, ll_hire;
    private ImageView iv_back;
    private RelativeLayout rl_certLevel, rl_aboardtime, rl_aboardarea, rl_salary, rl_shiptype, rl_shiparea, rl_shipton, rl_shipage, rl_contract_deadline, rl_rec_num, rl_position;
    private TextView tv_salary, tv_shiptype, tv_shiparea, tv_ton, tv_age, tv_deadline, tv_num, tv_city, tv_time, tv_save, tv_position, tv_certlevel;
    private DatePickerDialog datePickerDialog;
    private Dialog dialog;
    /**
     * Working copies of the form values: getData fills them from the server, and each submit case
     * overwrites them from the views just before release sends them, so between those points they
     * can differ from what is on screen.
     */
    private String positionCategory = "", position = "", aboardarea = "", aboardtime = "", salary = "", shiptype = "", shiparea = "", shipage = "", shipton = "", deadline = "", certLevel = "", recNum = "";
    /**
     * id comes from the launching intent and goes into both the load and the save request; status
     * is the server's editStatus string and is only read to decide whether the hire control is
     * shown.
     */
    private String id = "", status = "";
    /**
     * Set to 0 by save, 1 by release and 2 by hire just before release() runs; both the request
     * parameter and the success toast are chosen from it.
     */
    private int editStatus = 0;
    /**
     * Filled by editData according to the position category; none of these three has an initial
     * value, and shipArea_item is only assigned in the crew-category branch.
     */
    private String[] certlevel_item;
    private String[] shipType_item;
    private String[] shipArea_item;
    /**
     * Fixed choice lists; the chosen entry's text, not its index, goes into the view and the
     * shared map.
     */
    private String[] salary_item = new String[]{"1k以下", "1k-4k", "4k-8k", "8k-10k", "10k-15k", "15k-20k", "20k-30k", "30k-50k", "50k以上"};
    private String[] shipAge_item = new String[]{"无经验", "1年以下", "1-3年", "3-5年", "5-10年", "10年以上"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because Android rejects window
        // features requested after the content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_release_position);
        // initView must run first: it reads id from the intent and binds the views that the
        // getData callback writes into.
        initView();
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and again each time the user returns from a selector screen, so the
        // form always reflects what the shared map holds at that moment.
        editData();
    }

    private void initView() {
        // getStringExtra returns null when the extra is absent, and that value is passed as-is
        // into both request maps.
        id = getIntent().getStringExtra("id");

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        ll_release = (LinearLayout) findViewById(R.id.ll_release);
        ll_release.setOnClickListener(this);
        ll_hire = (LinearLayout) findViewById(R.id.ll_hire);
        ll_hire.setOnClickListener(this);

        rl_position = (RelativeLayout) findViewById(R.id.rl_position);
        rl_position.setOnClickListener(this);
        rl_certLevel = (RelativeLayout) findViewById(R.id.rl_certLevel);
        rl_certLevel.setOnClickListener(this);
        rl_aboardarea = (RelativeLayout) findViewById(R.id.rl_ship_position);
        rl_aboardarea.setOnClickListener(this);
        rl_aboardtime = (RelativeLayout) findViewById(R.id.rl_ship_time);
        rl_aboardtime.setOnClickListener(this);
        rl_salary = (RelativeLayout) findViewById(R.id.rl_salary);
        rl_salary.setOnClickListener(this);
        rl_shiptype = (RelativeLayout) findViewById(R.id.rl_shiptype);
        rl_shiptype.setOnClickListener(this);
        rl_shiparea = (RelativeLayout) findViewById(R.id.rl_shiparea);
        rl_shiparea.setOnClickListener(this);
        rl_shipton = (RelativeLayout) findViewById(R.id.rl_shipton);
        rl_shipton.setOnClickListener(this);
        rl_shipage = (RelativeLayout) findViewById(R.id.rl_shipage);
        rl_shipage.setOnClickListener(this);
        rl_contract_deadline = (RelativeLayout) findViewById(R.id.rl_contract_deadline);
        rl_contract_deadline.setOnClickListener(this);
        rl_rec_num = (RelativeLayout) findViewById(R.id.rl_rec_num);
        rl_rec_num.setOnClickListener(this);

        tv_time = (TextView) findViewById(R.id.tv_ship_time);
        tv_salary = (TextView) findViewById(R.id.tv_salary);
        tv_age = (TextView) findViewById(R.id.tv_shipage);
        tv_certlevel = (TextView) findViewById(R.id.tv_certlevel);
        tv_shiptype = (TextView) findViewById(R.id.tv_shiptype);
        tv_shiparea = (TextView) findViewById(R.id.tv_shiparea);
        tv_position = (TextView) findViewById(R.id.tv_position);
        tv_city = (TextView) findViewById(R.id.tv_ship_position);
        tv_ton = (TextView) findViewById(R.id.tv_shipton);
        tv_deadline = (TextView) findViewById(R.id.tv_contract_deadline);
        tv_num = (TextView) findViewById(R.id.tv_rec_num);

        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_save.setOnClickListener(this);
    }

    /**
     * Posts userId and id to the position endpoint; on a non-empty object it updates the fields,
     * the shared map and the views together, so the next editData call shows the same values.
     */
    private void getData() {

        Map<String, String> param = new HashMap<String, String>();
        param.put("userId", MyApplication.getUserId_2());
        param.put("id", id);
        HttpHelper.post(this, this, "http://sailorapp.example/sailor/company/getPosition", param, "加载中...", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject data) {
                // An empty object leaves the fields, the map and the views unchanged, so the
                // screen keeps whatever editData drew from the map.
                if (data.length() > 0) {
                    position = data.optString("position");
                    positionCategory = data.optString("positionCategory");
                    aboardarea = data.optString("aboardPlace");
                    aboardtime = data.optString("aboardTime");
                    salary = data.optString("salaryRange");
                    shiptype = data.optString("shipType");
                    shiparea = data.optString("shipArea");
                    shipage = data.optString("shipAge");
                    shipton = data.optString("shipTon");
                    deadline = data.optString("contractDuration");
                    certLevel = data.optString("certLevel");
                    recNum = data.optString("needNum");
                    status = data.optString("editStatus");

                    // These copy the loaded values into the shared editPosition map under the
                    // keys editData reads back on every resume.
                    MyApplication.editPosition.put("position", position);
                    MyApplication.editPosition.put("positionCategory", positionCategory);
                    MyApplication.editPosition.put("city", aboardarea);
                    // The map and the view both hold the converted display text from
                    // getDateToString rather than the raw server value; the submit cases convert
                    // it back with getStringToDate before sending.
                    MyApplication.editPosition.put("time", "" + DateUtils.getDateToString(aboardtime));
                    MyApplication.editPosition.put("salary", salary);
                    MyApplication.editPosition.put("type", shiptype);
                    MyApplication.editPosition.put("area", shiparea);
                    MyApplication.editPosition.put("ton", shipton);
                    MyApplication.editPosition.put("age", shipage);
                    MyApplication.editPosition.put("contract", deadline);
                    MyApplication.editPosition.put("cert", certLevel);
                    MyApplication.editPosition.put("num", recNum);

                    tv_position.setText(position);
                    tv_certlevel.setText(certLevel);
                    tv_city.setText(aboardarea);
                    String time = "" + DateUtils.getDateToString(aboardtime);
                    tv_time.setText(time);
                    tv_salary.setText(salary);
                    tv_shiptype.setText(shiptype);
                    tv_shiparea.setText(shiparea);
                    tv_ton.setText(shipton);
                    tv_age.setText(shipage);
                    tv_deadline.setText(deadline);
                    tv_num.setText(recNum);

                    // A server editStatus of "2" hides the hire control; INVISIBLE keeps its space
                    // in the layout, so the other controls do not shift.
                    if (status.equals("2")) {
                        ll_hire.setVisibility(View.INVISIBLE);
                    } else {
                        ll_hire.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void httpSuccessArray(JSONArray data) {

            }

            @Override
            public void httpError(String msg) {
                Toast.makeText(ReleaseActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void httpSuccess() {

            }
        });
    }

    private void editData() {
        // Fills type, area and cert with "无" when the map value is empty or missing, so after a
        // resume those three views are never blank and their emptiness checks on submit do not
        // trip.
        if (MyApplication.editPosition.get("type") != "" && MyApplication.editPosition.get("type") != null) {
            this.tv_shiptype.setText(MyApplication.editPosition.get("type"));
        } else {
            this.tv_shiptype.setText("无");
        }
        if (MyApplication.editPosition.get("area") != "" && MyApplication.editPosition.get("area") != null) {
            this.tv_shiparea.setText(MyApplication.editPosition.get("area"));
        } else {
            this.tv_shiparea.setText("无");
        }
        if (MyApplication.editPosition.get("cert") != "" && MyApplication.editPosition.get("cert") != null) {
            this.tv_certlevel.setText(MyApplication.editPosition.get("cert"));
        } else {
            this.tv_certlevel.setText("无");
        }
        // Unlike the three keys above, these are copied without a placeholder, so a key absent
        // from the map leaves its field blank and the submit check for it will stop the request.
        this.tv_position.setText(MyApplication.editPosition.get("position"));
        this.tv_time.setText(MyApplication.editPosition.get("time"));
        this.tv_age.setText(MyApplication.editPosition.get("age"));
        this.tv_salary.setText(MyApplication.editPosition.get("salary"));
        this.tv_city.setText(MyApplication.editPosition.get("city"));
        this.tv_deadline.setText(MyApplication.editPosition.get("contract"));
        this.tv_num.setText(MyApplication.editPosition.get("num"));
        this.tv_ton.setText(MyApplication.editPosition.get("ton"));

        // The category read here decides which list items the cert, ship-type and ship-area
        // dialogs offer and whether those rows react to taps at all.
        positionCategory = MyApplication.editPosition.get("positionCategory");

        rl_shiparea.setFocusable(false);
        rl_certLevel.setFocusable(false);
        rl_shiptype.setFocusable(false);
        // A category matching none of the four names leaves the arrays and the clickable states as
        // they were before.
        if (positionCategory != "" && positionCategory != null) {
            if (positionCategory.equals("船员类")) {
                // Crew category: every row stays tappable with its full list.
                certlevel_item = new String[]{"无限航区", "沿海一等", "沿海二等", "沿海三等", "内河航区"};
                shipType_item = new String[]{"散杂货船", "集装箱船", "油轮", "化学品船", "油化船", "液化气船", "工程船", "冷藏船", "LNG动力船",
                        "客/邮船", "滚装汽车船", "拖轮", "渔船", "木材船", "渔政船", "海监船", "多用途船", "其他船型"};
                shipArea_item = new String[]{"环球", "东南亚", "中日韩", "国内沿海", "内河长江", "内河珠江", "内河黑龙江", "其他"};
                rl_shiparea.setClickable(true);
                rl_certLevel.setClickable(true);
                rl_shiptype.setClickable(true);
            } else if (positionCategory.equals("海乘类")) {
                // Crew-service category: cert and type each offer a single choice, and the area
                // row is made untappable, so shipArea_item is not assigned here.
                certlevel_item = new String[]{"无限航区"};
                shipType_item = new String[]{"客/邮船"};
                rl_shiparea.setClickable(false);
                rl_certLevel.setClickable(true);
                rl_shiptype.setClickable(true);
            } else if (positionCategory.equals("船舶管理类")) {
                // Management and trade/logistics categories disable all three rows, so those
                // fields keep whatever the map supplied, "无" included.
                rl_shiparea.setClickable(false);
                rl_certLevel.setClickable(false);
                rl_shiptype.setClickable(false);
            } else if (positionCategory.equals("贸易/物流类")) {
                rl_shiparea.setClickable(false);
                rl_certLevel.setClickable(false);
                rl_shiptype.setClickable(false);
            }
        }
    }

    /**
     * Sends every form field with the current editStatus and id to the save endpoint; the fields
     * must already be refreshed and aboardtime converted by the caller, as each submit case does.
     */
    private void release() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("userId", MyApplication.getUserId_2());
        param.put("editStatus", editStatus + "");
        param.put("position", position);
        param.put("positionCategory", positionCategory);
        param.put("certLevel", certLevel);
        param.put("shipType", shiptype);
        param.put("shipArea", shiparea);
        param.put("aboardPlace", aboardarea);
        param.put("aboardTime", aboardtime);
        param.put("salaryRange", salary);
        param.put("shipTon", shipton);
        param.put("shipAge", shipage);
        param.put("contractDuration", deadline);
        param.put("needNum", recNum);
        param.put("id", id);

        HttpHelper.post(this, this, "http://sailorapp.example/sailor/company/savePosition", param, "", new HttpCallInterface() {
            @Override
            public void httpSuccessObject(JSONObject data) {
                // All three success callbacks react the same way: a toast for save (0), release
                // (1) or hire (2), then finish, because the server may answer with an object, an
                // array or no data.
                if (editStatus == 0) {
                    Toast.makeText(ReleaseActivity.this, "保存成功！", Toast.LENGTH_SHORT).show();
                } else if (editStatus == 1) {
                    Toast.makeText(ReleaseActivity.this, "发布成功！", Toast.LENGTH_SHORT).show();
                } else if (editStatus == 2) {
                    Toast.makeText(ReleaseActivity.this, "下聘成功！", Toast.LENGTH_SHORT).show();
                }
                finish();
            }

            @Override
            public void httpSuccessArray(JSONArray data) {
                if (editStatus == 0) {
                    Toast.makeText(ReleaseActivity.this, "保存成功！", Toast.LENGTH_SHORT).show();
                } else if (editStatus == 1) {
                    Toast.makeText(ReleaseActivity.this, "发布成功！", Toast.LENGTH_SHORT).show();
                } else if (editStatus == 2) {
                    Toast.makeText(ReleaseActivity.this, "下聘成功！", Toast.LENGTH_SHORT).show();
                }
                finish();
            }

            @Override
            public void httpError(String msg) {
                Toast.makeText(ReleaseActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void httpSuccess() {
                if (editStatus == 0) {
                    Toast.makeText(ReleaseActivity.this, "保存成功！", Toast.LENGTH_SHORT).show();
                } else if (editStatus == 1) {
                    Toast.makeText(ReleaseActivity.this, "发布成功！", Toast.LENGTH_SHORT).show();
                } else if (editStatus == 2) {
                    Toast.makeText(ReleaseActivity.this, "下聘成功！", Toast.LENGTH_SHORT).show();
                }
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_position:
                // Clearing type, area and cert before choosing a new position means editData shows
                // "无" for them on return, since the new category may offer different lists.
                MyApplication.editPosition.put("type", "");
                MyApplication.editPosition.put("area", "");
                MyApplication.editPosition.put("cert", "");

                Intent intent1 = new Intent(this, PositionSelectActivity.class);
                MyApplication.positionFlag = "ReleaseActivity";
                startActivity(intent1);
                break;
            case R.id.rl_certLevel:
                // Uses certlevel_item as editData last set it for the current category; the chosen
                // text is written to both the view and the "cert" key so a later resume keeps it.
                dialog = DialogTool.createListDialog(ReleaseActivity.this, "证书等级", certlevel_item, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tv_certlevel.setText(certlevel_item[which]);
                        MyApplication.editPosition.put("cert", tv_certlevel.getText().toString());
                    }
                });
                dialog.show();
                break;
            case R.id.rl_ship_position:
                // City choice comes back through the "city" key, which editData copies into
                // tv_city.
                Intent intent2 = new Intent(this, CityActivity.class);
                MyApplication.cityFlag = "ReleaseActivity";
                startActivity(intent2);
                break;
            case R.id.rl_ship_time:
                // A new picker is built on every tap; the chosen date is stored as display text,
                // not as a date value.
                datePickerDialog = DialogTool.createDatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        try {
                            updateDate(year, monthOfYear, dayOfMonth);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    public void updateDate(int year, int monthOfYear, int dayOfMonth) throws Exception {
                        // DatePicker months start at 0, hence the +1: monthOfYear 0 and dayOfMonth
                        // 5 give "…年1月5日".
                        tv_time.setText(year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日");
                        MyApplication.editPosition.put("time", tv_time.getText().toString());
                    }
                });
                datePickerDialog.show();
                break;
            case R.id.rl_salary:
                // Salary choices come from the fixed salary_item list, whatever the category.
                dialog = DialogTool.createListDialog(this, "薪资要求", salary_item, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tv_salary.setText(salary_item[which]);
                        MyApplication.editPosition.put("salary", tv_salary.getText().toString());
                    }
                });
                dialog.show();
                break;
            case R.id.rl_shiptype:
                dialog = DialogTool.createListDialog(ReleaseActivity.this, "船舶类型", shipType_item, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tv_shiptype.setText(shipType_item[which]);
                        MyApplication.editPosition.put("type", tv_shiptype.getText().toString());
                    }
                });
                dialog.show();
                break;
            case R.id.rl_shiparea:
                dialog = DialogTool.createListDialog(ReleaseActivity.this, "航线区域", shipArea_item, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tv_shiparea.setText(shipArea_item[which]);
                        MyApplication.editPosition.put("area", tv_shiparea.getText().toString());
                    }
                });
                dialog.show();
                break;
            case R.id.rl_shipton:
                // Tonnage, contract duration and headcount are edited in separate screens;
                // editData reads them back from the "ton", "contract" and "num" keys of the shared
                // map.
                Intent intent3 = new Intent(this, EditShipTon.class);
                MyApplication.editFlag.put("editTon", "ReleaseActivity");
                startActivity(intent3);
                break;
            case R.id.rl_shipage:
                // Experience choices come from the fixed shipAge_item list and are stored under
                // "age".
                dialog = DialogTool.createListDialog(ReleaseActivity.this, "工作经验", shipAge_item, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tv_age.setText(shipAge_item[which]);
                        MyApplication.editPosition.put("age", tv_age.getText().toString());
                    }
                });
                dialog.show();

                break;
            case R.id.rl_contract_deadline:
                Intent intent4 = new Intent(this, EditContractDeadline.class);
                MyApplication.editFlag.put("editContract", "ReleaseActivity");
                startActivity(intent4);
                break;
            case R.id.rl_rec_num:
                Intent intent5 = new Intent(this, EditRecNum.class);
                MyApplication.editFlag.put("editNum", "ReleaseActivity");
                startActivity(intent5);
                break;
            // Release path: editStatus 1, then every field is re-read from its view so the request
            // matches what is displayed.
            case R.id.ll_release:
                editStatus = 1;

                position = tv_position.getText().toString();
                aboardarea = tv_city.getText().toString();
                aboardtime = tv_time.getText().toString();
                salary = tv_salary.getText().toString();
                shiptype = tv_shiptype.getText().toString();
                shiparea = tv_shiparea.getText().toString();
                shipage = tv_age.getText().toString();
                shipton = tv_ton.getText().toString();
                deadline = tv_deadline.getText().toString();
                certLevel = tv_certlevel.getText().toString();
                recNum = tv_num.getText().toString();

                // The checks run in the form's order, and only the first empty field gets a toast;
                // nothing is sent until all eleven are filled.
                if (position.isEmpty()) {
                    Toast.makeText(this, "请编辑职位", Toast.LENGTH_SHORT).show();
                } else if (certLevel.isEmpty()) {
                    Toast.makeText(this, "请编辑等级证书", Toast.LENGTH_SHORT).show();
                } else if (aboardarea.isEmpty()) {
                    Toast.makeText(this, "请编辑上船地点", Toast.LENGTH_SHORT).show();
                } else if (aboardtime.isEmpty()) {
                    Toast.makeText(this, "请编辑上船时间", Toast.LENGTH_SHORT).show();
                } else if (salary.isEmpty()) {
                    Toast.makeText(this, "请编辑薪资要求", Toast.LENGTH_SHORT).show();
                } else if (shiptype.isEmpty()) {
                    Toast.makeText(this, "请编辑船舶类型", Toast.LENGTH_SHORT).show();
                } else if (shiparea.isEmpty()) {
                    Toast.makeText(this, "请编辑航线区域", Toast.LENGTH_SHORT).show();
                } else if (shipton.isEmpty()) {
                    Toast.makeText(this, "请编辑船舶吨数", Toast.LENGTH_SHORT).show();
                } else if (shipage.isEmpty()) {
                    Toast.makeText(this, "请编辑工作经验", Toast.LENGTH_SHORT).show();
                } else if (deadline.isEmpty()) {
                    Toast.makeText(this, "请编辑合同期限", Toast.LENGTH_SHORT).show();
                } else if (recNum.isEmpty()) {
                    Toast.makeText(this, "请编辑招聘人数", Toast.LENGTH_SHORT).show();
                } else {
                    // The display text from the picker or from getDateToString is turned back with
                    // getStringToDate, and its string form is what release sends as aboardTime.
                    aboardtime = String.valueOf(DateUtils.getStringToDate(aboardtime));
                    release();
                    // This break leaves the switch straight after release(); the break that
                    // follows is reached only when a check failed.
                    break;
                }
                break;
            case R.id.tv_save:
                // Save path: the same re-read and checks as release, but with editStatus 0.
                editStatus = 0;

                position = tv_position.getText().toString();
                aboardarea = tv_city.getText().toString();
                aboardtime = tv_time.getText().toString();
                salary = tv_salary.getText().toString();
                shiptype = tv_shiptype.getText().toString();
                shiparea = tv_shiparea.getText().toString();
                shipage = tv_age.getText().toString();
                shipton = tv_ton.getText().toString();
                deadline = tv_deadline.getText().toString();
                certLevel = tv_certlevel.getText().toString();
                recNum = tv_num.getText().toString();

                if (position.isEmpty()) {
                    Toast.makeText(this, "请编辑职位", Toast.LENGTH_SHORT).show();
                } else if (certLevel.isEmpty()) {
                    Toast.makeText(this, "请编辑等级证书", Toast.LENGTH_SHORT).show();
                } else if (aboardarea.isEmpty()) {
                    Toast.makeText(this, "请编辑上船地点", Toast.LENGTH_SHORT).show();
                } else if (aboardtime.isEmpty()) {
                    Toast.makeText(this, "请编辑上船时间", Toast.LENGTH_SHORT).show();
                } else if (salary.isEmpty()) {
                    Toast.makeText(this, "请编辑薪资要求", Toast.LENGTH_SHORT).show();
                } else if (shiptype.isEmpty()) {
                    Toast.makeText(this, "请编辑船舶类型", Toast.LENGTH_SHORT).show();
                } else if (shiparea.isEmpty()) {
                    Toast.makeText(this, "请编辑航线区域", Toast.LENGTH_SHORT).show();
                } else if (shipton.isEmpty()) {
                    Toast.makeText(this, "请编辑船舶吨数", Toast.LENGTH_SHORT).show();
                } else if (shipage.isEmpty()) {
                    Toast.makeText(this, "请编辑工作经验", Toast.LENGTH_SHORT).show();
                } else if (deadline.isEmpty()) {
                    Toast.makeText(this, "请编辑合同期限", Toast.LENGTH_SHORT).show();
                } else if (recNum.isEmpty()) {
                    Toast.makeText(this, "请编辑招聘人数", Toast.LENGTH_SHORT).show();
                } else {
                    aboardtime = String.valueOf(DateUtils.getStringToDate(aboardtime));
                    // release() runs with editStatus 0 here, so the success toast is the save
                    // message.
                    release();
                    break;
                }
                break;
            case R.id.ll_hire:
                // Hire path: the same sequence with editStatus 2; this control is hidden when the
                // loaded status was "2", so it can only be tapped for other statuses.
                editStatus = 2;

                position = tv_position.getText().toString();
                aboardarea = tv_city.getText().toString();
                aboardtime = tv_time.getText().toString();
                salary = tv_salary.getText().toString();
                shiptype = tv_shiptype.getText().toString();
                shiparea = tv_shiparea.getText().toString();
                shipage = tv_age.getText().toString();
                shipton = tv_ton.getText().toString();
                deadline = tv_deadline.getText().toString();
                certLevel = tv_certlevel.getText().toString();
                recNum = tv_num.getText().toString();

                if (position.isEmpty()) {
                    Toast.makeText(this, "请编辑职位", Toast.LENGTH_SHORT).show();
                } else if (certLevel.isEmpty()) {
                    Toast.makeText(this, "请编辑等级证书", Toast.LENGTH_SHORT).show();
                } else if (aboardarea.isEmpty()) {
                    Toast.makeText(this, "请编辑上船地点", Toast.LENGTH_SHORT).show();
                } else if (aboardtime.isEmpty()) {
                    Toast.makeText(this, "请编辑上船时间", Toast.LENGTH_SHORT).show();
                } else if (salary.isEmpty()) {
                    Toast.makeText(this, "请编辑薪资要求", Toast.LENGTH_SHORT).show();
                } else if (shiptype.isEmpty()) {
                    Toast.makeText(this, "请编辑船舶类型", Toast.LENGTH_SHORT).show();
                } else if (shiparea.isEmpty()) {
                    Toast.makeText(this, "请编辑航线区域", Toast.LENGTH_SHORT).show();
                } else if (shipton.isEmpty()) {
                    Toast.makeText(this, "请编辑船舶吨数", Toast.LENGTH_SHORT).show();
                } else if (shipage.isEmpty()) {
                    Toast.makeText(this, "请编辑工作经验", Toast.LENGTH_SHORT).show();
                } else if (deadline.isEmpty()) {
                    Toast.makeText(this, "请编辑合同期限", Toast.LENGTH_SHORT).show();
                } else if (recNum.isEmpty()) {
                    Toast.makeText(this, "请编辑招聘人数", Toast.LENGTH_SHORT).show();
                } else {
                    aboardtime = String.valueOf(DateUtils.getStringToDate(aboardtime));
                    // release() runs with editStatus 2 here, so the success toast is the hire
                    // message.
                    release();
                    break;
                }
                break;
            default:
                break;
        }

    }
}
