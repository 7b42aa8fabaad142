/*
 * Checks the tool pages, the phone-fee and about pages, the ship pages, the share actions and the
 * video player, all reached from a sailor account. sailor() puts a minimal crew profile into the
 * store and restarts, so each test begins on the sailor home without the first-login screens. Web
 * pages are checked through the address their WebView last loaded. Shares are checked by reading
 * the fields of ShareAction.last through reflection, and player events are checked by polling the
 * reports that the backend keeps. companyAfterSailor() logs out and registers a company, so the
 * same rows can be checked on the company's me screen.
 */
package com.obbetor.cr.lovesailor;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obbetor.cr.lovesailor.Activity.CertSearchActivity;
import com.obbetor.cr.lovesailor.Activity.Company.AboutUsActivity;
import com.obbetor.cr.lovesailor.Activity.Company.CompTabActivity;
import com.obbetor.cr.lovesailor.Activity.CompanySearchActivity;
import com.obbetor.cr.lovesailor.Activity.GivePhoneFeeActivity;
import com.obbetor.cr.lovesailor.Activity.SalarySearchActivity;
import com.obbetor.cr.lovesailor.Activity.ScoreSearchActivity;
import com.obbetor.cr.lovesailor.Activity.SeniorSearchActivity;
import com.obbetor.cr.lovesailor.Activity.ShipPositionActivity;
import com.obbetor.cr.lovesailor.Activity.Sailor.mine.MineActivity;
import com.obbetor.cr.lovesailor.Activity.TideSearchActivity;
import com.obbetor.cr.lovesailor.Activity.TyphoonActivity;
import com.obbetor.cr.lovesailor.Exam.activity.activity.ShipBaseInfoActivity;
import com.obbetor.cr.lovesailor.Exam.activity.activity.ShipDataActivity;
import com.obbetor.cr.lovesailor.Exam.activity.activity.ShipEvaluateActivity;
import com.obbetor.cr.lovesailor.Exam.activity.activity.VideoPlayActivity;
import com.obbetor.cr.lovesailor.port.URL_P;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

/** Tools, sharing and the rest, M1–M5: the web tool pages, fee and about pages, ship pages, shares, the player layer. */
public class ToolsJobsTest extends JobTest {
    /** Each tool's row on the "me" screens, its page and the address it loads. */
    static final Object[][] TOOLS = {
            {"ll_ship_postion", ShipPositionActivity.class, URL_P.shipPosition},
            {"ll_typhoon", TyphoonActivity.class, URL_P.typhoon},
            {"ll_qualifications_query", SeniorSearchActivity.class, URL_P.seniorSearch},
            {"ll_wages_query", SalarySearchActivity.class, URL_P.comingSoon},
            {"ll_certificate_query", CertSearchActivity.class, URL_P.certSearch},
            {"ll_performamce_query", ScoreSearchActivity.class, URL_P.scoreSearch},
            {"ll_enterprise_query", CompanySearchActivity.class, URL_P.companySearch},
            {"ll_tides", TideSearchActivity.class, URL_P.tideSearch}};

    /** A new sailor on the home screen; the profile that the first login asks for is put in the store. */
    void sailor(String phone) {
        // The crew object is written straight into the store instead of going through the
        // first-login screens; the restart then lands on the home screen.
        register(phone, "abc123", 0);
        JsonObject crew = new JsonObject();
        crew.addProperty("id", backend.store.nextId());
        // substring(7) keeps the last four digits of an 11-digit phone, so a phone ending in 0401
        // gives the name that m4 expects in the resume share title.
        crew.addProperty("name", "水手" + phone.substring(7));
        backend.store.user(phone, "0").add("crew", crew);
        steps("restart");
    }

    /** Clicks a row and checks the page it opens, the page's title and the address its WebView was given; then back. */
    void opens(String row, Class<?> page, String title, String url) {
        steps("click " + row);
        assertEquals(row, page, app.current().getClass());
        assertEquals(title, text("tv_title"));
        // The WebView's shadow records the last URL passed to it, which is compared with the URL_P
        // constant.
        assertEquals(row, url, shadowOf((WebView) app.find("web_view")).getLastLoadedUrl());
        steps("back");
    }

    /** Logs the sailor out from its "me" tab and registers a company from the login screen. */
    void companyAfterSailor(String phone) {
        // Exits the sailor account, opens company registration and asks for a code; code(phone)
        // then supplies the code issued for that phone.
        steps("click bt_exit", "click tv_comp_login", "click tv_registered", "type et_phone " + phone, "click bt_send_code");
        steps("type et_verification " + code(phone), "type et_password abc123", "click bt_confirm", "click rb_comp");
    }

    void toolsOpen(Class<? extends Activity> from) {
        for (Object[] tool : TOOLS) {
            steps("click " + tool[0]);
            // The tool id is the assertion message, so a failing row names itself.
            assertEquals(tool[0].toString(), tool[1], app.current().getClass());
            assertEquals(tool[0].toString(), tool[2], shadowOf((WebView) app.find("web_view")).getLastLoadedUrl());
            steps("back");
            // Each back must return to the screen the loop started from, or the next row's click
            // would miss.
            assertScreen(from);
        }
    }

    @Test
    public void m1ToolPagesLoadTheirAddressesFromBothMeScreens() {
        sailor("14200000101");
        steps("click rb_mine");
        // Both me screens use the same row ids, so one table covers the sailor's and the
        // company's.
        toolsOpen(MineActivity.class);
        companyAfterSailor("14200000102");
        toolsOpen(CompTabActivity.class);
    }

    @Test
    public void m2PhoneFeeAndAboutUsShowTheirPages() {
        sailor("14200000201");
        steps("click rb_mine");
        // The phone-fee page loads the comingSoon address for both roles, the same one the wages
        // row uses.
        opens("rl_give_phone", GivePhoneFeeActivity.class, "送话费", URL_P.comingSoon);
        opens("rl_about_us", AboutUsActivity.class, "关于我们", URL_P.aboutUsUrl);
        companyAfterSailor("14200000202");
        opens("rl_give_phone", GivePhoneFeeActivity.class, "送话费", URL_P.comingSoon);
    }

    @Test
    public void m3ShipEvaluationOpensBaseInfoAndShipData() {
        sailor("14200000301");
        steps("click tv_tishi");
        assertScreen(ShipEvaluateActivity.class);
        assertEquals("船舶评价", text("title"));
        steps("click lin_basic_info");
        assertScreen(ShipBaseInfoActivity.class);
        assertEquals("基础信息", text("title"));
        assertTrue(shown().contains("IMO编号"));
        steps("back", "click lin_ship_data");
        assertScreen(ShipDataActivity.class);
        assertEquals("船位数据", text("title"));
        assertTrue(shown().contains("纬度"));
        steps("back", "click lin_ship_position");
        // Written out in full because the imported ShipPositionActivity is a different class in
        // another package.
        assertScreen(com.obbetor.cr.lovesailor.Exam.activity.activity.ShipPositionActivity.class);
    }

    /** The link of the web page last handed to the share stand-in, as the share kept it. */
    static String sharedUrl() {
        // Reads the private media field of the last share action, then that media's url, through
        // reflection.
        return getField(getField(ShareAction.last, "media"), "url");
    }

    /** The web page last handed to the share stand-in, checked for its title, text, link and platforms. */
    void shared(String title, String text, String url) {
        UMWeb web = getField(ShareAction.last, "media");
        assertEquals(title, getField(web, "title"));
        assertEquals(text, getField(web, "description"));
        assertEquals(url, sharedUrl());
        // The platforms must appear in exactly this order.
        assertArrayEquals(new SHARE_MEDIA[]{SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE},
                getField(ShareAction.last, "displayList"));
        // Clearing it means the next check fails if no new share was built, instead of passing on
        // an old one.
        ShareAction.last = null;
    }

    @Test
    public void m4SharesGoThroughTheShareStandIn() {
        sailor("14200000401");
        String share = backend.data.get("shareUrl").getAsString();
        steps("click up1", "click tv_guid2", "row recycler_view 0", "click im_share");
        // The video share has an empty description, and its link is the share base plus the
        // video's id.
        shared("避碰规则精讲", "", share + "video.html?videoId=9101");
        steps("back", "back", "click rb_training", "click tv_guid3", "row lv_train 1", "click share");
        shared("船长适任甲类培训班", "船长适任甲类培训班", share + "train.html?id=501");
        steps("back", "click rb_mine", "click rl_lottery", "click im_share");
        JsonObject luck = backend.data.getAsJsonObject("luck").getAsJsonObject("share");
        // The lottery link ends in a generated code, so only its start is checked before the full
        // comparison.
        String code = sharedUrl();
        assertTrue(code, code.startsWith(share + "activity2/exchange.html?code="));
        shared(luck.get("title").getAsString(), luck.get("content").getAsString(), code);
        // The resume link uses the crew id that sailor() stored, read back from the store.
        String crewId = backend.store.user("14200000401", "0").getAsJsonObject("crew").get("id").getAsString();
        steps("back", "click tv_edit", "click rl_my_resume", "click tv_preview", "click btn_search");
        shared("水手0401的简历", "水手0401的简历", share + "resume.html?crewId=" + crewId);
    }

    /**
     * Waits (the media thread and the report sender run beside the main thread) until the video
     * service has kept each report of the video since a point, given as event and values.
     */
    void reported(int from, String... events) throws InterruptedException {
        List<String> kept = new ArrayList<>();
        // At most 100 rounds of 20 ms, so a missing report fails after about two seconds of sleep.
        for (int round = 0; round < 100 && !kept.containsAll(Arrays.asList(events)); round++) {
            Thread.sleep(20);
            // Settling the main looper each round lets the player's callbacks run and send their
            // reports.
            app.settle();
            kept.clear();
            // The lock is on the store because the report sender writes to it from another thread.
            synchronized (backend.store) {
                JsonArray all = backend.store.table("playReports");
                for (int i = from; i < all.size(); i++) {
                    JsonObject r = all.get(i).getAsJsonObject();
                    // Only reports for this video count; each becomes the event plus its vt and
                    // seek values when present, such as "seek_start 0 15000".
                    if (!r.get("url").getAsString().endsWith("/vod-9104")) continue;
                    kept.add(r.get("event").getAsString() + (r.has("vt") ? " " + r.get("vt").getAsString() : "")
                            + (r.has("seek") ? " " + r.get("seek").getAsString() : ""));
                }
            }
        }
        // containsAll ignores order and extra reports, so only the presence of each expected entry
        // is checked.
        assertTrue(kept.toString(), kept.containsAll(Arrays.asList(events)));
    }

    void key(int code) {
        // A full key press is a down event followed by an up event, and settle lets the handlers
        // run.
        app.current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        app.current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        app.settle();
    }

    @Test
    public void m5PlayerPlaysFromItsPlayInfoPausesSeeksReportsAndSetsVolume() throws InterruptedException {
        sailor("14200000501");
        // Reports that were already in the table are skipped by starting from its current size.
        int from = backend.store.table("playReports").size();
        // android:button1 accepts the dialog that opens before the player starts.
        steps("click up3", "click tv_guid2", "row recycler_view 0", "click rl_video", "click android:button1");
        assertScreen(VideoPlayActivity.class);
        assertTrue("the play info's title", shown().contains("集装箱积载与系固"));
        reported(from, "prepare", "play_start 0", "position 0");
        // A right key press seeks from 0 to 15000, as the seek_start and seek_end reports show.
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        reported(from, "seek_start 0 15000", "seek_end 15000");
        // Tapping the video toggles play: the first tap pauses at 15000 and the second resumes
        // there.
        steps("click video_view");
        reported(from, "pause 15000");
        steps("click video_view");
        reported(from, "resume 15000", "position 15000");
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        key(KeyEvent.KEYCODE_VOLUME_UP);
        // The volume key must raise the music stream's volume above its earlier value.
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > volume);
    }

    @Test
    public void toolsNeedANetwork() {
        sailor("14200000601");
        steps("click rb_mine");
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network tells the app it is offline; the tool row then stays on the me
        // screen and shows the network message.
        shadowOf(net).setActiveNetworkInfo(null);
        steps("click ll_typhoon");
        assertScreen(MineActivity.class);
        assertTrue(shown().contains("网络不可用，请检查网络连接后重试！"));
    }
}
