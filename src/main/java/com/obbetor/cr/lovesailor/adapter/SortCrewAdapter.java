/*
 * Lists the company's crew as rows under alphabet headers, in whatever order the caller's list
 * has. getView shows a header letter only on a row whose sortLetters differ from the row above.
 * getPositionForSection finds the first row for a letter by scanning from the top. Both rely on
 * the list being grouped by letter. The status text combines RowFormat.jobStatus with a dispatch
 * mark.
 */
package com.obbetor.cr.lovesailor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.bean.CrewItem;

import java.util.List;

/**
 * Rows of the company's crew roster, sorted by sortLetters. The first row of each letter carries
 * the letter as a section header; the side bar jumps there through getPositionForSection.
 */
public class SortCrewAdapter extends RowAdapter<CrewItem> {

    private class ViewHolder {
        TextView tv_letter, tv_name, tv_status, tv_position, tv_level;
        ImageView iv_icon;
    }

    public SortCrewAdapter(Context context, List<CrewItem> list) {
        super(context, list);
    }

    /**
     * The first position whose sort letter (upper-cased) is the given character, or -1.
     */
    public int getPositionForSection(int section) {
        // Scans every row and compares the section as a char code. For example, section 'B' (66)
        // matches a row whose sort letters start with "b" or "B".
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            if (sortStr.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sort_crew_adapter, null);
            holder = new ViewHolder();
            holder.tv_letter = (TextView) convertView.findViewById(R.id.tv_letter);
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tv_position = (TextView) convertView.findViewById(R.id.tv_position);
            holder.tv_level = (TextView) convertView.findViewById(R.id.tv_level);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CrewItem crew = list.get(position);
        String letter = crew.getSortLetters();
        // Position 0 always gets a header; a later row gets one only when its letter differs from
        // the previous row's, so letters A, A, B show headers on rows 0 and 2. The GONE branch
        // stops a recycled row from keeping a stale header.
        if (position == 0 || !letter.equals(list.get(position - 1).getSortLetters())) {
            holder.tv_letter.setVisibility(View.VISIBLE);
            holder.tv_letter.setText(letter);
        } else {
            holder.tv_letter.setVisibility(View.GONE);
        }
        holder.tv_name.setText(crew.name);
        // isDispatch "1": the sailor has been dispatched to a position.
        holder.tv_status.setText(RowFormat.jobStatus(crew.status) + ("1".equals(crew.isDispatch) ? " 已派遣" : ""));
        holder.tv_position.setText("职位：" + RowFormat.orNone(crew.position));
        holder.tv_level.setText("证书等级：" + RowFormat.orNone(crew.level) + "    " + RowFormat.certExpiry(crew.cert));
        RowFormat.image(context, crew.icon, holder.iv_icon, R.drawable.crew_icon);
        return convertView;
    }
}
