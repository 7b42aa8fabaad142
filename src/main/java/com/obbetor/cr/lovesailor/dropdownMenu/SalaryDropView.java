package com.obbetor.cr.lovesailor.dropdownMenu;

import android.content.Context;

/**
 * 薪水 panel: monthly salary ranges, the same labels a position or job intention is saved with (salaryRange).
 */
public class SalaryDropView extends DropChoiceView {

    public SalaryDropView(Context context) {
        super(context, new String[]{"默认", "1k以下", "1k-4k", "4k-8k", "8k-10k", "10k-15k", "15k-20k", "20k-30k", "30k-50k", "50k以上"}, "薪水");
    }
}
