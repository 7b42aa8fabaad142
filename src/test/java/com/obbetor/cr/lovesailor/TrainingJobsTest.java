/*
 * Drives the training section through its screens, checking the class names that lists show and
 * what the backend store keeps. Helper methods read a list's class names row by row, drag the pull
 * layout to load the next page, click rows of popup dropdowns and open screens directly. Each test
 * chains clicks with these helpers and compares comma-joined row strings with the expected
 * classes. Enrolment, collection and score checks read the store's tables and user objects
 * directly. Every test registers under its own phone number.
 */
package com.obbetor.cr.lovesailor;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Training classes, jobs I1–I5 (phones 1350000xxxx). */
public class TrainingJobsTest extends JobTest {

    /** A new sailor on the training hub: registered through the screens, profile made by its routes. */
    void hub(String phone) throws Exception {
        sailorWithProfile(phone);
        steps("restart", "click rb_training");
        // This is the Exam package's TrainActivity, a different class from Company.TrainActivity,
        // which companyTrainListFilters opens itself.
        assertScreen(com.obbetor.cr.lovesailor.Exam.activity.activity.TrainActivity.class);
    }

    /** The class names a list shows. */
    String rows(String listId) {
        AdapterView<?> list = (AdapterView<?>) app.find(listId);
        StringBuilder names = new StringBuilder();
        // A hidden list and a visible list with no rows both give "", so an assertion on "" cannot
        // tell them apart.
        if (list.getVisibility() != View.VISIBLE) return "";
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Passing null as the recycled view makes the adapter build a new row for each
            // position, so rows that are not on screen are read too.
            View row = list.getAdapter().getView(i, null, list);
            // Rows are joined with a comma and no leading one: rows named A and B give "A,B".
            // Every row must hold a TextView with id tv_name, or this throws.
            names.append(names.length() == 0 ? "" : ",").append(((TextView) row.findViewById(R.id.tv_name)).getText());
        }
        return names.toString();
    }

    void assertShows(String text) {
        String now = shown();
        // The failure message is the whole shown text, so a failed check prints what was on
        // screen.
        assertTrue(now, now.contains(text));
    }

    /** Scrolls the list to its end and drags the pull layout holding it up, as a finger loads the next page. */
    void pullUp(String listId) {
        ListView list = (ListView) app.find(listId);
        // The last index moves the list to its end, where the pull layout accepts a pull-up.
        list.setSelection(list.getAdapter().getCount() - 1);
        steps("wait 100");
        View layout = list;
        // Walks up the parents to the nearest pull layout. If neither kind encloses the list, the
        // loop ends in an exception from the cast or from a null parent.
        while (!(layout instanceof android.support.v4.widget.SwipeRefreshLayout
                || layout instanceof com.obbetor.cr.lovesailor.pullToRefresh.PullToRefreshLayout)) {
            layout = (View) layout.getParent();
        }
        long t = SystemClock.uptimeMillis();
        // The drag starts at the middle of the width, 10 px above the bottom edge.
        float x = layout.getWidth() / 2f, y = layout.getHeight() - 10;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, 20 ms and 40 px apart, leave the finger 400 px above the start at t+200. The
        // UP at t+240 lifts it at that same point.
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 240, MotionEvent.ACTION_UP, x, y - 400, 0));
        app.settle();
    }

    /** Clicks row n of the list in the dropdown that shows now (a PopupWindow, out of the steps' reach). */
    void dropdownRow(int n) {
        View content = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's content is either the list itself or a group whose first child is the list.
        ListView list = content instanceof ListView ? (ListView) content : (ListView) ((ViewGroup) content).getChildAt(0);
        // n is passed as both the position and the id of the clicked row.
        list.performItemClick(list.getAdapter().getView(n, null, list), n, n);
        app.settle();
    }

    /** Opens a screen that nothing in the app starts (Company/TrainActivity, TrainingListActivity). */
    void open(Class<?> screen) {
        app.push(new Intent(RuntimeEnvironment.getApplication(), screen), -1, null);
        app.settle();
    }

    @Test
    public void hubSwitchesTabs() throws Exception {
        hub("13500000001");
        ViewPager pager = (ViewPager) app.find("viewpager");
        // Tabs tv_guid1 to tv_guid3 select pager pages 0 to 2. The search icon shows only on page
        // 0.
        steps("click tv_guid3");
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.GONE, app.find("im_search").getVisibility());
        steps("click tv_guid2");
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, app.find("im_search").getVisibility());
        steps("click tv_guid1");
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.VISIBLE, app.find("im_search").getVisibility());
        // the video tab lists the courses and their teachers
        assertTrue(shown(), shown().contains("避碰规则精讲") && shown().contains("王船长"));
    }

    @Test
    public void classTabPagesAndFilters() throws Exception {
        hub("13500000002");
        steps("click tv_guid3");
        // The first page holds five classes. The pull-up below appends two more after them.
        assertEquals("基本安全培训,船长适任甲类培训班,大副适任甲类培训班,船长适任丙类培训班,轮机长适任培训班", rows("lv_train"));
        pullUp("lv_train");
        assertEquals(7, ((ListView) app.find("lv_train")).getAdapter().getCount());
        assertTrue(rows("lv_train").endsWith("轮机长适任培训班,精通救生艇筏培训,基本安全复训班"));
        // the start-date range: classes opening within a month of today
        steps("click tv_selectdata", "row android:select_dialog_listview 1");
        assertEquals("近一个月", text("tv_selectdata"));
        assertEquals("基本安全培训,船长适任甲类培训班,大副适任甲类培训班", rows("lv_train"));
        // the category, picked on the three-level screen: 适任培训 > 船长, with the date range kept
        steps("click tv_screen", "row lv_first 0", "row lv_second 0", "click tv_ok");
        assertEquals("船长", text("tv_screen"));
        // Category and date range both narrow the list, so only one of the three date-matched
        // classes is left.
        assertEquals("船长适任甲类培训班", rows("lv_train"));
        // 全部 clears the category
        steps("click tv_screen", "row lv_first 2", "click tv_ok");
        // The button falls back to its 筛选 label and the list returns to the date-only result.
        assertEquals("筛选", text("tv_screen"));
        assertEquals("基本安全培训,船长适任甲类培训班,大副适任甲类培训班", rows("lv_train"));
        // the chosen range is read back where it was saved, on the next start
        steps("restart", "click rb_training", "click tv_guid3");
        assertEquals("近一个月", text("tv_selectdata"));
        assertEquals("基本安全培训,船长适任甲类培训班,大副适任甲类培训班", rows("lv_train"));
    }

    @Test
    public void companyTrainListFilters() throws Exception {
        register("13500000003", "abc123", 0);
        open(com.obbetor.cr.lovesailor.Activity.Company.TrainActivity.class);
        assertEquals("基本安全培训,船长适任甲类培训班,大副适任甲类培训班,船长适任丙类培训班,轮机长适任培训班", rows("lv_train"));
        // the right-hand 筛选 tab opens the category screen for its answer
        ((ViewGroup) app.find("dropDownViewRight")).getChildAt(0).performClick();
        app.settle();
        assertScreen(com.obbetor.cr.lovesailor.Activity.TrainScreenActivity.class);
        // lv_first row 1 alone, with no second level, gives the category 专业培训.
        steps("row lv_first 1", "click tv_ok");
        assertScreen(com.obbetor.cr.lovesailor.Activity.Company.TrainActivity.class);
        assertEquals("专业培训", text("tv_screen"));
        assertEquals("基本安全培训,精通救生艇筏培训,基本安全复训班", rows("lv_train"));
        // the 开班时间 tab's ranges, combined with the category
        ((ViewGroup) app.find("dropDownView")).getChildAt(0).performClick();
        // Row 3 of the popup is 近半年. Combined with 专业培训, it leaves a single class.
        dropdownRow(3);
        assertEquals("近半年", ((TextView) ((ViewGroup) app.find("dropDownView")).getChildAt(0)).getText().toString());
        assertEquals("基本安全培训", rows("lv_train"));
    }

    @Test
    public void trainingListPagesAndKeepsDate() throws Exception {
        register("13500000004", "abc123", 0);
        open(com.obbetor.cr.lovesailor.Activity.Sailor.Training.TrainingListActivity.class);
        // Before any pull-up the list holds one page of five classes.
        assertEquals(5, ((ListView) app.find("lv_train")).getAdapter().getCount());
        pullUp("lv_train");
        assertEquals("基本安全培训,船长适任甲类培训班,大副适任甲类培训班,船长适任丙类培训班,轮机长适任培训班,精通救生艇筏培训,基本安全复训班",
                rows("lv_train"));
        app.find("date_select").performClick();
        // Row 1 of the date popup is 近一个月, as the title read back below shows.
        dropdownRow(1);
        assertEquals("基本安全培训,船长适任甲类培训班,大副适任甲类培训班", rows("lv_train"));
        // Only the first level is picked here, so the category is 适任培训 as a whole. Combined with
        // the date range, it drops 基本安全培训.
        steps("click filter_select", "row lv_first 0", "click tv_ok");
        assertEquals("适任培训", text("tv_screen"));
        assertEquals("船长适任甲类培训班,大副适任甲类培训班", rows("lv_train"));
        // opened again, it reads back the saved range
        steps("back");
        // The reopened screen restores the saved date range but not the category, since the list
        // is the date-only three again.
        open(com.obbetor.cr.lovesailor.Activity.Sailor.Training.TrainingListActivity.class);
        assertEquals("近一个月", ((com.obbetor.cr.lovesailor.dropdownMenu.DropdownMenuButton) app.find("date_select")).getTitleView().getText().toString());
        assertEquals("基本安全培训,船长适任甲类培训班,大副适任甲类培训班", rows("lv_train"));
        steps("click tv_collect");
        assertScreen(com.obbetor.cr.lovesailor.Activity.Company.TrainCollectActivity.class);
    }

    int score(String phone) {
        JsonObject u = backend.store.user(phone, "0");
        // A user with no score field counts as 0. The type "0" looks up the sailor account, the
        // kind whose login carries crew data.
        return u.has("score") ? u.get("score").getAsInt() : 0;
    }

    int rowsOf(String table, String userId) {
        int n = 0;
        for (JsonElement e : backend.store.table(table)) {
            // Every row of the table must have a userId, or getAsString throws.
            if (e.getAsJsonObject().get("userId").getAsString().equals(userId)) n++;
        }
        return n;
    }

    @Test
    public void detailEnrolsCollectsSharesCalls() throws Exception {
        String phone = "13500000005";
        hub(phone);
        String id = backend.store.user(phone, "0").get("id").getAsString();
        // Row 1 is the second class on the first page, 船长适任甲类培训班.
        steps("click tv_guid3", "row lv_train 1");
        assertScreen(com.obbetor.cr.lovesailor.Activity.Company.TrainDetailActivity.class);
        assertEquals("船长适任甲类培训班", text("tv_class_name"));
        assertEquals("大连海事培训中心", text("tv_school"));
        assertEquals("我要报名", text("tv_sign"));
        int before = score(phone);
        steps("click ll_sign");
        assertEquals("您已报名", text("tv_sign"));
        assertEquals(1, rowsOf("enrolments", id));
        // Enrolling adds one enrolments row and 10 points.
        assertEquals(before + 10, score(phone));
        assertShows("积分+10");
        // button1 closes the points dialog before the collect click.
        steps("click android:button1", "click collect");
        assertShows("收藏成功");
        assertEquals(1, rowsOf("collections", id));
        // the share board takes the user away; coming back earns the share points
        steps("click share");
        AppDriver.Screen top = app.top();
        // Drives the screen through leaving and coming back, as when the share board closes.
        top.controller.pause().stop().start().resume();
        app.settle();
        // 12 is the 10 points for enrolling plus the 2 for sharing.
        assertEquals(before + 12, score(phone));
        assertShows("积分+2");
        steps("click android:button1");
        app.find("ll_phone").performClick();
        // Reads the intent that the phone row started, without running it. Its data is the tel:
        // URI of the number dialled.
        Intent dial = org.robolectric.Shadows.shadowOf(app.current()).getNextStartedActivity();
        assertEquals("tel:4008000000", dial.getDataString());
        // opened again, the class shows what the server kept
        steps("back", "row lv_train 1");
        assertEquals("您已报名", text("tv_sign"));
    }

    @Test
    public void savedClassesListAndRemove() throws Exception {
        String phone = "13500000006";
        hub(phone);
        // 基本安全培训 (row 0) is collected first and 船长适任甲类培训班 (row 1) second, yet the saved list shows
        // the later one first.
        steps("click tv_guid3", "row lv_train 0", "click collect", "back", "row lv_train 1", "click collect", "back", "click tv_collect");
        assertScreen(com.obbetor.cr.lovesailor.Activity.Company.TrainCollectActivity.class);
        assertEquals("船长适任甲类培训班,基本安全培训", rows("lv_train"));
        ListView list = (ListView) app.find("lv_train");
        // The long-click listener is called directly for position 0, which is 船长适任甲类培训班.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
        app.settle();
        // Row 0 of the dialog that the long click opens removes the class.
        steps("row android:select_dialog_listview 0");
        assertShows("删除成功");
        assertEquals("基本安全培训", rows("lv_train"));
        // The store keeps the one collection that was not removed.
        assertEquals(1, rowsOf("collections", backend.store.user(phone, "0").get("id").getAsString()));
    }

    @Test
    public void collectingTwiceShowsTheServersMessage() throws Exception {
        hub("13500000007");
        // The second collect of the same class is refused, and the text shown comes from the
        // server's reply.
        steps("click tv_guid3", "row lv_train 0", "click collect", "click collect");
        assertShows("您已收藏过了");
    }
}
