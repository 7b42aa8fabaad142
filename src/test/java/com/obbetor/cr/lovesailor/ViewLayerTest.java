/*
 * Checks view code apart from the app's flows, using a bare Activity built by Robolectric. It
 * inflates each layout file, fills a JobWantAdapter row from an InterviewNotice, and clicks a row
 * of a DropdownCenterMenu to read back the position and title.
 */
package com.obbetor.cr.lovesailor;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.adapter.DropListCenterAdapter;
import com.obbetor.cr.lovesailor.bean.InterviewNotice;
import com.obbetor.cr.lovesailor.bean.JobWantAdapter;
import com.obbetor.cr.lovesailor.dropdownMenu.DropdownCenterMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The view layer: every layout inflates; the rows and choices that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class ViewLayerTest {
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void everyLayoutInflates() throws Exception {
        // The path is relative to the working directory, so the test needs the module root. If the
        // folder is not found, list() gives null and the loop throws.
        for (String name : new File("src/main/res/layout").list()) {
            // Each file name without .xml is looked up as an R.layout field. A file with no
            // matching field throws NoSuchFieldException.
            int id = R.layout.class.getField(name.replace(".xml", "")).getInt(null);
            // The FrameLayout supplies the parent for layout parameters, and false keeps the
            // inflated view detached.
            LayoutInflater.from(activity).inflate(id, new FrameLayout(activity), false);
        }
    }

    @Test
    public void jobWantRowShowsTheNoticeAndMarksWhatIsMissing() {
        InterviewNotice n = new InterviewNotice();
        n.position = "大副";
        n.salaryRange = "20000-25000";
        n.shipType = "散货船";
        // The current time is given in milliseconds, as a string, and the row shows it as two
        // digits, a colon and two digits.
        n.time = String.valueOf(System.currentTimeMillis());
        View row = new JobWantAdapter(activity, Arrays.asList(n)).getView(0, null, new ListView(activity));
        assertEquals("大副", text(row, R.id.company_name));
        assertEquals("散货船", text(row, R.id.shipType));
        // Fields left unset on the notice show 无.
        assertEquals("无", text(row, R.id.certificate));
        assertEquals("无", text(row, R.id.routes));
        assertTrue(text(row, R.id.tv_time).matches("\\d\\d:\\d\\d"));
    }

    @Test
    public void centerMenuHandsBackTheChosenPosition() {
        DropdownCenterMenu menu = new DropdownCenterMenu(activity);
        List<Map<String, Object>> positions = new ArrayList<>();
        for (String p : new String[]{"船长", "轮机长"}) {
            Map<String, Object> m = new HashMap<>();
            m.put("position", p);
            positions.add(m);
        }
        menu.setAdapter(new DropListCenterAdapter(activity, positions, "船长"));
        final int[] chosen = {-1};
        // A one-element array holds the result because the lambda can only capture effectively
        // final variables.
        menu.setOnItemClickListener((parent, view, position, id) -> chosen[0] = position);
        ListView list = menu.getListView();
        // Row 1 is 轮机长, so both the reported position and the title must change to it.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals(1, chosen[0]);
        assertEquals("轮机长", menu.getTitleView().getText().toString());
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
