/*
 * Binds each SailingExp in the list to one row, inflated from the layout id the caller passes in.
 * Recycled rows are reused through a ViewHolder kept in the view's tag. RowAdapter holds the list,
 * context and layout id, and it also supplies the count, the item and the id. getView only fills
 * the eight text fields, turning empty details into "无" through RowFormat.orNone and joining the
 * work dates into one period string.
 */
package com.obbetor.cr.lovesailor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.bean.SailingExp;
import com.obbetor.cr.lovesailor.utils.DateUtils;
import com.obbetor.cr.lovesailor.utils.IsEmpty;

import java.util.List;

/**
 * Rows of a sailor's sailing experience: ship, position, period on board, ship type, sailing
 * area, tonnage, engine power and crew size.
 */
public class SailingExpAdapter extends RowAdapter<SailingExp> {

    /**
     * Caches the eight text views of one row so a recycled row can skip findViewById; one is
     * created per inflated row and stored as that row's tag.
     */
    private class ViewHolder {
        TextView tv_ship_name, tv_position, tv_date, tv_ship_type, tv_ship_area, tv_ship_ton, tv_kw, tv_personal;
    }

    public SailingExpAdapter(Context context, List<SailingExp> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // views are looked up once. Otherwise the holder saved by setTag is reused, so every row
        // handed back here must have been built by this method.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, null);
            holder = new ViewHolder();
            holder.tv_ship_name = (TextView) convertView.findViewById(R.id.tv_ship_name);
            holder.tv_position = (TextView) convertView.findViewById(R.id.tv_position);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tv_ship_type = (TextView) convertView.findViewById(R.id.tv_ship_type);
            holder.tv_ship_area = (TextView) convertView.findViewById(R.id.tv_ship_area);
            holder.tv_ship_ton = (TextView) convertView.findViewById(R.id.tv_ship_ton);
            holder.tv_kw = (TextView) convertView.findViewById(R.id.tv_kw);
            holder.tv_personal = (TextView) convertView.findViewById(R.id.tv_personal);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SailingExp exp = list.get(position);
        holder.tv_ship_name.setText(exp.shipNameChinese);
        holder.tv_position.setText(exp.position);
        // Boarding and leaving dates are millisecond timestamps; an open end shows as "至今".
        String start = IsEmpty.isEmpty(exp.startWorkDate) ? "" : DateUtils.getDateToString2(exp.startWorkDate);
        // With neither date set the row reads " - 至今". With both set it reads the two
        // DateUtils.getDateToString2 strings joined by " - ".
        String end = IsEmpty.isEmpty(exp.endWorkDate) ? "至今" : DateUtils.getDateToString2(exp.endWorkDate);
        holder.tv_date.setText(start + " - " + end);
        holder.tv_ship_type.setText("船型：" + RowFormat.orNone(exp.shipType));
        holder.tv_ship_area.setText("航区：" + RowFormat.orNone(exp.shipArea));
        holder.tv_ship_ton.setText("载重吨：" + RowFormat.orNone(exp.shipTon));
        holder.tv_kw.setText("主机功率：" + RowFormat.orNone(exp.kw));
        holder.tv_personal.setText("全船人数：" + RowFormat.orNone(exp.shipAllPersonal));
        return convertView;
    }
}
