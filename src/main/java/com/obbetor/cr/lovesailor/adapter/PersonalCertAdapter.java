/*
 * Lists certificates a crew member entered, one row each with a name, a labelled number, a
 * validity period from RowFormat.period and a status text from RowFormat.status; no photo or
 * issuer is shown. The four text views are kept in a ViewHolder on the row's tag and reused when
 * rows are recycled.
 */
package com.obbetor.cr.lovesailor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.bean.PersonalCert;
import com.obbetor.cr.lovesailor.utils.IsEmpty;

import java.util.List;

/**
 * Rows of the certificates a crew member added by hand (其他证): name, number, validity period and
 * review status.
 */
public class PersonalCertAdapter extends RowAdapter<PersonalCert> {

    private class ViewHolder {
        TextView tv_name, tv_num, tv_date, tv_status;
    }

    public PersonalCertAdapter(Context context, List<PersonalCert> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, null);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each call rewrites all four views for the item at position.
        PersonalCert cert = list.get(position);
        // When IsEmpty.isEmpty judges certName empty, the row shows the generic title 其他证;
        // otherwise it shows the entered name.
        holder.tv_name.setText(IsEmpty.isEmpty(cert.certName) ? "其他证" : cert.certName);
        // The number comes from certCode, not certNum as in the other certificate rows; a null
        // value prints as null after the label.
        holder.tv_num.setText("证书编号：" + cert.certCode);
        holder.tv_date.setText("有效期：" + RowFormat.period(cert.startDate, cert.endDate));
        holder.tv_status.setText(RowFormat.status(cert.certStatus));
        return convertView;
    }
}
