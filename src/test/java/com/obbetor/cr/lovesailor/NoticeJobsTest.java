/*
 * Checks the notice hubs, notice lists, news and push messages. Each test first builds its users
 * and their activity by posting forms to the backend routes through call(), which signs each form
 * with the user's id and token. Only then does it log in through the screens, because the screens
 * load their counts and lists when opened. The assertions read the screen texts, toasts and the
 * backend's stored rows. Every test uses its own phones, since the backend keeps what earlier
 * tests sent.
 */
package com.obbetor.cr.lovesailor;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obbetor.cr.lovesailor.Activity.AuthNoticeActivity;
import com.obbetor.cr.lovesailor.Activity.Company.CertNoticeActivity;
import com.obbetor.cr.lovesailor.Activity.Company.CompanyDetailActivity;
import com.obbetor.cr.lovesailor.Activity.Company.CrewDetailActivity;
import com.obbetor.cr.lovesailor.Activity.Company.NewsActivity;
import com.obbetor.cr.lovesailor.Activity.Company.NewsCollectActivity;
import com.obbetor.cr.lovesailor.Activity.Company.NewsDetailActivity;
import com.obbetor.cr.lovesailor.Activity.Company.PositionDetailActivity;
import com.obbetor.cr.lovesailor.Activity.Company.RecNoticeActivity;
import com.obbetor.cr.lovesailor.Activity.Company.SendNoticeActivity;
import com.obbetor.cr.lovesailor.Activity.Company.SendNoticeDetail;
import com.obbetor.cr.lovesailor.Activity.Sailor.Notice.MessagePushActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Jobs H1–H9: the notice hubs and lists, news and push messages. The notices come from what the
 * other jobs did (applications, dispatches, invitations, requests to join, reviews, enrolments):
 * the users who did them are set up through the stand-in's paths, as those jobs' screens call them.
 */
public class NoticeJobsTest extends JobTest {

    /**
     * String sent as both identity photo fields when a sailor submits identity data.
     */
    static final String PHOTO = "iVBORw0KGgoAAAANSUhEUgAAACgAAAAQCAIAAADrtar6AAAAIElEQVR42mP4ukx5QBDDqMWjFo9aPGrxqMWjFo9aDEMAI8VbPUxLlTkAAAAASUVORK5CYII=";
    /**
     * Id of the list inside the dialog that a long press opens; the tests click its first row and
     * then expect the deletion toast.
     */
    static final String LIST = "android:select_dialog_listview";

    /**
     * Three events each raise one count on the sailor hub: an interview invitation (rec_num), a
     * request to add him as crew (push_num) and an identity submission (auth_num).
     */
    @Test
    public void h1SailorHubShowsEachKindWithItsCountAndOpensIt() {
        JsonObject sailor = sailor("14000000101", "李水手", "大副");
        JsonObject company = company("14000000102", "海通船务");
        call(company, "/sailor/company/inviteInterview", "id", jobWantId(sailor), "content", "请来面试");
        call(company, "/sailor/company/askAddCrew", "crewId", crewId(sailor));
        call(sailor, "/sailor/crew/saveIdentityPhoto", "identityCard", "210202199001011234", "aIdentityPhoto", PHOTO, "bIdentityPhoto", PHOTO);
        login("14000000101", 0);
        // The tab badge shows once any count is above zero.
        assertTrue(app.find("notice_num").isShown());
        steps("click rb_main", "click frame_cert");
        assertEquals("1", text("rec_num"));
        assertEquals("1", text("push_num"));
        assertEquals("1", text("auth_num"));
        // Each entry holds the hub row to click, the screen that must open and the badge that must
        // hide after coming back.
        Object[][] rows = {{"rl_job_wanted", SendNoticeActivity.class, "rec_num"}, {"rl_info_push", MessagePushActivity.class, "push_num"},
                {"rl_auth_notice", AuthNoticeActivity.class, "auth_num"}, {"rl_dynamic_news", NewsActivity.class, "news_num"},
                {"rl_cert_notice", CertNoticeActivity.class, "cert_num"}};
        for (Object[] row : rows) {
            steps("click " + row[0]);
            assertScreen((Class<? extends Activity>) row[1]);
            steps("back");
            assertFalse(row[2] + " falls once opened", app.find((String) row[2]).isShown());
        }
        // The restart reloads the counts from the backend, so a hidden badge shows that opening
        // the lists marked them read on the server, not just on screen.
        steps("restart");
        assertFalse("the server counts them read", app.find("notice_num").isShown());
    }

    /**
     * The company gets one application (sendResume by a sailor), one dispatch by another company
     * and one sailor's request to bind, so its tab badge is expected to read 3.
     */
    @Test
    public void h2CompanyTabShowsEachKindWithItsCountAndOpensIt() {
        JsonObject company = company("14000000201", "海通船务");
        String pos = position(company, "大副");
        call(sailor("14000000202", "李水手", "大副"), "/sailor/company/sendResume", "id", pos);
        dispatch(company("14000000203", "远洋派遣"), "赵船员", pos);
        call(sailor("14000000204", "周水手", "水手"), "/sailor/crew/bindingCompany", "companyId", company.get("id").getAsString());
        login("14000000201", 1);
        assertEquals("3", text("notice_num"));
        steps("click rb_notice");
        assertEquals("1", text("rec_num"));
        assertEquals("1", text("send_num"));
        assertEquals("1", text("push_num"));
        Object[][] rows = {{"rl_rec_notice", RecNoticeActivity.class, "rec_num"}, {"rl_send_notice", SendNoticeActivity.class, "send_num"},
                {"rl_cert_notice", CertNoticeActivity.class, "cert_num"}, {"rl_dynamic_news", NewsActivity.class, "news_num"},
                {"rl_info_push", MessagePushActivity.class, "push_num"}, {"rl_auth_notice", AuthNoticeActivity.class, "auth_num"}};
        for (Object[] row : rows) {
            steps("click " + row[0]);
            assertScreen((Class<? extends Activity>) row[1]);
            // The push list must also show the binding request with the sailor's name and its
            // pending status.
            if (row[0].equals("rl_info_push")) {
                String screen = shown();
                assertTrue("a sailor's request to bind (F7): " + screen, screen.contains("周水手") && screen.contains("待绑定"));
            }
            steps("back");
            assertFalse(row[2] + " falls once opened", app.find((String) row[2]).isShown());
        }
        // With every list opened, the tab badge hides even before a restart.
        assertFalse(app.find("notice_num").isShown());
        steps("restart");
        assertFalse("the server counts them read", app.find("notice_num").isShown());
    }

    @Test
    public void h3CompanySeesApplicationsAndCollectedSailorsAndRemovesOne() {
        JsonObject company = company("14000000301", "海通船务");
        JsonObject applicant = sailor("14000000302", "李水手", "大副");
        call(applicant, "/sailor/company/sendResume", "id", position(company, "大副"));
        call(company, "/sailor/company/inviteInterview", "id", jobWantId(applicant), "content", "请来面试");
        // Collection type "1" with a job-want id collects a sailor; type "0" with a position id
        // collects a position, as in the h4 tests.
        call(company, "/sailor/collection/save", "type", "1", "id", jobWantId(sailor("14000000303", "周水手", "水手")));
        login("14000000301", 1);
        steps("click rb_notice", "click rl_rec_notice");
        String screen = shown();
        assertTrue(screen, screen.contains("李水手") && screen.contains("应聘职位：大副") && screen.contains("已邀请"));
        steps("row lv_apply_notice 0");
        assertScreen(CrewDetailActivity.class);
        // The detail screen must receive the applicant's crew id from the clicked row.
        assertEquals(crewId(applicant), app.current().getIntent().getStringExtra("crewId"));
        steps("back", "click ll_collect");
        screen = shown();
        // The collect list holds only the collected sailor, not the applicant.
        assertTrue(screen, screen.contains("周水手") && screen.contains("求职意向：水手") && !screen.contains("李水手"));
        steps("longrow lv_collect 0", "row " + LIST + " 0");
        assertEquals("删除成功", toast());
        // The collections table keeps no row of the company, so the deletion reached the server.
        assertEquals(0, rows("collections", company).size());
        assertTrue(app.find("ll_nodata").isShown());
    }

    @Test
    public void h4CompanySeesDispatchesAndCollectedPositionsAndRemovesOne() {
        JsonObject company = company("14000000401", "海通船务");
        String pos = position(company, "大副");
        JsonObject other = company("14000000402", "远洋派遣");
        dispatch(other, "赵船员", pos);
        // Saving the same position with editStatus "2" (position() publishes with "1") makes the
        // dispatch row show the stopped-hiring status.
        call(company, "/sailor/company/savePosition", "id", pos, "position", "大副", "editStatus", "2");
        call(company, "/sailor/collection/save", "type", "0", "id", position(other, "轮机长"));
        login("14000000401", 1);
        steps("click rb_notice", "click rl_send_notice");
        String screen = shown();
        assertTrue(screen, screen.contains("赵船员") && screen.contains("远洋派遣") && screen.contains("职位：大副") && screen.contains("已停招"));
        steps("click ll_collect");
        screen = shown();
        assertTrue(screen, screen.contains("轮机长") && screen.contains("远洋派遣"));
        steps("longrow lv_collect 0", "row " + LIST + " 0");
        assertEquals("删除成功", toast());
        assertEquals(0, rows("collections", company).size());
    }

    @Test
    public void h4SailorSeesJobNoticesAndCollectedPositions() {
        JsonObject sailor = sailor("14000000411", "李水手", "大副");
        JsonObject company = company("14000000412", "海通船务");
        call(company, "/sailor/company/inviteInterview", "id", jobWantId(sailor), "content", "请来面试");
        call(sailor, "/sailor/collection/save", "type", "0", "id", position(company, "二副"));
        login("14000000411", 0);
        steps("click rb_main", "click lin_interview");
        assertScreen(SendNoticeActivity.class);
        String screen = shown();
        // The range 20k-30k is sent by both sailor() and position(), so this check does not depend
        // on which of the two the row shows.
        assertTrue(screen, screen.contains("求职通知") && screen.contains("大副") && screen.contains("20k-30k"));
        steps("click ll_collect");
        assertTrue(shown().contains("二副"));
        steps("row lv_collect 0");
        assertScreen(PositionDetailActivity.class);
        steps("back", "longrow lv_collect 0", "row " + LIST + " 0");
        assertEquals("删除成功", toast());
        assertEquals(0, rows("collections", sailor).size());
    }

    @Test
    public void h5OpensANoticeWithItsMessage() {
        JsonObject sailor = sailor("14000000501", "李水手", "大副");
        // The invitation's content is what the detail screen must show in tv_content.
        call(company("14000000502", "海通船务"), "/sailor/company/inviteInterview", "id", jobWantId(sailor), "content", "请于周一上午到公司面试");
        login("14000000501", 0);
        steps("click rb_main", "click lin_interview", "row lv_interview_notice 0");
        assertScreen(SendNoticeDetail.class);
        assertEquals("请于周一上午到公司面试", text("tv_content"));
        assertEquals("大副", text("position"));
        assertFalse(text("tv_time").isEmpty());
    }

    @Test
    public void h6ShowsTheCompanyAndLogsTheCall() {
        JsonObject sailor = sailor("14000000601", "李水手", "大副");
        JsonObject company = company("14000000602", "海通船务");
        call(company, "/sailor/company/inviteInterview", "id", jobWantId(sailor), "content", "请来面试");
        login("14000000601", 0);
        // The icon on the notice row opens the inviting company's detail screen.
        steps("click rb_main", "click lin_interview", "click iv_icon");
        assertScreen(CompanyDetailActivity.class);
        assertEquals("海通船务", text("tv_company_name"));
        // The company never submitted authentication, so it is shown as unverified; the contact
        // name comes from company().
        assertEquals("未认证", text("tv_authStatusName"));
        assertEquals("王经理", text("tv_linkman"));
        // Tapping the phone button logs a call on the backend under the sailor's id, with the
        // company's id as objectId.
        steps("click bt_phone");
        assertEquals(1, rows("phoneLogs", sailor).size());
        assertEquals(company.get("id").getAsString(), rows("phoneLogs", sailor).get(0).getAsJsonObject().get("objectId").getAsString());
    }

    @Test
    public void h7ShowsTheAuthenticationNotices() {
        JsonObject sailor = sailor("14000000701", "李水手", "大副");
        // Submitting identity data creates an authentication notice in its under-review state.
        call(sailor, "/sailor/crew/saveIdentityPhoto", "identityCard", "210202199001011234", "aIdentityPhoto", PHOTO, "bIdentityPhoto", PHOTO);
        login("14000000701", 0);
        steps("click rb_main", "click frame_cert", "click rl_auth_notice");
        String screen = shown();
        assertTrue(screen, screen.contains("您的身份认证资料已提交，请等待审核") && screen.contains("审核中"));
    }

    @Test
    public void h8ListsOpensCollectsAndDeletesNews() {
        sailor("14000000801", "李水手", "大副");
        login("14000000801", 0);
        steps("click rb_main", "click frame_cert", "click rl_dynamic_news");
        List<String> news = listed("lv_news");
        // The news list comes from the backend's shared data, which holds three items unless a
        // test adds one.
        assertEquals(3, news.size());
        assertTrue(news.get(0), news.get(0).contains("夏季台风季航行安全提示"));
        steps("row lv_news 0");
        assertScreen(NewsDetailActivity.class);
        assertEquals("夏季台风季航行安全提示", text("tv_news_title"));
        steps("click ll_collect");
        // Collecting from the detail screen switches the button's label to the collected text.
        assertEquals("您已收藏", text("tv_collect"));
        steps("back", "click tv_dynamic_collect");
        assertScreen(NewsCollectActivity.class);
        assertTrue(shown().contains("夏季台风季航行安全提示"));
        steps("longrow lv_news 0", "row " + LIST + " 0");
        assertEquals("删除成功", toast());
        // Deleting the only collected item leaves the no-data view.
        assertTrue(app.find("ll_nodata").isShown());
        // Back on the news list, the second row is deleted; the list must drop to two items and no
        // longer name that row's item.
        steps("back", "longrow lv_news 1", "row " + LIST + " 0");
        news = listed("lv_news");
        assertEquals(2, news.size());
        assertFalse(news.toString(), news.toString().contains("远洋航线船员薪资行情一览"));
    }

    @Test
    public void h9ListsAndDeletesPushMessages() {
        JsonObject sailor = sailor("14000000901", "李水手", "大副");
        // Enrolling in training 501 yields a push message, and the company's request to add crew
        // yields a pending binding row in a separate list.
        call(sailor, "/sailor/train/enrol", "id", "501");
        call(company("14000000902", "海通船务"), "/sailor/company/askAddCrew", "crewId", crewId(sailor));
        login("14000000901", 0);
        steps("click rb_main", "click frame_cert", "click rl_info_push");
        String screen = shown();
        assertTrue(screen, screen.contains("您已报名船长适任甲类培训班") && screen.contains("海通船务") && screen.contains("待绑定"));
        steps("longrow lv_message 0", "row " + LIST + " 0");
        assertEquals("删除成功", toast());
        screen = shown();
        // Only the training message goes; the binding row stays.
        assertTrue(screen, !screen.contains("船长适任甲类培训班") && screen.contains("海通船务"));
        steps("longrow lv_bind 0", "row " + LIST + " 0");
        assertFalse(shown().contains("海通船务"));
    }

    @Test
    public void newsPublishedAfterRegisteringCountsUntilTheListOpens() {
        sailor("14000000811", "李水手", "大副");
        JsonObject item = new JsonObject();
        item.addProperty("id", 799);
        // The item is dated one second ahead so that it falls after the sailor's registration even
        // within the same millisecond, and so counts as unread news.
        item.addProperty("createAt", System.currentTimeMillis() + 1000);
        item.addProperty("shareTitle", "新版船员证书启用");
        item.addProperty("content", "<p>新版船员证书自下月起启用。</p>");
        JsonArray news = backend.data.getAsJsonArray("news");
        news.add(item);
        try {
            login("14000000811", 0);
            steps("click rb_main", "click frame_cert");
            assertEquals("1", text("news_num"));
            steps("click rl_dynamic_news");
            assertTrue(listed("lv_news").get(0).contains("新版船员证书启用"));
            // After the list was opened, the restart shows no unread badge, so the server recorded
            // the news as read.
            steps("restart");
            assertFalse(app.find("notice_num").isShown());
        } finally {
            // The backend's data is shared across tests in the JVM, so the added item must be
            // removed or h8 would count four items.
            news.remove(item);
        }
    }

    @Test
    public void errorPathsShowWhatTheServerSaid() {
        JsonObject sailor = sailor("14000001101", "李水手", "大副");
        JsonObject company = company("14000001102", "海通船务");
        JsonElement collection = call(sailor, "/sailor/collection/save", "type", "0", "id", position(company, "二副"));
        call(company, "/sailor/company/askAddCrew", "crewId", crewId(sailor));
        login("14000001101", 0);
        steps("click rb_main", "click lin_interview", "click ll_collect");
        // The collection is deleted on the server after the list has loaded, so the screen's own
        // delete must show the server's error toast.
        call(sailor, "/sailor/collection/delete", "id", collection.getAsJsonObject().get("id").getAsString());
        steps("longrow lv_collect 0", "row " + LIST + " 0");
        assertEquals("removed on another device", "收藏不存在", toast());
        steps("back", "click frame_cert", "click rl_info_push");
        // The sailor's first stored notice is deleted on the server before the screen tries to
        // delete its binding row.
        call(sailor, "/sailor/notify/bindingInfoDelete", "id", rows("notices", sailor).get(0).get("id").getAsString());
        steps("longrow lv_bind 0", "row " + LIST + " 0");
        assertEquals("消息不存在", toast());
    }

    // --- setup through the stand-in's paths, as the other jobs' screens call them ------------------

    /** Logs in through the app from a first start; ends on the user's home screen. */
    void login(String phone, int type) {
        // Password 123456 is the one account() registers with.
        toLogin();
        steps(type == 0 ? "click tv_crew_login" : "click tv_comp_login", "type login_name " + phone,
                "type login_password 123456", "click login_button");
    }

    JsonObject account(String phone, int type) {
        // Asks for a code first; register then needs the code the backend stored for that phone.
        call(null, "/sailor/user/sendValidateCode", "cellphone", phone);
        call(null, "/sailor/user/register", "loginName", phone, "password", "123456", "type", String.valueOf(type), "code", code(phone));
        // The user the backend stored for that phone and type string ("0" sailor, "1" company);
        // call() takes its id to sign later posts.
        return backend.store.user(phone, String.valueOf(type));
    }

    /** A sailor with the personal data and job intention of F1 and F3. */
    JsonObject sailor(String phone, String name, String position) {
        JsonObject u = account(phone, 0);
        // Personal data and job intention are posted separately, in this order, before any test
        // reads crewId or jobWantId.
        call(u, "/sailor/crew/insertPersonalMessage", "name", name, "phone", phone);
        call(u, "/sailor/crew/insertJobWant", "position", position, "positionCategory", "船员类", "certLevel", "无限航区",
                "salaryRange", "20k-30k", "shipType", "集装箱船", "shipArea", "环球");
        return u;
    }

    /** A company with the profile of C3. */
    JsonObject company(String phone, String name) {
        JsonObject u = account(phone, 1);
        // The company profile sets the contact name and phone that h6 expects on the company
        // screen.
        call(u, "/sailor/company/saveInfo", "companyName", name, "companyShortName", name, "phone", "02188880000",
                "personName", "王经理", "address", "大连市中山区港湾街1号", "currentCity", "大连");
        return u;
    }

    /** A published position of the company (D1); its id. */
    String position(JsonObject company, String position) {
        // editStatus "1" publishes the position; the reply's data carries the new position's id.
        return call(company, "/sailor/company/savePosition", "position", position, "editStatus", "1", "salaryRange", "20k-30k")
                .getAsJsonObject().get("id").getAsString();
    }

    /** The company makes a crew record (E5) and dispatches it to the position (D8). */
    void dispatch(JsonObject company, String crewName, String positionId) {
        // The company's own crew record comes back with an id, which is passed as crewIds when
        // sending the position.
        String crewId = call(company, "/sailor/crew/insertPersonalMessage", "name", crewName).getAsJsonObject().get("id").getAsString();
        call(company, "/sailor/company/sendResume", "id", positionId, "crewIds", crewId);
    }

    /** The user's rows of a table the stand-in keeps. */
    List<JsonObject> rows(String table, JsonObject user) {
        // Rows match when their userId string equals the user's id.
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : backend.store.table(table)) {
            if (e.getAsJsonObject().get("userId").getAsString().equals(user.get("id").getAsString())) found.add(e.getAsJsonObject());
        }
        return found;
    }

    String crewId(JsonObject sailor) {
        // Reads the crew id nested in the user object; jobWantId reads the job want nested in that
        // crew.
        return sailor.getAsJsonObject("crew").get("id").getAsString();
    }

    String jobWantId(JsonObject sailor) {
        return sailor.getAsJsonObject("crew").getAsJsonObject("jobWant").get("id").getAsString();
    }

    /** Posts to the stand-in as the user's app does (with its id and token); fails on an answer other than 200. */
    JsonElement call(JsonObject user, String path, String... pairs) {
        // post() throws checked exceptions, so they are rethrown as AssertionError; a reply other
        // than 200 already fails inside read().
        try {
            return post(path, user == null ? null : user.get("id").getAsString(), pairs);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    String toast() {
        // String.valueOf turns a missing toast into "null", so an assertion then fails with that
        // text instead of a null.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }
}
