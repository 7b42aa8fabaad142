/*
 * Lists LinkageBean nodes by name, choosing both the text colour and the background colour from
 * each bean's isCheck flag.
 */
package com.obbetor.cr.lovesailor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.bean.LinkageBean;

import java.util.List;

/**
 * One column of the training category picker; the checked node is highlighted.
 */
public class LinkageAdapter extends RowAdapter<LinkageBean> {

    public LinkageAdapter(Context context, List<LinkageBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_linkage_adapter, null);
        }
        // The text view is looked up on every call, because no holder is kept.
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        LinkageBean bean = list.get(position);
        tv_name.setText(bean.name);
        // When isCheck is true, the row gets accent text on the row background; when it is false,
        // main text on the section background. Both colours are set either way, so a recycled row
        // drops its previous state.
        tv_name.setTextColor(context.getResources().getColor(bean.isCheck() ? R.color.adapter_accent : R.color.adapter_text_main));
        tv_name.setBackgroundColor(context.getResources().getColor(bean.isCheck() ? R.color.adapter_row_bg : R.color.adapter_section_bg));
        return convertView;
    }
}
