package com.obbetor.cr.lovesailor.dropdownMenu;

import android.content.Context;

/**
 * 开班时间 panel: start-time ranges of training classes; the label itself is sent as trainDateRange.
 */
public class BeginClassTimeView extends DropChoiceView {

    public BeginClassTimeView(Context context) {
        super(context, new String[]{"默认", "近一个月", "近三个月", "近半年", "近一年", "全部"}, "开班时间");
    }
}
