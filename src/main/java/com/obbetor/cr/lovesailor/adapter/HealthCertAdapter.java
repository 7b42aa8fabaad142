/*
 * Turns each health certificate record into a row with a fixed title, a labelled number, a
 * validity period, the issuer and the examining doctor. It adds a status text from
 * RowFormat.status and the certificate photo through RowFormat.photo. Child views are found once
 * per inflated row and kept in a ViewHolder in the view's tag, which later calls read back when
 * the list recycles the row.
 */
package com.obbetor.cr.lovesailor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.bean.HealthCert;

import java.util.List;

/**
 * Rows of health certificates (健康证): number, dates, issuer, examining doctor, review status and
 * the certificate photo.
 */
public class HealthCertAdapter extends RowAdapter<HealthCert> {

    private class ViewHolder {
        ImageView iv_cert;
        TextView tv_name, tv_num, tv_date, tv_organization, tv_doctor, tv_status;
    }

    public HealthCertAdapter(Context context, List<HealthCert> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled convertView must come from this adapter so that its tag is this ViewHolder;
        // otherwise the cast below fails.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, null);
            holder = new ViewHolder();
            holder.iv_cert = (ImageView) convertView.findViewById(R.id.iv_cert);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tv_organization = (TextView) convertView.findViewById(R.id.tv_organization);
            holder.tv_doctor = (TextView) convertView.findViewById(R.id.tv_doctor);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All seven views are set again for the item at position, so nothing stale survives
        // recycling.
        HealthCert cert = list.get(position);
        holder.tv_name.setText("健康证");
        holder.tv_num.setText("证书编号：" + cert.certNum);
        holder.tv_date.setText("有效期：" + RowFormat.period(cert.startDate, cert.endDate));
        holder.tv_organization.setText("发证机关：" + cert.handleOrganization);
        // As with the other labelled fields, a null checkDoctor shows as the word null after the
        // label.
        holder.tv_doctor.setText("体检医生：" + cert.checkDoctor);
        // certStatus is passed to RowFormat.status unchanged, and that call supplies the shown
        // text.
        holder.tv_status.setText(RowFormat.status(cert.certStatus));
        RowFormat.photo(context, cert.indentityCert, holder.iv_cert);
        return convertView;
    }
}
