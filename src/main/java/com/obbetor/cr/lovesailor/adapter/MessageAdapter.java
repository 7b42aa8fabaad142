/*
 * Binds each MessageItem to a row showing its content and a time formatted through RowFormat.time,
 * keeping the two text views in a ViewHolder stored as the row's tag.
 */
package com.obbetor.cr.lovesailor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.bean.MessageItem;

import java.util.List;

/**
 * Rows of pushed course messages: text and time.
 */
public class MessageAdapter extends RowAdapter<MessageItem> {

    private class ViewHolder {
        TextView tv_content, tv_time;
    }

    public MessageAdapter(Context context, List<MessageItem> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only newly inflated rows do the findViewById lookups; recycled rows reuse the holder
        // from their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, null);
            holder = new ViewHolder();
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MessageItem message = list.get(position);
        holder.tv_content.setText(message.content);
        // The raw time field goes to RowFormat.time, while content is shown exactly as stored.
        holder.tv_time.setText(RowFormat.time(message.time));
        return convertView;
    }
}
