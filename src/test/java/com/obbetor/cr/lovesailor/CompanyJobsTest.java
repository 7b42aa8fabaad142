/*
 * Covers the company side after registration: the home tabs and notice badge, the me tab and its
 * entries, editing and saving the profile, and adding a salesman. Each test registers a company as
 * type 1 and sets notices directly in backend.store where needed. It then drives the screens with
 * steps and checks both the screens and the stored company user. relogin expects to land on
 * CompMainActivity after logging in again.
 */
package com.obbetor.cr.lovesailor;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.obbetor.cr.lovesailor.Activity.Company.AboutUsActivity;
import com.obbetor.cr.lovesailor.Activity.Company.AddSalesmanActivity;
import com.obbetor.cr.lovesailor.Activity.Company.BindPhoneActivity;
import com.obbetor.cr.lovesailor.Activity.Company.CompMainActivity;
import com.obbetor.cr.lovesailor.Activity.Company.CompTabActivity;
import com.obbetor.cr.lovesailor.Activity.Company.CompanyInfo;
import com.obbetor.cr.lovesailor.Activity.Company.CrewTabActivity;
import com.obbetor.cr.lovesailor.Activity.Company.EditCompanyName;
import com.obbetor.cr.lovesailor.Activity.Company.NoticeTabActivity;
import com.obbetor.cr.lovesailor.Activity.Company.PositionManageActivity;
import com.obbetor.cr.lovesailor.Activity.Company.RecTabActivity;
import com.obbetor.cr.lovesailor.Activity.Company.RevisePwdActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** The company home and profile jobs C1–C4: tabs and badge, the "me" tab, the profile, salesmen. */
public class CompanyJobsTest extends JobTest {

    /**
     * Looks the phone up as type "1", the type register(..., 1) creates.
     */
    JsonObject company(String phone) {
        return backend.store.user(phone, "1");
    }

    String toast() {
        // String.valueOf turns a missing toast into the text "null". The assertEquals calls then
        // fail with a readable value rather than comparing against null.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Types one more character where the cursor stands at the end, as a keystroke does. */
    void keyAtEnd(String id, String key) {
        EditText et = (EditText) app.find(id);
        // Inserts at the cursor into the existing text rather than replacing it. A length limit on
        // the field therefore sees exactly one extra character.
        et.setSelection(et.length());
        et.getText().insert(et.getSelectionStart(), key);
        app.settle();
    }

    /** Logs out from the "me" tab and logs in again as a company. */
    void relogin(String phone, String password) {
        steps("click rb_comp", "click bt_exit", "click tv_comp_login", "type login_name " + phone,
                "type login_password " + password, "click login_button");
        assertEquals(CompMainActivity.class, app.topActivity().getClass());
    }

    @Test
    public void c1TabsSwitchAndBadgeSumsUnreadCounts() {
        register("13300000101", "pw0101", 1);
        String id = company("13300000101").get("id").getAsString();
        // Two certNum, one newsNum and one dispatchNum make 4 on the badge. The jobWantNum notice
        // is added only to show that it is not counted.
        for (String kind : new String[]{"certNum", "certNum", "newsNum", "dispatchNum", "jobWantNum"}) {
            backend.store.notify(id, kind);
        }
        // The restart makes the home read the counts that were just added to the store.
        steps("restart");
        assertEquals("jobWantNum is left out of the sum", "4", text("notice_num"));
        steps("click rb_crew");
        assertScreen(CrewTabActivity.class);
        steps("click rb_notice");
        assertScreen(NoticeTabActivity.class);
        // cert_num counts only the two certNum notices.
        assertEquals("2", text("cert_num"));
        steps("click rb_comp");
        assertScreen(CompTabActivity.class);
        steps("click rb_rec");
        assertScreen(RecTabActivity.class);
        // Opening the certificate notices reads them, so the badge drops from 4 to 2: the newsNum
        // and dispatchNum that are left.
        steps("click rb_notice", "click rl_cert_notice", "back");
        assertEquals("2", text("notice_num"));
    }

    @Test
    public void c2MeTabShowsCompanyAndAuthStateAndOpensEntries() {
        register("13300000201", "pw0201", 1);
        steps("click rb_comp");
        // A newly registered company shows as unauthenticated, has no auth icon, and is shown in
        // the administrator role.
        assertEquals("未认证", text("tv_authenticaion"));
        assertEquals(View.GONE, app.find("iv_auth").getVisibility());
        assertEquals("管理员", text("tv_position"));
        Object[][] entries = {{"tv_edit", CompanyInfo.class}, {"rl_position_manage", PositionManageActivity.class},
                {"rl_revise", RevisePwdActivity.class}, {"rl_bind", BindPhoneActivity.class},
                {"rl_about_us", AboutUsActivity.class}};
        // Each entry opens its own screen, and back returns to the me tab, so every click in the
        // loop starts from the same place.
        for (Object[] entry : entries) {
            steps("click " + entry[0]);
            assertEquals(entry[0].toString(), entry[1], app.current().getClass());
            steps("back");
            assertScreen(CompTabActivity.class);
        }
    }

    @Test
    public void c3ProfileIsEditedSavedAndBackAfterLogin() {
        register("13300000301", "pw0301", 1);
        // Each row opens the same editor through et_name and tv_save and writes the value back
        // onto the profile screen.
        steps("click rb_comp", "click tv_edit",
                "click rl_company_name", "type et_name 远洋船务有限公司", "click tv_save",
                "click rl_short_name", "type et_name 远洋", "click tv_save",
                "click rl_address", "type et_name 大连市中山区港湾街1号", "click tv_save",
                "click rl_linkman", "type et_name 王经理", "click tv_save",
                "click rl_phone", "type et_name 041182000000", "click tv_save");
        assertEquals("大连市中山区港湾街1号", text("tv_address"));
        steps("click bt_save");
        assertEquals("保存成功", toast());
        // The profile is stored as a company object inside the company user.
        JsonObject saved = company("13300000301").getAsJsonObject("company");
        assertEquals("远洋船务有限公司", saved.get("companyName").getAsString());
        assertEquals("远洋", saved.get("companyShortName").getAsString());
        assertEquals("王经理", saved.get("personName").getAsString());
        assertEquals("041182000000", saved.get("phone").getAsString());
        // Logging in again shows that the saved values come back from the store, not from the
        // screens still in memory.
        relogin("13300000301", "pw0301");
        steps("click rb_comp");
        assertEquals("远洋船务有限公司", text("tv_comp_name"));
        assertEquals("王经理", text("tv_manager_name"));
        steps("click tv_edit");
        assertEquals("远洋", text("tv_short_name"));
        assertEquals("041182000000", text("tv_phone"));
    }

    @Test
    public void c4SalesmanAddedWithCodeLogsInToTheCompany() {
        register("13300000401", "pw0401", 1);
        // The salesman gets his own phone and password. bt_send_code asks for a code for that
        // phone, which code() then reads.
        steps("click rb_comp", "click tv_edit", "click rl_salesman", "type et_name 李业务",
                "type et_phone 13300000402", "type et_password sales2", "click bt_send_code");
        steps("type et_verification " + code("13300000402"), "click bt_add");
        assertEquals("添加成功", toast());
        assertScreen(CompanyInfo.class);
        // assertSame means both users hold the very same company JsonObject, so the salesman
        // belongs to the administrator's company.
        assertSame(company("13300000401").get("company"), company("13300000402").get("company"));
        steps("back");
        relogin("13300000402", "sales2");
        steps("click rb_comp");
        assertEquals("李业务", text("tv_manager_name"));
        // The salesman is shown with his own name and the 业务员 role rather than 管理员.
        assertEquals("业务员", text("tv_position"));
    }

    @Test
    public void profileAndSalesmanErrors() {
        register("13300000501", "pw0501", 1);
        // Saving without a full name is refused, and the profile screen stays open.
        steps("click rb_comp", "click tv_edit", "click bt_save");
        assertEquals("公司全称不能为空", toast());
        assertScreen(CompanyInfo.class);
        // An empty name is refused inside the editor itself, which stays open.
        steps("click rl_company_name", "type et_name", "click tv_save");
        assertEquals("名称不能为空", toast());
        assertScreen(EditCompanyName.class);
        // Twenty characters fill the short name. The extra keystroke below is dropped, so the
        // saved text is the same twenty.
        steps("back", "click rl_short_name", "type et_name 一二三四五六七八九十一二三四五六七八九十");
        keyAtEnd("et_name", "多");
        steps("click tv_save");
        assertEquals("一二三四五六七八九十一二三四五六七八九十", text("tv_short_name"));
        assertScreen(CompanyInfo.class);
        steps("click rl_salesman", "click bt_add");
        assertEquals("请输入手机号码", toast());
        steps("type et_name 张三", "type et_phone 13300000502", "type et_password pw0502", "click bt_send_code",
                "type et_verification 000000x", "click bt_add");
        assertEquals("验证码错误", toast());
        // The administrator's own phone with a valid code is refused as already registered, and
        // the add screen stays open.
        steps("type et_phone 13300000501", "click bt_send_code");
        steps("type et_verification " + code("13300000501"), "click bt_add");
        assertEquals("该手机号已注册", toast());
        assertScreen(AddSalesmanActivity.class);
    }
}
