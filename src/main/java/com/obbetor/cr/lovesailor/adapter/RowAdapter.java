package com.obbetor.cr.lovesailor.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list of items, each drawn as a row (with the given layout, where one is given): what the row adapters share.
 */
public abstract class RowAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> list;
    protected int layoutId;

    public RowAdapter(Context context, List<T> list) {
        this(context, list, 0);
    }

    public RowAdapter(Context context, List<T> list, int layoutId) {
        this.context = context;
        this.list = list;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
