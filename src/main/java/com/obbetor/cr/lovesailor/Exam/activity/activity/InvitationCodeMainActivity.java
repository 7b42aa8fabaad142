package com.obbetor.cr.lovesailor.Exam.activity.activity;

import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.port.URL_P;

/**
 * The code pages of the sailor, by the extra type: 2 我的邀请码 (the invitation code), 1 我的赠送码
 * (the gift code to share). The page is told whose codes to show.
 */
public class InvitationCodeMainActivity extends WebCommontActivity {
    private boolean isGiftCode() {
        return getIntent().getIntExtra("type", 2) == 1;
    }

    @Override
    protected String pageUrl() {
        return (isGiftCode() ? URL_P.shareCode : URL_P.myInvitationCode)
                + "?userId=" + MyApplication.getUserId_2() + "&token=" + MyApplication.getToken();
    }

    @Override
    protected String pageTitle() {
        return isGiftCode() ? "我的赠送码" : "我的邀请码";
    }
}
