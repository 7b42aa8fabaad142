/*
 * Shows each string of the list as one cell of the picker, using a fixed item layout.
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
 * The position names of one category in the position picker grid.
 */
public class PositionSelectAdapter extends RowAdapter<String> {

    public PositionSelectAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The layout is fixed rather than passed in. No holder is kept, so tv_name is looked
            // up on every call and its text always replaced.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_position_select_adapter, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(list.get(position));
        return convertView;
    }
}
