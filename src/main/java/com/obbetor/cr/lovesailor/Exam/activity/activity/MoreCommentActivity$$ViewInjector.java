/*
 * Binds the views of MoreCommentActivity. inject finds each of ten views by id in source and casts
 * them into the target's fields: the title, the reply list, and the header avatar, name, time,
 * content, like count, city, like icon and input field. reset nulls the same ten fields. Each
 * description string names the field in the error ButterKnife gives when that view is absent. The
 * swipe layout is not bound here; the activity looks it up itself.
 */
package com.obbetor.cr.lovesailor.Exam.activity.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.view.CircularImage;
import com.obbetor.cr.lovesailor.view.MyListview;

public class MoreCommentActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final MoreCommentActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = (TextView) view;
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = (MyListview) view;
        view = finder.findRequiredView(source, R.id.im_com_head, "field 'im_com_head'");
        target.im_com_head = (CircularImage) view;
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
        target.tv_time = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_connect, "field 'tv_connect'");
        target.tv_connect = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_number, "field 'tv_number'");
        target.tv_number = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_position, "field 'tv_position'");
        target.tv_position = (TextView) view;
        view = finder.findRequiredView(source, R.id.im_zan, "field 'im_zan'");
        target.im_zan = (ImageView) view;
        view = finder.findRequiredView(source, R.id.ev_input, "field 'ev_input'");
        target.ev_input = (EditText) view;

    }

    /**
     * Clears every field inject set, in the same order, so the activity no longer holds these
     * views.
     */
    public static void reset(MoreCommentActivity target) {
        target.title = null;
        target.listview = null;
        target.im_com_head = null;
        target.tv_name = null;
        target.tv_time = null;
        target.tv_connect = null;
        target.tv_number = null;
        target.tv_position = null;
        target.im_zan = null;
        target.ev_input = null;
    }
}
