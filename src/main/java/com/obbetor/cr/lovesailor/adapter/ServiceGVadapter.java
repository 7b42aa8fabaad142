/*
 * Binds each ServiceBook page to a grid cell in the caller's layout, showing its photo and a
 * review label built by RowFormat.status. Recycled cells are reused through a ViewHolder tag.
 */
package com.obbetor.cr.lovesailor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.bean.ServiceBook;
import com.obbetor.cr.lovesailor.utils.IsEmpty;

import java.util.List;

/**
 * Grid cells of the seaman's service book pages: the page photo and its review state, with the
 * reason when it was rejected.
 */
public class ServiceGVadapter extends RowAdapter<ServiceBook> {

    private class ViewHolder {
        ImageView iv_photo;
        TextView tv_status;
    }

    public ServiceGVadapter(Context context, List<ServiceBook> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, null);
            holder = new ViewHolder();
            holder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ServiceBook book = list.get(position);
        String status = RowFormat.status(book.status);
        // The reason is appended only for status "1" with a non-empty reason: status "1" with
        // reason "X" gives "未通过：X". Status "2" gives "已通过" even when a reason is present, and an
        // unknown status gives an empty label.
        if ("1".equals(book.status) && !IsEmpty.isEmpty(book.reason)) {
            status = status + "：" + book.reason;
        }
        holder.tv_status.setText(status);
        // Unlike RowFormat.photo, this keeps the photo view visible when the key is empty and
        // shows the default ship icon instead.
        RowFormat.image(context, book.photo, holder.iv_photo, R.drawable.ship_icon_default);
        return convertView;
    }
}
