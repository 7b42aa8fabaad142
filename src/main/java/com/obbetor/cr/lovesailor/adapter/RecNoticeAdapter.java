/*
 * Renders each application a company received as a row: the sailor's name, an invited mark, six
 * labelled attributes passed through RowFormat.orNone, a time from RowFormat.time and an avatar
 * through RowFormat.image. The ten child views are found once per inflated row and reused through
 * a ViewHolder stored in the tag.
 */
package com.obbetor.cr.lovesailor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.bean.RecNotice;

import java.util.List;

/**
 * Rows of applications a company received: the sailor's avatar and name, the position applied
 * for, salary, certificate level, ship type, sailing area, sea years, time and whether the sailor
 * was invited.
 */
public class RecNoticeAdapter extends RowAdapter<RecNotice> {

    private class ViewHolder {
        ImageView iv_icon;
        TextView tv_name, tv_status, tv_position, tv_salary, tv_level, tv_ship_type, tv_ship_area, tv_job_year, tv_time;
    }

    public RecNoticeAdapter(Context context, List<RecNotice> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // With no view to recycle, the row is inflated and all ten lookups are cached; the else
        // branch reads them back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, null);
            holder = new ViewHolder();
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tv_position = (TextView) convertView.findViewById(R.id.tv_position);
            holder.tv_salary = (TextView) convertView.findViewById(R.id.tv_salary);
            holder.tv_level = (TextView) convertView.findViewById(R.id.tv_level);
            holder.tv_ship_type = (TextView) convertView.findViewById(R.id.tv_ship_type);
            holder.tv_ship_area = (TextView) convertView.findViewById(R.id.tv_ship_area);
            holder.tv_job_year = (TextView) convertView.findViewById(R.id.tv_job_year);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RecNotice notice = list.get(position);
        // The mark after the name tests the status field. "1" shows 已邀请, and any other value, null
        // included, sets an empty string, so a recycled row never keeps an earlier item's mark.
        holder.tv_name.setText(notice.name);
        // inviteStatus "1": the company has already sent this sailor an interview invitation.
        holder.tv_status.setText("1".equals(notice.status) ? "已邀请" : "");
        // Labels here read 应聘职位 and 期望薪资, and the certificate level comes from the field level
        // rather than certLevel.
        holder.tv_position.setText("应聘职位：" + RowFormat.orNone(notice.position));
        holder.tv_salary.setText("期望薪资：" + RowFormat.orNone(notice.salaryRange));
        holder.tv_level.setText("证书等级：" + RowFormat.orNone(notice.level));
        holder.tv_ship_type.setText("船型：" + RowFormat.orNone(notice.shipType));
        holder.tv_ship_area.setText("航区：" + RowFormat.orNone(notice.shipArea));
        holder.tv_job_year.setText("海龄：" + RowFormat.orNone(notice.jobYear));
        // The raw time is formatted by RowFormat.time, as in the notice and message rows.
        holder.tv_time.setText(RowFormat.time(notice.time));
        // The avatar comes from icon, with crew_icon passed as the drawable, the same pair of
        // arguments as in the job-seeker rows.
        RowFormat.image(context, notice.icon, holder.iv_icon, R.drawable.crew_icon);
        return convertView;
    }
}
