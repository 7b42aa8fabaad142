/*
 * Binds and clears the one image view of ImageAdapter's row holder. inject finds the view with id
 * image in the source and stores it in infoImage, and reset sets it back to null.
 */
package com.obbetor.cr.lovesailor.Exam.activity.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.obbetor.cr.lovesailor.R;

public class ImageAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ImageAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent; the quoted text
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.image, "field 'infoImage'");
    target.infoImage = (ImageView) view;
  }

  public static void reset(ImageAdapter.ViewHolder target) {
    target.infoImage = null;
  }
}
