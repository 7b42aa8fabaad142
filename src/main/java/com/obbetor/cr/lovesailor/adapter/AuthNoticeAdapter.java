/*
 * Binds each AuthNotice to a row built from the layout id given at construction. Recycled rows are
 * reused through a ViewHolder stored as the row's tag. Each bind sets every view, using blank text
 * where there is no value, so a recycled row never keeps text from an earlier notice. The list,
 * context and layout id come from RowAdapter.
 */
package com.obbetor.cr.lovesailor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.bean.AuthNotice;
import com.obbetor.cr.lovesailor.utils.DateUtils;
import com.obbetor.cr.lovesailor.utils.IsEmpty;

import java.util.List;

/**
 * Rows of authentication notices: logo, content, review result and time.
 */
public class AuthNoticeAdapter extends RowAdapter<AuthNotice> {

    /**
     * Holds the four child views, so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder {
        ImageView iv_icon;
        TextView tv_content, tv_status, tv_time;
    }

    public AuthNoticeAdapter(Context context, List<AuthNotice> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The layout is chosen by the caller, and it must contain all four ids used below.
            convertView = LayoutInflater.from(context).inflate(layoutId, null);
            holder = new ViewHolder();
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            // The tag is how a recycled row finds its holder in the else branch.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AuthNotice notice = list.get(position);
        holder.tv_content.setText(notice.content);
        // The codes of the identity review: 0 审核中, 1 未认证, 2 已认证.
        if ("0".equals(notice.authStatus)) {
            holder.tv_status.setText("审核中");
        } else if ("1".equals(notice.authStatus)) {
            holder.tv_status.setText("未认证");
        } else if ("2".equals(notice.authStatus)) {
            holder.tv_status.setText("已认证");
        } else {
            // A null status or any other code lands here, because "0".equals(null) is false. A
            // missing status gives a blank label with no exception, and the blank also clears a
            // recycled row's old label.
            holder.tv_status.setText("");
        }
        // A null or empty createAt, as IsEmpty judges it, shows blank text and is never passed to
        // DateUtils.dateToString.
        holder.tv_time.setText(IsEmpty.isEmpty(notice.createAt) ? "" : DateUtils.dateToString(notice.createAt));
        // ship_icon_default is passed to RowFormat.image along with the photo and the target view.
        RowFormat.image(context, notice.photo, holder.iv_icon, R.drawable.ship_icon_default);
        return convertView;
    }
}
