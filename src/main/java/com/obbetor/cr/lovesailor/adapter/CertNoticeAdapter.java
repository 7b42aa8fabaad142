/*
 * Binds each certificate notice in the inherited list to one row of the layout given by layoutId,
 * showing its name, a handled or pending label and a time formatted through RowFormat.time. Rows
 * are recycled through a ViewHolder cached in the view's tag.
 */
package com.obbetor.cr.lovesailor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.bean.CertNotice;

import java.util.List;

/**
 * Rows of certificate notices: certificate name, handling state and time.
 */
public class CertNoticeAdapter extends RowAdapter<CertNotice> {

    private class ViewHolder {
        TextView tv_name, tv_status, tv_time;
    }

    public CertNoticeAdapter(Context context, List<CertNotice> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, null);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            // A recycled convertView must carry this adapter's ViewHolder as its tag, or this cast
            // fails; only newly inflated rows run the findViewById lookups.
            holder = (ViewHolder) convertView.getTag();
        }
        // Any certStatus other than the exact string "1", null included, reads 待处理, because
        // "1".equals(null) is false; "0" and "2" both show pending.
        CertNotice notice = list.get(position);
        holder.tv_name.setText(notice.name);
        // handleStatus "1" means the certificate has been handled.
        holder.tv_status.setText("1".equals(notice.certStatus) ? "已处理" : "待处理");
        holder.tv_time.setText(RowFormat.time(notice.time));
        return convertView;
    }
}
