/*
 * Fills a list with user entries, each showing a round head image, a name and a title from one
 * UserInfoListBean. The item count and the rows come straight from the list passed in, and the
 * list index serves as the item id.
 */
package com.obbetor.cr.lovesailor.Exam.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obbetor.cr.lovesailor.Exam.activity.bean.VidioInfBean;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.view.CircularImage;

import java.util.List;

public class UserInfAdapter extends BaseAdapter{
    Context context ;
    private List<VidioInfBean.UserInfoListBean> videoInfoListBean;

    public UserInfAdapter(Context context, List<VidioInfBean.UserInfoListBean> videoInfoListBean) {
        this.context = context;
        this.videoInfoListBean = videoInfoListBean;
    }

    @Override
    public int getCount() {
        return videoInfoListBean.size();
    }

    @Override
    public Object getItem(int position) {
        return videoInfoListBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position ;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final VidioInfBean.UserInfoListBean bean = videoInfoListBean.get(position);
        // A fresh row is inflated on every call and convertView is not reused, so no state carries
        // over between rows.
        View v = LayoutInflater.from(context).inflate(R.layout.item_user_info,null);
        CircularImage im_head = (CircularImage) v.findViewById(R.id.im_head);
        TextView tv_name = (TextView) v.findViewById(R.id.tv_name);
        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
        // The head image loads only when the bean has a head path; the path is placed between a
        // fixed host prefix and a size suffix to form the URL, and an empty path leaves the
        // layout's own image.
        if (!TextUtils.isEmpty(bean.getHeadUrl())){
            Glide.with(context)
                    .load("http://media-bucket.example/" + bean.getHeadUrl() + "-s.0.jpg")
                    .into(im_head);
        }
        tv_name.setText(bean.getName());
        tv_title.setText(bean.getTitle());
        return v ;
    }
}
