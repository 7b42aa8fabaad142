/*
 * Renders each InterviewNotice as a row in the fixed item_send_notice_adapter layout, reusing rows
 * through a ViewHolder tag. Names fall back field by field: crewName then name, and
 * companyShortName then companyName. Labelled details fall back to "无". The time goes through
 * RowFormat.time, and the avatar through RowFormat.image with the crew icon as default.
 */
package com.obbetor.cr.lovesailor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.bean.InterviewNotice;
import com.obbetor.cr.lovesailor.utils.IsEmpty;

import java.util.List;

/**
 * Rows of a company's dispatch notices (派遣通知): the crew member sent, the company and position,
 * salary, certificate level, ship type, sailing area, sea years and time. A notice whose position
 * stopped recruiting (status "1") is marked, as in JobWantAdapter.
 */
public class SendNoticeAdapter extends RowAdapter<InterviewNotice> {

    /**
     * Caches the avatar and ten text views of one notice row, stored as the row's tag.
     */
    private class ViewHolder {
        ImageView iv_icon;
        TextView tv_name, tv_status, tv_company, tv_position, tv_salary, tv_level, tv_ship_type, tv_ship_area, tv_job_year, tv_time;
    }

    public SendNoticeAdapter(Context context, List<InterviewNotice> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_send_notice_adapter, null);
            holder = new ViewHolder();
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tv_company = (TextView) convertView.findViewById(R.id.tv_company);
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
        InterviewNotice notice = list.get(position);
        // The crew name wins when present; with an empty crewName the row shows name, which may
        // itself be empty.
        holder.tv_name.setText(IsEmpty.isEmpty(notice.crewName) ? notice.name : notice.crewName);
        // Any status other than "1", null included, clears the label, so a recycled row that last
        // showed "已停招" does not keep it.
        holder.tv_status.setText("1".equals(notice.status) ? "已停招" : "");
        holder.tv_company.setText(IsEmpty.isEmpty(notice.companyShortName) ? notice.companyName : notice.companyShortName);
        holder.tv_position.setText("职位：" + RowFormat.orNone(notice.position));
        holder.tv_salary.setText("薪资：" + RowFormat.orNone(notice.salaryRange));
        holder.tv_level.setText("证书等级：" + RowFormat.orNone(notice.level));
        holder.tv_ship_type.setText("船型：" + RowFormat.orNone(notice.shipType));
        holder.tv_ship_area.setText("航区：" + RowFormat.orNone(notice.shipArea));
        holder.tv_job_year.setText("海龄：" + RowFormat.orNone(notice.jobYear));
        // An empty time gives an empty string; a set one is parsed as a millisecond count and
        // worded by DateUtils.transTime.
        holder.tv_time.setText(RowFormat.time(notice.time));
        // The picture is the crew member's icon, not the company's, even though the row also names
        // the company.
        RowFormat.image(context, notice.crewIcon, holder.iv_icon, R.drawable.crew_icon);
        return convertView;
    }
}
