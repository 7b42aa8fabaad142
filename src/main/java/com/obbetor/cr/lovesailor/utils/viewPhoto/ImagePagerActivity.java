/*
 * Builds the list of picture strings once in onCreate from the "values" extra, then serves it to a
 * PagerAdapter that creates one full-screen ImageView per page. The page listener keeps the
 * "n/total" counter in step with the shown page. address turns a stored key into a full image
 * address just before Glide loads it.
 */
package com.obbetor.cr.lovesailor.utils.viewPhoto;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obbetor.cr.lovesailor.Activity.BaseActivity;
import com.obbetor.cr.lovesailor.R;
import com.obbetor.cr.lovesailor.bean.ServiceBook;
import com.obbetor.cr.lovesailor.port.URL_P;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pictures to swipe through. The starter puts a ListAndIndex under "values" in the
 * extras: image keys (or full addresses) in list, or service books in picList, and the index to
 * open at in i. A tap closes the screen.
 */
public class ImagePagerActivity extends BaseActivity {
    /**
     * Filled only in onCreate, before the adapter is set. getCount and instantiateItem read it
     * afterwards, so it must not change while the pager shows it.
     */
    private List<String> urls = new ArrayList<String>();
    private TextView tv_image_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because window features cannot be requested once
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_image_pager);
        ListAndIndex values = (ListAndIndex) getIntent().getSerializableExtra("values");
        int index = 0;
        if (values != null) {
            // When both lists are present, list wins and picList is ignored.
            if (values.list != null) {
                urls.addAll(values.list);
            } else if (values.picList != null) {
                for (ServiceBook book : values.picList) {
                    urls.add(book.photo);
                }
            }
            // The index is clamped to a valid page. For i 7 with 3 pictures it becomes 2. With no
            // pictures, urls.size() - 1 is -1, and the outer max brings it back to 0.
            index = Math.max(0, Math.min(values.i, urls.size() - 1));
        }
        tv_image_number = (TextView) findViewById(R.id.tv_image_number);
        ViewPager viewpager = (ViewPager) findViewById(R.id.viewpager);
        viewpager.setAdapter(new ImagePagerAdapter());
        viewpager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showNumber(position);
            }
        });
        // The listener is already set here, but showNumber is also called directly. When the index
        // is 0 the pager does not change page, so no selection event fires.
        viewpager.setCurrentItem(index);
        showNumber(index);
    }

    private void showNumber(int position) {
        // The page shows 1-based. For position 0 of 4 pictures the text is "1/4"; an empty list
        // shows nothing.
        tv_image_number.setText(urls.isEmpty() ? "" : (position + 1) + "/" + urls.size());
    }

    /** A key stored by the server becomes the address of its medium-size picture. */
    private static String address(String url) {
        // The startsWith check covers both http and https. Any other string is a key: "abc"
        // becomes the base path plus "abc-m.0.jpg".
        return url.startsWith("http") ? url : URL_P.ImageBasePath + url + "-m.0.jpg";
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImagePagerActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            String url = urls.get(position);
            // A null entry in the list leaves its page as a blank ImageView that still closes the
            // screen on tap.
            if (url != null) {
                Glide.with(ImagePagerActivity.this).load(address(url)).fitCenter().into(imageView);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key is the view itself, so removing it from the container undoes
            // instantiateItem.
            container.removeView((View) object);
        }
    }
}
