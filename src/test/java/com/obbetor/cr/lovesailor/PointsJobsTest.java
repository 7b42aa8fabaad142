/*
 * These tests cover the points, experience and grade pages, the lucky draw, invitation and
 * activation codes, question reports and wallet withdrawal. Each test drives the app through
 * `steps` and then checks what is on screen against what `backend` recorded. `mine` gives each
 * test a freshly registered sailor on the "Me" tab. `row`, `toast`, `dialogMessage` and `loaded`
 * read results back from a list, a toast, a dialog or the web view. `onlyPrize` and the wallet
 * test change shared `backend.data`, so the wallet test copies what it changes and puts it back in
 * its `finally` block.
 */
package com.obbetor.cr.lovesailor;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.obbetor.cr.lovesailor.Exam.activity.activity.DuiBaActivity;
import com.obbetor.cr.lovesailor.Exam.activity.activity.InvitationCodeMainActivity;
import com.obbetor.cr.lovesailor.Exam.activity.activity.LotteryActivity;
import com.obbetor.cr.lovesailor.Exam.activity.activity.MoneyDetailActivity;
import com.obbetor.cr.lovesailor.Exam.activity.activity.MyWalletActivity;
import com.obbetor.cr.lovesailor.Exam.activity.activity.RantActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Points, lucky draw and wallet, jobs L1–L5 (phones 1410000xxxx). */
public class PointsJobsTest extends JobTest {

    /** What a page the app loads in its web view holds. */
    JsonObject page(String url) throws Exception {
        // Opens the URL directly and passes the connection to the inherited `read`. The body must
        // be a JSON object, or `getAsJsonObject` throws.
        return read((HttpURLConnection) new URL(url).openConnection()).getAsJsonObject();
    }

    /**
     * A new sailor, registered through the screens, whose profile and job intention (the first-login
     * screens, another area's jobs) are sent by their routes; the app starts again, logs in, takes the
     * day's login points and shows the "Me" tab.
     */
    String mine(String phone) throws Exception {
        String id = sailorWithProfile(phone);
        // `restart` comes first, and the dialog's positive button is pressed before `rb_mine`, so
        // the tab is tapped only once that dialog has closed.
        steps("restart", "click android:button1", "click rb_mine");
        return id;
    }

    /** Row n of a list as it shows: the texts of its title, detail and finished label. */
    String row(int n) {
        RecyclerView list = (RecyclerView) app.find("recycler_view");
        // The holder is created and bound fresh for position n instead of being taken from the
        // visible children, so rows scrolled off screen can be read too. Taking the view type from
        // `getItemViewType(n)` makes the holder's layout match that row.
        RecyclerView.ViewHolder h = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(n));
        list.getAdapter().bindViewHolder(h, n);
        StringBuilder texts = new StringBuilder();
        // An id missing from the row's layout gives null and is skipped, so such a row yields
        // fewer parts. Parts are joined by single spaces, with none at the start, as in "每日登录(1/1)
        // 积分+5 已完成".
        for (int id : new int[]{R.id.tv_title, R.id.tv_detail, R.id.tv_number, R.id.tv_finish}) {
            TextView t = h.itemView.findViewById(id);
            if (t != null) texts.append(texts.length() == 0 ? "" : " ").append(t.getText());
        }
        return texts.toString();
    }

    String toast() {
        // If no toast has been shown, the shadow returns null, and `String.valueOf` turns that
        // into the text "null" instead of throwing.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    String dialogMessage() {
        // Throws a `NullPointerException` if no dialog has been shown or the latest one has no
        // message view.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    String loaded() {
        // This is the last URL handed to `web_view`, as Robolectric's shadow records it, not what
        // the page renders.
        return shadowOf((WebView) app.find("web_view")).getLastLoadedUrl();
    }

    /** Makes every draw stop on the prize cell given, as an administrator weighting the prizes would. */
    void onlyPrize(int cell) {
        JsonArray prizes = backend.data.getAsJsonObject("luck").getAsJsonArray("prizes");
        // Rewrites the weight of every prize. For example, `onlyPrize(5)` with eight prizes sets
        // the weights to 0,0,0,0,0,1,0,0. Because this changes shared `backend.data`, the caller
        // has to restore `luck` afterwards.
        for (int i = 0; i < prizes.size(); i++) prizes.get(i).getAsJsonObject().addProperty("weight", i == cell ? 1 : 0);
    }

    /** Taps 开始抽奖 and lets the board run to its stop. */
    void draw() {
        // The fixed 9000 ms wait must outlast the board's run, or the dialog reads that follow
        // find no result yet.
        steps("click tv_start", "wait 9000");
    }

    @Test
    public void l1PointsShowTheTasksAndOpenTheMall() throws Exception {
        // A new sailor holds only the day's login points, so the page shows 5 and the mall URL
        // carries `credits=5`.
        mine("14100000001");
        steps("click rl_point");
        assertEquals("5", text("tv_point"));
        assertEquals("每日登录(1/1) 积分+5 已完成", row(0));
        assertEquals("模拟考试(0/5) 积分+2 未完成", row(1));
        steps("click tv_duihuan");
        assertScreen(DuiBaActivity.class);
        // Passing `loaded()` as the message shows the URL if the check fails. Fetching that same
        // URL then checks that the server agrees on 5.
        assertTrue(loaded(), loaded().contains("credits=5"));
        assertEquals(5, page(loaded()).get("credits").getAsInt());
    }

    @Test
    public void l2ExperienceAndGradeShowTheProgress() throws Exception {
        String id = mine("14100000002");
        // Nine point events are posted with the server's type codes. Together with the login they
        // give 39 of 50 experience. The six events posted later bring the total to 51, which
        // passes 50 and shows LV2 with 200 as the next mark.
        for (String type : "13 7 6 6 6 6 6 9 9".split(" ")) post("/sailor/duiba/addPointScore", id, "type", type);
        steps("click rl_jy");
        assertEquals("39/50", text("tv_point"));
        assertEquals("每日登录(1/1) 经验+5 已完成", row(0));
        assertEquals("观看视频(2/5) 经验+2 未完成", row(4));
        for (String type : "8 8 8 9 9 9".split(" ")) post("/sailor/duiba/addPointScore", id, "type", type);
        // `back` leaves the experience page before the grade page is opened from the "Me" tab.
        steps("back", "click rl_grade");
        assertEquals("我的等级：LV2", text("title"));
        assertEquals("51/200", text("tv_point"));
    }

    @Test
    public void l3DrawShowsTheServersPrizeUntilNoChancesAreLeft() throws Exception {
        String id = mine("14100000003");
        steps("click rl_lottery");
        assertEquals("1", text("tv_number"));
        assertTrue(text("tv_rule").startsWith("1. 新用户赠送1次抽奖机会"));
        draw();
        // The expected prize is not fixed in the test. It is read from the server's first draw
        // record, and the dialog and the red cell must both match that record.
        JsonObject drawn = backend.store.users.get(id).getAsJsonArray("draws").get(0).getAsJsonObject();
        assertEquals(drawn.get("prize").getAsString(), dialogMessage());
        int[] cells = {R.id.im1, R.id.im2, R.id.im3, R.id.im4, R.id.im5, R.id.im6, R.id.im7, R.id.im8};
        for (int i = 0; i < cells.length; i++) {
            // Assumes each cell's background is a plain `ColorDrawable`. Exactly the cell at the
            // drawn position must be red and all seven others not.
            int color = ((ColorDrawable) app.current().findViewById(cells[i]).getBackground()).getColor();
            assertEquals("cell " + i, i == drawn.get("position").getAsInt(), color == Color.RED);
        }
        assertEquals("0", text("tv_number"));
        // Closes the prize dialog, then taps start with no chances left. The toast appears, the
        // count stays at 0 and no second draw is recorded.
        steps("click android:button1", "click tv_start");
        assertEquals("您的抽奖次数已用完", toast());
        assertEquals("0", text("tv_number"));
        assertEquals(1, backend.store.users.get(id).getAsJsonArray("draws").size());
    }

    /** The invitation code page, activation codes (a friend's, a wrong one, one's own, a used one) and a reported question. */
    @Test
    public void l3CodesAndReportsGrantDraws() throws Exception {
        // The friend is registered through the API rather than the screens, and the friend's code
        // is read from the JSON behind the invitation page.
        post("/sailor/user/sendValidateCode", "", "cellphone", "14100000004");
        JsonObject friend = post("/sailor/user/register", "", "loginName", "14100000004", "password", "abc123",
                "code", code("14100000004"), "type", "0").getAsJsonObject();
        String friendCode = page("https://backend.example/sailor/app/activity2/index.html?userId=" + friend.get("id").getAsString()
                + "&token=" + friend.get("token").getAsString()).get("code").getAsString();

        mine("14100000005");
        steps("click rl_jh_code");
        assertScreen(InvitationCodeMainActivity.class);
        String myCode = page(loaded()).get("code").getAsString();
        assertEquals(8, myCode.length());
        steps("back", "click rl_lottery");
        assertScreen(LotteryActivity.class);
        // The order of tries matters. The friend's code succeeds only the first time and fails
        // when entered again, and the sailor's own code always fails. Each try's code also serves
        // as the assertion message.
        String[][] tries = {{"WRONG123", "激活失败！"}, {myCode, "激活失败！"}, {friendCode, "激活成功！"}, {friendCode, "激活失败！"}};
        for (String[] t : tries) {
            steps("click tv_code", "type android:edit " + t[0], "click android:button1");
            assertEquals(t[0], t[1], toast());
        }
        // The starting chance plus one for the friend's code makes 2, and the friend's page now
        // counts one invitation.
        assertEquals("2", text("tv_number"));
        assertEquals(1, page("https://backend.example/sailor/app/activity2/index.html?userId=" + friend.get("id").getAsString()
                + "&token=" + friend.get("token").getAsString()).get("invited").getAsInt());

        // 纠错 on a question, as the exam review opens it, earns a draw once per question
        for (int i = 0; i < 2; i++) {
            // Opens the report screen directly, with the extras the exam review would pass. Both
            // loop passes use the same `objectId`, and the count rises only from 2 to 3, so a
            // repeated report on one question earns nothing more.
            app.push(new Intent(RuntimeEnvironment.getApplication(), RantActivity.class)
                    .putExtra("question", "两艘机动船对遇时各应向哪一侧转向？").putExtra("objectId", "1202"), -1, null);
            app.settle();
            steps("type et_content 答案应为向右转向", "click tv_submit");
            assertEquals("提交成功，感谢您的纠错", toast());
        }
        steps("back", "click rl_lottery");
        assertEquals("3", text("tv_number"));
    }

    @Test
    public void l4WalletWithdrawsWithinTheRules() throws Exception {
        // Deep copies are taken before any change, so the `finally` block can restore `luck` and
        // `takeDays` even when an assertion fails.
        JsonObject luck = backend.data.getAsJsonObject("luck").deepCopy();
        JsonArray days = backend.data.getAsJsonObject("wallet").getAsJsonArray("takeDays");
        JsonArray daysWere = days.deepCopy();
        // Today's day of the month is wrapped as a `JsonPrimitive`, so `remove` and `add` on
        // `takeDays` can fail or pass the date rule whatever the real date is.
        JsonPrimitive today = new JsonPrimitive(LocalDate.now().getDayOfMonth());
        try {
            mine("14100000006");
            steps("click rl_wallet", "click tv_withdraw", "click tv_ok");
            // The empty wallet trips the 100-yuan minimum before the date rule is reached.
            assertEquals("满100元才能提现", toast());
            // a draw wins 100 yuan, which goes into the wallet
            onlyPrize(5);
            steps("back", "click rl_lottery");
            draw();
            assertEquals("现金100元", dialogMessage());
            days.remove(today);
            steps("click android:button1", "back", "click rl_wallet");
            assertScreen(MyWalletActivity.class);
            assertEquals("100", text("tv_money"));
            steps("click tv_withdraw", "click tv_ok");
            assertEquals("每个月1到3号才能提现", toast());
            days.add(today);
            steps("back", "click rl_wallet", "click tv_withdraw");
            // For a 100-yuan balance the form shows a deduction of 10 at a rate of 10%.
            assertEquals("10", text("tv_deduction"));
            assertEquals("10%", text("tv_divide"));
            steps("click tv_ok");
            assertEquals("请先添加提现账户", toast());
            // With no account saved, the withdrawal is refused. Saving one returns to the wallet,
            // which then shows the account number and relabels `tv_add` as 修改.
            steps("click image_exit", "click tv_add", "type et_name 张三", "type et_bank 中国银行", "type et_open_bank 上海分行",
                    "type et_account 6216600000001234", "click tv_save");
            assertScreen(MyWalletActivity.class);
            assertEquals("6216600000001234", text("tv"));
            assertEquals("修改", text("tv_add"));
            steps("click tv_withdraw", "click tv_ok");
            // The withdrawal empties the balance. The detail list then shows the withdrawal in row
            // 0 and the prize income below it.
            assertEquals("0", text("tv_money"));
            steps("click tv_detail");
            assertScreen(MoneyDetailActivity.class);
            assertTrue(row(0), row(0).startsWith("提现") && row(0).endsWith("-100"));
            assertTrue(row(1), row(1).startsWith("收入") && row(1).endsWith("+100"));
        } finally {
            backend.data.add("luck", luck);
            backend.data.getAsJsonObject("wallet").add("takeDays", daysWere);
        }
    }

    @Test
    public void l5ActionsReportedShowInThePoints() throws Exception {
        mine("14100000007");
        steps("click rb_training", "click tv_guid3", "row lv_train 1", "click ll_sign");
        // Signing up for a training course adds 10 to the 5 login points, giving the 15 checked
        // below, with the task shown in row 7.
        assertTrue(shown().contains("积分+10"));
        steps("click android:button1", "back", "click rb_mine", "click rl_point");
        assertEquals("15", text("tv_point"));
        assertEquals("报名培训(1/1) 积分+10 已完成", row(7));
    }
}
