/*
 * Inflates item_image rows and attaches a ViewHolder to each, but sets no content, so each row
 * shows the layout exactly as inflated. getCount returns a fixed five whatever the size of
 * mInfoList, and getView never reads the list.
 */
package com.obbetor.cr.lovesailor.Exam.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obbetor.cr.lovesailor.R;

import java.util.List;

public class ImageNewAdapter extends ArrayAdapter<String> {

    private LayoutInflater layoutInflater;
    public Context context;

    public ImageNewAdapter(Context context, List<String> mInfoList) {
        super(context, 0, mInfoList);
        this.mInfoList = mInfoList;
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
    }

    public List<String> mInfoList;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        if (convertView==null){
            convertView=layoutInflater.inflate(R.layout.item_image,null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else holder= (ViewHolder) convertView.getTag();
        return convertView;
    }

    @Override
    public int getCount() {
        return 5;
    }

    static class ViewHolder {
        @InjectView(R.id.image)
        ImageView infoImage;
        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
