/*
 * Shows up to three image tiles in a list, each loaded by Glide from a URL built out of its string
 * key, and opens ImagePagerActivity when a tile is tapped. getView reuses rows through a
 * ViewHolder kept in the row's tag. getCount caps the row count at three, so tile positions stay
 * within the three images handed to the pager. The click handler copies the capped list and wraps
 * it with the tapped position in a ListAndIndex, passed as the serializable extra "values".
 */
package com.obbetor.cr.lovesailor.Exam.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.utils.viewPhoto.ImagePagerActivity;
import com.obbetor.cr.lovesailor.utils.viewPhoto.ListAndIndex;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends ArrayAdapter<String> {

    private LayoutInflater layoutInflater;
    public Context context;

    public ImageAdapter(Context context, List<String> mInfoList) {
        super(context, 0, mInfoList);
        this.mInfoList = mInfoList;
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * The same list is given to the ArrayAdapter super constructor, but getView and getCount read
     * this field.
     */
    public List<String> mInfoList;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        if (convertView==null){
            // The row is inflated with a null parent, so the layout root gets no layout params
            // from the list.
            convertView=layoutInflater.inflate(R.layout.item_image,null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else holder= (ViewHolder) convertView.getTag();
        // The key is placed between a fixed host prefix and a "-s.0.jpg" suffix; for example, key
        // abc loads .../abc-s.0.jpg.
        Glide.with(context)
                .load("http://images.example/"+mInfoList.get(position)+"-s.0.jpg")
                .into(holder.infoImage);
        // The listener is replaced on every bind, so it captures this call's position and not the
        // one from the row's earlier use.
        holder.infoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInfoList.size()>=0){
                    // the pager shows at most the first three images
                    List<String> list=new ArrayList<>();
                    if (mInfoList.size()>3){
                        list.addAll(mInfoList.subList(0,3));
                    }else{
                        list.addAll(mInfoList);
                    }
                    // The pager starts at the tapped tile's index.
                    ListAndIndex listAndIndex = new ListAndIndex(list, position);
                    Intent intent = new Intent(context, ImagePagerActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("values", listAndIndex);
                    intent.putExtras(mBundle);
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    @Override
    public int getCount() {
        // A list of 5 gives 3 rows and a list of 2 gives 2 rows, which keeps each position a valid
        // index into the copy made in the click handler.
        return mInfoList.size()<=3?mInfoList.size():3;
    }

    /**
     * ButterKnife.inject fills infoImage through ImageAdapter$ViewHolder$$ViewInjector from the
     * view with id image.
     */
    static class ViewHolder {
        @InjectView(R.id.image)
        ImageView infoImage;
        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
