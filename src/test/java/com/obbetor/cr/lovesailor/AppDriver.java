package com.obbetor.cr.lovesailor;

import android.app.Activity;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric as the Android host would: starts the launcher, creates each activity
 * the current one starts, returns to the one below on finish (delivering setResult), shows a TabActivity's
 * current tab, and after each step waits for the app's HTTP calls and background work, then prints the
 * screen and saves its picture.
 */
public class AppDriver {
    /** One running screen: its activity, how it was started, and the tab screens it hosts. */
    static class Screen {
        ActivityController<? extends Activity> controller;
        Activity activity;
        Intent requestIntent;
        int requestCode = -1;
        /** The screen that asked for the result: the one below, or a tab screen of it. */
        Screen resultTo;
        Map<String, Screen> tabs = new HashMap<>();
        String shownTab;
    }

    final List<Screen> stack = new ArrayList<>();
    final PrintStream out;
    final File pictures;
    int shots;
    /** The last request for a result that left the app (a picker, the camera), until a step answers it. */
    ShadowActivity.IntentForResult outside;
    Screen outsideFrom;
    CharSequence lastToast;

    public AppDriver(PrintStream out, File pictures) {
        this.out = out;
        this.pictures = pictures;
        pictures.mkdirs();
    }

    /** Starts the activity that the manifest marks MAIN/LAUNCHER. */
    public void launch() {
        launch(null);
    }

    /** Starts the launcher activity, handing it a deep link when one is given. */
    public void launch(android.net.Uri link) {
        for (Screen s : stack) destroy(s);
        stack.clear();
        // the user allows what the app asks for
        try {
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            String[] asked = RuntimeEnvironment.getApplication().getPackageManager()
                    .getPackageInfo(pkg, android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        ResolveInfo info = found.get(0);
        main.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        if (link != null) main.setData(link);
        push(main, -1, null);
        settle();
    }

    public Activity current() {
        Screen s = top();
        if (s == null) return null;
        Screen tab = currentTab(s);
        return tab != null ? tab.activity : s.activity;
    }

    public Activity topActivity() {
        return top() == null ? null : top().activity;
    }

    Screen top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    @SuppressWarnings("unchecked")
    Screen create(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Screen s = new Screen();
            s.controller = Robolectric.buildActivity(cls, intent);
            s.activity = s.controller.get();
            s.controller.setup();
            return s;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    void push(Intent intent, int requestCode, Screen from) {
        Screen below = top();
        if (below != null) {
            Screen tab = below.tabs.get(below.shownTab);
            if (tab != null && !tab.activity.isFinishing()) tab.controller.pause().stop();
            if (!below.activity.isFinishing()) below.controller.pause().stop();
        }
        Screen s = create(intent);
        s.requestIntent = intent;
        s.requestCode = requestCode;
        s.resultTo = from;
        stack.add(s);
        currentTab(s); // the host creates its first tab's screen as it starts
    }

    void destroy(Screen s) {
        for (Screen t : s.tabs.values()) destroy(t);
        try {
            s.controller.pause().stop().destroy();
        } catch (RuntimeException ignored) {
            // an activity already finished may refuse a second stop
        }
    }

    /**
     * The activity of a TabActivity's current tab, created when first shown; as the host does, the tab
     * shown before is paused and the one shown again resumed.
     */
    Screen currentTab(Screen s) {
        if (!(s.activity instanceof TabActivity)) return null;
        TabHost host = ((TabActivity) s.activity).getTabHost();
        String tag = host.getCurrentTabTag();
        if (tag == null) return null;
        Screen tab = s.tabs.get(tag);
        if (tag.equals(s.shownTab)) return tab;
        Screen before = s.tabs.get(s.shownTab);
        if (before != null && !before.activity.isFinishing()) before.controller.pause();
        if (tab == null) {
            TabHost.TabSpec spec = shadowOf(host).getSpecByTag(tag);
            Intent content = spec == null ? null : shadowOf(spec).getContentAsIntent();
            if (content == null || content.getComponent() == null) return null;
            tab = create(content);
            s.tabs.put(tag, tab);
        } else if (!tab.activity.isFinishing()) {
            tab.controller.resume();
        }
        s.shownTab = tag;
        return tab;
    }

    /**
     * Runs the app until the screen stack, the main looper and the background work are quiet. The
     * app's clock runs on while a task of its main looper is due within a second.
     */
    public void settle() {
        for (int round = 0; round < 12; round++) {
            boolean busy = waitForBackground();
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = followIntents();
            if (changed || busy) continue;
            long next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
            if (next == 0 || next - android.os.SystemClock.uptimeMillis() > 1000) break;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(next - android.os.SystemClock.uptimeMillis(), 1)));
        }
    }

    boolean followIntents() {
        boolean changed = false;
        if (top() != null) {
            // a tab the step switched to starts (or resumes) its screen now
            String before = top().shownTab;
            currentTab(top());
            changed = top().shownTab != null && !top().shownTab.equals(before);
        }
        ShadowActivity.IntentForResult next;
        while (top() != null && (next = shadowOf(top().activity).getNextStartedActivityForResult()) != null) {
            Intent intent = next.intent;
            Screen from = top();
            Screen tab = from.tabs.get(from.shownTab);
            // while a tab shows, the request is its screen's (a host starts nothing itself here)
            if (tab != null) from = tab;
            if (intent.getComponent() == null) {
                out.println("  (leaves the app: " + intent + ")");
                if (next.requestCode >= 0) {
                    outside = next;
                    outsideFrom = from;
                }
                continue;
            }
            push(intent, next.requestCode, from);
            changed = true;
        }
        for (Screen s : stack) {
            for (Screen tab : s.tabs.values()) {
                // a tab screen that finishes closes its host, as Activity.finish does for a child
                if (tab.activity.isFinishing() && !s.activity.isFinishing()) s.activity.finishFromChild(tab.activity);
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen s = stack.get(i);
            if (!s.activity.isFinishing() && !s.activity.isDestroyed()) continue;
            stack.remove(i);
            ShadowActivity shadow = shadowOf(s.activity);
            destroy(s);
            changed = true;
            if (i > 0 && i == stack.size()) {
                Screen below = stack.get(i - 1);
                Screen to = s.resultTo != null ? s.resultTo : below;
                if (s.requestCode >= 0 && !to.activity.isFinishing()) {
                    shadowOf(to.activity).receiveResult(s.requestIntent, shadow.getResultCode(), shadow.getResultIntent());
                }
                if (!below.activity.isFinishing()) below.controller.start().resume();
                Screen tab = below.tabs.get(below.shownTab);
                if (tab != null && !tab.activity.isFinishing()) tab.controller.start().resume();
            }
        }
        return changed;
    }

    /** Waits for the app's HTTP calls and busy pool threads to end; says whether any were running. */
    static boolean waitForBackground() {
        long end = System.currentTimeMillis() + 15000;
        boolean any = false;
        int quiet = 0;
        ThreadGroup root = Thread.currentThread().getThreadGroup();
        while (root.getParent() != null) root = root.getParent();
        while (System.currentTimeMillis() < end && quiet < 3) {
            Thread[] threads = new Thread[root.activeCount() + 16];
            int n = root.enumerate(threads);
            boolean busy = false;
            for (int i = 0; i < n; i++) {
                String name = threads[i].getName();
                Thread.State state = threads[i].getState();
                // a dispatcher thread is named after its call while it runs one, and RUNNABLE as it takes one up
                if (name.startsWith("OkHttp http") || (name.startsWith("OkHttp Dispatcher") || name.startsWith("pool-")
                        || name.startsWith("AsyncTask")) && state == Thread.State.RUNNABLE) busy = true;
            }
            any |= busy;
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                return any;
            }
        }
        return any;
    }

    /** Finds a view by id name: in a showing dialog first, then the tab screen, then the screen. */
    public View find(String idName) {
        android.widget.PopupWindow latest = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // a list that a popup shows without an id of its own
        if (idName.equals("popup") && latest != null && latest.isShowing()) {
            View content = latest.getContentView();
            return content instanceof ViewGroup && !(content instanceof AdapterView) ? ((ViewGroup) content).getChildAt(0) : content;
        }
        boolean system = idName.startsWith("android:");
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(system ? idName.substring(8) : idName, "id",
                system ? "android" : RuntimeEnvironment.getApplication().getPackageName());
        if (id == 0) throw new IllegalArgumentException("no id " + idName);
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && d.findViewById(id) != null) return d.findViewById(id);
        }
        if (latest != null && latest.isShowing() && latest.getContentView().findViewById(id) != null) {
            return latest.getContentView().findViewById(id);
        }
        Activity a = current();
        View v = a == null ? null : a.findViewById(id);
        if (v == null && top() != null) v = top().activity.findViewById(id);
        if (v == null) throw new IllegalArgumentException("no view " + idName + " on " + a);
        return v;
    }

    /** Runs one step line; see the README for the forms. */
    public void step(String line) {
        long t0 = System.currentTimeMillis();
        try {
            doStep(line);
        } finally {
            if (Boolean.getBoolean("driver.timing")) System.err.println("step " + (System.currentTimeMillis() - t0) + " ms: " + line);
        }
    }

    void doStep(String line) {
        String[] w = line.trim().split("\\s+", 3);
        switch (w[0]) {
            case "type":
                ((EditText) find(w[1])).setText(w.length > 2 ? w[2] : "");
                break;
            case "enter": {
                // the keyboard's action key on a text field (search, send, done)
                TextView field = (TextView) find(w[1]);
                int action = field.getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION;
                field.onEditorAction(action);
                break;
            }
            case "click":
                // a tab without an id of its own is tapped as child n of its row
                (w.length > 2 ? ((ViewGroup) find(w[1])).getChildAt(Integer.parseInt(w[2])) : find(w[1])).performClick();
                break;
            case "row": {
                View v = find(w[1]);
                int n = Integer.parseInt(w[2]);
                if (v instanceof RecyclerView) {
                    RecyclerView rv = (RecyclerView) v;
                    rv.scrollToPosition(n);
                    rv.measure(0, 0);
                    rv.layout(0, 0, rv.getWidth(), rv.getHeight());
                    rv.findViewHolderForAdapterPosition(n).itemView.performClick();
                } else {
                    AdapterView<?> list = (AdapterView<?>) v;
                    View row = list.getAdapter().getView(n, null, list);
                    list.performItemClick(row, n, list.getAdapter().getItemId(n));
                }
                break;
            }
            case "longrow": {
                AdapterView<?> list = (AdapterView<?>) find(w[1]);
                int n = Integer.parseInt(w[2]);
                list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(n, null, list), n, list.getAdapter().getItemId(n));
                break;
            }
            case "page":
                ((ViewPager) find(w[1])).setCurrentItem(Integer.parseInt(w[2]));
                break;
            case "back": {
                Dialog d = showingDialog();
                if (d != null) d.dismiss();
                else current().onBackPressed();
                break;
            }
            case "answer": {
                // answers the last request that left the app: RESULT_OK with the given data URI, or "cancel"
                if (outside == null) throw new IllegalStateException("nothing outside the app waits for an answer");
                boolean ok = !w[1].equals("cancel");
                shadowOf(outsideFrom.activity).receiveResult(outside.intent, ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                        ok ? new Intent().setData(android.net.Uri.parse(w[1])) : null);
                outside = null;
                break;
            }
            case "wait":
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(w[1])));
                break;
            case "restart":
                launch();
                return;
            case "link":
                launch(android.net.Uri.parse(w[1]));
                return;
            case "start": {
                // what `am start -n` does on a device: the host starts a screen of the manifest by name,
                // with its extras as `--es key text` and `--ei key number`
                Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                        RuntimeEnvironment.getApplication().getPackageName() + w[1]);
                String[] extras = w.length > 2 ? w[2].split("\\s+") : new String[0];
                for (int i = 0; i + 2 < extras.length; i += 3) {
                    if (extras[i].equals("--ei")) intent.putExtra(extras[i + 1], Integer.parseInt(extras[i + 2]));
                    else intent.putExtra(extras[i + 1], extras[i + 2]);
                }
                push(intent, -1, null);
                break;
            }
            default:
                throw new IllegalArgumentException("unknown step: " + line);
        }
        settle();
    }

    /** Prints the current screen: the activity, each visible text with its view id, a toast or dialog. */
    public void print(String heading) {
        out.println("=== " + heading);
        Screen s = top();
        if (s == null) {
            out.println("(no screen: the app has closed)");
            return;
        }
        Activity a = current();
        out.println("screen: " + s.activity.getClass().getName() + (a != s.activity ? "  tab: " + a.getClass().getName() : ""));
        // drawn first: a pager turned by the step scrolls into place as it draws
        String picture = picture(s.activity.getWindow().getDecorView(), s.activity.getClass().getSimpleName());
        String tabPicture = a != s.activity ? picture(a.getWindow().getDecorView(), a.getClass().getSimpleName()) : null;
        printTexts(s.activity.getWindow().getDecorView());
        if (a != s.activity) {
            out.println("tab " + a.getClass().getSimpleName() + ":");
            printTexts(a.getWindow().getDecorView());
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && toast != lastToast) out.println("toast: " + toast);
        lastToast = toast;
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            out.println("popup:");
            printTexts(popup.getContentView());
        }
        if (showingDialog() != null) {
            out.println("dialog:");
            printTexts(showingDialog().getWindow().getDecorView());
        }
        out.println("picture: " + picture);
        if (tabPicture != null) out.println("picture: " + tabPicture);
    }

    /** The dialog shown last that still shows on the current screen; one of a screen below stays under it. */
    Dialog showingDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            android.content.Context owner = shown.get(i).getContext();
            while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) {
                owner = ((android.content.ContextWrapper) owner).getBaseContext();
            }
            boolean below = owner instanceof Activity && top() != null && owner != top().activity && owner != current();
            if (shown.get(i).isShowing() && !below) return shown.get(i);
        }
        return null;
    }

    void printTexts(View v) {
        if (!v.isShown()) return;
        if (v instanceof TextView && v.getGlobalVisibleRect(new android.graphics.Rect())) {
            TextView t = (TextView) v;
            CharSequence text = t.getText();
            if (text.length() == 0 && t.getHint() != null) text = "(" + t.getHint() + ")";
            if (text.length() > 0) out.println("  " + idName(v) + ": " + text.toString().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) printTexts(g.getChildAt(i));
        }
    }

    static String idName(View v) {
        if (v.getId() == View.NO_ID) return "-";
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "#" + Integer.toHexString(v.getId());
        }
    }

    String picture(View decor, String name) {
        int w = decor.getWidth() > 0 ? decor.getWidth() : 480, h = decor.getHeight() > 0 ? decor.getHeight() : 800;
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        decor.draw(c);
        File f = new File(pictures, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream o = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, o);
        } catch (java.io.IOException e) {
            return "not saved: " + e;
        }
        return f.getPath();
    }

    /**
     * Launches the app, then runs each step of the file (if any), printing the screen after each. With
     * follow, it then waits for lines appended to the file, until a line "end".
     */
    public void run(File steps, boolean follow) throws Exception {
        launch();
        print("start");
        if (steps == null) return;
        int done = 0;
        while (true) {
            List<String> lines = Files.readAllLines(steps.toPath());
            for (; done < lines.size(); done++) {
                String line = lines.get(done).trim();
                if (line.equals("end")) return;
                if (line.isEmpty() || line.startsWith("#")) continue;
                try {
                    step(line);
                } catch (RuntimeException e) {
                    out.println("step failed: " + e);
                    if (!follow) throw e;
                }
                print("step " + (done + 1) + ": " + line);
            }
            if (!follow) return;
            Thread.sleep(300);
        }
    }
}
