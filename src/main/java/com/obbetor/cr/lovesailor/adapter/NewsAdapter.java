/*
 * Builds news rows with a title text, a publishing time and a picture, caching the three child
 * views in a ViewHolder stored on each inflated row.
 */
package com.obbetor.cr.lovesailor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.bean.NewsItem;
import com.obbetor.cr.lovesailor.utils.DateUtils;
import com.obbetor.cr.lovesailor.utils.IsEmpty;

import java.util.List;

/**
 * Rows of news: picture, title and publishing time.
 */
public class NewsAdapter extends RowAdapter<NewsItem> {

    private class ViewHolder {
        ImageView iv_pic;
        TextView tv_content, tv_time;
    }

    public NewsAdapter(Context context, List<NewsItem> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, null);
            holder = new ViewHolder();
            holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NewsItem news = list.get(position);
        holder.tv_content.setText(news.content);
        // The empty string is set when IsEmpty.isEmpty reports no time. So DateUtils.dateToString
        // is called only for a time IsEmpty.isEmpty does not treat as empty, and a recycled row
        // loses its old date.
        holder.tv_time.setText(IsEmpty.isEmpty(news.time) ? "" : DateUtils.dateToString(news.time));
        // ship_icon_default is the drawable passed alongside pic, where the crew rows pass
        // crew_icon.
        RowFormat.image(context, news.pic, holder.iv_pic, R.drawable.ship_icon_default);
        return convertView;
    }
}
