/*
 * Drives the company's recruit, dispatch and crew roster screens, and checks both the lists and
 * the records kept in backend.store. The setup helpers write sailors, companies, positions and
 * roster entries straight into the store. company ends with a restart, so the app then runs as
 * that company. Dropdown choices go through menu, filter and choose, which all read the latest
 * PopupWindow. forgetPickedPositions clears the static picks after each test so they cannot filter
 * the next one. Several tests end by logging in as the sailor to check what the company's action
 * left for him.
 */
package com.obbetor.cr.lovesailor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obbetor.cr.lovesailor.Activity.Company.AddCrewActivity;
import com.obbetor.cr.lovesailor.Activity.Company.AddNewCrew;
import com.obbetor.cr.lovesailor.Activity.Company.CrewDetailActivity;
import com.obbetor.cr.lovesailor.Activity.Company.CrewTabActivity;
import com.obbetor.cr.lovesailor.Activity.Company.InterviewInviteActivity;
import com.obbetor.cr.lovesailor.Activity.Company.RecTabActivity;
import com.obbetor.cr.lovesailor.Activity.Sailor.mine.PositionCertActivity;
import com.obbetor.cr.lovesailor.app.MyApplication;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs E1–E5: a company browses job-seeking sailors and other companies' positions, looks at a
 * sailor's resume and invites him, and keeps its own crew roster. Sailors' profiles, company reviews
 * and published positions belong to other jobs: they are set up in the stand-in's store, as those
 * screens leave them.
 */
public class CrewJobsTest extends JobTest {
    /**
     * The platform id of an AlertDialog's item list. row steps use it for the gender choice and
     * for the long-press menu.
     */
    static final String LIST = "android:select_dialog_listview";

    /**
     * recPosition, crewPosition and crewInfo are static, so they outlive the activities and would
     * otherwise carry one test's pick into the next.
     */
    @After
    public void forgetPickedPositions() {
        RecTabActivity.recPosition.clear();
        CrewTabActivity.crewPosition.clear();
        MyApplication.crewInfo.clear();
    }

    @Test
    public void e1RecruitModeFiltersJobSeekingSailorsAndKeepsThePosition() {
        // Four sailors. Two match plainly, one differs only in salary, one wants another position,
        // and one has jobStatus 3. pairs route salaryRange into jobWant and jobStatus into the
        // crew.
        sailor("13900000101", "钱白皮", "白皮三副");
        sailor("13900000102", "孙白皮", "白皮三副", "salaryRange", "10k-15k");
        sailor("13900000103", "李二管", "二管轮");
        sailor("13900000104", "周上船", "白皮三副", "jobStatus", "3");
        // authStatus 2 here, unlike the 0 in the error test, where inviting asks for
        // authentication.
        JsonObject company = company("13900000105", "白皮船务", "2");
        position(company, "白皮三副", "船员类");
        position(company, "二管轮", "船员类");
        steps("restart");
        // Only the two job-seeking 白皮三副 sailors show. 李二管 wants another position, and 周上船's
        // jobStatus 3 leaves him out.
        menu("position_select", "白皮三副");
        List<String> rows = listed("listPosition");
        assertEquals(rows.toString(), 2, rows.size());
        assertEquals(1, count(rows, "钱白皮"));
        assertEquals(1, count(rows, "孙白皮"));
        // Filter 0 is salary: 20k-30k drops 孙白皮, whose jobWant says 10k-15k.
        filter(0, "20k-30k");
        rows = listed("listPosition");
        assertEquals(rows.toString(), 1, rows.size());
        assertEquals(1, count(rows, "钱白皮"));
        // Nobody has 内河航区, so the list must become empty rather than keep the previous rows.
        filter(1, "内河航区");
        assertEquals("a filter that matches nobody leaves no old rows", 0, listed("listPosition").size());

        // After a restart, the picked position comes back both on the position_select title and in
        // the position preferences under title_position.
        steps("restart");
        assertEquals("白皮三副", ((TextView) ((ViewGroup) app.find("position_select")).getChildAt(0)).getText().toString());
        assertEquals("白皮三副", RuntimeEnvironment.getApplication().getSharedPreferences("position", Context.MODE_PRIVATE)
                .getString("title_position", ""));
        rows = listed("listPosition");
        assertEquals("the kept position still filters: " + rows, 2, rows.size());
    }

    @Test
    public void e1DispatchModeListsOtherCompaniesPositions() {
        // The other company is put straight into the store with password 123456, without
        // registering through the app.
        JsonObject other = storedUser("13900000111", "1", "123456");
        JsonObject info = new JsonObject();
        info.addProperty("companyName", "海韵邮轮");
        other.add("company", info);
        position(other, "调酒师", "海乘类");
        position(other, "服务长", "海乘类");
        JsonObject company = company("13900000112", "调酒船务", "2");
        position(company, "调酒师", "海乘类");
        steps("restart");
        // Dispatch mode lists positions that companies published rather than sailors.
        menu("rec_select", "派遣");
        // Entry 5 of gv_sea is the 调酒师 title, as the tv_title check below confirms.
        steps("click ll_title", "row gv_sea 5");
        List<String> rows = listed("sendPosition");
        assertEquals(rows.toString(), 1, count(rows, "海韵邮轮"));
        // The company's own 调酒师 post is not listed to itself.
        assertEquals(0, count(rows, "调酒船务"));
        for (String row : rows) assertTrue(row, row.contains("调酒师"));
        assertEquals("调酒师", text("tv_title"));

        steps("restart");
        // The dispatch list is still shown after the restart, with the same rows.
        assertTrue("the mode is kept", app.find("sendPosition").isShown());
        assertEquals(1, count(listed("sendPosition"), "海韵邮轮"));
    }

    @Test
    public void e2CollectsCallsSharesAndOpensTheCertificates() {
        JsonObject sailor = sailor("13900000121", "吴电机", "电机员");
        JsonObject cert = new JsonObject();
        cert.addProperty("id", String.valueOf(backend.store.nextId()));
        cert.addProperty("certNum", "EE20190001");
        cert.addProperty("certPosition", "电子电气员");
        cert.addProperty("startDate", "1546300800000");
        cert.addProperty("endDate", "1861920000000");
        JsonObject certs = new JsonObject();
        certs.add("positionCert", new JsonArray());
        certs.getAsJsonArray("positionCert").add(cert);
        // Held under positionCert, so the certificate opens from ll_position below.
        crew(sailor).add("certificate", certs);
        position(company("13900000122", "电机船务", "2"), "电机员", "船员类");
        steps("restart");
        menu("position_select", "电机员");
        steps("row listPosition 0");
        assertScreen(CrewDetailActivity.class);
        assertEquals("吴电机", text("tv_name"));
        // ll_collect toggles. The first click stores one collections row keyed by the company user
        // and the jobWant id, and the second click removes it.
        steps("click ll_collect");
        assertEquals("您已收藏", text("tv_collect"));
        String wantId = crew(sailor).getAsJsonObject("jobWant").get("id").getAsString();
        assertEquals(1, rows("collections", "13900000122", wantId).size());
        steps("click ll_collect");
        assertEquals("加入收藏", text("tv_collect"));
        assertEquals(0, rows("collections", "13900000122", wantId).size());
        // bt_phone logs a call in phoneLogs keyed by the crew id, not the jobWant id.
        steps("click bt_phone");
        assertEquals(1, rows("phoneLogs", "13900000122", crew(sailor).get("id").getAsString()).size());
        // The share run ends with the cancelled toast here.
        steps("click btn_search");
        assertEquals("分享取消了", ShadowToast.getTextOfLatestToast());
        steps("click ll_position");
        assertScreen(PositionCertActivity.class);
        assertTrue(shown().contains("EE20190001"));
    }

    @Test
    public void e2InvitesToAnInterviewAndTheSailorSeesIt() {
        JsonObject sailor = sailor("13900000131", "郑二管", "三管轮");
        position(company("13900000132", "三管船务", "2"), "三管轮", "船员类");
        steps("restart");
        menu("position_select", "三管轮");
        steps("row listPosition 0", "click ll_invite");
        assertScreen(InterviewInviteActivity.class);
        EditText et = (EditText) app.find("et");
        // 498 characters plus a 4-character paste keep only the first 2 pasted characters. The
        // field stops at 500 and trims the rest.
        et.setText("字".repeat(498));
        et.setSelection(498);
        et.getText().insert(498, "请于周一"); // pasted past the 500 characters
        assertEquals("字".repeat(498) + "请于", et.getText().toString());
        // The notice content below equals the typed text alone, so typing replaced the capped
        // text.
        steps("type et 请于周一上午到公司面试", "click tv_send");
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertScreen(CrewDetailActivity.class);
        // The invitation becomes a jobWantNum notice for the sailor, carrying the message, the
        // company name and the position.
        JsonObject notice = notices(sailor, "jobWantNum").get(0).getAsJsonObject();
        assertEquals("请于周一上午到公司面试", notice.get("content").getAsString());
        assertEquals("三管船务", notice.get("companyName").getAsString());
        assertEquals("三管轮", notice.get("position").getAsString());
        // Reopening the same sailor's detail shows that he has already been invited.
        steps("click iv_back", "row listPosition 0");
        assertEquals("您已邀请", text("tv_invite"));

        steps("click iv_back");
        // As the sailor, the home reads the one jobWantNum notice into MyApplication.crewNoticeNum
        // and shows the badge.
        login("13900000131", 0);
        assertEquals("the sailor's home counts the invitation", "1", MyApplication.crewNoticeNum.get("jobWantNum"));
        assertTrue(app.find("notice_num").isShown());
    }

    @Test
    public void e3ListsFiltersAndRemovesOwnCrew() {
        JsonObject company = company("13900000141", "名册船务", "2");
        // 甲船员's health certificate ended 10 days ago. 乙船员 is on board with jobStatus 3, and his
        // certificate ends about 3000 days ahead, at 86400000 ms per day.
        ownCrew(company, "甲船员", 0, "大副", System.currentTimeMillis() - 10 * 86400000L);
        ownCrew(company, "乙船员", 3, "水手", System.currentTimeMillis() + 3000 * 86400000L);
        // 丙船员 is a registered sailor bound to this company with receiveStatus 0, so he appears as
        // the third roster row.
        JsonObject bound = sailor("13900000142", "丙船员", "机工", "jobStatus", "2");
        JsonObject binding = new JsonObject();
        binding.add("companyId", company.get("id"));
        binding.addProperty("receiveStatus", "0");
        crew(bound).add("binding", binding);
        crewTab();
        assertEquals(3, listed("listview").size());
        // 已上船 keeps only the crew with jobStatus 3.
        menu("status_select", "已上船");
        assertEquals(1, count(listed("listview"), "乙船员"));
        assertEquals(1, listed("listview").size());
        menu("status_select", "默认");
        // 已到期 keeps only the crew whose certificate end has already passed.
        menu("level_select", "已到期");
        assertEquals(1, count(listed("listview"), "甲船员"));
        assertEquals(1, listed("listview").size());
        menu("level_select", "默认");
        // Entry 27 of gv_sailor is the 机工 position that only 丙船员 wants.
        steps("click ll_position", "row gv_sailor 27");
        assertEquals(1, count(listed("listview"), "丙船员"));
        assertEquals(1, listed("listview").size());
        // Removing a bound sailor deletes the binding from his own crew record.
        remove("listview", 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(crew(bound).has("binding"));
        // The ListView's own count is read, so even the last row is shown to be gone.
        assertEquals("the last row goes too", 0, ((ListView) app.find("listview")).getCount());
        // crewPosition is static, so the 机工 pick is cleared before the restart in order to list
        // the whole roster again.
        CrewTabActivity.crewPosition.clear();
        steps("restart");
        crewTab();
        // Removing a company-made crew takes it out of the company's crews array, leaving 1 of the
        // 2.
        remove("listview", 0);
        assertEquals(1, listed("listview").size());
        assertEquals(1, company.getAsJsonArray("crews").size());
    }

    @Test
    public void e4FindsARegisteredSailorByPhoneWhoAccepts() {
        JsonObject sailor = sailor("13900000151", "冯水手", "水手");
        JsonObject company = company("13900000152", "四方海运", "2");
        crewTab();
        steps("click tv_add");
        assertScreen(AddCrewActivity.class);
        steps("type et_search 13900000151", "click bt_search");
        // A phone search finds the registered sailor by the phone stored on his crew record.
        assertEquals(1, count(listed("lv_crew"), "冯水手"));
        steps("click bt_add");
        assertEquals("已发送添加请求，等待船员同意", ShadowToast.getTextOfLatestToast());
        // bt_add sends the sailor a msgPushNum notice that carries receiveStatus 2.
        assertEquals("2", notices(sailor, "msgPushNum").get(0).getAsJsonObject().get("receiveStatus").getAsString());

        steps("click iv_back");
        login("13900000151", 0);
        // The sailor opens his company row, searches for 四方海运 and picks row 0. His binding then
        // reads receiveStatus 0 with that company's id.
        steps("click rb_mine", "click tv_edit", "click rl_company", "type et_search 四方海运", "row listview 0");
        assertEquals("已绑定", text("tv_status"));
        JsonObject binding = crew(sailor).getAsJsonObject("binding");
        assertEquals("0", binding.get("receiveStatus").getAsString());
        assertEquals(company.get("id"), binding.get("companyId"));
    }

    @Test
    public void e5CreatesANewCrewRecord() {
        JsonObject company = company("13900000161", "新建船务", "2");
        crewTab();
        // An 18-digit id card number with no match offers the new-crew form. The searched number
        // ends up in identityCard.
        steps("click tv_add", "type et_search 139000199001015019", "click bt_search");
        assertEquals("未找到该船员", ShadowToast.getTextOfLatestToast());
        steps("click bt_add_newcrew");
        assertScreen(AddNewCrew.class);
        // Gender entry 0 is 男. The birthday keeps the picker's default day, and city row 2 is any
        // city, so only a non-empty city and a digits-only birthDate are checked.
        steps("click rl_name", "type et_name 蒋新员", "click tv_save",
                "click rl_gender", "row " + LIST + " 0", "click android:button1",
                "click rl_birthday", "click android:button1",
                "click rl_city", "row lv_city 2",
                "click rl_phone", "type et_name 13900000162", "click tv_save",
                "click tv_ensure");
        assertScreen(CrewTabActivity.class);
        assertEquals(1, count(listed("listview"), "蒋新员"));
        // The new record is the first entry of the company's crews array.
        JsonObject crew = company.getAsJsonArray("crews").get(0).getAsJsonObject();
        assertEquals("139000199001015019", crew.get("identityCard").getAsString());
        assertEquals("13900000162", crew.get("phone").getAsString());
        assertEquals("男", crew.get("sex").getAsString());
        assertFalse(crew.get("currentCity").getAsString().isEmpty());
        assertTrue(crew.get("birthDate").getAsString().matches("\\d+"));
    }

    @Test
    public void errorPathsShowWhatIsMissingOrWhatTheServerSaid() {
        JsonObject sailor = sailor("13900000171", "韩实习", "实习三管");
        JsonObject taken = sailor("13900000172", "魏已绑", "实习三管");
        JsonObject binding = new JsonObject();
        // A binding to company id "1", so adding this sailor below is refused as bound elsewhere.
        binding.addProperty("companyId", "1");
        binding.addProperty("receiveStatus", "0");
        crew(taken).add("binding", binding);
        // authStatus 0, so inviting asks for authentication first.
        JsonObject company = company("13900000173", "实习船务", "0");
        position(company, "实习三管", "船员类");
        steps("restart");
        menu("position_select", "实习三管");
        openRow("listPosition", "韩实习");
        steps("click ll_invite");
        assertEquals("请认证身份", ShadowToast.getTextOfLatestToast());
        String wantId = crew(sailor).getAsJsonObject("jobWant").get("id").getAsString();
        JsonObject collected = new JsonObject(); // collected on another phone meanwhile
        collected.addProperty("id", String.valueOf(backend.store.nextId()));
        collected.addProperty("userId", company.get("id").getAsString());
        collected.addProperty("type", "1");
        collected.addProperty("objectId", wantId);
        // The row matches what ll_collect would write, type 1 with the jobWant id, so the click
        // finds it already present.
        backend.store.table("collections").add(collected);
        steps("click ll_collect");
        assertEquals("您已收藏过了", ShadowToast.getTextOfLatestToast());

        // an administrator authenticates the company; its next login reads it
        backend.data.getAsJsonArray("authenticatedCompanies").add(company.get("loginName"));
        steps("restart");
        openRow("listPosition", "韩实习");
        steps("click ll_invite", "click tv_send");
        // An authenticated company can reach the send button, but an empty message is refused.
        assertEquals("请输入留言", ShadowToast.getTextOfLatestToast());
        crew(sailor).remove("jobWant"); // the sailor withdrew his intention meanwhile
        steps("type et 面试", "click tv_send");
        // With the jobWant gone, sending is refused and the invite screen stays open.
        assertEquals("该船员的求职意向已不存在", ShadowToast.getTextOfLatestToast());
        assertScreen(InterviewInviteActivity.class);

        steps("click iv_back", "click iv_back");
        crewTab();
        steps("click tv_add", "type et_search 12345", "click bt_search");
        // 12345 is neither an id card number nor a phone number, so it is refused before any
        // search.
        assertEquals("请输入正确的身份证号或手机号", ShadowToast.getTextOfLatestToast());
        steps("type et_search 13900000179", "click bt_search");
        assertEquals("未找到该船员", ShadowToast.getTextOfLatestToast());
        // 13900000172 is the sailor bound to company "1" above.
        steps("type et_search 13900000172", "click bt_search", "click bt_add");
        assertEquals("该船员已绑定其他公司", ShadowToast.getTextOfLatestToast());
        // The same sailor is added twice: the second add is refused while the first request still
        // waits.
        steps("type et_search 13900000171", "click bt_search", "click bt_add", "click bt_add");
        assertEquals("已发送过添加请求，请等待船员同意", ShadowToast.getTextOfLatestToast());

        steps("type et_search 139000198512035025", "click bt_search", "click bt_add_newcrew", "click tv_ensure");
        // An empty new-crew form is refused as a whole. The name editor then refuses an empty
        // name, and the phone editor refuses a malformed number.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        steps("click rl_name", "click tv_save");
        assertEquals("名字不能为空", ShadowToast.getTextOfLatestToast());
        steps("click iv_back", "click rl_phone", "type et_name 12345", "click tv_save");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
    }

    // --- setup and reading -------------------------------------------------------------

    /** A company registered through the app, with the profile and review state an administrator left. */
    JsonObject company(String phone, String name, String authStatus) {
        // Registers the company, adds the company object onto the stored user, and restarts so the
        // app loads it. It returns the stored user, whose id the positions reference.
        register(phone, "123456", 1);
        JsonObject u = backend.store.user(phone, "1");
        JsonObject c = new JsonObject();
        c.addProperty("companyName", name);
        c.addProperty("companyShortName", name);
        c.addProperty("phone", "02166660000");
        c.addProperty("authStatus", authStatus);
        u.add("company", c);
        steps("restart");
        return u;
    }

    /** A sailor who registered before and keeps the profile and job intention the F screens leave; pairs override. */
    JsonObject sailor(String phone, String name, String position, String... pairs) {
        // Stored without registering and without a restart, so the app stays with whoever is
        // logged in.
        JsonObject u = storedUser(phone, "0", "123456");
        JsonObject crew = new JsonObject();
        crew.addProperty("id", backend.store.nextId());
        crew.addProperty("name", name);
        crew.addProperty("phone", phone);
        crew.addProperty("jobStatus", 0);
        crew.addProperty("level", "无限航区");
        crew.addProperty("jobYear", "5");
        JsonObject want = new JsonObject();
        want.addProperty("id", backend.store.nextId());
        want.addProperty("position", position);
        want.addProperty("positionCategory", "船员类");
        want.addProperty("certLevel", "无限航区");
        want.addProperty("salaryRange", "20k-30k");
        want.addProperty("shipType", "集装箱船");
        want.addProperty("shipArea", "环球");
        // Each key and value pair goes to jobWant when jobWant already has that key, and otherwise
        // to the crew. salaryRange overrides the want and jobStatus the crew. An odd number of
        // strings throws on pairs[i + 1].
        for (int i = 0; i < pairs.length; i += 2) (want.has(pairs[i]) ? want : crew).addProperty(pairs[i], pairs[i + 1]);
        crew.add("jobWant", want);
        u.add("crew", crew);
        return u;
    }

    /** A crew record the company made, with one certificate ending then. */
    void ownCrew(JsonObject company, String name, int jobStatus, String position, long certEnd) {
        // Company-made crews live in the company user's crews array, not under a user of their
        // own. Only the health certificate's endDate is set, which the 已到期 filter in e3 reaches.
        JsonObject crew = new JsonObject();
        crew.addProperty("id", backend.store.nextId());
        crew.addProperty("name", name);
        crew.addProperty("jobStatus", jobStatus);
        JsonObject want = new JsonObject();
        want.addProperty("position", position);
        crew.add("jobWant", want);
        JsonObject cert = new JsonObject();
        cert.addProperty("id", String.valueOf(backend.store.nextId()));
        cert.addProperty("endDate", String.valueOf(certEnd));
        JsonObject certs = new JsonObject();
        certs.add("healthCert", new JsonArray());
        certs.getAsJsonArray("healthCert").add(cert);
        crew.add("certificate", certs);
        // crews is made on first use, so each call appends one entry.
        if (!company.has("crews")) company.add("crews", new JsonArray());
        company.getAsJsonArray("crews").add(crew);
    }

    /** A position the company published. */
    void position(JsonObject company, String position, String category) {
        JsonObject pos = new JsonObject();
        pos.addProperty("id", String.valueOf(backend.store.nextId()));
        // userId is the company user's id element, linking the post to the company that published
        // it.
        pos.add("userId", company.get("id"));
        pos.addProperty("position", position);
        pos.addProperty("positionCategory", category);
        pos.addProperty("salaryRange", "20k-30k");
        pos.addProperty("editStatus", "1");
        backend.store.table("positions").add(pos);
    }

    /** Shows the roster tab, once its screen, made as it first shows, has its list. */
    void crewTab() {
        steps("click rb_crew");
        app.current();
        app.settle();
    }

    /** Logs out from the home screen of the user now logged in, and logs in as another. */
    void login(String phone, int type) {
        // The logout button sits under rb_comp on a company home and under rb_mine on a sailor's.
        // Every user set up here has password 123456.
        steps(app.topActivity().getClass().getSimpleName().equals("CompMainActivity") ? "click rb_comp" : "click rb_mine", "click bt_exit",
                type == 0 ? "click tv_crew_login" : "click tv_comp_login", "type login_name " + phone, "type login_password 123456",
                "click login_button");
    }

    JsonObject crew(JsonObject sailor) {
        return sailor.getAsJsonObject("crew");
    }

    /**
     * Collects the notices whose userId and kind both match, comparing as strings.
     */
    JsonArray notices(JsonObject user, String kind) {
        JsonArray found = new JsonArray();
        for (JsonElement e : backend.store.table("notices")) {
            JsonObject n = e.getAsJsonObject();
            if (n.get("userId").getAsString().equals(user.get("id").getAsString()) && n.get("kind").getAsString().equals(kind)) found.add(n);
        }
        return found;
    }

    /**
     * Collects the rows of a table whose userId is the company with that phone and whose objectId
     * matches. The phone is looked up as type 1 only.
     */
    JsonArray rows(String table, String userPhone, String objectId) {
        String userId = backend.store.user(userPhone, "1").get("id").getAsString();
        JsonArray found = new JsonArray();
        for (JsonElement e : backend.store.table(table)) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("userId").getAsString().equals(userId) && r.get("objectId").getAsString().equals(objectId)) found.add(r);
        }
        return found;
    }

    /** Opens a dropdown by its title and picks the entry showing the text. */
    void menu(String anchorId, String entry) {
        steps("click " + anchorId);
        choose(entry);
    }

    /** Opens one of the recruit tab's filters (0 salary, 1 certificate, 2 route, 3 ship type) and picks an entry. */
    void filter(int tab, String entry) {
        ((ViewGroup) app.find("dropDownView")).getChildAt(tab).performClick();
        // Child tab of dropDownView is the header at that position, and clicking it opens its
        // popup.
        choose(entry);
    }

    void choose(String entry) {
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View menu = content.findViewById(R.id.lv_menu);
        // The popup content may be the ListView itself, may hold one with id lv_menu, or may have
        // it as its first child. The three cases cover the different dropdowns.
        ListView list = (ListView) (content instanceof ListView ? content : menu != null ? menu : ((ViewGroup) content).getChildAt(0));
        List<String> rows = rows(list);
        // Each entry text is looked up with one trailing space appended, the form the row texts
        // take here.
        int n = rows.indexOf(entry + " ");
        // A missing entry fails and lists every row seen.
        if (n < 0) throw new AssertionError(entry + " not in " + rows);
        // performItemClick with a freshly made row view runs the list's item listener as a tap
        // would.
        list.performItemClick(list.getAdapter().getView(n, null, list), n, n);
        app.settle();
    }

    /** A long press on a row, and the one entry of its menu. */
    void remove(String listId, int n) {
        ListView list = (ListView) app.find(listId);
        // Calls the long-click listener directly with a null view, so only the position n reaches
        // it.
        list.getOnItemLongClickListener().onItemLongClick(list, null, n, n);
        app.settle();
        // The long press opens an item dialog, and its entry 0 removes the row.
        steps("row " + LIST + " 0");
    }
}
