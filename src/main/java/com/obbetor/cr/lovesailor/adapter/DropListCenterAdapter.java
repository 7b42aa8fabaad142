package com.obbetor.cr.lovesailor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.R;

import java.util.List;
import java.util.Map;

/**
 * The company's positions in the centred dropdown of the recruiting tab. Each entry is a map
 * holding "position" and "positionCategory"; the row shows the position, and the one equal to the
 * chosen title is highlighted.
 */
public class DropListCenterAdapter extends RowAdapter<Map<String, Object>> {
    private String selected;

    public DropListCenterAdapter(Context context, List<Map<String, Object>> list, String selected) {
        super(context, list);
        this.selected = selected;
    }

    /**
     * The position name shown in the given row, which the menu takes as its new title.
     */
    public String getTitleString(int position) {
        return String.valueOf(list.get(position).get("position"));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_drop_list_center_adapter, null);
        }
        TextView tv_text = (TextView) convertView.findViewById(R.id.tv_text);
        String title = getTitleString(position);
        tv_text.setText(title);
        tv_text.setTextColor(context.getResources().getColor(title.equals(selected) ? R.color.adapter_accent : R.color.adapter_text_main));
        return convertView;
    }
}
