/*
 * Shows a list of strings as dropdown entries. The entry equal to the selected title gets the
 * accent colour and every other entry the main text colour; the three-argument constructor turns
 * marking on.
 */
package com.obbetor.cr.lovesailor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.R;

import java.util.List;

/**
 * The entries of a dropdown filter menu. The entry equal to the chosen title is drawn in the
 * highlight colour, unless the caller turns the mark off.
 */
public class DropListAdapter extends RowAdapter<String> {
    /**
     * Each entry is compared to this value with equals, so a null value matches no entry.
     */
    private String selected;
    private boolean markSelected;

    public DropListAdapter(Context context, List<String> list, String selected) {
        this(context, list, selected, true);
    }

    public DropListAdapter(Context context, List<String> list, String selected, boolean markSelected) {
        super(context, list);
        this.selected = selected;
        this.markSelected = markSelected;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv_text;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_drop_list_adapter, null);
        }
        // No ViewHolder is kept, so the text view is looked up again on every call.
        tv_text = (TextView) convertView.findViewById(R.id.tv_text);
        String item = list.get(position);
        tv_text.setText(item);
        // When markSelected is false, every entry keeps the main colour. The colour is set on both
        // branches so that a recycled row loses an old highlight.
        boolean chosen = markSelected && item.equals(selected);
        tv_text.setTextColor(context.getResources().getColor(chosen ? R.color.adapter_accent : R.color.adapter_text_main));
        return convertView;
    }
}
