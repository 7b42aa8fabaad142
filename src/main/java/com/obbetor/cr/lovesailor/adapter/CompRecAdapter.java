/*
 * Fills one row per PositionItem for a company browsing sailors. Each row shows the name and
 * salary as given, six labelled attributes each passed through RowFormat.orNone, and an avatar
 * handed to RowFormat.image. Child views are looked up once per inflated row and kept in a
 * ViewHolder stored as the row's tag, so recycled rows skip findViewById.
 */
package com.obbetor.cr.lovesailor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.bean.PositionItem;

import java.util.List;

/**
 * Rows of job-seeking sailors for a company: avatar, name, wanted position and salary, certificate
 * level, ship type, sailing area, sea years and boarding place.
 */
public class CompRecAdapter extends RowAdapter<PositionItem> {

    private class ViewHolder {
        ImageView iv_icon;
        TextView tv_name, tv_salary, tv_position, tv_level, tv_ship_type, tv_ship_area, tv_job_year, tv_aboard_place;
    }

    public CompRecAdapter(Context context, List<PositionItem> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // With a null parent, the layout root's layout_ attributes are not turned into layout
            // params.
            convertView = LayoutInflater.from(context).inflate(layoutId, null);
            holder = new ViewHolder();
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_salary = (TextView) convertView.findViewById(R.id.tv_salary);
            holder.tv_position = (TextView) convertView.findViewById(R.id.tv_position);
            holder.tv_level = (TextView) convertView.findViewById(R.id.tv_level);
            holder.tv_ship_type = (TextView) convertView.findViewById(R.id.tv_ship_type);
            holder.tv_ship_area = (TextView) convertView.findViewById(R.id.tv_ship_area);
            holder.tv_job_year = (TextView) convertView.findViewById(R.id.tv_job_year);
            holder.tv_aboard_place = (TextView) convertView.findViewById(R.id.tv_aboard_place);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every text and the image are set again on each call, because a recycled row still shows
        // the previous item's values. A position outside the list makes get throw.
        PositionItem item = list.get(position);
        holder.tv_name.setText(item.name);
        // salaryRange goes in without a label or RowFormat.orNone, unlike the six fields below.
        holder.tv_salary.setText(item.salaryRange);
        holder.tv_position.setText("求职意向：" + RowFormat.orNone(item.position));
        holder.tv_level.setText("证书等级：" + RowFormat.orNone(item.certLevel));
        holder.tv_ship_type.setText("船型：" + RowFormat.orNone(item.shipType));
        holder.tv_ship_area.setText("航区：" + RowFormat.orNone(item.shipArea));
        holder.tv_job_year.setText("海龄：" + RowFormat.orNone(item.jobYear));
        holder.tv_aboard_place.setText("登船地点：" + RowFormat.orNone(item.aboardPlace));
        // headUrl and the crew_icon drawable are passed to RowFormat.image on every call, recycled
        // rows included.
        RowFormat.image(context, item.headUrl, holder.iv_icon, R.drawable.crew_icon);
        return convertView;
    }
}
