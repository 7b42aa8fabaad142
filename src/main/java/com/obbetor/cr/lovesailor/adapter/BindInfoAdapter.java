/*
 * Turns each BindInfo into a row of the fixed item_bind_info_adapter layout, reusing recycled rows
 * through a ViewHolder kept in the view tag. Every bind rewrites the name, the status label, the
 * time and the icon, so a reused row carries nothing over from its last item. The label comes from
 * receiveStatus and the time text from RowFormat.time applied to showDate.
 */
package com.obbetor.cr.lovesailor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.bean.BindInfo;

import java.util.List;

/**
 * Rows of company binding messages: company logo and name, binding state and time. The request
 * itself is answered on the binding screen (BindingCompanyActivity).
 */
public class BindInfoAdapter extends RowAdapter<BindInfo> {

    /**
     * Holds the four child views, so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder {
        ImageView iv_icon;
        TextView tv_name, tv_status, tv_time;
    }

    /**
     * Unlike AuthNoticeAdapter, it takes no layout id; the row layout is fixed in getView.
     */
    public BindInfoAdapter(Context context, List<BindInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bind_info_adapter, null);
            holder = new ViewHolder();
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            // Setting the tag is what lets the else branch recover the holder from a recycled row.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BindInfo info = list.get(position);
        holder.tv_name.setText(info.name);
        // Binding states as BindingCompanyActivity reads them: 0 已绑定, 1 对方拒绝, 2 待绑定.
        if ("0".equals(info.receiveStatus)) {
            holder.tv_status.setText("已绑定");
        } else if ("1".equals(info.receiveStatus)) {
            holder.tv_status.setText("对方拒绝");
        } else if ("2".equals(info.receiveStatus)) {
            holder.tv_status.setText("待绑定");
        } else {
            // A null status or an unknown code lands here, because "0".equals(null) is false. The
            // blank label also clears text left on a recycled row.
            holder.tv_status.setText("");
        }
        holder.tv_time.setText(RowFormat.time(info.showDate));
        // ship_icon_default is passed to RowFormat.image along with the photo and the icon view.
        RowFormat.image(context, info.photo, holder.iv_icon, R.drawable.ship_icon_default);
        return convertView;
    }
}
