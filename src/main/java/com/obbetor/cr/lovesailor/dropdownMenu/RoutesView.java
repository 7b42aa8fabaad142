/*
 * Fills the shared choice panel with sailing areas; 默认 reports an empty filter, other rows their
 * text.
 */
package com.obbetor.cr.lovesailor.dropdownMenu;

import android.content.Context;

/**
 * 航线 panel: sailing areas (shipArea).
 */
public class RoutesView extends DropChoiceView {

    public RoutesView(Context context) {
        super(context, new String[]{"默认", "环球", "东南亚", "中日韩", "国内沿海", "内河长江", "内河珠江", "内河黑龙江", "其他"}, "航线");
    }
}
