/*
 * Fills one row per SendPosition in a layout chosen by the caller, reusing recycled rows through a
 * ViewHolder in the view's tag. Each labelled detail falls back to "无" through RowFormat.orNone
 * when empty. The company shown is the short name, or else the full name. The logo comes from the
 * photo key through RowFormat.image, with the default ship icon.
 */
package com.obbetor.cr.lovesailor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.bean.SendPosition;
import com.obbetor.cr.lovesailor.utils.DateUtils;
import com.obbetor.cr.lovesailor.utils.IsEmpty;

import java.util.List;

/**
 * Rows of positions that companies offer: company logo and short name, position and salary,
 * certificate level, ship type, sailing area, ship age, boarding place and boarding date.
 */
public class SendAdapter extends RowAdapter<SendPosition> {

    /**
     * Holds the logo view and nine text views of one row so recycled rows skip the lookups.
     */
    private class ViewHolder {
        ImageView iv_icon;
        TextView tv_position, tv_salary, tv_company, tv_level, tv_ship_type, tv_ship_area, tv_ship_age, tv_aboard_place, tv_aboard_time;
    }

    public SendAdapter(Context context, List<SendPosition> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflates the layout id given to the constructor, so that layout must contain every
            // id looked up below.
            convertView = LayoutInflater.from(context).inflate(layoutId, null);
            holder = new ViewHolder();
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tv_position = (TextView) convertView.findViewById(R.id.tv_position);
            holder.tv_salary = (TextView) convertView.findViewById(R.id.tv_salary);
            holder.tv_company = (TextView) convertView.findViewById(R.id.tv_company);
            holder.tv_level = (TextView) convertView.findViewById(R.id.tv_level);
            holder.tv_ship_type = (TextView) convertView.findViewById(R.id.tv_ship_type);
            holder.tv_ship_area = (TextView) convertView.findViewById(R.id.tv_ship_area);
            holder.tv_ship_age = (TextView) convertView.findViewById(R.id.tv_ship_age);
            holder.tv_aboard_place = (TextView) convertView.findViewById(R.id.tv_aboard_place);
            holder.tv_aboard_time = (TextView) convertView.findViewById(R.id.tv_aboard_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SendPosition item = list.get(position);
        holder.tv_position.setText(item.position);
        holder.tv_salary.setText(item.salaryRange);
        // With companyShortName empty and name set, the row shows the name; with both set, it
        // shows the short name. Position and salary are shown as they come, without the "无"
        // fallback.
        holder.tv_company.setText(IsEmpty.isEmpty(item.companyShortName) ? item.name : item.companyShortName);
        holder.tv_level.setText("证书等级：" + RowFormat.orNone(item.certLevel));
        holder.tv_ship_type.setText("船型：" + RowFormat.orNone(item.shipType));
        holder.tv_ship_area.setText("航区：" + RowFormat.orNone(item.shipArea));
        holder.tv_ship_age.setText("船龄：" + RowFormat.orNone(item.shipAge));
        holder.tv_aboard_place.setText("登船地点：" + RowFormat.orNone(item.aboardPlace));
        // aboardTime is a millisecond timestamp, as PositionDetailActivity reads it.
        holder.tv_aboard_time.setText("登船时间：" + (IsEmpty.isEmpty(item.aboardTime) ? "无" : DateUtils.dateToString4(item.aboardTime)));
        // With an empty photo key the icon gets the default drawable directly; otherwise Glide
        // loads the picture with that drawable as placeholder.
        RowFormat.image(context, item.photo, holder.iv_icon, R.drawable.ship_icon_default);
        return convertView;
    }
}
