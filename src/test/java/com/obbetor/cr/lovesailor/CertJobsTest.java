/*
 * Drives the sailor certificate screens and the company's crew view end to end. It then checks
 * both what the lists show and what backend.store kept. Each test first puts a user and crew
 * record into the store through sailor, sailorWith or user, restarts the app so it reads that
 * profile, and then walks the screens with steps. cert builds the certificates with end dates from
 * day, and ymd formats those same Calendars. This makes the expected texts match the app's
 * yyyy-MM-dd rows whatever today's date is.
 */
package com.obbetor.cr.lovesailor;

import android.app.DatePickerDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obbetor.cr.lovesailor.Activity.Company.CertHandleActivity;
import com.obbetor.cr.lovesailor.Activity.Company.CertNoticeActivity;
import com.obbetor.cr.lovesailor.Activity.Company.CertificateActivity;
import com.obbetor.cr.lovesailor.Activity.Company.CrewDetailActivity;
import com.obbetor.cr.lovesailor.Activity.Sailor.mine.AddCertActivity;
import com.obbetor.cr.lovesailor.Activity.Sailor.mine.CertManageActivity;
import com.obbetor.cr.lovesailor.Activity.Sailor.mine.PositionCertActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Jobs G1–G4 and C5: a sailor's certificates by category, adding one, one category, the expiry
 * notices and their handling, and a company reading a crew member's certificates. The registry
 * certificates come from data.json (certRegistry) for the phones 13800000001 and 13800000003.
 */
public class CertJobsTest extends JobTest {

    @Test
    public void g1ShowsTheCategoriesTheSailorHolds() {
        sailor("13800000001", "李四");
        steps("click rb_mine", "click rl_cert_manage");
        assertScreen(CertManageActivity.class);
        // Only the categories this phone holds show. The training and inland rows stay hidden.
        for (String row : new String[]{"rl_position", "rl_health", "rl_crew"}) assertTrue(row, app.find(row).isShown());
        for (String row : new String[]{"rl_train", "rl_inland"}) assertFalse(row, app.find(row).isShown());
        steps("click rl_crew");
        assertScreen(PositionCertActivity.class);
        assertEquals("海员证", text("tv_title"));
        // The whole list goes into the failure message, so a mismatch shows every row.
        assertTrue(listed("listview").toString(), listed("listview").get(0).contains("证书编号：E12345678"));
    }

    @Test
    public void g2AddsACertificateThatThenShows() {
        JsonObject crew = sailor("13800000002", "王五");
        steps("click rb_mine", "click rl_cert_manage", "click tv_add");
        assertScreen(AddCertActivity.class);
        // The name and number rows open one shared editor, filled through et_name and tv_save. The
        // sign date keeps the picker's default day, confirmed with button1.
        steps("click rl_name", "type et_name 油轮安全培训证", "click tv_save", "click rl_num", "type et_name YL2026001", "click tv_save",
                "click rl_sign_time", "click android:button1", "click rl_valid_time");
        Calendar end = day(365);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DATE));
        steps("click android:button1", "click tv_sure");
        assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());
        assertScreen(CertManageActivity.class);
        String row = listed("lv_other_cert").get(0);
        // The row shows the end date after 至 as yyyy-MM-dd. It is matched against the same
        // midnight Calendar the picker got.
        assertTrue(row, row.contains("油轮安全培训证") && row.contains("YL2026001") && row.contains("至 " + ymd(end)));
        // The saved certificate is read from personalCert on the crew object that sailor returned,
        // which was added into the stored user.
        JsonObject kept = crew.getAsJsonObject("certificate").getAsJsonArray("personalCert").get(0).getAsJsonObject();
        assertEquals("YL2026001", kept.get("certCode").getAsString());
        // endDate is kept as millis, so both sides are cut to yyyy-MM-dd and only the day is
        // compared.
        assertEquals(ymd(end), ymd(kept.get("endDate").getAsLong()));
        // the next form opens blank
        steps("click tv_add");
        assertEquals("", text("tv_name"));
        assertEquals("", text("tv_valid_time"));
    }

    @Test
    public void g3ShowsOneCategory() {
        sailor("13800000003", "赵六");
        steps("click rb_mine", "click rl_cert_manage", "click rl_train");
        assertScreen(PositionCertActivity.class);
        assertEquals("培训证", text("tv_title"));
        assertTrue(listed("listview").get(0).contains("基本安全培训"));
        steps("back", "click rl_inland");
        assertEquals("内河行驶资格证明", text("tv_title"));
        assertTrue(listed("listview").get(0).contains("航线：长江干线"));
    }

    @Test
    public void g4NoticesACertificateThatExpiresSoonUntilItIsRenewed() {
        // The certificate ends 30 days from today, inside the notice window. The store therefore
        // counts one unread certNum notice for this user before any screen opens.
        JsonObject crew = sailorWith("13800000004", "孙七", "健康检查证明", 30);
        String userId = backend.store.user("13800000004", "0").get("id").getAsString();
        assertEquals(1, backend.store.unread(userId, "certNum"));
        steps("click rb_main", "click frame_cert", "click rl_cert_notice");
        assertScreen(CertNoticeActivity.class);
        String row = listed("lv_cert").get(0);
        assertTrue(row, row.contains("您的健康检查证明将于" + ymd(day(30)) + "到期") && row.contains("待处理"));
        // Opening the notice list sets the unread count back to 0.
        assertEquals(0, backend.store.unread(userId, "certNum"));
        steps("click tv_cert_handle");
        assertScreen(CertHandleActivity.class);
        // the renewed certificate is added, and the notice shows handled
        cert(crew, "健康检查证明", 730);
        // Two backs leave CertHandleActivity and the notice list, so reopening the list reads the
        // notices again.
        steps("back", "back", "click rl_cert_notice");
        assertTrue(listed("lv_cert").get(0).contains("已处理"));
    }

    @Test
    public void c5ACompanyReadsACrewMembersCertificates() {
        // Unlike sailor, this crew record carries a jobWant in the trade category 贸易/物流类 and gets
        // no restart. The company registers next, and the app stays logged in as the company.
        JsonObject crew = new JsonObject();
        crew.addProperty("id", backend.store.nextId());
        crew.addProperty("name", "周八");
        crew.addProperty("phone", "13800000005");
        crew.addProperty("jobStatus", 0);
        JsonObject want = new JsonObject();
        want.addProperty("id", backend.store.nextId());
        want.addProperty("position", "租船经纪");
        want.addProperty("positionCategory", "贸易/物流类");
        crew.add("jobWant", want);
        cert(crew, "危险品操作证", 400);
        user("13800000005", "0").add("crew", crew);
        register("13800000006", "abc123", 1);
        // The title grid's trade row at index 2 filters listPosition by trade position. Other
        // sailors may appear there too.
        steps("click ll_title", "row gv_trade 2");
        List<String> sailors = listed("listPosition");
        // The row is found by name: indexOf of the first row containing 周八 gives the index to
        // click.
        steps("row listPosition " + sailors.indexOf(sailors.stream().filter(r -> r.contains("周八")).findFirst().get()));
        assertScreen(CrewDetailActivity.class);
        steps("click ll_certificate");
        assertScreen(CertificateActivity.class);
        // Only the groups the crew holds are shown. The personalCert entry appears under 其他证, and
        // the position group stays hidden.
        assertTrue(app.find("ll_others").isShown());
        assertFalse(app.find("ll_position").isShown());
        steps("click ll_others");
        assertEquals("其他证", text("tv_title"));
        assertTrue(listed("listview").get(0).contains("危险品操作证"));
    }

    @Test
    public void expiryNoticesTellExpiredFromSoonAndLeaveFarOnesOut() {
        // The days -1, 0, 89 and 90 sit on both sides of the window. Yesterday reads 已于…到期, today
        // and 89 days read 将于…到期, and 90 days is left out, giving three rows in all.
        JsonObject crew = sailorWith("13800000007", "吴九", "过期证", -1);
        cert(crew, "今日到期证", 0);
        cert(crew, "将到期证", 89);
        cert(crew, "远期证", 90);
        steps("click rb_main", "click frame_cert", "click rl_cert_notice");
        String all = listed("lv_cert").toString();
        assertTrue(all, all.contains("您的过期证已于" + ymd(day(-1)) + "到期"));
        assertTrue(all, all.contains("您的今日到期证将于" + ymd(day(0)) + "到期"));
        assertTrue(all, all.contains("您的将到期证将于" + ymd(day(89)) + "到期"));
        assertFalse(all, all.contains("远期证"));
        assertEquals(all, 3, listed("lv_cert").size());
    }

    @Test
    public void emptyFieldsAndNoNoticesAreShown() {
        sailor("13800000008", "郑十");
        steps("click rb_main", "click frame_cert", "click rl_cert_notice");
        // With no certificate at all, the no-data view shows in place of the list.
        assertTrue(app.find("ll_nodata").isShown());
        // Submitting an empty form reports the first missing field. Each later step fills one
        // field, and the next missing field is reported, in the order name, code, sign date, valid
        // date.
        steps("back", "back", "click rb_mine", "click rl_cert_manage", "click tv_add", "click tv_sure");
        assertEquals("请编辑证书名字", ShadowToast.getTextOfLatestToast());
        // Saving an empty editor is refused with its own toast before the form's own checks are
        // reached.
        steps("click rl_name", "click tv_save");
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
        steps("type et_name 船员证", "click tv_save", "click tv_sure");
        assertEquals("请编辑证书编码", ShadowToast.getTextOfLatestToast());
        steps("click rl_num", "click tv_save");
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
        steps("type et_name A1", "click tv_save", "click tv_sure");
        assertEquals("请编辑签发日期", ShadowToast.getTextOfLatestToast());
        steps("click rl_sign_time", "click android:button1", "click tv_sure");
        assertEquals("请编辑有效期", ShadowToast.getTextOfLatestToast());
        assertScreen(AddCertActivity.class);
        // None of the refused submissions added a certificate to the stored crew.
        assertEquals(0, backend.store.user("13800000008", "0").getAsJsonObject("crew").getAsJsonObject("certificate")
                .getAsJsonArray("personalCert").size());
    }

    // --- setup and reading -------------------------------------------------------------

    /**
     * A sailor registered through the app, whose first profile the stand-in keeps as
     * PerfectCrewMsgActivity sends it (its screens are driven by SailorProfileJobsTest); ends on the
     * sailor home.
     */
    private JsonObject sailor(String phone, String name) {
        // Registers as a sailor (type 0) through the app. It then puts a crew profile with
        // jobStatus 0 and no certificate onto the stored user.
        register(phone, "abc123", 0);
        JsonObject crew = new JsonObject();
        crew.addProperty("id", backend.store.nextId());
        crew.addProperty("name", name);
        crew.addProperty("phone", phone);
        crew.addProperty("jobStatus", 0);
        user(phone, "0").add("crew", crew);
        // The restart comes after the profile is in the store, so the app reads it when it starts.
        steps("restart");
        return crew;
    }

    /** A sailor who added one certificate that ends in the given number of days. */
    private JsonObject sailorWith(String phone, String name, String certName, int days) {
        // Like sailor, but with no jobStatus and one certificate. The certificate is placed before
        // the restart, so it is already there when the app starts.
        register(phone, "abc123", 0);
        JsonObject crew = new JsonObject();
        crew.addProperty("id", backend.store.nextId());
        crew.addProperty("name", name);
        crew.addProperty("phone", phone);
        cert(crew, certName, days);
        user(phone, "0").add("crew", crew);
        steps("restart");
        return crew;
    }

    /**
     * Returns the stored user for this phone and type. When none exists it creates one with
     * password abc123, as in c5, where 13800000005 never registers.
     */
    private JsonObject user(String phone, String type) {
        JsonObject u = backend.store.user(phone, type);
        return u != null ? u : storedUser(phone, type, "abc123");
    }

    /** A certificate as addCert keeps it, issued a year ago and ending in the given number of days. */
    private void cert(JsonObject crew, String name, int days) {
        // certificate and personalCert are made on first use only. This lets repeated calls on one
        // crew append one entry each.
        if (!crew.has("certificate")) crew.add("certificate", new JsonObject());
        JsonObject certs = crew.getAsJsonObject("certificate");
        if (!certs.has("personalCert")) certs.add("personalCert", new JsonArray());
        JsonObject cert = new JsonObject();
        // The id comes from nextId as a string, and certCode reuses it: id 42 gives C42, so no two
        // certificates share a code.
        cert.addProperty("id", String.valueOf(backend.store.nextId()));
        cert.addProperty("certName", name);
        cert.addProperty("certCode", "C" + cert.get("id").getAsString());
        // Both dates are stored as millisecond strings, and the start is always 365 days before
        // today.
        cert.addProperty("startDate", String.valueOf(day(-365).getTimeInMillis()));
        cert.addProperty("endDate", String.valueOf(day(days).getTimeInMillis()));
        cert.addProperty("certStatus", "0");
        certs.getAsJsonArray("personalCert").add(cert);
    }

    /** Midnight of today plus the days, as the app's date pickers send a date. */
    private static Calendar day(int days) {
        // Calendar normalizes an out-of-range day when it computes. day(-1) on March 1 therefore
        // gives the last day of February, and large counts roll into later months and years.
        Calendar c = Calendar.getInstance();
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE) + days, 0, 0, 0);
        // Hours, minutes and seconds are zeroed in the set above, and milliseconds here, so the
        // value is local midnight exactly.
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private static String ymd(Calendar c) {
        return ymd(c.getTimeInMillis());
    }

    private static String ymd(long millis) {
        // A new SimpleDateFormat is made on every call in the default time zone, matching the
        // local midnights that day builds.
        return new SimpleDateFormat("yyyy-MM-dd").format(millis);
    }
}
