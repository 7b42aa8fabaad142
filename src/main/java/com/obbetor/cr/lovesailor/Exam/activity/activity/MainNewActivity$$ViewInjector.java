/*
 * Fills MainNewActivity's view fields from its inflated layout, and clears them again.
 * ButterKnife.inject(this) in the activity leads to inject, which looks up each id in the source,
 * casts the result to the field's declared type and assigns it directly. reset is the counterpart
 * that sets the same fields back to null. Both methods must list the same fields as the activity's
 * @InjectView declarations. Any field added or renamed there needs a matching lookup here and a
 * matching null assignment in reset.
 */
package com.obbetor.cr.lovesailor.Exam.activity.activity;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Holds only static methods and no state of its own. It writes the target's fields directly, so
 * those fields must stay non-private and the class must stay in the activity's package.
 */
public class MainNewActivity$$ViewInjector {

    /**
     * Binds the fields in declaration order, one required lookup per field. source is whatever the
     * finder searches, here the activity itself. If any id is absent from the inflated layout,
     * findRequiredView throws before later fields are set. This leaves the target partly bound.
     */
    public static void inject(ButterKnife.Finder finder, final com.obbetor.cr.lovesailor.Exam.activity.activity.MainNewActivity target, Object source) {

        // A single reusable local holds each lookup result until it is cast and stored in its
        // field.
        View view;
        // The quoted description only labels the field in the error raised when the id is missing
        // from the layout. It has no effect on a successful lookup.
        view = finder.findRequiredView(source, com.obbetor.cr.lovesailor.R.id.llAdvertiseBoard, "field 'llAdvertiseBoard'");
        target.llAdvertiseBoard = (android.widget.LinearLayout) view;

        // The cast must match the widget class used in the layout XML. A different view class
        // under this id fails with ClassCastException at bind time, not at compile time.
        view = finder.findRequiredView(source, com.obbetor.cr.lovesailor.R.id.user_image, "field 'userImage'");
        target.userImage = (com.obbetor.cr.lovesailor.view.CircularImage) view;

        view = finder.findRequiredView(source, com.obbetor.cr.lovesailor.R.id.notice_num, "field 'noticeNum'");
        target.noticeNum = (android.widget.TextView) view;

        view = finder.findRequiredView(source, com.obbetor.cr.lovesailor.R.id.frame_cert, "field 'frameCert'");
        target.frameCert = (android.widget.FrameLayout) view;

        view = finder.findRequiredView(source, com.obbetor.cr.lovesailor.R.id.rl_title, "field 'rlTitle'");
        target.rlTitle = (android.widget.RelativeLayout) view;

        view = finder.findRequiredView(source, com.obbetor.cr.lovesailor.R.id.lin_search, "field 'linSearch'");
        target.linSearch = (android.widget.LinearLayout) view;

        view = finder.findRequiredView(source, com.obbetor.cr.lovesailor.R.id.lin_record, "field 'linRecord'");
        target.linRecord = (android.widget.LinearLayout) view;

        view = finder.findRequiredView(source, com.obbetor.cr.lovesailor.R.id.lin_interview, "field 'linInterview'");
        target.linInterview = (android.widget.LinearLayout) view;

        view = finder.findRequiredView(source, com.obbetor.cr.lovesailor.R.id.textView5, "field 'textView5'");
        target.textView5 = (android.widget.TextView) view;

        view = finder.findRequiredView(source, com.obbetor.cr.lovesailor.R.id.lin_view, "field 'linView'");
        target.linView = (android.widget.LinearLayout) view;

        view = finder.findRequiredView(source, com.obbetor.cr.lovesailor.R.id.down1, "field 'down1'");
        target.down1 = (android.widget.LinearLayout) view;

        view = finder.findRequiredView(source, com.obbetor.cr.lovesailor.R.id.down2, "field 'down2'");
        target.down2 = (android.widget.LinearLayout) view;

        view = finder.findRequiredView(source, com.obbetor.cr.lovesailor.R.id.down3, "field 'down3'");
        target.down3 = (android.widget.LinearLayout) view;

        view = finder.findRequiredView(source, com.obbetor.cr.lovesailor.R.id.down4, "field 'down4'");
        target.down4 = (android.widget.LinearLayout) view;

        view = finder.findRequiredView(source, com.obbetor.cr.lovesailor.R.id.down_min, "field 'downMin'");
        target.downMin = (android.widget.TextView) view;

        view = finder.findRequiredView(source, com.obbetor.cr.lovesailor.R.id.up1, "field 'up1'");
        target.up1 = (android.widget.LinearLayout) view;

        view = finder.findRequiredView(source, com.obbetor.cr.lovesailor.R.id.up2, "field 'up2'");
        target.up2 = (android.widget.LinearLayout) view;

        view = finder.findRequiredView(source, com.obbetor.cr.lovesailor.R.id.up3, "field 'up3'");
        target.up3 = (android.widget.LinearLayout) view;

        view = finder.findRequiredView(source, com.obbetor.cr.lovesailor.R.id.up4, "field 'up4'");
        target.up4 = (android.widget.LinearLayout) view;

        view = finder.findRequiredView(source, com.obbetor.cr.lovesailor.R.id.up_min, "field 'upMin'");
        target.upMin = (android.widget.TextView) view;

        view = finder.findRequiredView(source, com.obbetor.cr.lovesailor.R.id.im_more, "field 'imMore'");
        target.imMore = (android.widget.ImageView) view;

        view = finder.findRequiredView(source, com.obbetor.cr.lovesailor.R.id.left_title, "field 'leftTitle'");
        target.leftTitle = (android.widget.TextView) view;

        view = finder.findRequiredView(source, com.obbetor.cr.lovesailor.R.id.left_money, "field 'leftMoney'");
        target.leftMoney = (android.widget.TextView) view;

        view = finder.findRequiredView(source, com.obbetor.cr.lovesailor.R.id.left_interview, "field 'leftInterview'");
        target.leftInterview = (android.widget.RelativeLayout) view;

        view = finder.findRequiredView(source, com.obbetor.cr.lovesailor.R.id.right_title, "field 'rightTitle'");
        target.rightTitle = (android.widget.TextView) view;

        view = finder.findRequiredView(source, com.obbetor.cr.lovesailor.R.id.right_money, "field 'rightMoney'");
        target.rightMoney = (android.widget.TextView) view;

        view = finder.findRequiredView(source, com.obbetor.cr.lovesailor.R.id.right_interview, "field 'rightInterview'");
        target.rightInterview = (android.widget.RelativeLayout) view;

        // Even the layout's root container is looked up by id. activity_main_new must therefore be
        // declared as an id on the root element, not only as the layout file name.
        view = finder.findRequiredView(source, com.obbetor.cr.lovesailor.R.id.activity_main_new, "field 'activityMainNew'");
        target.activityMainNew = (android.widget.LinearLayout) view;

        view = finder.findRequiredView(source, com.obbetor.cr.lovesailor.R.id.lin_zhiw, "field 'lin_zhiw'");
        target.lin_zhiw = (android.widget.LinearLayout) view;

        view = finder.findRequiredView(source, com.obbetor.cr.lovesailor.R.id.rl_zwfx, "field 'rl_zwfx'");
        target.rl_zwfx = (android.widget.RelativeLayout) view;

        // The four avatar slots share the project's CircularImage type with userImage. The
        // activity later loads pictures into them with Glide, so these casts must succeed before
        // any network callback runs.
        view = finder.findRequiredView(source, com.obbetor.cr.lovesailor.R.id.im_up1, "field 'imUp1'");
        target.imUp1 = (com.obbetor.cr.lovesailor.view.CircularImage) view;

        view = finder.findRequiredView(source, com.obbetor.cr.lovesailor.R.id.im_up2, "field 'imUp2'");
        target.imUp2 = (com.obbetor.cr.lovesailor.view.CircularImage) view;

        view = finder.findRequiredView(source, com.obbetor.cr.lovesailor.R.id.im_up3, "field 'imUp3'");
        target.imUp3 = (com.obbetor.cr.lovesailor.view.CircularImage) view;

        view = finder.findRequiredView(source, com.obbetor.cr.lovesailor.R.id.im_up4, "field 'imUp4'");
        target.imUp4 = (com.obbetor.cr.lovesailor.view.CircularImage) view;

        view = finder.findRequiredView(source, com.obbetor.cr.lovesailor.R.id.tv_tishi, "field 'tv_tishi'");
        target.tv_tishi = (android.widget.TextView) view;

        view = finder.findRequiredView(source, com.obbetor.cr.lovesailor.R.id.name1, "field 'name1'");
        target.name1 = (android.widget.TextView) view;

        view = finder.findRequiredView(source, com.obbetor.cr.lovesailor.R.id.name2, "field 'name2'");
        target.name2 = (android.widget.TextView) view;

        view = finder.findRequiredView(source, com.obbetor.cr.lovesailor.R.id.name3, "field 'name3'");
        target.name3 = (android.widget.TextView) view;

        view = finder.findRequiredView(source, com.obbetor.cr.lovesailor.R.id.name4, "field 'name4'");
        target.name4 = (android.widget.TextView) view;

    }

    /**
     * Drops every view reference that inject assigned, so the target no longer holds onto the
     * layout. After this call, any code in the activity that touches one of these fields would hit
     * a NullPointerException.
     */
    public static void reset(com.obbetor.cr.lovesailor.Exam.activity.activity.MainNewActivity target) {
        target.llAdvertiseBoard = null;
        target.userImage = null;
        target.noticeNum = null;
        target.frameCert = null;
        target.rlTitle = null;
        target.linSearch = null;
        target.linRecord = null;
        target.linInterview = null;
        target.textView5 = null;
        target.linView = null;
        target.down1 = null;
        target.down2 = null;
        target.down3 = null;
        target.down4 = null;
        target.downMin = null;
        target.up1 = null;
        target.up2 = null;
        target.up3 = null;
        target.up4 = null;
        target.upMin = null;
        target.imMore = null;
        target.leftTitle = null;
        target.leftMoney = null;
        target.leftInterview = null;
        target.rightTitle = null;
        target.rightMoney = null;
        target.rightInterview = null;
        target.activityMainNew = null;
        target.lin_zhiw = null;
        target.rl_zwfx = null;
        target.imUp1 = null;
        target.imUp2 = null;
        target.imUp3 = null;
        target.imUp4 = null;
        target.tv_tishi = null;
        target.name1 = null;
        target.name2 = null;
        target.name3 = null;
        target.name4 = null;

    }

}
