/*
 * Shows sailors found by a search as rows with avatar, name, position with job status, and
 * certificate level with expiry state, and lets the company ask to add those not yet bound. For
 * each row, getView checks isBinding to choose between the "已绑定" label and the add button. A click
 * calls requestAddCrew with that row's crew id, which posts the company's user id and the crew id.
 * It then shows the toast from sent on any success callback, or the error text on failure. The
 * context must be an Activity, because requestAddCrew casts it for HttpHelper.
 */
package com.obbetor.cr.lovesailor.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obbetor.cr.lovesailor.HTTP.HttpCallInterface;
import com.obbetor.cr.lovesailor.HTTP.HttpHelper;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.bean.CrewSearchItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of sailors found by ID card or phone on the add-crew screen. A sailor not yet bound to the
 * company (isBinding other than "1") has an add button that asks the server to add them
 * (requestAddCrew); the sailor then sees the binding request among the pushed messages.
 */
public class SearchCrewAdapter extends RowAdapter<CrewSearchItem> {

    /**
     * Caches the avatar, four text views and the add button of one row, stored as the row's tag.
     */
    private class ViewHolder {
        ImageView iv_icon;
        TextView tv_name, tv_status, tv_position, tv_level;
        Button bt_add;
    }

    public SearchCrewAdapter(Context context, List<CrewSearchItem> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Rows always use the fixed item_search_crew_adapter layout, since the two-argument
            // constructor leaves layoutId at 0.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_crew_adapter, null);
            holder = new ViewHolder();
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tv_position = (TextView) convertView.findViewById(R.id.tv_position);
            holder.tv_level = (TextView) convertView.findViewById(R.id.tv_level);
            holder.bt_add = (Button) convertView.findViewById(R.id.bt_add);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CrewSearchItem crew = list.get(position);
        holder.tv_name.setText(crew.name);
        holder.tv_position.setText("职位：" + RowFormat.orNone(crew.position) + "    " + RowFormat.jobStatus(crew.status));
        holder.tv_level.setText("证书等级：" + RowFormat.orNone(crew.level) + "    " + RowFormat.certExpiry(crew.cert));
        RowFormat.image(context, crew.icon, holder.iv_icon, R.drawable.crew_icon);
        // Only the exact string "1" counts as bound; null or any other value shows the add button.
        // Both branches set the status text and the button's visibility because a recycled row may
        // still carry the other state.
        if ("1".equals(crew.isBinding)) {
            holder.tv_status.setText("已绑定");
            holder.bt_add.setVisibility(View.GONE);
        } else {
            holder.tv_status.setText("");
            holder.bt_add.setVisibility(View.VISIBLE);
            // The listener captures this row's crew, so a row recycled for another position gets a
            // new listener pointing at the new sailor.
            holder.bt_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestAddCrew(crew.id);
                }
            });
        }
        return convertView;
    }

    private void requestAddCrew(String crewId) {
        Map<String, String> param = new HashMap<>();
        param.put("userId", MyApplication.getUserId_2());
        param.put("crewId", crewId);
        // The string before the callback is the progress text shown while posting. All three
        // success callbacks end in the same confirmation, so whatever body the server returns is
        // not read.
        HttpHelper.post(context, (Activity) context, "http://crewapp.example/sailor/company/askAddCrew", param, "正在发送...", new HttpCallInterface() {
            @Override
            public void httpSuccessArray(JSONArray array) {
                sent();
            }

            @Override
            public void httpSuccessObject(JSONObject obj) {
                sent();
            }

            @Override
            public void httpError(String err) {
                Toast.makeText(context, err, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void httpSuccess() {
                sent();
            }
        });
    }

    private void sent() {
        Toast.makeText(context, "已发送添加请求，等待船员同意", Toast.LENGTH_SHORT).show();
    }
}
