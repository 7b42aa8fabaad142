/*
 * Loads images by URL through Glide into ImageViews and remembers the pending request for each
 * view, so that a new load into a reused view clears the one before it.
 */
package com.obbetor.cr.lovesailor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Loads a picture from a URL into an ImageView (Glide). The view's tag stays the caller's: the
 * adapters keep their own key in it.
 */
public class ImageLoader {

    private final Context context;
    /**
     * Weak keys let views that are no longer used drop out of the map without being removed by
     * hand.
     */
    private final Map<ImageView, SimpleTarget<Bitmap>> pending = new WeakHashMap<ImageView, SimpleTarget<Bitmap>>();

    public ImageLoader(Context context) {
        this.context = context;
    }

    public void displayImage(String url, final ImageView imageView) {
        // Clearing the earlier target stops an older, slower load from landing in a view that now
        // shows another item.
        SimpleTarget<Bitmap> previous = pending.remove(imageView);
        if (previous != null) {
            Glide.clear(previous);
        }
        SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                // The entry goes once the image is set, so the next call for this view has nothing
                // to clear.
                pending.remove(imageView);
                imageView.setImageBitmap(bitmap);
            }
        };
        pending.put(imageView, target);
        Glide.with(context).load(url).asBitmap().into(target);
    }
}
