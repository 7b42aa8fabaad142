/*
 * Drives the video course screens (search, teacher pages, course details, payment, playing, my
 * videos and comments) as a new sailor. It checks the screens, dialogs and toasts, and the rows
 * that the backend store's comments, videoOrders and videoLooks tables and a user's pointLog hold.
 * sailor() writes a named crew object into the store before restarting, so the app treats the
 * profile as complete. texts() walks the view tree for shown TextViews: clickText uses it to reach
 * views without ids, see uses it to find dialog texts, and page uses it to read one pager page.
 * Every test registers its own phone number, and PayingUser.leaves() runs after each one.
 */
package com.obbetor.cr.lovesailor;

import android.Manifest;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayingUser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obbetor.cr.lovesailor.Exam.activity.activity.MoreCommentActivity;
import com.obbetor.cr.lovesailor.Exam.activity.activity.MyVedioActivity;
import com.obbetor.cr.lovesailor.Exam.activity.activity.PersonVedioActivity;
import com.obbetor.cr.lovesailor.Exam.activity.activity.PreparePayActivity;
import com.obbetor.cr.lovesailor.Exam.activity.activity.VedioDetailActivity;
import com.obbetor.cr.lovesailor.Exam.activity.activity.VedioSearchActivity;
import com.obbetor.cr.lovesailor.Exam.activity.activity.VideoPlayActivity;
import com.obbetor.cr.lovesailor.utils.viewPhoto.ImagePagerActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Video courses K1–K7: a sailor finds, buys (or not), watches and comments on the courses of data.json. */
public class VideoJobsTest extends JobTest {
    @After
    public void userLeavesAlipayUnpaid() {
        // Runs after every test, including the one that installs a PayingUser.pays hook.
        PayingUser.leaves();
    }

    /** A new sailor on the home screen; the profile that the first login asks for is put in the store. */
    void sailor(String phone) {
        register(phone, "abc123", 0);
        JsonObject crew = new JsonObject();
        // The name ends with the phone's last four digits: 13700000101 gives 水手0101.
        crew.addProperty("name", "水手" + phone.substring(7));
        crew.addProperty("id", backend.store.nextId());
        // The login reply sets fillComplete only when the crew object has a name, which is why a
        // name is stored here.
        backend.store.user(phone, "0").add("crew", crew);
        steps("restart");
    }

    String userId(String phone) {
        return backend.store.user(phone, "0").get("id").getAsString();
    }

    /** Types a keyword and presses the keyboard's action key. */
    void search(String keyword) {
        steps("type edit_search " + keyword);
        EditText edit = (EditText) app.find("edit_search");
        // Masking the field's imeOptions with IME_MASK_ACTION gives the action the field declares,
        // as its keyboard key would send.
        edit.onEditorAction(edit.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        app.settle();
    }

    /** Clicks the view showing a text (views without an id, such as a teacher's tags). */
    void clickText(String text) {
        List<TextView> found = new ArrayList<>();
        texts(app.current().getWindow().getDecorView(), found);
        // Clicks the first match in tree order. When no shown TextView holds the text, it throws.
        for (TextView t : found) {
            if (t.getText().toString().equals(text)) {
                t.performClick();
                app.settle();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    static void texts(View v, List<TextView> found) {
        // A view that is not shown is skipped with its whole subtree, so hidden and detached views
        // never match.
        if (!v.isShown()) return;
        if (v instanceof TextView) found.add((TextView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), found);
        }
    }

    /** Asserts that the screen (scrolled where needed) or its dialog shows each text. */
    void see(String... expected) {
        String shown = shown();
        StringBuilder all = new StringBuilder(shown);
        List<TextView> found = new ArrayList<>();
        // The top activity's window texts are added to shown(), so a text found in either place
        // passes. The failure message shows only shown().
        texts(app.topActivity().getWindow().getDecorView(), found);
        for (TextView t : found) all.append('\n').append(t.getText());
        for (String e : expected) assertTrue(e + " in " + shown, all.toString().contains(e));
    }

    String toast() {
        return ShadowToast.getTextOfLatestToast().toString();
    }

    /** The texts of one page of the screen's pager, which shows it when its tab is picked. */
    String page(int n) {
        ViewPager pager = (ViewPager) app.find("viewpager");
        // The pager must already show page n, because texts() skips views that are not shown.
        assertEquals(n, pager.getCurrentItem());
        List<TextView> found = new ArrayList<>();
        texts(((FragmentPagerAdapter) pager.getAdapter()).getItem(n).getView(), found);
        StringBuilder all = new StringBuilder();
        for (TextView t : found) all.append(t.getText()).append('\n');
        return all.toString();
    }

    int visibility(String id) {
        return app.find(id).getVisibility();
    }

    /** From the home screen through a featured teacher's page (up1–up4) and its courses tab to a course. */
    void course(String teacher, int row) {
        // The featured teacher's page opens first. Its tv_guid2 tab lists the courses, and the
        // given row opens one of them.
        steps("click " + teacher, "click tv_guid2", "row recycler_view " + row);
        assertScreen(VedioDetailActivity.class);
    }

    /** Writes a comment or reply in the dialog that the tapped view opens, and closes the success dialog. */
    void write(String tap, String text) {
        // The tapped view opens a dialog with the system edit field, and button1 sends the text. A
        // second button1 below closes the success dialog.
        steps("click " + tap, "type android:edit " + text, "click android:button1");
        see("评论成功！");
        steps("click android:button1");
    }

    List<JsonObject> rows(String table, String key, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : backend.store.table(table)) {
            // Values are compared as strings. A row without the key throws.
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) list.add(e.getAsJsonObject());
        }
        return list;
    }

    @Test
    public void k1SearchFindsCoursesAndTeachersByKeywordAndTag() {
        sailor("13700000101");
        steps("click rb_training", "click im_search");
        assertScreen(VedioSearchActivity.class);
        search("避碰");
        // 避碰 matches the course name and the teacher's description alike.
        see("避碰规则精讲", "从事远洋航行二十年的船长，讲授船舶操纵与避碰规则");
        assertFalse(shown().contains("船舶操纵实务"));
        assertEquals("no teacher's name holds it", View.GONE, visibility("lin_2"));
        // A teacher's name finds the teacher, and the course section lin_1 hides.
        search("李轮机长");
        see("李轮机长");
        assertEquals(View.GONE, visibility("lin_1"));
        steps("click rl_all");
        assertScreen(PersonVedioActivity.class);
        see("轮机长讲机舱");
        // Tapping the teacher's tag 主机 returns to the search screen with only that tag's course.
        clickText("主机");
        assertScreen(VedioSearchActivity.class);
        see("主机故障排除");
        assertFalse(shown().contains("避碰规则精讲"));
        steps("row recycler_view 0");
        assertScreen(VedioDetailActivity.class);
        see("主机故障排除");
    }

    @Test
    public void k2TeacherPageShowsCoursesAndTakesCommentsAndReplies() {
        sailor("13700000102");
        steps("click up1");
        assertScreen(PersonVedioActivity.class);
        see("王船长", "远洋船长讲驾驶", "课程（2)", "避碰规则", "从事远洋航行二十年");
        write("ev_input", "讲得清楚");
        write("tv_connect", "同意");
        see("讲得清楚", "同意");
        // A teacher page's comments are kept under objectId 901 with objectType "2". The reply
        // sits in that comment's replies array rather than in a row of its own.
        List<JsonObject> kept = rows("comments", "objectId", "901");
        assertEquals(1, kept.size());
        assertEquals("2", kept.get(0).get("objectType").getAsString());
        assertEquals(1, kept.get(0).getAsJsonArray("replies").size());
        steps("click tv_guid2");
        String courses = page(1);
        // The second page lists this teacher's two courses and not the other teacher's 主机故障排除.
        assertTrue(courses, courses.contains("避碰规则精讲") && courses.contains("船舶操纵实务") && !courses.contains("主机故障排除"));
    }

    @Test
    public void k3CourseShowsPicturesCommentsAndShares() {
        sailor("13700000103");
        // the user allowed location when the system asked: comments need it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        course("up1", 1);
        // Row 1 is the priced course, 船舶操纵实务 at 19.9.
        see("船舶操纵实务", "￥19.9元", "人已购买");
        assertEquals("4 pictures", "4", ((TextView) app.find("tv_image_number")).getText().toString());
        assertEquals("an unbought course takes no comment", View.GONE, visibility("ev_input"));
        // On an unbought course, lin_nore asks for payment instead of opening the pictures, and
        // button1 goes on to the payment screen.
        steps("click lin_nore");
        see("您需要支付￥19.9购买视频");
        steps("click android:button1");
        assertScreen(PreparePayActivity.class);
        // Two backs reach the teacher's course list, and row 0 is the free course.
        steps("back", "back", "row recycler_view 0");
        see("避碰规则精讲", "免费");
        assertEquals(View.GONE, visibility("tv_pay"));
        steps("click ev_input", "type android:edit 免费的好课", "click android:button1");
        // The first comment on a course completes a task, shown in a dialog.
        see("完成任务：评论视频");
        steps("click android:button1");
        see("免费的好课");
        // The course comment is stored under the course's objectId 9101.
        assertEquals(1, rows("comments", "objectId", "9101").size());
        steps("click im_share");
        assertEquals("分享取消了", toast());
    }

    @Test
    public void k4PaymentLeavesCourseUnbought() {
        sailor("13700000104");
        course("up1", 1);
        steps("click tv_pay", "click android:button1");
        assertScreen(PreparePayActivity.class);
        see("19.9");
        // With no pays hook installed, paying leaves the app on the payment screen with 支付失败.
        steps("click tv_pay");
        assertScreen(PreparePayActivity.class);
        assertEquals("支付失败", toast());
        List<JsonObject> orders = rows("videoOrders", "userId", userId("13700000104"));
        assertEquals(1, orders.size());
        // The order is stored all the same, with paid false.
        assertFalse(orders.get(0).get("paid").getAsBoolean());
        steps("back");
        assertScreen(VedioDetailActivity.class);
        see("￥19.9元");
        assertEquals(View.VISIBLE, visibility("tv_pay"));
        steps("click rl_video");
        // The video stays locked behind the payment prompt.
        see("您需要支付￥19.9购买视频");
    }

    @Test
    public void k4PaidCoursePlaysAndShowsItsPictures() {
        sailor("13700000105");
        // Alipay's server tells the app's server of the paid order
        PayingUser.pays(orderInfo -> {
            // Holds the store's lock while changing the orders.
            synchronized (backend.store) {
                for (JsonElement e : backend.store.table("videoOrders")) {
                    JsonObject order = e.getAsJsonObject();
                    if (orderInfo.startsWith("out_trade_no=" + order.get("orderNo").getAsString() + "&")) order.addProperty("paid", true);
                }
            }
        });
        course("up1", 1);
        steps("click tv_pay", "click android:button1", "click tv_pay");
        assertScreen(VedioDetailActivity.class);
        see("已购买");
        assertEquals(View.GONE, visibility("tv_pay"));
        steps("click lin_nore");
        assertScreen(ImagePagerActivity.class);
        // Row 1 of the picture grid opens the viewer at the second of four pictures.
        steps("back", "row im_gridView 1");
        assertEquals("the tapped picture", "2/4", ((TextView) app.find("tv_image_number")).getText().toString());
        steps("back", "click rl_video");
        assertScreen(VideoPlayActivity.class);
        // button1 closes the player's dialog, and three backs return home. Mine, my videos and the
        // second tab then show the bought course.
        steps("click android:button1", "back", "back", "back", "click rb_mine", "click rl_Vedio", "click tv_guid2");
        assertScreen(MyVedioActivity.class);
        assertTrue(page(1).contains("船舶操纵实务"));
    }

    @Test
    public void k5FreeCoursePlaysAndSendsLookAndPoints() {
        sailor("13700000106");
        course("up1", 0);
        steps("click rl_video");
        assertScreen(VideoPlayActivity.class);
        see("完成任务：观看视频");
        // A shown 准备中 would mean the loading dialog is still up.
        assertFalse("prepared: the loading dialog is gone", shown().contains("准备中"));
        String id = userId("13700000106");
        assertEquals(1, rows("videoLooks", "userId", id).size());
        int points = 0;
        // Counts the user's pointLog entries of type 9. One play must give exactly one.
        for (JsonElement e : backend.store.users.get(id).getAsJsonArray("pointLog")) {
            if (e.getAsJsonObject().get("type").getAsInt() == 9) points++;
        }
        assertEquals(1, points);
    }

    @Test
    public void k6MyVideosListWatchedAndBoughtCourses() {
        sailor("13700000107");
        course("up3", 0);
        steps("click rl_video", "click android:button1", "back", "back", "back", "click rb_mine", "click rl_Vedio");
        assertScreen(MyVedioActivity.class);
        // Page 0 lists the watched course.
        assertTrue(page(0).contains("集装箱积载与系固"));
        steps("click tv_guid2");
        // Watching alone does not put the course on the bought page.
        assertFalse("nothing bought", page(1).contains("集装箱积载与系固"));
        steps("click tv_guid1", "row recycler_view 0");
        assertScreen(VedioDetailActivity.class);
    }

    @Test
    public void k7MoreCommentShowsAllRepliesAndTakesOne() {
        sailor("13700000108");
        steps("click up2");
        write("ev_input", "机舱讲得好");
        // Three replies are added to the first comment through its tv_connect.
        for (String reply : new String[]{"一", "二", "三"}) write("tv_connect", "回复" + reply);
        steps("click im_zan", "click tv_more");
        assertScreen(MoreCommentActivity.class);
        see("机舱讲得好", "回复一", "回复三");
        // After the like on im_zan, the count reads 1 and the icon is the liked one.
        assertEquals("1", ((TextView) app.find("tv_number")).getText().toString());
        assertEquals("liked", R.mipmap.ic_zaned, shadowOf(((ImageView) app.find("im_zan")).getDrawable()).getCreatedFromResId());
        // Here the input replies to the comment, giving four replies: three from before plus this
        // one.
        write("ev_input", "回复四");
        see("回复四");
        assertEquals(4, rows("comments", "objectId", "902").get(0).getAsJsonArray("replies").size());
    }

    @Test
    public void emptyKeywordAndEmptyCommentAreRefused() {
        sailor("13700000109");
        steps("click rb_training", "click im_search");
        search("");
        // The search toast ends with a full-width ！, while the comment toast below has none.
        assertEquals("请输入内容！", toast());
        steps("back", "click rb_main", "click up4", "click ev_input", "click android:button1");
        assertEquals("请输入内容", toast());
        // The refused comment leaves no row under the teacher's objectId 904.
        assertTrue(rows("comments", "objectId", "904").isEmpty());
    }
}
