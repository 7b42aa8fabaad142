/*
 * Builds in code a ViewPager whose pages are ImageViews created per position from the advert list,
 * with Glide loading each picture from its pic value. A Handler drives the auto-turning: a
 * Runnable moves on one page and posts itself again. It starts when the pager attaches to a window
 * and is removed when the pager detaches, so the timer runs only while the banner is attached.
 * fitXY and timeDuration are fixed at construction and apply to every banner this object builds.
 */
package com.obbetor.cr.lovesailor.Exam.activity.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obbetor.cr.lovesailor.bean.MainUrlBean;

import java.util.List;

/**
 * A ViewPager of advert pictures that turns to the next one every timeDuration ms;
 * tapping a picture opens its page in the browser.
 */
public class Advertisements {

    private final Context context;
    /** Stretch the pictures to the banner instead of cropping them. */
    private final boolean fitXY;
    private final int timeDuration;
    /**
     * new Handler() binds to the Looper of the thread that builds this object, so the page turns
     * run on that thread; it needs a Looper, normally the UI thread.
     */
    private final Handler handler = new Handler();

    /** The pages are built in code, so inflater is not needed. */
    public Advertisements(Context context, boolean fitXY, LayoutInflater inflater, int timeDuration) {
        this.context = context;
        this.fitXY = fitXY;
        this.timeDuration = timeDuration;
    }

    /** The banner for these adverts, to be added to a parent view. */
    public View initView(final List<MainUrlBean.AdvertListBean> adverts) {
        final ViewPager pager = new ViewPager(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Without a fixed height the banner is 5:2.
                if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                    // The height becomes two fifths of the width, rounded down by integer
                    // division; for example, a width of 1080 gives 432.
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) * 2 / 5, MeasureSpec.EXACTLY);
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
        // MATCH_PARENT gives an EXACTLY height under a fixed-size parent, which keeps that height;
        // under a wrap_content parent the mode is AT_MOST and the 5:2 rule applies.
        pager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return adverts.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages are identified by the ImageView itself, which instantiateItem returns as
                // the page object.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final MainUrlBean.AdvertListBean advert = adverts.get(position);
                // A new ImageView each time a page is created; destroyItem removes it, so pages
                // that leave the pager's range are rebuilt when they come back.
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(fitXY ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.CENTER_CROP);
                Glide.with(context).load(advert.getPic()).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An advert without a url does nothing when tapped.
                        if (TextUtils.isEmpty(advert.getUrl())) {
                            return;
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(advert.getUrl()));
                        // resolveActivity is null when no app can handle the url, and starting the
                        // intent would then throw ActivityNotFoundException; such taps are
                        // ignored.
                        if (intent.resolveActivity(context.getPackageManager()) != null) {
                            context.startActivity(intent);
                        }
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // With one advert there is no other page to turn to, and with none the modulo below would
        // divide by zero; neither case gets a timer.
        if (adverts.size() > 1) {
            final Runnable turn = new Runnable() {
                @Override
                public void run() {
                    // Wraps around to the first page; with 3 adverts the order is 0, 1, 2, 0.
                    pager.setCurrentItem((pager.getCurrentItem() + 1) % adverts.size());
                    // Posting again from inside run keeps the chain going until removeCallbacks
                    // stops it.
                    handler.postDelayed(this, timeDuration);
                }
            };
            pager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // Each attach starts the chain after one full interval, so the first page
                    // stays up for timeDuration ms.
                    handler.postDelayed(turn, timeDuration);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    handler.removeCallbacks(turn);
                }
            });
        }
        return pager;
    }
}
