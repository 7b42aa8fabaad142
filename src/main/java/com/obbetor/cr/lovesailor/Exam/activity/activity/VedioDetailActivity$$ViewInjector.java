/*
 * Connects each view field of VedioDetailActivity to its view in the inflated layout, and can
 * detach them again. inject does one lookup per field through ButterKnife's Finder, which throws
 * when the id is absent from source. It then casts the found view to the field's declared type.
 * reset sets the same fields back to null. Both methods list the same 24 fields, so adding or
 * removing a view means editing both.
 */
package com.obbetor.cr.lovesailor.Exam.activity.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.utils.TitleLayoutNew;
import com.obbetor.cr.lovesailor.view.MyGridView;
import com.obbetor.cr.lovesailor.view.MyListview;

public class VedioDetailActivity$$ViewInjector {
    /**
     * Reached through ButterKnife.inject(this) after setContentView. target receives the field
     * values, and source is the object searched for the ids.
     */
    public static void inject(ButterKnife.Finder finder, final VedioDetailActivity target, Object source) {
        View view;
        // The quoted text names the field in the error raised for a missing id. A layout without
        // any of these ids therefore fails at inject time, not later through a null field.
        view = finder.findRequiredView(source, R.id.lin_title, "field 'lin_title'");
        // A view of a different class under an id throws ClassCastException at its cast. For
        // example, lin_title must be a TitleLayoutNew, and lv_comment and im_gridView must be the
        // custom MyListview and MyGridView types.
        target.lin_title = (TitleLayoutNew) view;
        view = finder.findRequiredView(source, R.id.rl_video, "field 'rl_video'");
        target.rl_video = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.im_share, "field 'im_share'");
        target.im_share = (ImageView) view;
        view = finder.findRequiredView(source, R.id.im_back, "field 'im_back'");
        target.im_back = (ImageView) view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = (TextView) view;
        view = finder.findRequiredView(source, R.id.right, "field 'right'");
        target.right = (ImageView) view;
        view = finder.findRequiredView(source, R.id.image_play_vedio, "field 'image_play_vedio'");
        target.image_play_vedio = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_vedio_contect, "field 'tv_vedio_contect'");
        target.tv_vedio_contect = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_show, "field 'tv_show'");
        target.tv_show = (TextView) view;
        view = finder.findRequiredView(source, R.id.im_gridView, "field 'im_gridView'");
        target.im_gridView = (MyGridView) view;
        view = finder.findRequiredView(source, R.id.lin_class_image, "field 'lin_class_image'");
        target.lin_class_image = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_vedio_title, "field 'tv_vedio_title'");
        target.tv_vedio_title = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_vedio_price, "field 'tv_vedio_price'");
        target.tv_vedio_price = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_vedio_time, "field 'tv_vedio_time'");
        target.tv_vedio_time = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_vedio_number, "field 'tv_vedio_number'");
        target.tv_vedio_number = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_image_number, "field 'tv_image_number'");
        target.tv_image_number = (TextView) view;
        view = finder.findRequiredView(source, R.id.lin_nore, "field 'lin_nore'");
        target.lin_nore = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.lv_comment, "field 'lv_comment'");
        target.lv_comment = (MyListview) view;
        view = finder.findRequiredView(source, R.id.tv_show_more, "field 'tv_show_more'");
        target.tv_show_more = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_pay, "field 'tv_pay'");
        target.tv_pay = (TextView) view;
        view = finder.findRequiredView(source, R.id.ev_input, "field 'ev_input'");
        target.ev_input = (EditText) view;
        view = finder.findRequiredView(source, R.id.tv_loo_number, "field 'tv_loo_number'");
        target.tv_loo_number = (TextView) view;
        view = finder.findRequiredView(source, R.id.use_time, "field 'use_time'");
        target.use_time = (TextView) view;
        view = finder.findRequiredView(source, R.id.lin_veido_botton, "field 'lin_veido_botton'");
        target.lin_veido_botton = (LinearLayout) view;
    }

    /**
     * Nulls all 24 references so the activity no longer holds its views. The view objects
     * themselves are left unchanged.
     */
    public static void reset(VedioDetailActivity target) {
        target.lin_title = null;
        target.rl_video = null;
        target.im_share = null;
        target.im_back = null;
        target.title = null;
        target.right = null;
        target.image_play_vedio = null;
        target.tv_vedio_contect = null;
        target.tv_show = null;
        target.im_gridView = null;
        target.lin_class_image = null;
        target.tv_vedio_title = null;
        target.tv_vedio_price = null;
        target.tv_vedio_time = null;
        target.tv_vedio_number = null;
        target.tv_image_number = null;
        target.lin_nore = null;
        target.lv_comment = null;
        target.tv_show_more = null;
        target.tv_pay = null;
        target.ev_input = null;
        target.tv_loo_number = null;
        target.use_time = null;
        target.lin_veido_botton = null;
    }
}
