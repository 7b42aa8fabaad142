/*
 * Walks a sailor through creating and editing the profile, then checks each screen against the
 * crew object that the backend stores for that user. newSailor() fills the first-login profile and
 * job intention through the screens, toMyData() opens the profile editor, and crew() reads the
 * stored result. newProcess() clears the app's in-memory login cache before a restart, so later
 * checks prove that data was saved and not just kept in memory. pickPhoto() feeds a made-up
 * gallery result into whichever screen asked for a picture.
 */
package com.obbetor.cr.lovesailor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.obbetor.cr.lovesailor.Activity.Sailor.SailorHome.CrewMainActivity;
import com.obbetor.cr.lovesailor.Activity.Sailor.mine.AddServiceBook;
import com.obbetor.cr.lovesailor.Activity.Sailor.mine.BindingCompanyActivity;
import com.obbetor.cr.lovesailor.Activity.Sailor.mine.IdentityCertification;
import com.obbetor.cr.lovesailor.Activity.Sailor.mine.JobIntensionActivity;
import com.obbetor.cr.lovesailor.Activity.Sailor.mine.MyDataActivity;
import com.obbetor.cr.lovesailor.Activity.Sailor.mine.MyResumeActivity;
import com.obbetor.cr.lovesailor.Activity.Sailor.mine.PerfectCrewMsgActivity;
import com.obbetor.cr.lovesailor.Activity.Sailor.mine.PreviewResumeActivity;
import com.obbetor.cr.lovesailor.app.MyApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs F1–F7: a sailor's profile, job status, job intention, resume, preview, identity and company binding. */
public class SailorProfileJobsTest extends JobTest {
    /**
     * The framework's list view inside an AlertDialog list; "row LIST n" picks item n of whichever
     * list dialog is open.
     */
    static final String LIST = "android:select_dialog_listview";

    /** A new sailor fills the first profile and the job intention; ends on the sailor home. */
    private void newSailor(String phone) {
        // Role 0 is the same code that crew() passes as "0" when it reads sailor users from the
        // store.
        register(phone, "abc123", 0);
        // Row 0 of the gender list and row 2 of the city list are what f1 later reads back as the
        // stored sex and city; button1 accepts the date picker's preset date.
        steps("type et_name 张三", "click rl_gender", "row " + LIST + " 0", "click rl_birthday", "click android:button1",
                "click rl_city", "row lv_city 2", "click tv_save");
        // btn_use submits the first job intention and lands on the sailor home; the salary list's
        // row 3 is what f5 later sees as the monthly salary range.
        steps("click rl_position", "row gv_sailor 0", "click rl_cert", "row " + LIST + " 0", "click rl_shiptype", "row " + LIST + " 0",
                "click rl_shiparea", "row " + LIST + " 0", "click rl_aboard_place", "row lv_city 4", "click rl_salary", "row " + LIST + " 3",
                "click btn_use");
    }

    private void assertHome() {
        // shown() is the assertion message, so a failure names the screen that is really on top.
        assertEquals(shown(), CrewMainActivity.class, app.topActivity().getClass());
    }

    /** From the sailor home to 我的资料. */
    private void toMyData() {
        steps("click rb_mine", "click tv_edit");
        assertScreen(MyDataActivity.class);
    }

    private JsonObject crew(String phone) {
        return backend.store.user(phone, "0").getAsJsonObject("crew");
    }

    /** The app's process ends and starts again: its memory is gone, what it saved stays. */
    private void newProcess() {
        // A restart in the same JVM would keep static fields, so the cached crew info is cleared
        // to act like a new process.
        MyApplication.loginCrewInfo.clear();
        steps("restart");
    }

    /** Taps the photo view, picks the gallery in the popup, and the gallery answers with a picture. */
    private void pickPhoto(String id) {
        steps("click " + id);
        // The gallery option lives in a popup window rather than the activity, so it is found
        // through the application's latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_gallery).performClick();
        app.settle();
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        // Robolectric hands the result only to a pending request whose intent matches this one, so
        // the action and URI have to equal what the gallery option started; the 40x30 bitmap
        // travels in the "data" extra.
        shadowOf(app.current()).receiveResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                Activity.RESULT_OK, new Intent().putExtra("data", picture));
        // Lets the screen handle the result, which includes uploading the picture, before the
        // caller checks the store.
        app.settle();
    }

    @Test
    public void f1NewSailorCompletesTheProfile() {
        newSailor("13200000101");
        assertHome();
        JsonObject crew = crew("13200000101");
        assertEquals("张三", crew.get("name").getAsString());
        assertEquals("男", crew.get("sex").getAsString());
        assertEquals("上海", crew.get("currentCity").getAsString());
        assertEquals("船长", crew.getAsJsonObject("jobWant").get("position").getAsString());
        steps("click rb_mine");
        // Submitting the first job intention leaves the sailor in the job-seeking status.
        assertEquals("求职中", text("tv_status"));
        newProcess();
        assertHome();
        steps("click rb_mine");
        assertEquals("张三", text("tv_name"));
        assertEquals("船长", text("tv_position"));
    }

    @Test
    public void f2JobStatusKeepsOneMeaning() {
        newSailor("13200000102");
        toMyData();
        assertEquals("求职中", text("tv_status"));
        // The stored code is the picked row plus one: row 1 stores 2 and row 2 stores 3.
        steps("click rl_sailor_status", "row " + LIST + " 1");
        assertEquals(2, crew("13200000102").get("jobStatus").getAsInt());
        steps("click rl_sailor_status", "row " + LIST + " 2");
        assertEquals(3, crew("13200000102").get("jobStatus").getAsInt());
        steps("back");
        assertEquals("已上船", text("tv_status"));
        // the resume, as companies read it, shows the same status
        steps("click tv_edit", "click rl_my_resume", "click tv_preview");
        assertScreen(PreviewResumeActivity.class);
        assertEquals("已上船", text("tv_status"));
    }

    @Test
    public void f3JobIntentionIsEdited() {
        newSailor("13200000103");
        toMyData();
        steps("click rl_job_wanted");
        assertScreen(JobIntensionActivity.class);
        assertEquals("船长", text("tv_position"));
        // Opened from my data, the intention screen hides btn_use and saves with tv_save instead.
        assertFalse(app.find("btn_use").isShown());
        String cert = text("tv_cert");
        // Leaving the position picker without choosing must not clear the certificate that was
        // already picked.
        steps("click rl_position", "back");
        assertEquals("nothing chosen, nothing cleared", cert, text("tv_cert"));
        // The first entry of the ship-management grid also sets the category, and the ship type
        // becomes "无" for this category.
        steps("click rl_position", "row gv_ship_manage 0", "click rl_aboard_place", "row lv_city 0", "click tv_save");
        assertScreen(MyDataActivity.class);
        JsonObject want = crew("13200000103").getAsJsonObject("jobWant");
        assertEquals("海务主管", want.get("position").getAsString());
        assertEquals("船舶管理类", want.get("positionCategory").getAsString());
        assertEquals("无", want.get("shipType").getAsString());
        assertEquals("北京", want.get("aboardPlace").getAsString());
        steps("click rl_job_wanted");
        assertEquals("海务主管", text("tv_position"));
        assertEquals("北京", text("tv_aboard_place"));
    }

    @Test
    public void f4ResumeAndServiceBook() {
        newSailor("13200000104");
        toMyData();
        // English row 2 and job-year row 3 are read back after the restart as the level and year
        // range asserted below.
        steps("click rl_my_resume", "click rl_school", "type et_name 大连海事大学", "click tv_save", "click rl_english", "row " + LIST + " 2",
                "click rl_job_year", "row " + LIST + " 3", "type et_remark 十年远洋经验", "click tv_save");
        assertScreen(MyDataActivity.class);
        assertEquals("大连海事大学", crew("13200000104").get("school").getAsString());
        steps("click rl_my_resume", "click tv_add");
        assertScreen(AddServiceBook.class);
        pickPhoto("tv_add");
        assertEquals(1, crew("13200000104").getAsJsonArray("serveBookList").size());
        GridView grid = (GridView) app.find("gv_service");
        assertEquals(1, grid.getCount());
        // The long-press handler is called directly with the first cell's view; row 0 of the
        // dialog it opens deletes the entry.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getAdapter().getView(0, null, grid), 0, 0);
        steps("row " + LIST + " 0");
        assertEquals(0, crew("13200000104").getAsJsonArray("serveBookList").size());
        // Once the list is empty, the empty-list notice becomes visible.
        assertTrue(app.find("tv_notice").isShown());
        newProcess();
        steps("click rb_mine", "click tv_edit", "click rl_my_resume");
        assertScreen(MyResumeActivity.class);
        assertEquals("大连海事大学", text("tv_school"));
        assertEquals("6级", text("tv_english"));
        assertEquals("3-5年", text("tv_job_year"));
        assertEquals("十年远洋经验", text("et_remark"));
    }

    @Test
    public void f5PreviewAndShare() {
        newSailor("13200000105");
        toMyData();
        // Row 1 of the English list shows as the lower level in the preview, while row 2 in f4
        // showed as the higher one.
        steps("click rl_my_resume", "click rl_english", "row " + LIST + " 1", "click tv_preview");
        assertScreen(PreviewResumeActivity.class);
        assertEquals("张三", text("tv_name"));
        assertEquals("船长", text("tv_commander"));
        assertEquals("¥8k-10k/月", text("tv_salary"));
        assertEquals("4级", text("tv_english"));
        // The preview hides the ll_position block.
        assertFalse(app.find("ll_position").isShown());
        steps("click btn_search");
        // The share button shows the share-cancelled toast.
        assertEquals("分享取消了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void f6IdentityCertification() {
        newSailor("13200000106");
        toMyData();
        steps("click rl_test");
        assertScreen(IdentityCertification.class);
        assertEquals("未认证", text("tv_status"));
        pickPhoto("iv_card_front");
        pickPhoto("iv_card_back");
        // Both card photos are uploaded before the number is typed and submitted.
        steps("type et_id 210202199001011232", "click tv_submit");
        assertScreen(MyDataActivity.class);
        JsonObject crew = crew("13200000106");
        // A successful submission stores status "0", which the screen shows as under review.
        assertEquals("0", crew.get("aIdentityStatus").getAsString());
        assertEquals("210202199001011232", crew.get("identityCard").getAsString());
        steps("click rl_test");
        assertEquals("审核中", text("tv_status"));
        // Two steps back from the identity screen, the tv_authenticaion label shows the same
        // review status.
        steps("back", "back");
        assertEquals("审核中", text("tv_authenticaion"));
    }

    @Test
    public void f7BindAndUnbindCompany() {
        // a company that registered on the stand-in before
        JsonObject company = storedUser("13200000901", "1", "abc123");
        JsonObject info = new JsonObject();
        info.addProperty("companyName", "四海远洋船务有限公司");
        // The company user is written straight into the store with role 1 and a company name, so
        // the sailor's search can find it.
        company.add("company", info);

        newSailor("13200000107");
        toMyData();
        steps("click rl_company");
        assertScreen(BindingCompanyActivity.class);
        // Searching by the start of the name and picking the first result sends the binding
        // request.
        steps("type et_search 四海远洋", "row listview 0");
        assertEquals("请求成功", ShadowToast.getTextOfLatestToast());
        assertEquals("四海远洋船务有限公司", text("tv_name"));
        assertEquals("待绑定", text("tv_status"));
        // The stored binding points to the company's own id.
        assertEquals(company.get("id"), crew("13200000107").getAsJsonObject("binding").get("companyId"));
        steps("click tv_cancel");
        assertEquals("解绑成功！", ShadowToast.getTextOfLatestToast());
        // Unbinding removes the binding object entirely, and the screen shows the search box
        // again.
        assertFalse(crew("13200000107").has("binding"));
        assertTrue(app.find("et_search").isShown());
    }

    @Test
    public void emptyFieldsAndInvalidDataAreRefused() {
        register("13200000108", "abc123", 0);
        assertScreen(PerfectCrewMsgActivity.class);
        steps("click tv_save");
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        steps("type et_name 李四", "click rl_gender", "row " + LIST + " 1", "click rl_birthday", "click android:button1", "click tv_save");
        assertEquals("请选择所在城市", ShadowToast.getTextOfLatestToast());
        // A refused save writes no crew object to the store.
        assertFalse(backend.store.user("13200000108", "0").has("crew"));
        steps("click rl_city", "row lv_city 0", "click tv_save");
        assertScreen(JobIntensionActivity.class);
        // The intention screen checks position, then boarding place; each refusal names the first
        // missing field.
        steps("click btn_use");
        assertEquals("请编辑职位", ShadowToast.getTextOfLatestToast());
        steps("click rl_position", "row gv_sailor 0", "click btn_use");
        assertEquals("请编辑上船地点", ShadowToast.getTextOfLatestToast());
        steps("click rl_aboard_place", "row lv_city 1", "click rl_salary", "row " + LIST + " 0", "click rl_cert", "row " + LIST + " 0",
                "click rl_shiptype", "row " + LIST + " 0", "click rl_shiparea", "row " + LIST + " 0", "click btn_use");
        assertHome();

        toMyData();
        steps("click rl_my_resume", "click rl_school", "click tv_save");
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
        // The two numbers differ only in their last digit, and only the second passes the app's
        // number check.
        steps("back", "back", "click rl_test", "type et_id 210202199001011233", "click tv_submit");
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        steps("type et_id 210202199001011232", "click tv_submit");
        // A valid number is still refused while no card photos have been uploaded.
        assertEquals("请上传身份证正反面照片", ShadowToast.getTextOfLatestToast());
        // Refused submissions leave the stored status at "1", not the "0" that f6's successful
        // submission writes.
        assertEquals("1", backend.store.user("13200000108", "0").getAsJsonObject("crew").get("aIdentityStatus").getAsString());
    }
}
