package com.obbetor.cr.lovesailor.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.utils.DateUtils;
import com.obbetor.cr.lovesailor.utils.IsEmpty;

/**
 * Text and picture helpers shared by the row adapters of this package.
 */
class RowFormat {

    /**
     * An empty value shows as "无", like the notice rows of JobWantAdapter.
     */
    static String orNone(String value) {
        return IsEmpty.isEmpty(value) ? "无" : value;
    }

    /**
     * A millisecond timestamp as DateUtils.transTime words it ("昨天 10:00"); empty stays empty.
     */
    static String time(String millis) {
        return IsEmpty.isEmpty(millis) ? "" : DateUtils.transTime(Long.parseLong(millis));
    }

    /**
     * A sailor's job status code: 0 求职中, 1 待派, 2 休假中, 3 已上船 (the codes CrewTabActivity sends).
     */
    static String jobStatus(String code) {
        if ("0".equals(code)) {
            return "求职中";
        } else if ("1".equals(code)) {
            return "待派";
        } else if ("2".equals(code)) {
            return "休假中";
        } else if ("3".equals(code)) {
            return "已上船";
        }
        return "";
    }

    /**
     * A sailor's certificate state code: 0 未到期, 1 即将到期, 2 已到期 (the codes CrewTabActivity
     * sends).
     */
    static String certExpiry(String code) {
        if ("0".equals(code)) {
            return "证书未到期";
        } else if ("1".equals(code)) {
            return "证书即将到期";
        } else if ("2".equals(code)) {
            return "证书已到期";
        }
        return "";
    }

    /**
     * Loads the picture key into the view; with no key the view shows the given default.
     */
    static void image(Context context, String key, ImageView view, int defaultId) {
        if (IsEmpty.isEmpty(key)) {
            view.setImageResource(defaultId);
        } else {
            Glide.with(context).load("http://images.example/" + key + "-s.0.jpg")
                    .placeholder(defaultId).into(view);
        }
    }

    /**
     * Dates are millisecond timestamps as sent by addCert, e.g. "2019-01-01 至 2024-01-01".
     */
    static String period(String startDate, String endDate) {
        String start = IsEmpty.isEmpty(startDate) ? "" : DateUtils.dateToString4(startDate);
        String end = IsEmpty.isEmpty(endDate) ? "" : DateUtils.dateToString4(endDate);
        return start + " 至 " + end;
    }

    /**
     * Review status codes as the identity review uses them: 0 审核中, 1 未通过, 2 已通过.
     */
    static String status(String certStatus) {
        if ("0".equals(certStatus)) {
            return "审核中";
        } else if ("1".equals(certStatus)) {
            return "未通过";
        } else if ("2".equals(certStatus)) {
            return "已通过";
        }
        return "";
    }

    /**
     * A certificate photo, or no picture at all when the certificate has none.
     */
    static void photo(Context context, String photo, ImageView view) {
        view.setVisibility(IsEmpty.isEmpty(photo) ? View.GONE : View.VISIBLE);
        image(context, photo, view, R.drawable.ship_icon_default);
    }
}
