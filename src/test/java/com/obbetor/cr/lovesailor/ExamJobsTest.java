/*
 * Robolectric tests that drive the app's exam screens through JobTest's step driver against an
 * in-process backend. They cover downloading and updating a chapter's questions, choosing a mock
 * exam, answering and submitting it, keeping a result offline and uploading it later, sharing,
 * reviewing wrong questions with comments, replies and likes, the history list, the older
 * server-graded exam, and the question bank kept on the phone. The helpers find views in the
 * current screen, its pager pages and its dialogs, and read the backend's store under a lock on
 * that store. A test that swaps a route for a failing one puts the real routes back with
 * Exams.register in a finally block, so later steps reach the normal handlers. Each test registers
 * a new sailor with its own phone number, and the @Before hook deletes the database files so the
 * bank starts empty.
 */
package com.obbetor.cr.lovesailor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obbetor.cr.lovesailor.Exam.activity.activity.BeginTrainActivity;
import com.obbetor.cr.lovesailor.Exam.activity.activity.BeginTrainNewActivity;
import com.obbetor.cr.lovesailor.Exam.activity.activity.DownLoadActivity;
import com.obbetor.cr.lovesailor.Exam.activity.activity.HistoryScoreNewActivity;
import com.obbetor.cr.lovesailor.Exam.activity.activity.ScoreActivity;
import com.obbetor.cr.lovesailor.Exam.activity.activity.ScoreNewActivity;
import com.obbetor.cr.lovesailor.Exam.activity.activity.ViewTrainActivity;
import com.obbetor.cr.lovesailor.Exam.activity.activity.ViewTrainNewActivity;
import com.obbetor.cr.lovesailor.dao.DatabaseContext;
import com.obbetor.cr.lovesailor.dao.TasksDao;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.Exams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ExamJobsTest extends JobTest {
    /**
     * Step prefix that taps a row of the platform's select-dialog list. The row index is appended,
     * so LIST + "0" picks the first entry of the choice dialog that is showing.
     */
    static final String LIST = "row android:select_dialog_listview ";
    /**
     * Answer codes in the order of the option rows lin_1..lin_4 and images image_answer1..4.
     * option() compares a question's rightAnswer against them, so index i stands for row i+1.
     */
    static final String[] OPTIONS = {"a_a", "a_b", "a_c", "a_d"};

    /** A new sailor on the home screen: registered through the screens, the profile saved by its route. */
    String sailor(String phone) throws Exception {
        register(phone, "abc123", 0);
        // The id is read back from the backend's store rather than from the app. Tests use it to
        // match uploaded results, shares, likes and local result rows to this sailor.
        String id = backend.store.user(phone, "0").get("id").getAsString();
        post("/sailor/crew/insertPersonalMessage", id, "name", "张三");
        // Restarting after the profile post lands the sailor on the home screen that the steps
        // below start from.
        steps("restart");
        return id;
    }

    /**
     * Each test runs on a new phone, with an empty question bank. Its folder is fixed when its class
     * first loads: the first test's external storage, which Robolectric removes after that test.
     */
    @Before
    public void newPhone() {
        // mkdirs makes sure the folder exists, so listFiles returns an array rather than null.
        // Only files whose names start with the database file name are deleted, which also removes
        // companion files that share that prefix.
        File folder = new File(DatabaseContext.DATABASE_PATH);
        folder.mkdirs();
        for (File f : folder.listFiles()) {
            if (f.getName().startsWith(DatabaseContext.DATABASE_FILENAME)) f.delete();
        }
    }

    /** Closes the dialogs that only inform: points granted, a page's hint picture. */
    void closeDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView title = d.findViewById(d.getContext().getResources().getIdentifier("alertTitle", "id", "android"));
            // A dialog is dismissed when it has no message view (a picture or custom layout) or
            // when its title starts with the points prefix. Message boxes that ask for a decision
            // stay open for the test to read and answer.
            if (d.isShowing() && (d.findViewById(android.R.id.message) == null || title.getText().toString().startsWith("积分"))) {
                d.dismiss();
            }
        }
        // Settling lets the dismissals take effect before the next step runs.
        app.settle();
    }

    /** The message of the showing message box, or "". */
    String dialogMessage() {
        // Only showing dialogs count, and the first one with a message view wins. The "" result
        // lets tests assert that no message box came up.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView m = d.findViewById(android.R.id.message);
            if (d.isShowing() && m != null) return m.getText().toString();
        }
        return "";
    }

    /** Submits the exam through its confirmation. */
    void submit() {
        steps("click lin_subjmit", "click android:button1");
    }

    /** The training tab's exam page. */
    void exams() {
        steps("click rb_training", "click tv_guid2");
    }

    /** Picks the first major, subject and target group and starts the exam (categoryId 111, 航海学). */
    void startExam() {
        steps("click tv_major_name", LIST + "0", "click tv_subject_name", LIST + "0",
                "click tv_suitable_object", LIST + "0", "click bt_begin_train");
        closeDialog();
        assertScreen(BeginTrainNewActivity.class);
    }

    /** The text of the screen's own view with the id, not one of its pages'. */
    String bar(String id) {
        List<TextView> all = new ArrayList<>();
        // Only visible views are collected, because collect skips any subtree that is not VISIBLE.
        collect(app.current().getWindow().getDecorView(), all);
        // Ids are resolved by name in the app's package, since callers pass them as strings.
        int wanted = app.current().getResources().getIdentifier(id, "id", app.current().getPackageName());
        for (TextView t : all) {
            boolean paged = false;
            // Walks from the view up through its parents until a parent is not a View (the window
            // root). The text is marked as paged if any ancestor is a ViewPager, because pages
            // carry views with the same ids as the bar above them.
            for (View v = t; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) paged |= v instanceof ViewPager;
            if (t.getId() == wanted && !paged) return t.getText().toString();
        }
        // Fails the test when no visible view with that id sits outside the pager.
        throw new AssertionError("no " + id);
    }

    String text(View root, int id) {
        // The cast expects the id to name a TextView under root; a missing view fails with an
        // exception rather than an assertion message.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The view of the pager's current page. */
    View page() {
        ViewPager pager = (ViewPager) app.find("readerViewPager");
        // Looks the fragment up by the tag format the support library's FragmentPagerAdapter gives
        // each page: the pager's id and the page's position. A page that has not been created yet
        // yields no fragment.
        Fragment f = ((FragmentActivity) app.current()).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.readerViewPager + ":" + pager.getCurrentItem());
        return f.getView();
    }

    JsonObject question(String text) {
        // Matches on the exact question text, so a page's shown question maps back to its
        // rightAnswer and questionId in the backend's bank.
        for (JsonElement q : backend.data.getAsJsonArray("examQuestions")) {
            if (q.getAsJsonObject().get("question").getAsString().equals(text)) return q.getAsJsonObject();
        }
        throw new AssertionError("no question " + text);
    }

    /** The option rows of the current page: the right one, or the first wrong one. */
    int option(boolean right) {
        // For rightAnswer "a_c", right=true returns 2 and right=false returns 0, the first code
        // that differs. For "a_a", the wrong pick is 1. If the answer is none of the four codes, a
        // right pick throws.
        String answer = question(text(page(), R.id.tv_question)).get("rightAnswer").getAsString();
        for (int i = 0; i < 4; i++) {
            if (OPTIONS[i].equals(answer) == right) return i;
        }
        throw new AssertionError();
    }

    /** Answers the current page's question right or wrong; returns the option picked. */
    int answer(boolean right) {
        int option = option(right);
        // The option index selects the row id from the array. Settling lets the app mark the
        // answer and move on before the caller asserts.
        page().findViewById(new int[]{R.id.lin_1, R.id.lin_2, R.id.lin_3, R.id.lin_4}[option]).performClick();
        app.settle();
        return option;
    }

    boolean shows(View root, int imageId, int mipmap) {
        ImageView v = root.findViewById(imageId);
        // Two drawables count as the same picture when their constant states match, which holds
        // when both were loaded from the same resource. An image with no drawable never matches.
        return v.getDrawable() != null && v.getDrawable().getConstantState()
                .equals(v.getResources().getDrawable(mipmap).getConstantState());
    }

    /** Types into the showing comment box and sends it. */
    void write(String content) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The text field is the first EditText found depth-first in the latest dialog. button1 is
        // the dialog's positive button, which sends the text.
        EditText input = find(d.getWindow().getDecorView(), EditText.class);
        input.setText(content);
        steps("click android:button1");
    }

    static <T extends View> T find(View v, Class<T> type) {
        // Depth-first, pre-order: the root itself is returned if it matches, then the first match
        // among its children in order. null means no view of the type was found.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view with the id nearest to the shown text under root: in the text's row. */
    View near(View root, String text, int id) {
        List<TextView> all = new ArrayList<>();
        collect(root, all);
        for (TextView t : all) {
            if (!t.getText().toString().equals(text)) continue;
            // For each visible TextView with exactly the text, climb its ancestors. The first
            // ancestor that holds a view with the id is the smallest group around the text, so the
            // view found is the one in the text's own row rather than a neighbouring row.
            for (View v = t; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.findViewById(id) != null) return v.findViewById(id);
            }
        }
        throw new AssertionError("no " + text);
    }

    static void collect(View v, List<TextView> out) {
        // A GONE or INVISIBLE view drops its whole subtree, so hidden views never match in bar or
        // near.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add((TextView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    void click(View v) {
        v.performClick();
        app.settle();
    }

    String toast() {
        // String.valueOf turns "no toast shown yet" into the text "null" instead of throwing.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Waits for a thread the driver does not watch (the result uploads) to leave its mark in the store. */
    JsonObject uploaded(String userId, int count) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about five seconds in all. count is 1-based and counts
        // this user's results in store order, so uploaded(id, 1) returns the first one.
        for (int i = 0; i < 100; i++) {
            List<JsonObject> mine = results(userId);
            if (mine.size() >= count) {
                // Settling after the result appears lets the app handle the upload's response
                // before the test goes on.
                app.settle();
                return mine.get(count - 1);
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no result uploaded for " + userId);
    }

    List<JsonObject> results(String userId) {
        List<JsonObject> mine = new ArrayList<>();
        // The store is read under its own lock because the upload runs on another thread.
        synchronized (backend.store) {
            for (JsonElement r : backend.store.table("examResults")) {
                if (r.getAsJsonObject().get("userId").getAsString().equals(userId)) mine.add(r.getAsJsonObject());
            }
        }
        return mine;
    }

    void failing(String path, String message) {
        // The handler replaces the route until Exams.register installs the normal routes again.
        // Every request to the path fails with status 500 and the given message.
        backend.route(path, p -> {
            throw new Backend.Fail(500, message);
        });
    }

    /**
     * Exact text of the chapter row under the collision-and-watch subject, as near() must match
     * it.
     */
    static final String CHAPTER = "无限航区3000总吨及以上船舶二/三副";

    /** The download label of the chapter under 船舶避碰与值班 in a list of subjects, opened first. */
    View chapter(View subjects, int id) {
        // Clicking the subject's header row opens it. The chapter is then searched only inside
        // that subject's recycler_view, so a chapter with the same name under another subject
        // cannot match.
        click(near(subjects, "船舶避碰与值班", R.id.rl_tite));
        return near(near(subjects, "船舶避碰与值班", R.id.recycler_view), CHAPTER, id);
    }

    /**
     * Lets the download finish: its pages are requests made one after the other, and a step may
     * end between two of them.
     */
    void downloaded() {
        // At most 20 waits of 10. The loop stops early once TasksDao.findAllList1() comes back
        // empty.
        for (int i = 0; i < 20 && !TasksDao.findAllList1().isEmpty(); i++) steps("wait 10");
    }

    @Test
    public void j1DownloadsAChapterAndUpdatesIt() throws Exception {
        sailor("13600000001");
        exams();
        steps("click updata", "click tv_guid2");
        assertScreen(DownLoadActivity.class);
        // im_down is the download icon in the chapter's row of the list to download.
        click(chapter(app.find("StatusAclululuView"), R.id.im_down));
        downloaded();
        assertEquals(CHAPTER + " 下载完成", toast());
        // After the download, category 121 holds four questions on the phone.
        assertEquals(4, TasksDao.findNumbyCatedory(121));
        steps("click tv_guid1");
        assertEquals("已下载", ((TextView) chapter(app.find("rv_downed"), R.id.tv_down)).getText().toString());

        // The administrator adds a question: the chapter offers an update, which fetches it.
        JsonObject added = question("能见度不良时在航机动船对水移动时鸣放一长声的间隔不超过？").deepCopy();
        added.addProperty("questionId", 1205);
        added.addProperty("question", "在航机动船看见他船的桅灯和两盏舷灯时，表明处于什么局面？");
        added.addProperty("updateAt", System.currentTimeMillis());
        JsonArray bank = backend.data.getAsJsonArray("examQuestions");
        bank.add(added);
        // The finally block takes the added question out of the backend's bank whatever the
        // assertions do, so the bank is as it was for later tests.
        try {
            steps("click iv_back", "click updata", "click tv_guid2");
            TextView label = (TextView) chapter(app.find("StatusAclululuView"), R.id.tv_down);
            assertEquals("更新", label.getText().toString());
            click(label);
            downloaded();
            // The update adds the one new question, so the count goes from four to five, and id
            // 1205 is stored once.
            assertEquals(5, TasksDao.findNumbyCatedory(121));
            assertEquals(1, TasksDao.findbyQuestionId(1205).size());
        } finally {
            bank.remove(added);
        }
    }

    @Test
    public void j2PicksAMockExamFromTheTree() throws Exception {
        sailor("13600000002");
        exams();
        // Starting with nothing chosen, and picking a subject before a major, are each refused
        // with a toast.
        steps("click bt_begin_train");
        assertEquals("请完善考试预选信息！", toast());
        steps("click tv_subject_name");
        assertEquals("请选择专业名称！", toast());
        // Second major, then its first subject; the duration, total and pass mark then follow from
        // that subject.
        steps("click tv_major_name", LIST + "1", "click tv_subject_name", LIST + "0");
        assertEquals("轮机专业", text("tv_major_name"));
        assertEquals("主推进动力装置", text("tv_subject_name"));
        assertEquals("考试时长：60分钟  总分：100分", text("tv_socre_time"));
        assertTrue(text("tv_pass_socre"), text("tv_pass_socre").endsWith("合格标准为70分"));
        steps("click tv_suitable_object", LIST + "0");
        assertEquals("3000千瓦及以上船舶三管轮", text("tv_suitable_object"));
        // Changing the major clears the subject chosen under the old one.
        steps("click tv_major_name", LIST + "0");
        assertEquals("", text("tv_subject_name"));
        steps("click tv_subject_name", LIST + "1");
        // Picking another subject changes the pass mark, here to 80.
        assertTrue(text("tv_pass_socre").endsWith("合格标准为80分"));
        startExam();
        // The exam screen gets its category, subject name and duration through the intent extras.
        assertEquals("111", app.current().getIntent().getStringExtra("categoryId"));
        assertEquals("航海学", app.current().getIntent().getStringExtra("tv_subject_name"));
        assertEquals(60, app.current().getIntent().getIntExtra("examTime", 0));
        assertEquals("/50", text("all_num"));
    }

    @Test
    public void j3ExamMarksEachAnswerAndScoresTheSubmission() throws Exception {
        String id = sailor("13600000003");
        exams();
        startExam();
        // The countdown starts from the 60-minute duration and has already dropped below 60:00 by
        // the time it is read.
        assertTrue(text("title"), text("title").startsWith("倒计时: 59:"));
        int[] images = {R.id.image_answer1, R.id.image_answer2, R.id.image_answer3, R.id.image_answer4};
        // The right option is read before answering, because an answer moves the pager to the next
        // question.
        int right = option(true);
        int pick = answer(false);
        assertEquals("2", bar("tv_number_page"));
        answer(true);
        assertEquals("1", bar("tv_right"));
        assertEquals("1", bar("tv_error"));
        // Left and back, the first page is built again with its marks.
        steps("page readerViewPager 4", "page readerViewPager 0");
        assertTrue(shows(page(), images[pick], R.mipmap.ic_fail));
        assertTrue(shows(page(), images[right], R.mipmap.ic_success));
        steps("click lin_subjmit");
        // Two answered and one right scores 2: each of the 50 questions is worth 2 points out of
        // 100.
        assertEquals("您已经回答了2道题，考试得分2分，确定要交卷吗？", dialogMessage());
        steps("click android:button1");
        assertScreen(ScoreNewActivity.class);
        closeDialog();
        assertEquals("2", text("tv_score"));
        // 50 questions: 1 right, 1 wrong, 48 not answered.
        assertEquals("做错1题；未做48题。", text("tv_total_inf"));
        // A score below the pass mark turns the background red.
        assertEquals(getColor(R.color.bg_red), ((ColorDrawable) app.find("lin_all").getBackground()).getColor());
        JsonObject kept = uploaded(id, 1);
        assertEquals(2, kept.get("totalScore").getAsInt());
        assertEquals(1, kept.get("errorNum").getAsInt());
        assertEquals(48, kept.get("ndNum").getAsInt());
        // The phone's stored result carries the resultId the server gave the upload.
        assertEquals(kept.get("resultId").getAsInt(), TasksDao.findbyUserId(Integer.parseInt(id)).get(0).getresultId());
    }

    int getColor(int color) {
        return app.current().getResources().getColor(color);
    }

    /** {answered, wrong} of a question over the results the server keeps. */
    int[] serverStats(int questionId) {
        // st[0] counts answers to the question and st[1] counts wrong ones. Status 0 is skipped as
        // unanswered, and status 2 counts as wrong. The seeded result below with status 2 for 1101
        // adds 1 to both.
        int[] st = new int[2];
        synchronized (backend.store) {
            for (JsonElement r : backend.store.table("examResults")) {
                for (JsonElement a : r.getAsJsonObject().getAsJsonArray("examRelationList")) {
                    int status = a.getAsJsonObject().get("answerStatus").getAsInt();
                    if (a.getAsJsonObject().get("questionId").getAsInt() != questionId || status == 0) continue;
                    st[0]++;
                    if (status == 2) st[1]++;
                }
            }
        }
        return st;
    }

    @Test
    public void j3ResultKeptOfflineIsUploadedOnALaterOpen() throws Exception {
        String id = sailor("13600000004");
        // Another sailor got the first question wrong before.
        JsonObject other = new JsonObject();
        // Another user's result with one wrong answer to question 1101 is put straight into the
        // store under its lock, so the server's statistics for that question are not zero.
        other.addProperty("userId", 0);
        JsonObject answer = new JsonObject();
        answer.addProperty("questionId", 1101);
        answer.addProperty("answerStatus", 2);
        answer.addProperty("chooseAnswer", "a_a");
        JsonArray answers = new JsonArray();
        answers.add(answer);
        other.add("examRelationList", answers);
        synchronized (backend.store) {
            backend.store.table("examResults").add(other);
        }
        // Taken after the seeding, so it already includes that other answer.
        int[] before = serverStats(1101);
        exams();
        startExam();
        assertEquals("1海里等于多少米？", text(page(), R.id.tv_question));
        answer(false);

        // With the result route failing, the submission cannot upload, and the routes are restored
        // right after.
        failing("/sailor/examNew/sysResult", "服务器维护中");
        try {
            submit();
        } finally {
            Exams.register(backend);
        }
        assertScreen(ScoreNewActivity.class);
        closeDialog();
        assertEquals("0", text("tv_score"));
        // The server has no result for this sailor, and the phone keeps its row with resultId -1.
        assertEquals(0, results(id).size());
        assertEquals(-1, TasksDao.findbyUserId(Integer.parseInt(id)).get(0).getresultId());
        // Offline, the review counts this answer on top of the statistics the question came with.
        steps("click view_error");
        // Both counts are one above the server's, the wrong answer just given being added on the
        // phone.
        assertEquals(String.valueOf(before[0] + 1), text(page(), R.id.tv_do_times));
        assertEquals(String.valueOf(before[1] + 1), text(page(), R.id.tv_error));

        // After a restart, opening the exam page uploads the kept result. The loop then waits up
        // to about five seconds for the phone's row to take the server's resultId.
        steps("restart");
        exams();
        JsonObject kept = uploaded(id, 1);
        assertEquals(1, kept.get("errorNum").getAsInt());
        assertEquals(50, kept.get("totalNum").getAsInt());
        for (int i = 0; i < 100 && TasksDao.findbyUserId(Integer.parseInt(id)).get(0).getresultId() == -1; i++) Thread.sleep(50);
        assertEquals(kept.get("resultId").getAsInt(), TasksDao.findbyUserId(Integer.parseInt(id)).get(0).getresultId());
    }

    @Test
    public void j4ScoreShowsAPassAndShares() throws Exception {
        String id = sailor("13600000005");
        exams();
        // The second major's first subject: here three right answers out of four score 75, so each
        // is worth 25, above the pass mark of 70.
        steps("click tv_major_name", LIST + "1", "click tv_subject_name", LIST + "0",
                "click tv_suitable_object", LIST + "0", "click bt_begin_train");
        closeDialog();
        answer(true);
        answer(true);
        answer(false);
        answer(true);
        submit();
        assertScreen(ScoreNewActivity.class);
        closeDialog();
        assertEquals("主推进动力装置", text("tv_title"));
        assertEquals("75", text("tv_score"));
        // A passing score keeps the page's normal background, unlike the red one in the failing
        // exam.
        assertEquals(getColor(R.color.page_bg), ((ColorDrawable) app.find("lin_all").getBackground()).getColor());
        steps("click right");
        // The share is cancelled, yet the backend has recorded a share row with the sailor, score
        // and subject.
        assertEquals("分享取消了", toast());
        JsonObject share = backend.store.table("examShares").get(backend.store.table("examShares").size() - 1).getAsJsonObject();
        assertEquals(id, share.get("userId").getAsString());
        assertEquals("75", share.get("totalScore").getAsString());
        assertEquals("主推进动力装置", share.get("subjectName").getAsString());
    }

    @Test
    public void j5ReviewsTheWrongQuestionAndCommentsRepliesLikes() throws Exception {
        String id = sailor("13600000006");
        exams();
        startExam();
        String wrong = text(page(), R.id.tv_question);
        int[] images = {R.id.image_answer1, R.id.image_answer2, R.id.image_answer3, R.id.image_answer4};
        int right = option(true);
        int pick = answer(false);
        answer(true);
        submit();
        closeDialog();
        uploaded(id, 1);
        steps("click view_error");
        assertScreen(ViewTrainNewActivity.class);
        // Only the one wrong question is reviewed.
        assertEquals("/1", text("all_num_question"));
        View p = page();
        assertEquals(wrong, text(p, R.id.tv_question));
        assertTrue(shows(p, images[pick], R.mipmap.ic_fail));
        assertTrue(shows(p, images[right], R.mipmap.ic_success));
        int questionId = question(wrong).get("questionId").getAsInt();
        // The question's statistics are the server's, over every sailor's uploaded answers.
        assertEquals(String.valueOf(serverStats(questionId)[0]), text(p, R.id.tv_do_times));
        assertEquals(String.valueOf(serverStats(questionId)[1]), text(p, R.id.tv_error));

        steps("click ev_input");
        write("海里和公里要分清");
        assertEquals("海里和公里要分清", ((TextView) near(page(), "海里和公里要分清", R.id.tv_connect)).getText().toString());
        JsonObject comment = backend.store.table("comments").get(backend.store.table("comments").size() - 1).getAsJsonObject();
        // The comment is stored against the question: objectType "1" and the question's id as
        // objectId.
        assertEquals("1", comment.get("objectType").getAsString());
        assertEquals(String.valueOf(questionId), comment.get("objectId").getAsString());

        // Clicking the comment's text opens the reply box; the reply is stored in the comment's
        // replies.
        click(near(page(), "海里和公里要分清", R.id.tv_connect));
        write("1海里是1852米");
        near(page(), "1海里是1852米", R.id.tv_connect);
        assertEquals(1, comment.getAsJsonArray("replies").size());

        // The like is stored with the comment's id and the sailor's id, and the row's count
        // becomes 1.
        click(near(page(), "海里和公里要分清", R.id.im_zan));
        assertEquals("1", ((TextView) near(page(), "海里和公里要分清", R.id.tv_number)).getText().toString());
        JsonObject like = backend.store.table("likes").get(backend.store.table("likes").size() - 1).getAsJsonObject();
        assertEquals(comment.get("commentId").getAsString(), like.get("objectId").getAsString());
        assertEquals(id, like.get("userId").getAsString());
        // Bound again, as when the row scrolls out and back, the row keeps the like.
        ((BaseAdapter) ((ListView) page().findViewById(R.id.lv_comment)).getAdapter()).notifyDataSetChanged();
        app.settle();
        assertEquals("1", ((TextView) near(page(), "海里和公里要分清", R.id.tv_number)).getText().toString());
        assertTrue(shows(page(), R.id.im_zan, R.mipmap.ic_zaned));

        // The full review shows both answers, one right and one wrong, and its share is cancelled
        // in the same way.
        steps("back", "click view_all");
        assertEquals("1", bar("tv_right"));
        assertEquals("1", bar("tv_error"));
        steps("click right");
        assertEquals("分享取消了", toast());
    }

    @Test
    public void j6HistoryOpensTheResultOfTheRow() throws Exception {
        String id = sailor("13600000007");
        exams();
        // Both exams are submitted with the result route failing, so both stay on the phone only.
        // The first scores 2 with one right answer, the second 4 with two.
        failing("/sailor/examNew/sysResult", "服务器维护中");
        try {
            startExam();
            answer(true);
            submit();
            closeDialog();
            steps("back");
            startExam();
            answer(true);
            answer(true);
            submit();
            closeDialog();
            steps("back");
        } finally {
            Exams.register(backend);
        }
        steps("click tv_history_results");
        assertScreen(HistoryScoreNewActivity.class);
        // The top of the history shows 4, the later exam, and a failing grade.
        assertEquals("4", ((TextView) app.find("tv_scorenumber")).getText().toString());
        assertEquals("不及格", ((TextView) app.find("tv_scorechina")).getText().toString());
        // Row 0 opens the later exam's result (4) and row 1 the earlier one (2), so the newest
        // comes first.
        steps("row recycler_view 0");
        assertScreen(ScoreNewActivity.class);
        closeDialog();
        assertEquals("4", text("tv_score"));
        steps("back", "row recycler_view 1");
        closeDialog();
        assertEquals("2", text("tv_score"));
    }


    @Test
    public void j7ServerGradedExamAndItsReview() throws Exception {
        sailor("13600000008");
        // Nothing in the app opens the older exam: it gets the newer one's intent.
        Activity from = app.current();
        // The older exam screen is opened directly with the extras the newer one takes, for
        // category 121.
        from.startActivity(new Intent(from, BeginTrainActivity.class).putExtra("categoryId", "121")
                .putExtra("examTime", 60).putExtra("tv_subject_name", "船舶避碰与值班"));
        app.settle();
        assertScreen(BeginTrainActivity.class);
        closeDialog();
        String wrong = text(page(), R.id.tv_question);
        int[] images = {R.id.image_answer1, R.id.image_answer2, R.id.image_answer3, R.id.image_answer4};
        // While the answer route fails, the wrong pick is not shown as right, and the routes come
        // back before the next answer.
        failing("/sailor/exam/addExamRelation", "服务器维护中");
        try {
            assertFalse(shows(page(), images[answer(false)], R.mipmap.ic_success));
        } finally {
            Exams.register(backend);
        }
        // The answer given during the failure is not counted: only these two answers make the 1
        // right and 1 wrong below.
        int pick = answer(false);
        answer(true);
        assertEquals("1", bar("tv_right"));
        assertEquals("1", bar("tv_error"));
        steps("click lin_subjmit");
        // Two answered and one right scores 1 here: in this exam a right answer is worth 1 point.
        assertEquals("您已经回答了2道题，考试得分1分，确定要交卷吗？", dialogMessage());
        // With the final result route failing, the server's message is shown as a toast and a
        // dialog offers to submit again. The routes are restored before that dialog's OK, so the
        // retry reaches the score screen.
        failing("/sailor/exam/updateExamResult", "服务器维护中");
        try {
            steps("click android:button1");
            assertEquals("服务器维护中", toast());
            assertEquals("交卷失败，点击确定继续交卷！", dialogMessage());
        } finally {
            Exams.register(backend);
        }
        steps("click android:button1");
        assertScreen(ScoreActivity.class);
        closeDialog();
        assertEquals("1", text("tv_score"));
        // 1 right, 1 wrong and 2 not answered: the four questions of category 121.
        assertEquals("做错1题；未做2题。", text("tv_total_inf"));
        steps("click view_error");
        assertScreen(ViewTrainActivity.class);
        assertEquals("/1", text("all_num_question"));
        assertEquals(wrong, text(page(), R.id.tv_question));
        assertTrue(shows(page(), images[pick], R.mipmap.ic_fail));
        steps("back", "click view_all");
        assertEquals("1", bar("tv_right"));
        assertEquals("1", bar("tv_error"));
    }

    @Test
    public void examErrorsAndTheBankKeptOnThePhone() throws Exception {
        sailor("13600000009");
        exams();
        // With an empty bank on the phone and the question fetch failing, a message says the bank
        // is not cached.
        failing("/sailor/examNew/questionV2", "服务器维护中");
        try {
            startExam();
            assertEquals("题库没有缓存到本地，请连接网络后操作！", dialogMessage());
        } finally {
            Exams.register(backend);
        }
        // The routes are back before OK is pressed, and the exam page then shows all 50 questions.
        steps("click android:button1");
        assertEquals("/50", text("all_num"));
        // Once fetched, the questions stay on the phone and serve the next exam without the server.
        steps("click lin_back");
        // With the fetch failing again, the questions kept from the previous fetch start the exam
        // and no message box appears.
        failing("/sailor/examNew/questionV2", "服务器维护中");
        try {
            startExam();
            assertEquals("", dialogMessage());
            assertEquals("/50", text("all_num"));
        } finally {
            Exams.register(backend);
        }
    }
}
