/*
 * Passes DropChoiceView nineteen fixed ship-type choices, with 默认 first and 其他船型 last, under the
 * title 船型.
 */
package com.obbetor.cr.lovesailor.dropdownMenu;

import android.content.Context;

/**
 * 船型 panel: ship types (shipType).
 */
public class ShipTypeView extends DropChoiceView {

    public ShipTypeView(Context context) {
        super(context, new String[]{"默认", "散杂货船", "集装箱船", "油轮", "化学品船", "油化船", "液化气船", "工程船", "冷藏船",
                "LNG动力船", "客/邮船", "滚装汽车船", "拖轮", "渔船", "木材船", "渔政船", "海监船", "多用途船", "其他船型"}, "船型");
    }
}
