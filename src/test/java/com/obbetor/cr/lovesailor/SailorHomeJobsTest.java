/*
 * Drives the sailor's home screens through the app driver and checks both what they show and what
 * the backend's store keeps. Each test starts with home(), which registers a sailor with a
 * profile, clears the recorded dialogs, restarts the app and waits on the main tab. steps() runs
 * text commands such as clicks and waits, and tab() asserts a screen and then lets it load.
 * dialogs() reads only the dialogs still on screen, so a test resets ShadowDialog just before the
 * restart whose dialogs it wants to check.
 */
package com.obbetor.cr.lovesailor;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obbetor.cr.lovesailor.Activity.Company.AboutUsActivity;
import com.obbetor.cr.lovesailor.Activity.Company.BindPhoneActivity;
import com.obbetor.cr.lovesailor.Activity.Company.RevisePwdActivity;
import com.obbetor.cr.lovesailor.Activity.Company.SendNoticeActivity;
import com.obbetor.cr.lovesailor.Activity.CertSearchActivity;
import com.obbetor.cr.lovesailor.Activity.CompanySearchActivity;
import com.obbetor.cr.lovesailor.Activity.GivePhoneFeeActivity;
import com.obbetor.cr.lovesailor.Activity.SalarySearchActivity;
import com.obbetor.cr.lovesailor.Activity.Sailor.Notice.SailorNoticeActivity;
import com.obbetor.cr.lovesailor.Activity.Sailor.Position.PositionTabActivity;
import com.obbetor.cr.lovesailor.Activity.Sailor.mine.CertManageActivity;
import com.obbetor.cr.lovesailor.Activity.Sailor.mine.MineActivity;
import com.obbetor.cr.lovesailor.Activity.Sailor.mine.MyDataActivity;
import com.obbetor.cr.lovesailor.Activity.Sailor.mine.MyResumeActivity;
import com.obbetor.cr.lovesailor.Activity.ScoreSearchActivity;
import com.obbetor.cr.lovesailor.Activity.SeniorSearchActivity;
import com.obbetor.cr.lovesailor.Activity.ShipPositionActivity;
import com.obbetor.cr.lovesailor.Activity.TideSearchActivity;
import com.obbetor.cr.lovesailor.Activity.TyphoonActivity;
import com.obbetor.cr.lovesailor.Exam.activity.activity.GradeActivity;
import com.obbetor.cr.lovesailor.Exam.activity.activity.InvitationCodeMainActivity;
import com.obbetor.cr.lovesailor.Exam.activity.activity.LotteryActivity;
import com.obbetor.cr.lovesailor.Exam.activity.activity.MainNewActivity;
import com.obbetor.cr.lovesailor.Exam.activity.activity.MyPointActivity;
import com.obbetor.cr.lovesailor.Exam.activity.activity.MyVedioActivity;
import com.obbetor.cr.lovesailor.Exam.activity.activity.MyWalletActivity;
import com.obbetor.cr.lovesailor.Exam.activity.activity.MyjyActivity;
import com.obbetor.cr.lovesailor.Exam.activity.activity.PersonVedioActivity;
import com.obbetor.cr.lovesailor.Exam.activity.activity.ShenqingRecordActivity;
import com.obbetor.cr.lovesailor.Exam.activity.activity.TrainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs B1–B4: the sailor's home tabs, the dashboard, the version check and the "Me" page. */
public class SailorHomeJobsTest extends JobTest {
    /**
     * A new sailor, registered through the screens, whose profile and job intention (the first-login
     * screens, another area's jobs) are sent by their routes as those screens send them; the app then
     * starts again and logs in to the home screen.
     */
    String home(String phone) throws Exception {
        // The id returned here is the key later used to read the user from backend.store.users.
        String id = sailorWithProfile(phone);
        // Drops the dialogs recorded while registering, so dialogs() only sees those raised after
        // the restart.
        ShadowDialog.reset();
        // The restart makes the home screen load as on a fresh launch with the saved login, which
        // is when the login-time checks run.
        steps("restart");
        tab(MainNewActivity.class);
        return id;
    }

    /** Asserts the screen (a tab is made when first shown) and lets it load. */
    void tab(Class<? extends android.app.Activity> screen) {
        assertScreen(screen);
        // Assertions right after a tab switch would read views the screen has not filled yet, so
        // the wait comes first.
        steps("wait 10");
    }

    /** The messages of the dialogs showing now. */
    String dialogs() {
        StringBuilder all = new StringBuilder();
        // The shadow keeps every dialog shown since the last reset, including dismissed ones,
        // hence the isShowing check below.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView message = d.findViewById(android.R.id.message);
            // Dialogs with their own layout have no standard message view and are skipped instead
            // of failing on null.
            if (d.isShowing() && message != null) all.append(message.getText()).append('\n');
        }
        return all.toString();
    }

    @Test
    public void homeTabsSwitchAsTapped() throws Exception {
        String id = home("13100000201");
        // The bottom tabs are radio buttons, and each click is followed by a check that the
        // matching screen is now on top.
        steps("click rb_position");
        tab(PositionTabActivity.class);
        steps("click rb_training");
        tab(TrainActivity.class);
        steps("click rb_mine");
        tab(MineActivity.class);
        steps("click rb_main");
        tab(MainNewActivity.class);
        // The dialog text is also the assertion message, so a failure prints what was actually
        // showing.
        assertTrue(dialogs(), dialogs().contains("完成任务：每日登录"));
        // One login on a new account leaves the score at 5, the daily login award;
        // badgeAndDailyPointsAndEqualVersion checks that a second login keeps it at 5.
        assertEquals(5, backend.store.users.get(id).get("score").getAsInt());
    }

    @Test
    public void dashboardShowsTeachersAndAdvertsAndOpensShortcuts() throws Exception {
        home("13100000202");
        // Both names come from the backend's dashboard data, so these checks fail if the data file
        // changes.
        assertEquals("王船长", text("name1"));
        assertEquals("陈老师", text("name4"));
        // The advert board wraps its ViewPager as the first child, and the pager's page count must
        // equal the adverts array in the backend data.
        ViewPager adverts = (ViewPager) ((ViewGroup) app.find("llAdvertiseBoard")).getChildAt(0);
        assertEquals(backend.data.getAsJsonArray("adverts").size(), adverts.getAdapter().getCount());
        // Each pair is a view id and the screen that clicking it must open; after each check the
        // loop goes back to the dashboard.
        Object[][] shortcuts = {{"frame_cert", SailorNoticeActivity.class}, {"lin_record", ShenqingRecordActivity.class},
                {"lin_interview", SendNoticeActivity.class}, {"lin_view", MyResumeActivity.class}, {"up1", PersonVedioActivity.class}};
        for (Object[] s : shortcuts) {
            steps("click " + s[0]);
            assertScreen((Class<? extends android.app.Activity>) s[1]);
            steps("back");
        }
        // a quick mock exam holds its category's questions
        steps("click down1");
        // The counter's total part reads "/4", the number of questions held by the quick exam's
        // category.
        assertEquals("/4", text("all_num"));
        steps("click lin_back", "click up4");
        // The screen opened by up4 must carry the other user's id "904" in its launch intent.
        assertEquals("904", app.current().getIntent().getStringExtra("otherUserId"));
        steps("back", "click lin_search");
        assertScreen(PositionTabActivity.class);
    }

    @Test
    public void newerVersionOnServerIsOfferedAndAFailedDownloadSaysSo() throws Exception {
        // This mutates shared backend data, so the old value is kept and put back in the finally
        // block even when home() throws.
        JsonObject version = backend.data.getAsJsonObject("version");
        String was = version.get("lastVersion").getAsString();
        // "9.9" is a server version this test expects to be newer than the installed app's, which
        // makes the login check offer an update.
        version.addProperty("lastVersion", "9.9");
        try {
            home("13100000203");
        } finally {
            version.addProperty("lastVersion", was);
        }
        assertTrue(dialogs(), dialogs().contains("有新版本可以下载"));
        // button1 is the dialog's positive button; accepting starts a download that fails in the
        // test environment, and the app must say so and stay on the main screen.
        steps("click android:button1");
        assertTrue(dialogs(), dialogs().contains("下载失败"));
        assertScreen(MainNewActivity.class);
    }

    @Test
    public void mineShowsTheGradeAndOpensEachEntry() throws Exception {
        String id = home("13100000204");
        steps("click rb_mine");
        tab(MineActivity.class);
        assertEquals("张三", text("tv_name"));
        // A new sailor starts at grade LV1.
        assertEquals("等级：LV1", text("tv_grade"));
        Object[][] entries = {{"tv_edit", MyDataActivity.class}, {"rl_point", MyPointActivity.class}, {"rl_grade", GradeActivity.class},
                {"rl_jy", MyjyActivity.class}, {"ll_ship_postion", ShipPositionActivity.class}, {"ll_typhoon", TyphoonActivity.class},
                {"ll_qualifications_query", SeniorSearchActivity.class}, {"ll_wages_query", SalarySearchActivity.class},
                {"ll_certificate_query", CertSearchActivity.class}, {"ll_performamce_query", ScoreSearchActivity.class},
                {"ll_enterprise_query", CompanySearchActivity.class}, {"ll_tides", TideSearchActivity.class},
                {"rl_lottery", LotteryActivity.class}, {"rl_jh_code", InvitationCodeMainActivity.class}, {"rl_wallet", MyWalletActivity.class},
                {"rl_Vedio", MyVedioActivity.class}, {"rl_cert_manage", CertManageActivity.class}, {"rl_revise", RevisePwdActivity.class},
                {"rl_bind", BindPhoneActivity.class}, {"rl_give_phone", GivePhoneFeeActivity.class}, {"rl_about_us", AboutUsActivity.class}};
        for (Object[] e : entries) {
            steps("click " + e[0]);
            assertScreen((Class<? extends android.app.Activity>) e[1]);
            steps("back");
        }
        // points earned elsewhere in the app lift the experience past LV2 (50): the next visit says so
        for (String type : "13 7 6 6 6 6 6 9 9 9 9 9 8 8 8".split(" ")) post("/sailor/duiba/addPointScore", id, "type", type);
        // The reset and restart make the next visit to the me tab fetch the grade again and raise
        // the level-up dialog afresh.
        ShadowDialog.reset();
        steps("restart", "click rb_mine");
        tab(MineActivity.class);
        assertEquals("等级：LV2", text("tv_grade"));
        assertTrue(dialogs(), dialogs().contains("您的等级已提升为：LV2"));
    }

    /** The badge counts the unread notices; the login points come once a day; an equal version says nothing. */
    @Test
    public void badgeAndDailyPointsAndEqualVersion() throws Exception {
        String id = home("13100000205");
        View badge = app.topActivity().findViewById(R.id.notice_num);
        // With no unread notices the badge stays hidden, and a server version equal to the app's
        // raises no update dialog.
        assertEquals(View.GONE, badge.getVisibility());
        assertFalse(dialogs(), dialogs().contains("有新版本"));
        // Two notices of one kind and one of another: the badge sums all kinds, so 2 + 1 gives
        // "3".
        backend.store.notify(id, "certNum");
        backend.store.notify(id, "certNum");
        backend.store.notify(id, "newsNum");
        ShadowDialog.reset();
        steps("restart");
        tab(MainNewActivity.class);
        // The restart built a new activity, so the badge is found again rather than read from the
        // old activity's view.
        badge = app.topActivity().findViewById(R.id.notice_num);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", ((TextView) badge).getText().toString());
        assertEquals(View.VISIBLE, app.find("notice_num").getVisibility());
        // A second login on the same day shows no daily task dialog and adds no points, so the
        // score stays at 5.
        assertFalse(dialogs(), dialogs().contains("每日登录"));
        assertEquals(5, backend.store.users.get(id).get("score").getAsInt());
    }
}
