package com.obbetor.cr.lovesailor;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;

/**
 * Base of the job tests: the backend stand-in runs (once per JVM) and the app is driven from its
 * launcher by steps, as the start driver does. Phones must be unique per test: the stand-in keeps
 * what every test sent.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class JobTest {
    protected Backend backend;
    protected AppDriver app;
    protected final ByteArrayOutputStream screen = new ByteArrayOutputStream();

    @Before
    public void startApp() {
        backend = Backend.start();
        // the exam bank's folder: fixed at the first test's storage, which Robolectric clears after each test
        new File(com.obbetor.cr.lovesailor.dao.DatabaseContext.DATABASE_PATH).mkdirs();
        app = new AppDriver(new PrintStream(screen), new File(System.getProperty("screens", "target/screens") + "-test"));
    }

    /** Runs the steps, one a line as in a step file. */
    protected void steps(String... lines) {
        for (String line : lines) app.step(line);
    }

    /** The code the stand-in last sent to a phone, as a user reads it on its console. */
    protected String code(String phone) {
        return backend.store.codes.get(phone);
    }

    /** What the screen shows now, as the start driver prints it. */
    protected String shown() {
        screen.reset();
        app.print("now");
        return screen.toString();
    }

    protected void assertScreen(Class<? extends Activity> expected) {
        assertEquals(shown(), expected, app.current().getClass());
    }

    /** Posts a form to the stand-in as the app does, signed as the user when one is given; the reply's data. */
    protected JsonElement post(String path, String userId, String... pairs) throws Exception {
        StringBuilder form = new StringBuilder("version=1");
        if (userId != null) form.append("&userId=").append(userId).append("&token=").append(backend.store.tokens.get(userId));
        for (int i = 0; i < pairs.length; i += 2) form.append('&').append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.example" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        return read(c);
    }

    /** A reply of the stand-in that must succeed: its data. */
    protected static JsonElement read(HttpURLConnection c) throws Exception {
        JsonObject reply = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(reply.toString(), 200, reply.get("code").getAsInt());
        return reply.get("data");
    }

    /**
     * A new sailor, registered through the screens, whose profile and job intention (the first-login
     * screens, another area's jobs) are sent by their routes as those screens send them; his id.
     */
    protected String sailorWithProfile(String phone) throws Exception {
        register(phone, "abc123", 0);
        String id = backend.store.user(phone, "0").get("id").getAsString();
        post("/sailor/crew/insertPersonalMessage", id, "name", "张三", "sex", "男", "birthDate", "0", "currentCity", "上海");
        post("/sailor/crew/insertJobWant", id, "position", "船长", "positionCategory", "驾驶部", "certLevel", "无限航区",
                "shipType", "散杂货船", "shipArea", "环球", "aboardPlace", "上海", "salaryRange", "10k-15k");
        return id;
    }

    /** A user who registered on the stand-in before, put straight into its store. */
    protected JsonObject storedUser(String phone, String type, String password) {
        JsonObject u = new JsonObject();
        u.addProperty("id", backend.store.nextId());
        u.addProperty("loginName", phone);
        u.addProperty("password", password);
        u.addProperty("type", type);
        backend.store.users.put(u.get("id").getAsString(), u);
        return u;
    }

    /** From a first start, through the guide, to the login screen. */
    protected void toLogin() {
        app.launch();
        steps("page guide_pager 2", "click bt_start");
    }

    /** Registers a sailor (type 0) or company (type 1) through the register screen; ends on its home screen. */
    protected void register(String phone, String password, int type) {
        toLogin();
        steps(type == 0 ? "click tv_crew_login" : "click tv_comp_login", "click tv_registered",
                "type et_phone " + phone, "click bt_send_code");
        steps("type et_verification " + code(phone), "type et_password " + password, "click bt_confirm");
    }

    protected String text(String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    protected List<String> listed(String listId) {
        return rows((ListView) app.find(listId));
    }

    /** The texts of each row of a list, as its adapter draws them. */
    protected List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            StringBuilder row = new StringBuilder();
            texts(list.getAdapter().getView(i, null, list), row);
            rows.add(row.toString());
        }
        return rows;
    }

    protected void texts(View v, StringBuilder into) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) into.append(((TextView) v).getText()).append(' ');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), into);
        }
    }

    protected static int count(List<String> rows, String text) {
        int n = 0;
        for (String row : rows) if (row.contains(text)) n++;
        return n;
    }

    /** Opens the first row that shows the text. */
    protected void openRow(String listId, String text) {
        List<String> rows = listed(listId);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(text)) {
                steps("row " + listId + " " + i);
                return;
            }
        }
        throw new AssertionError(text + " not in " + rows + "\n" + shown());
    }
}
