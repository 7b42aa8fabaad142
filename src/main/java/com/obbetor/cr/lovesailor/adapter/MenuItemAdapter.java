package com.obbetor.cr.lovesailor.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.R;

import java.util.List;

/**
 * One level of the cascading menu. Each row has the given selector as background and the selected
 * row is drawn selected; a tap selects the row and reports it to the OnItemClickListener.
 */
public class MenuItemAdapter extends RowAdapter<String> {
    private int selectorResId;
    private int selectedPosition = -1;
    private float textSize = 14f;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public MenuItemAdapter(Context context, List<String> list, int selectorResId) {
        super(context, list);
        this.selectorResId = selectorResId;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Text size of the rows, in sp.
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    /**
     * Marks a row as selected without redrawing; the list given is the one the rows show.
     */
    public void setSelectedPositionNoNotify(int position, List<String> list) {
        this.list = list;
        this.selectedPosition = position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_menu_item_adapter, null);
        }
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        tv_name.setBackgroundResource(selectorResId);
        tv_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        tv_name.setText(list.get(position));
        boolean selected = position == selectedPosition;
        tv_name.setSelected(selected);
        tv_name.setTextColor(context.getResources().getColor(selected ? R.color.adapter_accent : R.color.adapter_text_main));
        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition = position;
                notifyDataSetChanged();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, position);
                }
            }
        });
        return convertView;
    }
}
