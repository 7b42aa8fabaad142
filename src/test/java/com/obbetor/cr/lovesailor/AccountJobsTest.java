/*
 * Each test drives the app with step lines against a fake backend, then checks the top screen, the
 * newest toast, the backend's stored user record and the app's "user" preferences. The helpers
 * only read that state or seed it. "restart" relaunches the app, so a test sees what auto-login
 * decides from what was saved. In these tests, type 0 accounts end on sailor screens and type 1 on
 * company screens.
 */
package com.obbetor.cr.lovesailor;

import android.content.SharedPreferences;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.obbetor.cr.lovesailor.Activity.Company.CompMainActivity;
import com.obbetor.cr.lovesailor.Activity.Company.RegisterActivity;
import com.obbetor.cr.lovesailor.Activity.Company.RevisePwdActivity;
import com.obbetor.cr.lovesailor.Activity.ProtocolActivity;
import com.obbetor.cr.lovesailor.Activity.Sailor.SailorHome.CrewMainActivity;
import com.obbetor.cr.lovesailor.Activity.Sailor.mine.PerfectCrewMsgActivity;
import com.obbetor.cr.lovesailor.Activity.Sailor.mine.PreviewResumeActivity;
import com.obbetor.cr.lovesailor.Exam.activity.activity.ForgetPassNewActivity;
import com.obbetor.cr.lovesailor.Exam.activity.activity.LoginNewActivity;
import com.obbetor.cr.lovesailor.port.URL_P;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs A1–A8: register, log in, auto-login, passwords, the bound phone, logout, deep links. */
public class AccountJobsTest extends JobTest {

    /**
     * The type goes to the store as a string. The result is null when no record exists for that
     * phone and type, as a6 relies on.
     */
    JsonObject user(String phone, int type) {
        return backend.store.user(phone, String.valueOf(type));
    }

    String toast() {
        // The toast text is a CharSequence that need not equal a String with the same characters.
        // Converting it makes the comparisons work, and a missing toast reads as "null".
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    SharedPreferences saved() {
        // Mode 0 is Context.MODE_PRIVATE. Tests read the saved "username" from here.
        return RuntimeEnvironment.getApplication().getSharedPreferences("user", 0);
    }

    /** The server keeps a profile for a sailor, as PerfectCrewMsgActivity leaves it; returns its id. */
    String giveProfile(String phone) {
        // The crew object hangs under the user record, and its id comes from the store's counter.
        // It is returned as a string so a8 can put it in a deep link.
        JsonObject crew = new JsonObject();
        crew.addProperty("id", backend.store.nextId());
        crew.addProperty("name", "王海");
        user(phone, 0).add("crew", crew);
        return crew.get("id").getAsString();
    }

    /** Logs a company out from its "me" tab, onto the login screen's company page. */
    void companyLogout() {
        // tv_comp_login switches the login screen to its company page, where these tests log in
        // again.
        steps("click rb_comp", "click bt_exit", "click tv_comp_login");
        assertScreen(LoginNewActivity.class);
    }

    @Test
    public void a1AutoLoginRoutesSailorByProfile() {
        // With no profile, auto-login lands on the profile form. Once the server holds one, it
        // lands on the sailor home.
        register("13000000001", "pw0001", 0);
        steps("restart");
        assertScreen(PerfectCrewMsgActivity.class);
        giveProfile("13000000001");
        steps("restart");
        // topActivity is the host screen, not its current tab.
        assertEquals(CrewMainActivity.class, app.topActivity().getClass());
    }

    @Test
    public void a2LoginShowsServerMessageForWrongPassword() {
        register("13000000002", "pw0002", 1);
        companyLogout();
        // A wrong password shows the server's message and leaves the user on the login screen.
        steps("type login_name 13000000002", "type login_password nope", "click login_button");
        assertEquals("密码错误", toast());
        assertScreen(LoginNewActivity.class);
        steps("type login_password pw0002", "click login_button");
        assertEquals(CompMainActivity.class, app.topActivity().getClass());
    }

    @Test
    public void a3RegisterWithCodeAndAgreement() {
        toLogin();
        steps("click tv_registered", "click tv_agreement");
        assertScreen(ProtocolActivity.class);
        // The agreement link loads the protocol URL into the web view.
        assertEquals(URL_P.protocolUrl, shadowOf((WebView) app.find("web_view")).getLastLoadedUrl());
        steps("back", "type et_phone 13000000003", "click bt_send_code");
        // The verification code is looked up for the phone after bt_send_code has asked for one.
        steps("type et_verification " + code("13000000003"), "type et_password pw0003", "click bt_confirm");
        assertEquals("注册成功", toast());
        assertScreen(PerfectCrewMsgActivity.class);
        // Registering stores the password on the server and saves the phone locally for
        // auto-login.
        assertEquals("pw0003", user("13000000003", 0).get("password").getAsString());
        assertEquals("13000000003", saved().getString("username", ""));
    }

    @Test
    public void a4ResetForgottenPassword() {
        register("13000000004", "pw0004", 1);
        companyLogout();
        steps("click forget_pw", "type et_phone 13000000004", "click bt_send_code");
        steps("type et_verification " + code("13000000004"), "type et_password new0004", "click bt_confirm");
        assertEquals("修改密码成功", toast());
        steps("type login_name 13000000004", "type login_password new0004", "click login_button");
        assertEquals(CompMainActivity.class, app.topActivity().getClass());
        // logged in, from the change-password screen: the saved password follows, for the next auto-login
        steps("click rb_comp", "click rl_revise", "click tv_forget");
        assertScreen(ForgetPassNewActivity.class);
        steps("type et_phone 13000000004", "click bt_send_code");
        steps("type et_verification " + code("13000000004"), "type et_password third0004", "click bt_confirm");
        // The reset also reaches the server record.
        assertEquals("third0004", user("13000000004", 1).get("password").getAsString());
        steps("restart");
        assertEquals(CompMainActivity.class, app.topActivity().getClass());
    }

    @Test
    public void a5ChangePasswordKeepsAutoLogin() {
        register("13000000005", "pw0005", 1);
        steps("click rb_comp", "click rl_revise", "type et_expass wrong", "type et_new_pwd new0005",
                "type et_ensure_pwd new0005", "click bt_confirm");
        // The screen stays open with its fields kept, so the second try only retypes the old
        // password.
        assertEquals("原密码错误", toast());
        assertScreen(RevisePwdActivity.class);
        steps("type et_expass pw0005", "click bt_confirm");
        assertEquals("密码修改成功", toast());
        assertEquals("new0005", user("13000000005", 1).get("password").getAsString());
        steps("restart");
        assertEquals(CompMainActivity.class, app.topActivity().getClass());
    }

    @Test
    public void a6ChangeBoundPhoneKeepsAutoLogin() {
        register("13000000006", "pw0006", 1);
        steps("click rb_comp", "click rl_bind", "type et_phone 13000000016", "click bt_send_code");
        steps("type et_verification " + code("13000000016"), "click bt_confirm");
        assertEquals("绑定成功", toast());
        // The record under the old phone is gone, since rebinding moves the account to the new
        // number.
        assertNull(user("13000000006", 1));
        steps("restart");
        assertEquals(CompMainActivity.class, app.topActivity().getClass());
        // The saved username follows the new phone, which the restart above relied on.
        assertEquals("13000000016", saved().getString("username", ""));
    }

    @Test
    public void a7LogoutAndForcedLogout() {
        register("13000000007", "pw0007", 0);
        giveProfile("13000000007");
        steps("restart");
        // After logout, a restart stays on the login screen, so auto-login has nothing to use.
        steps("click rb_mine", "click bt_exit");
        assertScreen(LoginNewActivity.class);
        steps("restart");
        assertScreen(LoginNewActivity.class);

        steps("click tv_comp_login", "click tv_registered", "type et_phone 13000000017", "click bt_send_code");
        steps("type et_verification " + code("13000000017"), "type et_password pw0017", "click bt_confirm");
        assertEquals(CompMainActivity.class, app.topActivity().getClass());
        // the same account logs in on another phone: this one's token is no longer valid
        backend.store.tokens.put(user("13000000017", 1).get("id").getAsString(), backend.newToken());
        steps("click rb_comp");
        assertEquals("账号已在别处登录，请重新登录", toast());
        assertEquals(LoginNewActivity.class, app.topActivity().getClass());
    }

    @Test
    public void a8DeepLinkOpensItsScreen() throws Exception {
        register("13000000008", "pw0008", 0);
        String crewId = giveProfile("13000000008");
        steps("restart");
        // The link step relaunches the app with this URI as the launcher's data.
        steps("link lovesailor://open?key=ResumeKey&crewID=" + crewId);
        // Sleeps in wall-clock time, then advances the main looper by 100 ms so tasks due by then
        // run.
        Thread.sleep(1500);
        steps("wait 100");
        assertScreen(PreviewResumeActivity.class);
        // The crew id reaches the resume screen from the link's query.
        assertEquals(crewId, app.current().getIntent().getStringExtra("crewID"));
    }

    @Test
    public void registerAndBindRefuseWrongCodeEmptyFieldAndTakenPhone() {
        register("13000000009", "pw0009", 1);
        // Sending a code with no phone entered is refused with a toast.
        steps("click rb_comp", "click rl_bind", "click bt_send_code");
        assertEquals("请输入手机号码", toast());
        steps("type et_phone 13000000009", "click bt_send_code");
        steps("type et_verification " + code("13000000009"), "click bt_confirm");
        // Binding to a phone that already has an account is refused.
        assertEquals("该手机号已注册", toast());

        steps("restart");
        companyLogout();
        steps("click tv_registered", "type et_phone 13000000019", "click bt_send_code",
                "type et_verification 000000x", "type et_password pw0019", "click bt_confirm");
        assertEquals("验证码错误", toast());
        // A type step with no text sets the field to empty.
        steps("type et_verification " + code("13000000019"), "type et_password", "click bt_confirm");
        assertEquals("密码不能为空", toast());
        assertScreen(RegisterActivity.class);
        steps("type et_phone 13000000009", "click bt_send_code");
        steps("type et_verification " + code("13000000009"), "type et_password pw0009", "click bt_confirm");
        // Registering a phone that is already taken is refused, and the user stays on the register
        // screen.
        assertEquals("该手机号已注册", toast());
        assertScreen(RegisterActivity.class);
    }
}
