/*
 * Renders TrainItem rows in the caller's layout with logo, class name, price, school and start
 * date, reusing rows through a ViewHolder tag. Unlike the other rows in this package, the logo is
 * loaded directly with Glide rather than through RowFormat.image. The key is appended to a
 * different base address, with no size suffix added.
 */
package com.obbetor.cr.lovesailor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.bean.TrainItem;
import com.obbetor.cr.lovesailor.utils.DateUtils;
import com.obbetor.cr.lovesailor.utils.IsEmpty;

import java.util.List;

/**
 * Rows of training classes: school logo, class name, school, start date and price.
 */
public class TrainAdapter extends RowAdapter<TrainItem> {

    /**
     * Caches the logo view and four text views of one row, stored as the row's tag.
     */
    private class ViewHolder {
        ImageView iv_logo;
        TextView tv_name, tv_price, tv_school, tv_date;
    }

    public TrainAdapter(Context context, List<TrainItem> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, null);
            holder = new ViewHolder();
            holder.iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_school = (TextView) convertView.findViewById(R.id.tv_school);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TrainItem item = list.get(position);
        holder.tv_name.setText(item.name);
        // The price comes from the salary field: "1200" shows "¥1200", while an empty value shows
        // nothing rather than a bare "¥".
        holder.tv_price.setText(IsEmpty.isEmpty(item.salary) ? "" : "¥" + item.salary);
        holder.tv_school.setText(item.schoolName);
        // startDate is a millisecond timestamp, as TrainDetailActivity reads it.
        holder.tv_date.setText("开课时间：" + (IsEmpty.isEmpty(item.startDate) ? "无" : DateUtils.getDateToString(item.startDate)));
        // The logo key is a whole file name, loaded the way TrainDetailActivity loads it.
        if (IsEmpty.isEmpty(item.logo)) {
            // An empty logo key sets the default drawable directly; a set one loads with the same
            // drawable as placeholder until Glide finishes.
            holder.iv_logo.setImageResource(R.drawable.ship_icon_default);
        } else {
            Glide.with(context).load("http://files.training.example/" + item.logo)
                    .placeholder(R.drawable.ship_icon_default).into(holder.iv_logo);
        }
        return convertView;
    }
}
