/*
 * Lists a company's own positions, one row each: the position name, a state label derived from
 * editStatus, and five labelled attributes each passed through RowFormat.orNone. Views are found
 * once per inflated row and kept in a ViewHolder on the tag, so recycled rows reuse them.
 */
package com.obbetor.cr.lovesailor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.bean.PositionMng;

import java.util.List;

/**
 * Rows of a company's own positions: position, salary, state, certificate level, ship type,
 * sailing area and ship age.
 */
public class PositionMngAdapter extends RowAdapter<PositionMng> {

    private class ViewHolder {
        TextView tv_position, tv_status, tv_salary, tv_level, tv_ship_type, tv_ship_area, tv_ship_age;
    }

    public PositionMngAdapter(Context context, List<PositionMng> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, null);
            holder = new ViewHolder();
            holder.tv_position = (TextView) convertView.findViewById(R.id.tv_position);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tv_salary = (TextView) convertView.findViewById(R.id.tv_salary);
            holder.tv_level = (TextView) convertView.findViewById(R.id.tv_level);
            holder.tv_ship_type = (TextView) convertView.findViewById(R.id.tv_ship_type);
            holder.tv_ship_area = (TextView) convertView.findViewById(R.id.tv_ship_area);
            holder.tv_ship_age = (TextView) convertView.findViewById(R.id.tv_ship_age);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PositionMng item = list.get(position);
        // position goes in unlabelled and without RowFormat.orNone, unlike the attributes below.
        holder.tv_position.setText(item.position);
        // editStatus as ReleaseActivity saves it: 0 saved, 1 published, 2 closed (下聘).
        if ("1".equals(item.editStatus)) {
            holder.tv_status.setText("招聘中");
        } else if ("2".equals(item.editStatus)) {
            holder.tv_status.setText("已下聘");
        } else {
            // Every value other than "1" and "2" lands here: "0", null, an empty string or a code
            // such as "3" all show 未发布.
            holder.tv_status.setText("未发布");
        }
        // Each attribute line is a label plus RowFormat.orNone of the raw field. All five are
        // rewritten on each call so that recycled rows show the current item.
        holder.tv_salary.setText("薪资：" + RowFormat.orNone(item.salaryRange));
        holder.tv_level.setText("证书等级：" + RowFormat.orNone(item.certLevel));
        holder.tv_ship_type.setText("船型：" + RowFormat.orNone(item.shipType));
        holder.tv_ship_area.setText("航区：" + RowFormat.orNone(item.shipArea));
        // This row shows ship age from shipAge, where the sailor rows show sea years.
        holder.tv_ship_age.setText("船龄：" + RowFormat.orNone(item.shipAge));
        return convertView;
    }
}
