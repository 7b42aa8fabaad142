/*
 * Binds a list of InterviewNotice records to list rows through BaseAdapter. getCount, getItem and
 * getItemId index straight into the shared list. getView inflates or recycles a row, caches its
 * child views in a ViewHolder tag, fills each text from the record and loads a remote icon through
 * ImageLoader. Tapping a row's icon opens CompanyDetailActivity with that record's companyId. The
 * list is held by reference, so the caller has to change it on the UI thread and notify the
 * adapter for the rows to match.
 */
package com.obbetor.cr.lovesailor.bean;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.Activity.Company.CompanyDetailActivity;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.utils.DateUtils;
import com.obbetor.cr.lovesailor.utils.ImageLoader;
import com.obbetor.cr.lovesailor.utils.IsEmpty;

import java.util.ArrayList;
import java.util.List;

public class JobWantAdapter extends BaseAdapter {
    /**
     * The constructor replaces this with the caller's list, so the empty list here exists only
     * until construction; the field is public, so other code can swap or edit it directly.
     */
    public List<InterviewNotice> arrayList = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    /**
     * Caches a row's child views after the first findViewById pass, so recycled rows skip the
     * lookups.
     */
    private class ViewHolder {
        public TextView position;
        public TextView salaryRange;
        public TextView level;
        public TextView shipType;
        public TextView jobYear;
        public TextView shipArea;
        public TextView time;
        public ImageView icon;
        public ImageView stop;
    }

    /**
     * Stores the caller's list itself rather than a copy, and builds one ImageLoader that every
     * row of this adapter reuses.
     */
    public JobWantAdapter(Context context, List<InterviewNotice> arrayList) {
        this.arrayList = arrayList;
        this.context = context;
        inflater = LayoutInflater.from(context);
        imageLoader = new ImageLoader(context);
    }

    /**
     * Declared after the constructor but assigned inside it, so it is ready before any getView
     * call.
     */
    private ImageLoader imageLoader;

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so an item's id changes when items are inserted or removed
        // before it.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so item_send_notice_list is
        // inflated and each child is looked up once; otherwise the holder stored in the tag is
        // reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_send_notice_list, null);
            holder.position = (TextView) convertView.findViewById(R.id.company_name);
            holder.salaryRange = (TextView) convertView.findViewById(R.id.pay);
            holder.level = (TextView) convertView.findViewById(R.id.certificate);
            holder.shipType = (TextView) convertView.findViewById(R.id.shipType);
            holder.jobYear = (TextView) convertView.findViewById(R.id.yearLimit);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.stop = (ImageView) convertView.findViewById(R.id.iv_stop_rec);
            holder.shipArea = (TextView) convertView.findViewById(R.id.routes);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is set in both branches, so a recycled row never keeps text from the record
        // it showed before; position and salary fall back to blank, and level, ship type, job year
        // and ship area fall back to "无".
        if (IsEmpty.isEmpty(arrayList.get(position).position))
            holder.position.setText("");
        else holder.position.setText(arrayList.get(position).position);
        if (IsEmpty.isEmpty(arrayList.get(position).salaryRange)) {
            holder.salaryRange.setText("");
        } else {
            holder.salaryRange.setText(arrayList.get(position).salaryRange);
        }

        if (IsEmpty.isEmpty(arrayList.get(position).level)) {
            holder.level.setText("无");
        } else {
            holder.level.setText(arrayList.get(position).level);
        }

        if (IsEmpty.isEmpty(arrayList.get(position).shipType)) {
            holder.shipType.setText("无");
        } else {
            holder.shipType.setText(arrayList.get(position).shipType);
        }

        if (IsEmpty.isEmpty(arrayList.get(position).jobYear)) {
            holder.jobYear.setText("无");
        } else {
            holder.jobYear.setText(arrayList.get(position).jobYear);
        }

        if (IsEmpty.isEmpty(arrayList.get(position).shipArea)) {
            holder.shipArea.setText("无");
        } else {
            holder.shipArea.setText(arrayList.get(position).shipArea);
        }
        // time is parsed as a long and passed to DateUtils.transTime; a non-numeric value throws
        // NumberFormatException out of getView.
        if (IsEmpty.isEmpty(arrayList.get(position).time)) {
            holder.time.setText("");
        } else
            holder.time.setText(DateUtils.transTime(Long.parseLong(arrayList.get(position).time)));

        // The default drawable is set first so a recycled row does not show the previous record's
        // image while the new one loads; the tag was just set to the same icon value, so loading
        // happens only when icon is non-null, from the fixed prefix plus icon plus "-s.0.jpg".
        holder.icon.setTag(arrayList.get(position).icon);
        holder.icon.setImageResource(R.drawable.ship_icon_default);
        if (holder.icon.getTag() != null && holder.icon.getTag().equals(arrayList.get(position).icon)) {
            final String url = "http://assets.example/" + arrayList.get(position).icon + "-s.0.jpg";
            imageLoader.displayImage(url, holder.icon);
        }
        // The stop image shows only when status is exactly "1"; any other value, or an empty one,
        // hides it with GONE so it takes no space.
        if (!IsEmpty.isEmpty(arrayList.get(position).status)
                && arrayList.get(position).status.equals("1")) {
            holder.stop.setVisibility(View.VISIBLE);
        } else {
            holder.stop.setVisibility(View.GONE);
        }

        // Each bind attaches a new listener that replaces the one from the row's earlier use; it
        // reads companyId when the icon is tapped, through the final position, so it sees the list
        // as it is at that moment.
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CompanyDetailActivity.class);
                intent.putExtra("companyId", arrayList.get(position).companyId);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
