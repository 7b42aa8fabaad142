package com.obbetor.cr.lovesailor.view;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.Calendar;

/**
 * Builds the date picker and the single-choice list dialogs the forms show.
 */
public class DialogTool {

    /** A date picker opened on today's date. */
    public static DatePickerDialog createDatePickerDialog(Context context, DatePickerDialog.OnDateSetListener listener) {
        Calendar calendar = Calendar.getInstance();
        return new DatePickerDialog(context, listener, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * A titled list; tapping an item calls itemListener with its index and closes the dialog,
     * the negative button calls negativeListener.
     */
    public static Dialog createListDialog(Context context, String title, String[] items, String negativeText,
                                          DialogInterface.OnClickListener negativeListener,
                                          DialogInterface.OnClickListener itemListener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items, itemListener)
                .setNegativeButton(negativeText, negativeListener)
                .create();
    }
}
