/*
 * Shows wallet trade records in a RecyclerView, one item_money_my row per TradeWaterListBean.
 * onBindViewHolder picks the title, sign and colour from the record's type: 1 is income (收入) with
 * a plus sign, 2 is expense (支出) and 3 is withdrawal (提现), both with a minus sign. It then formats
 * the creation time through DateUtils.dateToString. ViewHolder looks up its views once, when the
 * row is created.
 */
package com.obbetor.cr.lovesailor.Exam.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.Exam.activity.bean.WalletDetailBean;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.utils.DateUtils;

import java.util.List;

public class MyMoneyAdapter extends RecyclerView.Adapter<MyMoneyAdapter.ViewHolder> {
    public Context mContext;
    public List<WalletDetailBean.TradeWaterListBean> list;


    public MyMoneyAdapter(Context mContext, List<WalletDetailBean.TradeWaterListBean> list) {
        this.mContext = mContext;
        this.list = list;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent with attachToRoot false, so its layout params
        // come from the RecyclerView while the RecyclerView itself does the attaching.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_money_my, parent, false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final WalletDetailBean.TradeWaterListBean bean = list.get(position);
        // Example: type 1 with waterPrice 20 shows "+20", while type 2 or 3 with the same price
        // shows "-20" in the second colour.
        if (bean.getType()==1){
            holder.tv_title.setText("收入");
            holder.tv_number.setText("+"+bean.getWaterPrice());
            holder.tv_number.setTextColor(Color.parseColor("#29970B"));
        }else if (bean.getType()==2){
            holder.tv_title.setText("支出");
            holder.tv_number.setTextColor(Color.parseColor("#424242"));
            holder.tv_number.setText("-"+bean.getWaterPrice());
        }else if (bean.getType()==3){
            holder.tv_title.setText("提现");
            holder.tv_number.setTextColor(Color.parseColor("#424242"));
            holder.tv_number.setText("-"+bean.getWaterPrice());
        }


        // createAt is joined with "" so that DateUtils.dateToString receives a String.
        holder.tv_time.setText(DateUtils.dateToString(bean.getCreateAt() + ""));



    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Views are found once per holder, so binding does no findViewById lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_title;
        public TextView tv_time;
        public TextView tv_number;
        public RelativeLayout rela;

        public ViewHolder(View v) {
            super(v);

            tv_title = (TextView) v.findViewById(R.id.tv_title);
            tv_time = (TextView) v.findViewById(R.id.tv_time);
            tv_number = (TextView) v.findViewById(R.id.tv_number);
            rela = (RelativeLayout) v.findViewById(R.id.rela);
        }
    }


}
