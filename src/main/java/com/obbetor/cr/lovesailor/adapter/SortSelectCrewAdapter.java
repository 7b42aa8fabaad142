/*
 * Lists crew rows under alphabet headers, each with a check box for picking sailors. The check
 * state lives on each CrewItem rather than on the row. getView therefore restores the box from
 * ischecked() whenever a row is bound, and the click listener writes the new state back to the
 * item. The choices are read from the items in the list, not from the views.
 */
package com.obbetor.cr.lovesailor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.bean.CrewItem;

import java.util.List;

/**
 * Rows of the company's crew to tick for dispatching, sorted by sortLetters with a letter header
 * on the first row of each letter. Ticking a row sets the item's ischecked, which
 * SelectCrewActivity reads on confirm.
 */
public class SortSelectCrewAdapter extends RowAdapter<CrewItem> {

    private class ViewHolder {
        TextView tv_letter, tv_name, tv_status, tv_position, tv_level;
        ImageView iv_icon;
        CheckBox cb_check;
    }

    public SortSelectCrewAdapter(Context context, List<CrewItem> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sort_select_crew_adapter, null);
            holder = new ViewHolder();
            holder.tv_letter = (TextView) convertView.findViewById(R.id.tv_letter);
            holder.cb_check = (CheckBox) convertView.findViewById(R.id.cb_check);
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tv_position = (TextView) convertView.findViewById(R.id.tv_position);
            holder.tv_level = (TextView) convertView.findViewById(R.id.tv_level);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CrewItem crew = list.get(position);
        String letter = crew.getSortLetters();
        // Same header rule as the roster: shown on the first row and wherever the sort letter
        // changes, and hidden otherwise so recycled rows drop a stale header.
        if (position == 0 || !letter.equals(list.get(position - 1).getSortLetters())) {
            holder.tv_letter.setVisibility(View.VISIBLE);
            holder.tv_letter.setText(letter);
        } else {
            holder.tv_letter.setVisibility(View.GONE);
        }
        holder.tv_name.setText(crew.name);
        holder.tv_status.setText(RowFormat.jobStatus(crew.status));
        holder.tv_position.setText("职位：" + RowFormat.orNone(crew.position));
        holder.tv_level.setText("证书等级：" + RowFormat.orNone(crew.level));
        RowFormat.image(context, crew.icon, holder.iv_icon, R.drawable.crew_icon);
        // The box is set from the item before the new listener is attached. Because the listener
        // is an OnClickListener rather than a change listener, this programmatic setChecked does
        // not write back to any item.
        holder.cb_check.setChecked(crew.ischecked());
        holder.cb_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box is read after the click has toggled it, so the item ends with the state
                // the user sees.
                crew.setIschecked(((CheckBox) v).isChecked());
            }
        });
        return convertView;
    }
}
