/*
 * Drives the app from its launcher through steps: after launch the guide screen is current, and
 * paging guide_pager then clicking bt_start reaches the login screen. After a restart the login
 * screen appears directly, so the guide shows only on the first start.
 */
package com.obbetor.cr.lovesailor;

import com.obbetor.cr.lovesailor.Activity.GuideActivity;
import com.obbetor.cr.lovesailor.Exam.activity.activity.LoginNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import static org.junit.Assert.assertEquals;

/** A first start goes from the launcher through the guide to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {
    @Test
    public void firstStartShowsGuideThenLogin() {
        // The driver prints into an in-memory buffer that is never read, and is given a folder
        // under target.
        AppDriver app = new AppDriver(new PrintStream(new ByteArrayOutputStream()), new File("target/screens-test"));
        app.launch();
        assertEquals(GuideActivity.class, app.current().getClass());
        app.step("page guide_pager 2");
        app.step("click bt_start");
        assertEquals(LoginNewActivity.class, app.current().getClass());
        // Restarting keeps what the app stored, so landing on login again proves the guide is
        // skipped from then on.
        app.step("restart");
        assertEquals("the guide shows once", LoginNewActivity.class, app.current().getClass());
    }
}
