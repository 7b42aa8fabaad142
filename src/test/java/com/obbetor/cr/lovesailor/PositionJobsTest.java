/*
 * These tests cover a company publishing and managing positions, and sailors and other companies
 * finding them, collecting them, applying to them or dispatching crew to them. `company` and
 * `sailor` register through the app, attach a profile to the user record in `backend.store`, and
 * then restart so the app reloads it. `publish` puts a position with default fields straight into
 * the `positions` table. Each test then drives the screens with `steps` and checks both the screen
 * text and the stored rows. Several tests hold on to the stored `JsonObject` and read its fields
 * after screen actions, so they depend on the server updating those same objects in place.
 */
package com.obbetor.cr.lovesailor;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obbetor.cr.lovesailor.Activity.Company.AddPositionActivity;
import com.obbetor.cr.lovesailor.Activity.Company.PositionDetailActivity;
import com.obbetor.cr.lovesailor.Activity.Company.PositionManageActivity;
import com.obbetor.cr.lovesailor.Activity.Company.ReleaseActivity;
import com.obbetor.cr.lovesailor.Exam.activity.activity.ShenqingRecordActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs D1–D9: a company publishes and manages positions; sailors and other companies find them,
 * collect them, apply or dispatch crew to them. Profiles, job intentions, company reviews and crew
 * rosters belong to other jobs: they are set up in the stand-in's store, as those screens leave them.
 */
public class PositionJobsTest extends JobTest {

    @Test
    public void d1PublishesAPositionThroughThePickers() {
        company("13400000101", "远洋一号船务");
        steps("click rb_comp", "click rl_position_manage", "click tv_add");
        fillForm();
        steps("click ll_release");
        // The screen text is read once and must contain both the success message and the 招聘中
        // status.
        String screen = shown();
        assertTrue(screen, screen.contains("发布成功") && screen.contains("招聘中"));
        assertScreen(PositionManageActivity.class);
        // `positions` filters the table by the company's `userId`. This company has only the one
        // position just published.
        JsonObject pos = positions("13400000101").get(0).getAsJsonObject();
        assertEquals("船长", pos.get("position").getAsString());
        assertEquals("船员类", pos.get("positionCategory").getAsString());
        assertEquals("上海", pos.get("aboardPlace").getAsString());
        assertEquals("50000", pos.get("shipTon").getAsString());
        assertEquals("9个月", pos.get("contractDuration").getAsString());
        assertEquals("2", pos.get("needNum").getAsString());
        // `editStatus` values seen in these tests: "0" shows as 未发布, "1" as 招聘中 after release, and
        // "2" as 已下聘 after closing.
        assertEquals("1", pos.get("editStatus").getAsString());
        // The position must also appear in the user record's own `positions` array, not only in
        // the table.
        JsonArray positionData = backend.store.user("13400000101", "1").getAsJsonArray("positions");
        assertEquals("船长", positionData.get(0).getAsJsonObject().get("position").getAsString());
    }

    @Test
    public void d1TheRecruitTabMenuOpensThePositionForm() {
        company("13400000102", "远洋二号船务");
        steps("click position_select");
        // Takes the latest popup from Robolectric's shadow application and clicks its `tv_add`
        // directly. `settle` then lets the new screen start.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.tv_add).performClick();
        app.settle();
        assertScreen(AddPositionActivity.class);
    }

    @Test
    public void d2ListsAndDeletesOwnPositions() {
        JsonObject company = company("13400000103", "远洋三号船务");
        // Adds one published and one unpublished position, so the list shows the 未发布 label.
        publish(company, "大副", "1");
        publish(company, "水手", "0");
        steps("click rb_comp", "click rl_position_manage");
        String screen = shown();
        assertTrue(screen, screen.contains("大副") && screen.contains("水手") && screen.contains("未发布"));
        // Row 0 here is 水手, the position added second. Choosing the first dialog item deletes it,
        // which leaves 大副.
        longClickRow("listview", 0);
        steps("row android:select_dialog_listview 0");
        assertEquals(1, positions("13400000103").size());
        screen = shown();
        assertTrue(screen, !screen.contains("水手") && screen.contains("大副"));
    }

    @Test
    public void d3EditsSavesPublishesAndClosesAPosition() {
        JsonObject company = company("13400000104", "远洋四号船务");
        // The later assertions read `pos` itself, so they depend on the server editing this stored
        // object in place.
        JsonObject pos = publish(company, "二副", "0");
        steps("click rb_comp", "click rl_position_manage", "row listview 0");
        assertScreen(ReleaseActivity.class);
        // Only the tonnage is changed, and the values loaded from `pos` must survive the picker.
        steps("click rl_shipton", "type et_name 60000", "click tv_save");
        assertEquals("loaded values stay after a picker", "二副", text("tv_position"));
        assertEquals("大连", text("tv_ship_position"));
        assertEquals("20k-30k", text("tv_salary"));
        assertEquals("60000", text("tv_shipton"));
        steps("click tv_save");
        assertEquals("0", pos.get("editStatus").getAsString());
        assertEquals("60000", pos.get("shipTon").getAsString());
        assertEquals("大连", pos.get("aboardPlace").getAsString());
        // The same row is reopened to release and then to close the position, moving `editStatus`
        // from "0" to "1" to "2".
        steps("row listview 0", "click ll_release");
        assertEquals("1", pos.get("editStatus").getAsString());
        steps("row listview 0", "click ll_hire");
        assertEquals("2", pos.get("editStatus").getAsString());
        assertTrue(shown().contains("已下聘"));
    }

    @Test
    public void d4ListsThePositionsMatchingTheJobIntention() {
        JsonObject company = company("13400000105", "远洋五号船务");
        publish(company, "船医", "1");
        publish(company, "大厨", "1");
        // Only the published 船医 position matches the sailor's job intention. 大厨 and the
        // unpublished 船医 are left out, so the company appears exactly once.
        publish(company, "船医", "0");
        sailor("13400000106", "李医生", "船医");
        steps("click rb_position");
        List<String> rows = listed("sendPosition");
        assertEquals(rows.toString(), 1, count(rows, "远洋五号船务"));
        for (String row : rows) assertTrue(row, row.contains("船医"));
    }

    @Test
    public void d5SearchesByTagShipTypeCityAndKeyword() {
        JsonObject company = company("13400000107", "远洋六号船务");
        // The pairs override the default ship type, boarding place and certificate level.
        publish(company, "轮机长", "1", "shipType", "工程船", "aboardPlace", "营口", "certLevel", "沿海一等");
        sailor("13400000108", "周轮机", "大管轮");
        // The sailor's intention, 大管轮, differs from 轮机长, yet the tag search still lists the
        // position.
        steps("click rb_position", "click iv_search", "click bt_project_ship");
        List<String> rows = listed("lv_result");
        assertEquals(rows.toString(), 1, count(rows, "远洋六号船务"));
        for (String row : rows) assertTrue(row, row.contains("船型：工程船"));
        steps("back", "type et_search 工程");
        assertTrue(shown().contains("工程船"));
        steps("row listview 0");
        assertEquals("a ship type from the history searches by ship type", 1, count(listed("lv_result"), "远洋六号船务"));
        steps("back", "click ll_city", "row lv_city 2", "click bt_coastal_one");
        assertEquals("it boards in 营口, not 上海", 0, count(listed("lv_result"), "远洋六号船务"));
        // City row 2 finds no match, while row 5 with the same tag finds the position.
        steps("back", "click ll_city", "row lv_city 5", "click bt_coastal_one");
        assertEquals(1, count(listed("lv_result"), "远洋六号船务"));
        steps("back", "type et_search 远洋六号");
        EditText search = (EditText) app.find("et_search");
        // Sets focus on the search box so the Enter key event reaches its handler.
        shadowOf(app.current()).setCurrentFocus(search); // Robolectric keeps the focus apart from the views
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        app.settle();
        openRow("lv_result", "远洋六号船务");
        assertScreen(PositionDetailActivity.class);
        assertEquals("轮机长", text("position_name"));
    }

    @Test
    public void d6CollectsCallsAndSharesAPosition() {
        JsonObject company = company("13400000109", "远洋七号船务");
        JsonObject pos = publish(company, "泵匠", "1");
        JsonObject sailor = sailor("13400000110", "吴泵匠", "泵匠");
        steps("click rb_position");
        openRow("sendPosition", "远洋七号船务");
        steps("click ll_collect");
        assertEquals("您已收藏", text("tv_collect"));
        assertEquals(1, rows("collections", sailor, pos).size());
        steps("back");
        openRow("sendPosition", "远洋七号船务");
        // Compares the resource id the icon's drawable was created from, so it checks the
        // collected state rather than the text.
        assertEquals("collected", R.drawable.collect_pressed, shadowOf(((ImageView) app.find("iv_collect")).getDrawable()).getCreatedFromResId());
        steps("click ll_collect");
        assertEquals("加入收藏", text("tv_collect"));
        assertEquals(0, rows("collections", sailor, pos).size());
        steps("click bt_phone");
        assertEquals(1, rows("phoneLogs", sailor, pos).size());
        steps("click share");
        assertTrue(shown().contains("分享取消了"));
    }

    @Test
    public void d7d9ASailorAppliesAndSeesTheRecord() {
        JsonObject company = company("13400000111", "远洋八号船务");
        publish(company, "木匠", "1");
        sailor("13400000112", "郑木匠", "木匠");
        steps("click rb_position");
        openRow("sendPosition", "远洋八号船务");
        steps("click ll_send_resume");
        assertTrue(shown().contains("发送成功"));
        // The company's unread `recruitNum` counter rises by one for the application.
        assertEquals(1, backend.store.unread(company.get("id").getAsString(), "recruitNum"));
        steps("click rb_main", "click lin_record");
        assertScreen(ShenqingRecordActivity.class);
        assertEquals(1, count(listed("sendPosition"), "远洋八号船务"));
        steps("row sendPosition 0");
        assertEquals("您已发送", text("tv_send"));
    }

    @Test
    public void d8ACompanyDispatchesItsCrew() {
        JsonObject owner = company("13400000113", "远洋九号船务");
        publish(owner, "铜匠", "1");
        JsonObject agency = company("13400000114", "海员派遣公司");
        JsonObject crew = new JsonObject();
        // The crew member is put straight into the agency's `crews` array, where the selection
        // list reads it.
        crew.addProperty("id", backend.store.nextId());
        crew.addProperty("name", "陈铜匠");
        crew.addProperty("jobStatus", 1);
        agency.add("crews", new JsonArray());
        agency.getAsJsonArray("crews").add(crew);
        steps("click rec_select");
        ListView modes = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Clicks the item at position 1 of the mode popup with a null view. The agency's list then
        // offers the owner's position.
        modes.performItemClick(null, 1, 1);
        app.settle();
        openRow("sendPosition", "远洋九号船务");
        steps("click ll_send_resume");
        assertTrue(shown().contains("请选择发送的船员"));
        steps("click tv_select");
        assertTrue(shown().contains("陈铜匠"));
        steps("click cb_check", "click tv_sure");
        // The selection label counts the checked crew, here "选择1".
        assertEquals("选择1", text("tv_select"));
        steps("click ll_send_resume");
        assertTrue(shown().contains("发送成功"));
        assertEquals(1, backend.store.unread(owner.get("id").getAsString(), "dispatchNum"));
    }

    @Test
    public void errorPathsShowWhatIsMissingOrWhatTheServerSaid() {
        JsonObject company = company("13400000115", "远洋十号船务");
        JsonObject pos = publish(company, "机工", "1");
        JsonObject gone = publish(company, "电工", "1");
        JsonObject stale = publish(company, "水手", "1");
        // Opens the form, backs out, opens it again and releases it empty. The first missing field
        // reported is the position, and after a position is chosen it is the certificate level.
        steps("click rb_comp", "click rl_position_manage", "click tv_add", "click iv_back", "click tv_add", "click ll_release");
        assertTrue(shown().contains("请编辑职位"));
        steps("click rl_position", "row gv_sailor 1", "click ll_release");
        assertTrue(shown().contains("请编辑等级证书"));
        steps("click rl_shipton", "click tv_save");
        assertTrue(shown().contains("不能为空"));
        // Row 1 here opens the position that is then removed, so saving fails with 职位不存在 and the
        // form stays open.
        steps("back", "click iv_back", "row listview 1");
        backend.store.table("positions").remove(gone); // deleted meanwhile on another phone
        steps("click tv_save");
        assertTrue("a failed save keeps the form", shown().contains("职位不存在"));
        assertScreen(ReleaseActivity.class);
        steps("click iv_back");
        backend.store.table("positions").remove(stale);
        // `stale` is removed before row 0 is deleted. Opening row 0 afterwards still reaches the
        // form.
        longClickRow("listview", 0);
        steps("row android:select_dialog_listview 0", "row listview 0");
        assertScreen(ReleaseActivity.class);
        steps("click iv_back", "click iv_back");

        sailor("13400000116", "孙机工", "机工");
        steps("click rb_position");
        openRow("sendPosition", "远洋十号船务");
        // Applying twice to the same position gets the already-applied message. Collecting after
        // the position is removed gets 职位不存在.
        steps("click ll_send_resume");
        openRow("sendPosition", "远洋十号船务");
        steps("click ll_send_resume");
        assertTrue(shown().contains("您已投递过该职位"));
        backend.store.table("positions").remove(pos);
        steps("back", "click ll_collect");
        assertTrue(shown().contains("职位不存在"));
    }

    // --- setup and reading -------------------------------------------------------------

    /** A company registered through the app, whose profile an administrator has authenticated. */
    JsonObject company(String phone, String name) {
        // Type 1 registers a company. `authStatus` "2" is stored as the authenticated state, and
        // `restart` makes the app load the changed record.
        signUp(phone, 1);
        JsonObject u = backend.store.user(phone, "1");
        JsonObject c = new JsonObject();
        c.addProperty("companyName", name);
        c.addProperty("companyShortName", name);
        c.addProperty("phone", "02188880000");
        c.addProperty("authStatus", "2");
        u.add("company", c);
        steps("restart");
        return u;
    }

    /** A sailor registered through the app, with the profile and job intention the F screens keep. */
    JsonObject sailor(String phone, String name, String position) {
        // Type 0 registers a sailor. The `crew` object carries a nested `jobWant`, whose
        // `position` is what the position list matches against.
        signUp(phone, 0);
        JsonObject u = backend.store.user(phone, "0");
        JsonObject crew = new JsonObject();
        crew.addProperty("id", backend.store.nextId());
        crew.addProperty("name", name);
        crew.addProperty("jobStatus", 0);
        crew.addProperty("level", "无限航区");
        JsonObject want = new JsonObject();
        want.addProperty("id", backend.store.nextId());
        want.addProperty("position", position);
        want.addProperty("positionCategory", "船员类");
        crew.add("jobWant", want);
        u.add("crew", crew);
        steps("restart");
        return u;
    }

    /** Registers through the app: on a first start, or after the company logged in now logs out. */
    void signUp(String phone, int type) {
        // A null current screen means the app has not started yet, so registration takes the
        // direct route. Otherwise the app is logged out through the company tab's exit button,
        // which assumes a company is logged in.
        if (app.current() == null) {
            register(phone, "123456", type);
            return;
        }
        steps("click rb_comp", "click bt_exit", type == 0 ? "click tv_crew_login" : "click tv_comp_login", "click tv_registered",
                "type et_phone " + phone, "click bt_send_code");
        steps("type et_verification " + code(phone), "type et_password 123456", "click bt_confirm");
    }

    /** A position as the form sends it, kept by the stand-in for this company; pairs override fields. */
    JsonObject publish(JsonObject company, String position, String editStatus, String... pairs) {
        JsonObject pos = new JsonObject();
        // The id is stored as a string, while `userId` is copied as the company's own id element.
        pos.addProperty("id", String.valueOf(backend.store.nextId()));
        pos.add("userId", company.get("id"));
        pos.addProperty("position", position);
        pos.addProperty("positionCategory", "船员类");
        pos.addProperty("certLevel", "无限航区");
        pos.addProperty("shipType", "集装箱船");
        pos.addProperty("shipArea", "环球");
        pos.addProperty("aboardPlace", "大连");
        pos.addProperty("aboardTime", String.valueOf(System.currentTimeMillis()));
        pos.addProperty("salaryRange", "20k-30k");
        pos.addProperty("shipTon", "50000");
        pos.addProperty("shipAge", "3-5年");
        pos.addProperty("contractDuration", "9个月");
        pos.addProperty("needNum", "1");
        pos.addProperty("editStatus", editStatus);
        // Pairs are read two at a time and can replace any default. An odd count throws
        // `ArrayIndexOutOfBoundsException`.
        for (int i = 0; i < pairs.length; i += 2) pos.addProperty(pairs[i], pairs[i + 1]);
        backend.store.table("positions").add(pos);
        return pos;
    }

    /** Fills every field of the position form through its pickers. */
    void fillForm() {
        // The pickers are chosen by row index. In d1, row 0 of `gv_sailor` gives 船长 and city row 2
        // gives 上海, and those values are checked there.
        steps("click rl_position", "row gv_sailor 0",
                "click rl_certLevel", "row android:select_dialog_listview 0",
                "click rl_ship_position", "row lv_city 2",
                "click rl_ship_time", "click android:button1",
                "click rl_salary", "row android:select_dialog_listview 5",
                "click rl_shiptype", "row android:select_dialog_listview 1",
                "click rl_shiparea", "row android:select_dialog_listview 0",
                "click rl_shipton", "type et_name 50000", "click tv_save",
                "click rl_shipage", "row android:select_dialog_listview 3",
                "click rl_contract_deadline", "type et_name 9个月", "click tv_save",
                "click rl_rec_num", "type et_name 2", "click tv_save");
    }

    /** A long press on a row, which the step file cannot give. */
    void longClickRow(String listId, int n) {
        ListView list = (ListView) app.find(listId);
        // Calls the long-click listener directly with a null view, passing n as both the position
        // and the id.
        list.getOnItemLongClickListener().onItemLongClick(list, null, n, n);
        app.settle();
    }

    JsonArray positions(String companyPhone) {
        JsonArray own = new JsonArray();
        String id = backend.store.user(companyPhone, "1").get("id").getAsString();
        // Collects, in table order, every position whose `userId` equals this company's id.
        for (JsonElement e : backend.store.table("positions")) {
            if (e.getAsJsonObject().get("userId").getAsString().equals(id)) own.add(e);
        }
        return own;
    }

    JsonArray rows(String table, JsonObject user, JsonObject pos) {
        JsonArray found = new JsonArray();
        // Matches rows on both the user's id and the position id in `objectId`. It is used for the
        // `collections` and `phoneLogs` tables.
        for (JsonElement e : backend.store.table(table)) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("userId").getAsString().equals(user.get("id").getAsString())
                    && r.get("objectId").getAsString().equals(pos.get("id").getAsString())) found.add(r);
        }
        return found;
    }
}
